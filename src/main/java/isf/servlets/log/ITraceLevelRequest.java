/*
 * Defines a request that carries a list of trace level entries. TraceLevel declares one entry as
 * two fields, an integer level and a boolean status, and reads each back by its offset from where
 * the fields were appended. __TraceLevel__ registers a TraceLevel as its only complex definition.
 * It answers the count and the indexed lookups by calling readFinalStructureForRead on that
 * definition.
 */
package isf.servlets.log;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Boolean;
import isf.servlets.ExchangeVariable_Int;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

public interface ITraceLevelRequest extends Request, IValidable
{
    public int getTraceLevelCount() throws InvalidRequest;


    public TraceLevel getTraceLevel(int nIndex) throws InvalidRequest;


    public static class TraceLevel extends ExchangeStructure
    {

        /**
         * Index of the first appended field; level sits at offset 0 and status at offset 1,
         * matching the order of the array below.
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
            // Entries are built as instanceable and flattenable under the name trace_level, unlike
            // the wrapper below, which passes false for both.
            this ("trace_level", true, true);
            writeArranger(new StructureArrangerNudeImpl(this));
        }

        public int getLevel() throws InvalidRequest
        {

            return (Integer) readFieldValue(fields[nInitialField + 0], true);
        }

        public boolean getStatus() throws InvalidRequest
        {

            return (Boolean) readFieldValue(fields[nInitialField + 1], true);
        }
    }


    public static class __TraceLevel__ extends ExchangeStructure
    {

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

        public int getTraceLevelCount() throws InvalidRequest
        {

            // Offset 0 selects the same complex definition that getTraceLevel reaches without an
            // offset, so both methods address the same list of instances.
            return (readFinalStructureForRead
                    (nInitialComplexDefinition + 0)).readInstanceCount();
        }

        public TraceLevel getTraceLevel(int nIndex) throws InvalidRequest
        {

            // The instance is cast to TraceLevel because the definition was registered with a
            // TraceLevel prototype.
            return (TraceLevel) (readFinalStructureForRead
                                 (nInitialComplexDefinition)).
                readInstance(nIndex);
        }
    }
}
