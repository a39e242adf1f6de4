/*
 * English messages for the report exceptions, selected by the two-digit code that each exception's
 * getBundleCode returns, such as 03, 04 and 05.
 */
package isf.domain.gcdr;

import java.util.ListResourceBundle;

/**
 * Exception messages
 *
 */
public class ReportBundle_en extends ListResourceBundle {
	/**
	 * The patterns use MessageFormat syntax: {0} takes the offending name, and '' stands for one
	 * literal quote.
	 */
	static final Object[][] contents = {
		{"01","Table ''{0}'' not found in database."},
		{"02","Missing relations for table ''{0}'' with the other tables else in the processed report type."},
		{"03","Invalid relations entered for table ''{0}''."},
		{"04","Table ''{0}'' - included in relations, does not belong to the entered report type."},
		{"05","Invalid relation type ''{0}'' (Must be: EQ, NEQ, GT, GTE, LT, LTE)."},
		{"06","Report Type ''{0}'' not found in database."},
		{"07","Report''{0}'' not found in database."},
		{"08","Report''{0}'' reached its maximum number of concurrent users."},
		{"09","Column ''{0}'' not found."}};

    /**
     * ListResourceBundle calls this to build its key-to-message lookup.
     */
    public Object[][] getContents() {
        return(contents);
    }
}
