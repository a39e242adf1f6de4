/*
 * Describes the shape of a locate-context request. The top-level OMSLocateContext structure holds
 * one Properties block of five connection and audit strings and one Context block whose single
 * Name string identifies a node. Each nested structure declares its fields in an array, and its
 * getters read them back by fixed array position, so reordering an array changes which value a
 * getter returns. The interface extends Request and IValidable and declares the two block
 * accessors an implementation must supply.
 */
package isf.servlets.gcoms;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IOMSLocateContextRequest extends Request, IValidable {

    /**
     * Field order here is the index contract for the getters below: DBProfile 0, System 1,
     * UpdateProgram 2, UpdateUser 3, Version 4. Each field is declared with the trailing true
     * flag.
     */
    public static class Properties extends ExchangeStructure {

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

    public static class Context extends ExchangeStructure {

        public Context() {
            super("Context", false, false);
            fields = new ExchangeVariable[]{
                    new ExchangeVariable_String("Name", "Representacion del nombre del nodo a borrar Formato:path=xxx, code=xxx", true)
            };
        }

        public String getName() throws InvalidRequest {
            return (String) readFieldValue(fields[0], false);
        }
    }

    /**
     * Root structure named OMSLocateContext. The getters depend on the complexDefinitions order,
     * Properties at index 0 and Context at index 1, and each returns instance 0 of its block.
     */
    public static class __OMSLocateContext__ extends ExchangeStructure {

        public __OMSLocateContext__() {
            super("OMSLocateContext", false, false);
            complexDefinitions = new ExchangeStructure[]{
                    new Properties(),
                    new Context()
            };
        }

        public Properties getProperties() throws InvalidRequest {
            return (Properties) readFinalStructureForRead(0).readInstance(0);
        }

        public Context getContext() throws InvalidRequest {
            return (Context) readFinalStructureForRead(1).readInstance(0);
        }
    }

    Properties getProperties() throws InvalidRequest;

    Context getContext() throws InvalidRequest;
}
