/*
 * Describes the result of a search, which is written through setters rather than read. The setters
 * fill a Properties block echoing the five connection strings, and each addContext call appends
 * one Context block. A Context holds code, depth, path, residual code and residual name, plus any
 * number of nested Attribute blocks, each a name with a list of values. Data is assembled from the
 * inside out: Attribute objects go into a Context with addAttribute, and each Context goes into
 * the root OMSSearch structure with addContext. Setters write by fixed field index, so array order
 * and setters must match.
 */
package isf.servlets.gcoms;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Int;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;

public interface IOMSSearchResult extends Result, IValidable {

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

        public void setDBProfile(String value) throws InvalidResult {
            writeFieldValueObj(fields[0], value);
        }

        public void setSystem(String value) throws InvalidResult {
            writeFieldValueObj(fields[1], value);
        }

        public void setUpdateProgram(String value) throws InvalidResult {
            writeFieldValueObj(fields[2], value);
        }

        public void setUpdateUser(String value) throws InvalidResult {
            writeFieldValueObj(fields[3], value);
        }

        public void setVersion(String value) throws InvalidResult {
            writeFieldValueObj(fields[4], value);
        }
    }


    public static class Context extends ExchangeStructure {

        public static class Attribute extends ExchangeStructure {

            public Attribute() {
                super("Attribute", true, false);
                fields = new ExchangeVariable[]{
                        new ExchangeVariable_String("Name", "Nombre del atributo", true)
                };
                simpleDefinitions = new ExchangeVariable[]{
                        new ExchangeVariable_String("Value", "Lista de valores del atributo", true)
                };
            }

            public void setName(String value) throws InvalidResult {
                writeFieldValueObj(fields[0], value);
            }

            /**
             * Uses appendFieldValueObj on the Value definition rather than the writeFieldValueObj
             * used by setName, in line with Value being described as a list of values.
             */
            public void addValue(String value) throws InvalidResult {
                appendFieldValueObj(simpleDefinitions[0], value);
            }
        }

        public Context() {
            // Built with true as its second flag, like the nested Attribute blocks, and the root
            // accepts any number of Context blocks through addContext.
            super("Context", true, false);
            fields = new ExchangeVariable[]{
                    new ExchangeVariable_String("Code", "Codigo del contexto recuperado", true),
                    new ExchangeVariable_Int("Depth", "Profundidad del nodo", true),
                    new ExchangeVariable_String("Path", "Ruta del contexto recuperado", true),
                    new ExchangeVariable_String("ResidualCode", "Codigo residual del contexto recuperado", true),
                    new ExchangeVariable_String("ResidualName", "Nombre residual del contexto recuperado", true)
            };
            complexDefinitions = new ExchangeStructure[]{
                    new Attribute()
            };
        }

        public void setCode(String code) throws InvalidResult {
            writeFieldValueObj(fields[0], code);
        }

        /**
         * Depth is the only Int field, so the int is boxed into an Integer before it is written. A
         * depth of 3 is stored as Integer 3.
         */
        public void setDepth(int depth) throws InvalidResult {
            writeFieldValueObj(fields[1], new Integer(depth));
        }

        public void setPath(String path) throws InvalidResult {
            writeFieldValueObj(fields[2], path);
        }

        public void setResidualCode(String residualcode) throws InvalidResult {
            writeFieldValueObj(fields[3], residualcode);
        }

        public void setResidualName(String residualname) throws InvalidResult {
            writeFieldValueObj(fields[4], residualname);
        }

        /**
         * Each call adds one more instance to the nested Attribute definition. Adding two
         * attributes gives this Context two Attribute blocks.
         */
        public void addAttribute(Attribute value) throws InvalidResult {
            complexDefinitions[0].addInstance(value);
        }
    }

    public static class __OMSSearch__ extends ExchangeStructure {

        public __OMSSearch__() {
            super("OMSSearch", false, false);
            complexDefinitions = new ExchangeStructure[]{
                    new Properties(),
                    new Context()
            };
        }

        /**
         * setProperties replaces the single Properties instance with writeOnlyInstance, whereas
         * addContext appends with addInstance. Both then pass the changed definition to the
         * arranger's updateComplexStructure, and the update call always comes after the instance
         * change.
         */
        public void setProperties(Properties value) throws InvalidResult {
            complexDefinitions[0].writeOnlyInstance(value);
            readArranger().updateComplexStructure(complexDefinitions[0]);
        }

        public void addContext(Context value) throws InvalidResult {
            complexDefinitions[1].addInstance(value);
            readArranger().updateComplexStructure(complexDefinitions[1]);
        }
    }

    void setProperties(Properties value) throws InvalidResult;

    void addContext(Context value) throws InvalidResult;
}
