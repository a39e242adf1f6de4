package isf.util;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

////////////////////////////////////////////////////////////////////////////////

/**
 * Clase abstracta para metainformacion de propiedades
 */
abstract public class PropertyInfo {
    /**
     * For scalar properties this is the exact key; for array properties it is the prefix before
     * ".N".
     */
    protected String strName;
    protected Object objDefaultValue;

    /**
     * Constructor
     *
     * @param strName Nombre de la propiedad
     * @param objDefaultValue Valor por omision para la propiedad
     */
    public PropertyInfo(String strName, Object objDefaultValue) {
        super();
        this.strName = strName;
        this.objDefaultValue = objDefaultValue;
    }

    /**
     * Comienzo de las propiedades donde buscar el valor de esta propiedad
     * Se utiliza para buscar nombre1.nombre2....num
     *
     * @return Nombre o primeras partes del nombre de la propiedad
     */
    public String getName() {
        return strName;
    }

    /**
     * Obtiene el valor por omision de la propiedad segun lo especificado por
     * el usuario
     *
     * @return Valor por omision de la propiedad
     */
    public Object getDefaultValue() {
        return objDefaultValue;
    }

    /**
     * Determina si la propiedad fue definida, independientemente que su valor
     * sea o no correcto.
     *
     * @return true si existe la propiedad, o false en otro caso
     */
    public boolean exists(Properties p) {
        // Properties.containsKey looks only at this table, not at its defaults, so a key defined
        // only in defaults reports false. A null p also gives false.
        return p != null && p.containsKey(strName);
    }

    /**
     * Devuelve el valor de la propiedad en el formato con el que aparece en el
     * objeto bundle, retornando nulo si la propiedad no existe.
     *
     * @param p Referencia a las propiedades locales
     * @return Valor de la propiedad en String
     */
    protected String getValueFromProperties(Properties p) {
        String strValue = null;
        if (p != null) {
            // getProperty does fall back to the defaults, unlike exists().
            strValue = p.getProperty(strName);
        }
        return strValue;
    }

    /**
     * Devuelve el valor de los items de la propiedad en el formato con el que aparece
     * en el objeto bundle, no incluyendo la primera parte del nombre, el emparejamiento
     * "strvalor.numeroDeAparacion" ni el numero, y dejando cada valor en su posicion correcta
     * dentro de un vector. Para una mejor legibilidad, se le deja al usuario el incorporar
     * comentarios a su gusto siempre y cuando se empiecen con almohadilla (#).
     * strvalor y numeroDeAparicion deben cuidar el formato requerido:
     * - El caracter que separa ambos nombres compuesto (nombrecomp.NNN) DEBE
     *   ser el punto
     * - El inicio del nombre (strvalor) es case-sensitive
     * - Los valores se ordenan de forma creciente segun el numero
     * Por ejemplo:
     *		shells.url.0 = file://c:/bin/jsh.m1.com
     *      shells.url.1 = file://c:/bin/wb.m1.com
     *
     * @param p Referencia a las propiedades locales
     * @return Valores de la propiedad ordenados segun su numero
     */
    protected String[] getValuesFromProperties(Properties p) {
        // A null Properties gives an empty array, which the array subclasses treat as "use the
        // default".
        String[] ar = new String[0];
        if (p != null) {
            // Cada elemento es TreeMap proveera un orden comparativo segun la interfaz Comparable
            Map props = new TreeMap();
            String strStart = strName + ".";

            // Recorre las propiedades
            Iterator iter = p.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry)iter.next();
                String key = (String)entry.getKey();
                // The trailing dot keeps "nameX.0" from matching "name".
                if (key.startsWith(strStart)) {
                    // Si coincide el principio del nombre (no necesariamente el nombre)
                    if (key.length() == strStart.length()) {
                        throw new RuntimeException("Missing serial number for property " + strName + ": " + key);
                    }
                    else if (key.length() > strStart.length()) {
                        String strNum = key.substring(strStart.length()); // Resto (el numero esperado)
                        try {
                            // Tiene que ser un numero valido a continuacion del nombre
                            int nPos = Integer.parseInt(strNum);

                            // insertara en la posicion indicada
                            props.put(new Integer(nPos), entry.getValue());
                        }
                        catch (NumberFormatException ex) {
                            throw new RuntimeException("Invalid serial number for property " + strName + ": " + key);
                        }
                    }
                }
            }

            // Determina el tamano total segun la cantidad de elementos encontrados
            ar = new String[props.size()];
            int i = 0;
            // El orden dela iterador es el de mantener todos los objetos en formato Comparable
            // Como seria el caso del ordenamiento natural de los numeros (orden creciente)
            Iterator iterVals = props.values().iterator();
            while (iterVals.hasNext()) {
                ar[i++] = (String)iterVals.next();
            }
        }
        return ar;
    }

    /////// Valor a devolver ///////////////////////////////////////////////////

    /**
     * Obtiene el valor de forma tipificada segun la propiedad.
     * De no existir, devolvera el valor por omision.
     *
     * @return Objeto segun su tipo (Integer, Long, String, Boolean, etc.)
     */
    public Object getValueNotNull(Properties p) {
        // The default is used only when getValue returns null; the array subclasses already return
        // their default when no keys are found.
        Object objValue = getValue(p);
        return objValue != null ? objValue : objDefaultValue;
    }

    /**
     * Obtiene el valor de forma tipificada segun la propiedad.
     *
     * @return Objeto segun su tipo (Integer, Long, String, Boolean, etc.)
     */
    abstract public Object getValue(Properties p);
}
