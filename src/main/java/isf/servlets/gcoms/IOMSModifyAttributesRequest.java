/*
 * Describes a modify-attributes request with four kinds of block: one Properties block of five
 * connection strings, one Context block naming the node, one Operator block with an integer
 * operation type, and any number of Attribute blocks. Each Attribute block is a name plus a list
 * of string values. The root OMSModifyAttributes structure lists the four blocks in that order,
 * and its accessors reach them by positions 0 to 3 through readFinalStructureForRead. Properties,
 * Context and Operator are read as instance 0. Attribute blocks are counted and fetched by index,
 * so callers loop from 0 to getAttributeCount() minus one.
 */
package isf.servlets.gcoms;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Int;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IOMSModifyAttributesRequest extends Request, IValidable {

    public class Properties extends ExchangeStructure {

        public Properties() {
            super("Properties", false, false);

            fields = new ExchangeVariable[]{
                    new ExchangeVariable_String("DBProfile", "Perfil de conexion a la base de datos", true),
                    new ExchangeVariable_String("System", "Sistema al que conectarse", true),
                    new ExchangeVariable_String("UpdateProgram", "Programa de actualizacion", true),
                    new ExchangeVariable_String("UpdateUser", "Usuario de actualizacion", true),
                    new ExchangeVariable_String("Version", "Version del sistema", true)
            };
        }

        public String getDBProfile() throws InvalidRequest {
            return (String) readFieldValue(fields[0], false);
        }

        public String getSystem() throws InvalidRequest {
            return (String) readFieldValue(fields[1], false);
        }

        public String getUpdateProgram() throws InvalidRequest {
            return (String) readFieldValue(fields[2], false);
        }

        public String getUpdateUser() throws InvalidRequest {
            return (String) readFieldValue(fields[3], false);
        }

        public String getVersion() throws InvalidRequest {
            return (String) readFieldValue(fields[4], false);
        }

    }

    public class Context extends ExchangeStructure {

        public Context() {
            super("Context", false, false);
            fields = new ExchangeVariable[]{
                    new ExchangeVariable_String("Name", "Representacion del nombre antiguo del nodo padre. Formato:path=xxx, code=xxx", true),
            };
        }

        public String getName() throws InvalidRequest {
            return (String) readFieldValue(fields[0], false);
        }
    }

    /**
     * The Type description lists 1 for add, 2 for replace and 3 for remove. getType returns
     * whatever integer was read and does not restrict it to these values.
     */
    public class Operator extends ExchangeStructure {

        public Operator() {
            super("Operator", false, false);
            fields = new ExchangeVariable[]{
                    new ExchangeVariable_Int("Type",
                            "Operacion a realizar. Posibles valores: ADD_ATTRIBUTE = 1, REPLACE_ATTRIBUTE = 2, REMOVE_ATTRIBUTE = 3",
                            true)
            };
        }

        public int getType() throws InvalidRequest {
            // Unlike the String getters, this passes true as readFieldValue's second argument and
            // unboxes the Integer result. A null result would throw NullPointerException at
            // intValue.
            return ((Integer) readFieldValue(fields[0], true)).intValue();
        }
    }

    /**
     * Constructed with true as its second flag, unlike the single-instance blocks. It combines a
     * Name field with a Value list held in simpleDefinitions rather than in fields.
     */
    public class Attribute extends ExchangeStructure {

        public Attribute() {
            super("Attribute", true, false);
            fields = new ExchangeVariable[]{
                    new ExchangeVariable_String("Name", "Nombre del atributo", true)
            };
            // Value is declared with the two-argument constructor, without the trailing true flag
            // that Name and every field of the other blocks in this request carry.
            simpleDefinitions = new ExchangeVariable[]{
                    new ExchangeVariable_String("Value", "Lista de valores del atributo")
            };
        }

        public String getName() throws InvalidRequest {
            return (String) readFieldValue(fields[0], false);
        }

        /**
         * Both value methods read simpleDefinitions[0] directly. Callers iterate num from 0 to
         * getValueCount() minus one, for example 0, 1 and 2 when three values are present.
         */
        public int getValueCount() throws InvalidRequest {
            return simpleDefinitions[0].getValueCount();
        }

        public String getValue(int num) throws InvalidRequest {
            return (String) simpleDefinitions[0].getValueObj(num);
        }
    }

    public class __OMSModifyAttributes__ extends ExchangeStructure {

        public __OMSModifyAttributes__() {
            super("OMSModifyAttributes", false, false);
            complexDefinitions = new ExchangeStructure[]{
                    new Properties(),
                    new Context(),
                    new Operator(),
                    new Attribute()
            };
        }

        public Properties getProperties() throws InvalidRequest {
            return (Properties) readFinalStructureForRead(0).readInstance(0);
        }

        public Context getContext() throws InvalidRequest {
            return (Context) readFinalStructureForRead(1).readInstance(0);
        }

        public Operator getOperator() throws InvalidRequest {
            return (Operator) readFinalStructureForRead(2).readInstance(0);
        }

        /**
         * Attribute blocks sit at position 3, and getAttributeCount and getAttribute both read
         * that position. The count therefore bounds the num passed to getAttribute.
         */
        public int getAttributeCount() throws InvalidRequest {
            return readFinalStructureForRead(3).readInstanceCount();
        }

        public Attribute getAttribute(int num) throws InvalidRequest {
            return (Attribute) readFinalStructureForRead(3).readInstance(num);
        }
    }

    Properties getProperties() throws InvalidRequest;

    Context getContext() throws InvalidRequest;

    Operator getOperator() throws InvalidRequest;

    int getAttributeCount() throws InvalidRequest;

    Attribute getAttribute(int num) throws InvalidRequest;
}
