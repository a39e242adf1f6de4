/*
 * Holds one Long field, id, under the name report_master. The field is registered through
 * appendFields, whose return value is the offset that getId and setId use to find it in fields.
 */
package isf.servlets.gcdr;

import isf.servlets.ExchangeStructure3;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.StructureArrangerNudeImpl2;

public class ReportMasterStructure extends ExchangeStructure3 {        
    
    /**
     * Runs after the superclass constructor and before the constructor bodies, so the field exists
     * before writeArranger is called.
     */
    private int             nInitialField = appendFields(new ExchangeVariable[] {
                                                            new ExchangeVariable_Long("id", "Identifier", true)
                                                            });
    
    protected ReportMasterStructure(String sName, boolean bFlagA, boolean bFlagB) {
        super(sName, bFlagA, bFlagB);
    }
    
    public ReportMasterStructure() {
        this("report_master", false, false);
        writeArranger(new StructureArrangerNudeImpl2(this));
    }
    
    public long getId()
                throws InvalidRequest {
        // getId throws InvalidRequest when readFieldValue cannot supply the value, and existsId
        // relies on that.
        return ((Long)readFieldValue(fields[nInitialField + 0], true)).longValue();
    }

    /**
     * Returns true only when getId completes; InvalidRequest yields false, while other exceptions
     * still propagate.
     */
    public boolean existsId() {
        try {
            getId();
            return true;
        } catch (InvalidRequest e) {
            return false;
        }
    }
    
    /**
     * The value is boxed and written first, then updateField is called on the same fields entry.
     */
    public void setId(long lId) throws InvalidResult {
        writeFieldValueObj(fields[nInitialField + 0], new Long(lId));
        updateField(fields[nInitialField + 0]);
    }

    public void reset() {
        super.reset();
    }
    
}
