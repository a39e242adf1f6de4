/*
 * Keeps a list of report master entries as one repeating child structure under the name
 * report_master_list, each entry a nested Report built on isf.domain.gcdr.ReportMasterStructure.
 * Reads and writes all address the complex definition at nInitialComplexDefinition, and add and
 * remove follow each change with updateComplexStructure on that entry. ReportIterator traverses by
 * index, rechecks the count on each call and can remove the report it last returned.
 */
package isf.servlets.gcdr;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.StructureArrangerNudeImpl2;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ReportMasterListStructure extends ExchangeStructure3 {        
    
    /**
     * Runs after super(...) and before the constructor bodies, so this single Report definition
     * exists before writeArranger; the offset returned here, plus 0, reaches it in every accessor.
     */
    private int             nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure [] {
                                                            new Report()
                                                            });
    
    protected ReportMasterListStructure(String sName, boolean bFlagA, boolean bFlagB) {
        super(sName, bFlagA, bFlagB);
    }
    
    public ReportMasterListStructure() {
        this("report_master_list", false, false);
        // Only this constructor installs a StructureArrangerNudeImpl2; the protected one installs
        // none.
        writeArranger(new StructureArrangerNudeImpl2(this));
    }
    
    public int getReportCount() throws InvalidRequest {
        return readFinalStructureForRead(nInitialComplexDefinition + 0).readInstanceCount();
    }
    
    public ReportMasterListStructure.Report getReport(int nIndex) throws InvalidRequest {
        return ((ReportMasterListStructure.Report)readFinalStructureForRead(nInitialComplexDefinition + 0).readInstance(nIndex));
    }
     
    /**
     * Gives false for an empty list and also when the count cannot be read.
     */
    public boolean existsReport() {
        try {
            return getReportCount() > 0;
        } catch (InvalidRequest e) {
            return false;
        }
    }
    
    public void addReport(ReportMasterListStructure.Report oObject) throws InvalidResult {
        readFinalStructureForWrite(nInitialComplexDefinition + 0).addInstance(oObject);
        updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
    }
    
    /**
     * The removal and the following updateComplexStructure use the same offset, so both touch the
     * one Report definition.
     */
    public void removeReport(int nIndex) throws InvalidResult {
        readFinalStructureForWrite(nInitialComplexDefinition + 0).removeInstance(nIndex);
        updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
    }

    public void reset() {
        super.reset();
    }
    
    public static class Report extends isf.domain.gcdr.ReportMasterStructure {        
        
        protected Report(String sName, boolean bFlagA, boolean bFlagB) {
            super(sName, bFlagA, bFlagB);
        }
        
        public Report() {
            this("report", true, false);
            writeArranger(new StructureArrangerNudeImpl2(this));
        }

        public void reset() {
            super.reset();
        }
        
        
    }
    
    public Iterator getReportIterator() {
        return new ReportIterator(this);
    }
    
    public class ReportIterator implements Iterator {
        /**
         * Index of the report the next call to next returns; remove moves it back by one.
         */
        private int                         nActualPos = 0;
        private boolean                     bRemoved = false;
        private ReportMasterListStructure   oContainer;
        
        protected ReportIterator(ReportMasterListStructure oContainer) {
            this.oContainer = oContainer;
        }
        
        public boolean hasNext() {
            try {
                // Reads the current count on each call, so removals through this iterator are
                // reflected; a failed read becomes IllegalStateException, since Iterator methods
                // cannot throw checked exceptions.
                return (nActualPos < oContainer.getReportCount()) && (nActualPos >= 0);
            } catch (InvalidRequest e) {
                throw new IllegalStateException(e.getMessage());
            }
        }

        public Object next() {
            try {
                if ((nActualPos < oContainer.getReportCount()) && (nActualPos >= 0)) {
                    bRemoved = false;
                    // Clearing bRemoved here is what allows one remove per returned report.
                    return oContainer.getReport(nActualPos++);
                } else {
                    throw new NoSuchElementException();
                }
            } catch (InvalidRequest e) {
                // An InvalidRequest while reading becomes NoSuchElementException here, whereas
                // hasNext reports the same failure as IllegalStateException.
                throw new NoSuchElementException(e.getMessage());
            }
        }

        public void remove() {
            try {
                // The position test runs before bRemoved, so with nActualPos at 0 remove throws
                // NoSuchElementException even right after a remove. Example: next, then remove
                // (index 0 deleted, position back to 0), then remove again gives
                // NoSuchElementException, not IllegalStateException.
                if (nActualPos > 0) {
                    if (!bRemoved) {
                        bRemoved = true;
                        oContainer.removeReport(--nActualPos);
                    } else {
                        throw new IllegalStateException("Current element already removed");
                    }
                } else {
                    throw new NoSuchElementException();
                }
            } catch (InvalidResult e) {
                throw new IllegalStateException(e.getMessage());
            }
        }

    }
    
    

    
}
