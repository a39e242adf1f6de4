package isf.servlets;

import isf.util.StringHelper;
import isf.xml.DOMHelper;

import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Named, typed holder of zero or more values, called instances. Each subclass defines parse to
 * turn a string into the object it stores.
 */
public abstract class ExchangeVariable {
    protected String strName;
    protected String strDescription;
    private boolean bMandatory;
    /**
     * Each element is one instance. Index 0 is the one returned by getValueObj() and
     * getValueStr().
     */
    protected Vector values = new Vector();

    protected ExchangeVariable(String name, String description, boolean require, Object valueObj) {
        strName = name;
        strDescription = description;
        bMandatory = require;
        // A null initial value leaves the variable empty rather than holding one null instance.
        if (valueObj != null) {
            values.addElement(valueObj);
        }
    }

    /**
     * Crea el mensaje correspondiente a un error de formateo de un valor de una variable del tipo indicado
     *
     * @param strType Nombre del tipo de la variable
     * @param strValue El valor que produjo el error
     * @return El mensaje de error
     */
    protected String createFormatErrorMessage(String strType, String strValue) {
        return "Invalid " + strType + " format for field '" + strName + "': " + strValue;
    }

    public String getName() {
        return strName;
    }

    public String getDescription() {
        return strDescription;
    }

    /**
     * Devuelve el primer objeto referenciado
     *
     */
    public Object getValueObj() {
        // Returns null when there are no instances, whereas getValueObj(int) throws on an index
        // out of range.
        return values.size() == 0 ? null : values.elementAt(0);
    }

    /**
     * Devuelve el valor interno de la instancia indicada de forma NO localizada
     */
    public String getValueStr(int index) {
        Object value = getValueObj(index);
        return value != null ? value.toString() : null;
    }

    /**
     * Indica si esta variable no tiene ninguna instancia asociada.
     */
    public boolean isEmpty() {
        return values.size() == 0;
    }

    public boolean isMandatory() {
        return bMandatory;
    }

    /**
     * Devuelve el objeto referenciado para la instancia indicada
     *
     */
    public Object getValueObj(int instance) {
        // Throws ArrayIndexOutOfBoundsException unless instance is in 0..getValueCount()-1.
        return values.elementAt(instance);
    }

    /**
     * Devuelve el primer valor interno
     *
     */
    public String getValueStr() {
        return getValueObj() != null ? getValueObj().toString() : null;
    }

    /**
     * Devuelve el numero de instancias que tiene la variable
     *
     */
    public int getValueCount() {
        return values.size();
    }

    /**
     * Añade un nuevo valor como una nueva instancia
     * @param value El nuevo valor
     */
    public void addValueObj(Object value) {
        values.addElement(value);
    }

    /**
     * Añade un nuevo valor como una nueva instancia
     * @param strValue El nuevo valor
     */
    public void addValueStr(String strValue) throws InvalidValueFormatException {
        // parse runs before the add, so a parse failure leaves existing instances untouched. A
        // null parse result is still added as an instance.
        values.addElement(parse(strValue));
    }

    /**
     * Remove one instance of the variable
     *
     */
    public void removeInstance(int instance) {
        values.removeElementAt(instance);
    }

    /**
     * Establece el valor para la variable.
     * Esta variable solo admitirá una instancia.
     * @param value El valor objecto
     * @exception InvalidValueFormatException El formato del objeto no es compatible con el tipo de la variable
     */
    public void setValueObj(Object value) throws InvalidValueFormatException {
        // Clearing comes first, so afterwards exactly one instance exists, even when value is
        // null.
        values.removeAllElements();
        values.addElement(value);
    }

    /**
     * Elimina cualquier instancia que pueda tener la variable.
     * El contenido pasa a ser vacio
     */
    public void reset() {
        values.removeAllElements();
    }

    /**
     * Establece el valor para la variable.
     * Esta variable solo admitirá una instancia.
     *
     * @param strValue El valor en formato String
     * @exception InvalidValueFormatException El formato de la cadena no es correcto
     */
    public void setValueStr(String strValue) throws InvalidValueFormatException {
        // parse runs before setValueObj, so an invalid string throws before the current values are
        // cleared.
        setValueObj(parse(strValue));
    }

    public String toString() {
        String ret = "";
        if (strName != null) {
            ret += strName + "=";
        }
        int n = values.size();
        // Example: "age=(2){3,5}". An empty variable gives "age=(0){}".
        ret = ret + "(" + n + "){";
        for (int i = 0; i < n; i++) {
            ret += getValueObj(i);
            if (i < n - 1) {
                ret += ",";
            }
        }
        ret += "}";
        return ret;
    }

    /**
     * Interpreta una cadena y devuelve el objeto que correspondería.
     */
    public abstract Object parse(String strValue) throws InvalidValueFormatException;

    /**
     * Introduce el valor interno en un nodo hijo dado. Es decir, crea o actualiza el atributo con el nombre de la variable.
     */
    public void spillToNode(Node parentNode) throws DOMException {
        Document doc = parentNode.getOwnerDocument();
        NamedNodeMap atts = parentNode.getAttributes();
        // The attribute takes its name from the variable and holds only the first instance's
        // string. Further instances are not written.
        Attr att = (Attr) atts.getNamedItem(getName());
        if (att == null) {
            doc.createAttribute(getName()).setValue(StringHelper.getNotNull(getValueStr()));
            DOMHelper.insertNewAttribute((Element) parentNode, getName(), StringHelper.getNotNull(getValueStr()));
        } else {
            att.setValue(StringHelper.getNotNull(getValueStr()));
        }
    }
}
