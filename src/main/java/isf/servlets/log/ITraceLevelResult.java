/*
 * Defines the result counterpart of the trace level request: the same two-field TraceLevel entry,
 * but with setters instead of getters, and a wrapper that appends or removes entries in its single
 * complex definition. Each setter and each list change writes into the structure first and then
 * calls the matching update method. Callers build entries with setLevel and setStatus and pass
 * them to addTraceLevel.
 */
package isf.servlets.log;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Boolean;
import isf.servlets.ExchangeVariable_Int;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;
import isf.servlets.StructureArrangerNudeImpl;

public interface ITraceLevelResult extends Result, IValidable
{
    public void addTraceLevel(TraceLevel aTraceLevel) throws InvalidResult;


    public void removeTraceLevel(int nIndex) throws InvalidResult;



    public static class TraceLevel extends ExchangeStructure
    {

        /**
         * Start index of the appended fields; setLevel writes offset 0 and setStatus writes offset
         * 1.
         */
        private int nInitialField;

        protected TraceLevel(String name, boolean isInstanceable,
                             boolean isFlattenable)
        {
            super(name, isFlattenable, isInstanceable);
            nInitialField = appendFields
                (new ExchangeVariable[]
                 {
                     new ExchangeVariable_Int("level", "Número", true) ,
                     new ExchangeVariable_Boolean
                     ("status", "Estado: true: reportable; " +
                      "false: no reportable", true),
                 });
        }

        public TraceLevel()
        {
            this ("trace_level", true, true);
            writeArranger(new StructureArrangerNudeImpl(this));
        }

        public void setLevel(int aInt) throws InvalidResult
        {

            // The int is boxed because writeFieldValueObj takes an object; every write in this
            // class is followed by updateField on the same field, in that order.
            writeFieldValueObj(fields[nInitialField + 0], new Integer(aInt));
            updateField(fields[nInitialField + 0]);
        }

        public void setStatus(boolean aBoolean) throws InvalidResult
        {

            writeFieldValueObj(fields[nInitialField + 1], new Boolean(aBoolean)
                );
            updateField(fields[nInitialField + 1]);
        }
    }


    public static class __TraceLevel__ extends ExchangeStructure
    {

        /**
         * Start index of the complex definitions; both list methods use offset 0, the TraceLevel
         * prototype.
         */
        private int nInitialComplexDefinition;

        protected __TraceLevel__(String name, boolean isInstanceable,
                                 boolean isFlattenable)
        {
            super(name, isFlattenable, isInstanceable);
            nInitialComplexDefinition = appendComplexDefinitions
                (new ExchangeStructure[]
                 { new TraceLevel() });
        }

        public __TraceLevel__()
        {
            this ("TraceLevel", false, false);
            writeArranger(new StructureArrangerNudeImpl(this));
        }

        public void addTraceLevel(TraceLevel aTraceLevel)
            throws InvalidResult
        {

            (readFinalStructureForWrite
             (nInitialComplexDefinition + 0)).addInstance(aTraceLevel);
            // After the instance list changes, updateComplexStructure is called on the same
            // definition, just as the setters call updateField.
            updateComplexStructure
                (complexDefinitions[nInitialComplexDefinition + 0]);
        }

        public void removeTraceLevel(int nIndex) throws InvalidResult
        {

            (readFinalStructureForWrite
             (nInitialComplexDefinition + 0)).removeInstance(nIndex);
            // Removal goes by position in the instance list; how the index is checked is up to
            // removeInstance.
            updateComplexStructure
                (complexDefinitions[nInitialComplexDefinition + 0]);
        }
    }
}
