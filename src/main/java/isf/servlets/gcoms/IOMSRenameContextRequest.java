/*
 * Describes a rename-context request with three blocks: one Properties block of five connection
 * strings, an OldName block naming the existing node, and a NewName block giving the replacement
 * name. Per their descriptions, both names use the path=xxx, code=xxx form. The root
 * OMSRenameContext structure lists the blocks as Properties, OldName, NewName, and each accessor
 * returns instance 0 of the block at position 0, 1 or 2. Within each block, getters read fields by
 * array index, so field order must match the getters.
 */
package isf.servlets.gcoms;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IOMSRenameContextRequest extends Request, IValidable {

    /**
     * Getter indexes 0 to 4 follow this array's order: DBProfile, System, UpdateProgram,
     * UpdateUser, Version.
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

    /**
     * OldName and NewName have the same layout, a single Name field at index 0. They differ only
     * in the structure name passed to super and in the field description.
     */
    public static class OldName extends ExchangeStructure {

        public OldName() {
            super("OldName", false, false);
            fields = new ExchangeVariable[]{
                    new ExchangeVariable_String("Name", "Representacion del nombre antiguo del nodo padre. Formato:path=xxx, code=xxx", true),
            };
        }

        public String getName() throws InvalidRequest {
            return (String) readFieldValue(fields[0], false);
        }
    }

    public static class NewName extends ExchangeStructure {

        public NewName() {
            super("NewName", false, false);
            fields = new ExchangeVariable[]{
                    new ExchangeVariable_String("Name", "Representacion del nombre nuevo del nodo a crear Formato:path=xxx, code=xxx", true),
            };
        }

        public String getName() throws InvalidRequest {
            return (String) readFieldValue(fields[0], false);
        }
    }

    /**
     * getOldName and getNewName cast the instance found at fixed positions 1 and 2. Reordering
     * this array would hand each getter the other block's type, and its cast would fail.
     */
    public static class __OMSRenameContext__ extends ExchangeStructure {

        public __OMSRenameContext__() {
            super("OMSRenameContext", false, false);
            complexDefinitions = new ExchangeStructure[]{
                    new Properties(),
                    new OldName(),
                    new NewName()
            };
        }

        public Properties getProperties() throws InvalidRequest {
            return (Properties) readFinalStructureForRead(0).readInstance(0);
        }

        public OldName getOldName() throws InvalidRequest {
            return (OldName) readFinalStructureForRead(1).readInstance(0);
        }

        public NewName getNewName() throws InvalidRequest {
            return (NewName) readFinalStructureForRead(2).readInstance(0);
        }
    }

    Properties getProperties() throws InvalidRequest;

    OldName getOldName() throws InvalidRequest;

    NewName getNewName() throws InvalidRequest;

}
