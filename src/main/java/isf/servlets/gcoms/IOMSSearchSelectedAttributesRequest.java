/*
 * Describes a search request that also names which attributes to return. It has one Properties
 * block of five connection strings, one Context block naming the starting node, any number of
 * Attribute blocks (each a name with a list of values), and any number of AttributeToReturn blocks
 * (each just a name). The root OMSSearchSelectedAttributes structure lists these at positions 0 to
 * 3. Properties and Context are read as instance 0, and each of the two repeatable blocks is read
 * through a count and an indexed getter at the same position. Getters read fields by array index,
 * so arrays and getters must keep the same order.
 */
package isf.servlets.gcoms;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IOMSSearchSelectedAttributesRequest extends Request, IValidable {

    /**
     * DBProfile, System, UpdateProgram, UpdateUser and Version sit at indexes 0 to 4, matching the
     * getters below.
     */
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
                    new ExchangeVariable_String("Name", "Representacion del nombre del nodo a partir del cual comenzar la busqueda. Formato:path=xxx, code=xxx", true),
            };
        }

        public String getName() throws InvalidRequest {
            return (String) readFieldValue(fields[0], false);
        }
    }

    /**
     * Same layout as the Attribute of the plain search request: a Name field and a Value list in
     * simpleDefinitions. Like AttributeToReturn, the other block read by count and index, it
     * passes true as its second constructor flag.
     */
    public class Attribute extends ExchangeStructure {

        public Attribute() {
            super("Attribute", true, false);
            fields = new ExchangeVariable[]{
                    new ExchangeVariable_String("Name", "Nombre del atributo", true)
            };
            simpleDefinitions = new ExchangeVariable[]{
                    new ExchangeVariable_String("Value", "Lista de valores del atributo", true)
            };
        }

        public String getName() throws InvalidRequest {
            return (String) readFieldValue(fields[0], false);
        }

        /**
         * Valid num for getValue runs from 0 to getValueCount() minus one. A Value list of three
         * strings gives indexes 0, 1 and 2.
         */
        public int getValueCount() throws InvalidRequest {
            return simpleDefinitions[0].getValueCount();
        }

        public String getValue(int num) throws InvalidRequest {
            return (String) simpleDefinitions[0].getValueObj(num);
        }
    }

    /**
     * Holds only a Name field at index 0 and has no Value list, so each instance contributes a
     * single name.
     */
    public class AttributeToReturn extends ExchangeStructure {

        public AttributeToReturn() {
            super("AttributeToReturn", true, false);
            fields = new ExchangeVariable[]{
                    new ExchangeVariable_String("Name", "Nombre del atributo devuelto", true)
            };
        }

        public String getName() throws InvalidRequest {
            return (String) readFieldValue(fields[0], false);
        }
    }

    public class __OMSSearchSelectedAttributes__ extends ExchangeStructure {

        public __OMSSearchSelectedAttributes__() {
            super("OMSSearchSelectedAttributes", false, false);
            complexDefinitions = new ExchangeStructure[]{
                    new Properties(),
                    new Context(),
                    new Attribute(),
                    new AttributeToReturn()
            };
        }

        public Properties getProperties() throws InvalidRequest {
            return (Properties) readFinalStructureForRead(0).readInstance(0);
        }

        public Context getContext() throws InvalidRequest {
            return (Context) readFinalStructureForRead(1).readInstance(0);
        }

        /**
         * Positions 2 and 3 hold the two repeatable blocks. For example, a request with two
         * Attribute blocks and three AttributeToReturn blocks yields counts of 2 and 3, and
         * getAttributeToReturn then accepts 0, 1 or 2.
         */
        public int getAttributeCount() throws InvalidRequest {
            return readFinalStructureForRead(2).readInstanceCount();
        }

        public Attribute getAttribute(int num) throws InvalidRequest {
            return (Attribute) readFinalStructureForRead(2).readInstance(num);
        }

        public int getAttributeToReturnCount() throws InvalidRequest {
            return readFinalStructureForRead(3).readInstanceCount();
        }

        public AttributeToReturn getAttributeToReturn(int num) throws InvalidRequest {
            return (AttributeToReturn) readFinalStructureForRead(3).readInstance(num);
        }

    }

    Properties getProperties() throws InvalidRequest;

    Context getContext() throws InvalidRequest;

    int getAttributeCount() throws InvalidRequest;

    Attribute getAttribute(int num) throws InvalidRequest;

    int getAttributeToReturnCount() throws InvalidRequest;

    AttributeToReturn getAttributeToReturn(int num) throws InvalidRequest;
}
