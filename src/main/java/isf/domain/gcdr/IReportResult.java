package isf.domain.gcdr;

import isf.persistence.GcgcCorruptedRegisterException;

import java.sql.SQLException;

/**
 * Cursor over the rows of one report. Callers own it and must call close() when finished, which
 * also clears it from the cache-pool.
 */
public interface IReportResult {
    /**
     * Close the data cursor and clean from cache-pool.
     */
    public void close() throws SQLException,
        GcgcCorruptedRegisterException;

    /**
     * Get a register of the iterator and advance the cursor.
     *
     * @return the register
     */
    public Object[] getRecord() throws SQLException;

    /**
     * Return the number of fields obtained in the report.
     *
     * @return count of fields
     */
    public int countFields() throws SQLException;

    /**
     * Go to the next register.
     *
     * @return true if there exist the register
     */
    public boolean next() throws SQLException;

    /**
     * Return the Name of report
     *
     * @return report name as String
     */
    public String getReportName();
}
