/*
 * Describes a search request with three kinds of block: one Properties block of five connection
 * strings, one Context block naming the node where the search starts, and any number of Attribute
 * blocks, each a name with a list of string values. The root OMSSearch structure lists these at
 * positions 0, 1 and 2. Properties and Context are read as instance 0, while Attribute blocks are
 * counted with getAttributeCount and fetched by index. Each block's getters read its fields by
 * array position, so arrays and getters must stay in step.
 */
package isf.servlets.gcoms;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IOMSSearchRequest extends Request, IValidable {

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
     * The true second flag sets this block apart from the single-instance Properties and Context.
     * Its Value list lives in simpleDefinitions and, unlike the Value in the modify-attributes
     * request, is declared with the trailing true flag.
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
         * getValue(num) expects num between 0 and getValueCount() minus one. For example, an
         * attribute with values A and B gives a count of 2 and indexes 0 and 1.
         */
        public int getValueCount() throws InvalidRequest {
            return simpleDefinitions[0].getValueCount();
        }

        public String getValue(int num) throws InvalidRequest {
            return (String) simpleDefinitions[0].getValueObj(num);
        }
    }

    public class __OMSSearch__ extends ExchangeStructure {

        public __OMSSearch__() {
            super("OMSSearch", false, false);
            complexDefinitions = new ExchangeStructure[]{
                    new Properties(),
                    new Context(),
                    new Attribute()
            };
        }

        public Properties getProperties() throws InvalidRequest {
            return (Properties) readFinalStructureForRead(0).readInstance(0);
        }

        public Context getContext() throws InvalidRequest {
            return (Context) readFinalStructureForRead(1).readInstance(0);
        }

        /**
         * The count and the indexed getter both read position 2. A loop from 0 to
         * getAttributeCount() minus one therefore visits each Attribute block in the order the
         * structure holds them.
         */
        public int getAttributeCount() throws InvalidRequest {
            return readFinalStructureForRead(2).readInstanceCount();
        }

        public Attribute getAttribute(int num) throws InvalidRequest {
            return (Attribute) readFinalStructureForRead(2).readInstance(num);
        }
    }

    Properties getProperties() throws InvalidRequest;

    Context getContext() throws InvalidRequest;

    int getAttributeCount() throws InvalidRequest;

    Attribute getAttribute(int num) throws InvalidRequest;
}
