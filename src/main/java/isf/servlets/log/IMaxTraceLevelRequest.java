/*
 * Defines a request that carries a single integer maximum trace level, together with the exchange
 * structure that declares it as one simple definition named max_trace_level and reads it back as
 * an int.
 */
package isf.servlets.log;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Int;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

public interface IMaxTraceLevelRequest extends Request, IValidable
{
    public int getMaxTraceLevel() throws InvalidRequest;


    public static class __MaxTraceLevel__ extends ExchangeStructure
    {

        /**
         * Start index returned by appendSimpleDefinitions; the getter adds offset 0 to it to reach
         * max_trace_level.
         */
        private int nInitialSimpleDefinition;

        protected __MaxTraceLevel__(String name, boolean isInstanceable,
                                    boolean isFlattenable)
        {
            // The flags reach super in the opposite order to this constructor's parameters:
            // flattenable first, then instanceable.
            super(name, isFlattenable, isInstanceable);
            nInitialSimpleDefinition = appendSimpleDefinitions
                (new ExchangeVariable[]
                 { new ExchangeVariable_Int("max_trace_level", "Número", true) });
        }

        public __MaxTraceLevel__()
        {
            this ("MaxTraceLevel", false, false);
            writeArranger(new StructureArrangerNudeImpl(this));
        }

        public int getMaxTraceLevel() throws InvalidRequest
        {

            return (Integer) readFieldValue
                (simpleDefinitions[nInitialSimpleDefinition + 0], true);
        }
    }
}
