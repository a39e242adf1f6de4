package isf.servlets.gcdr;

import com.soluzionasf.ocsf.xml.TokensIncrementalBuilder;

import isf.servlets.AbstractResult;
import isf.servlets.InvalidResult;
import isf.servlets.Session;

/**
 * Streams results as text/xml tokens. idReport is written as a text tag before any row.
 */
public class ReportExecutionResultStreamImpl extends AbstractResult implements IReportExecutionResult {

	public static final String ID_REPORT_LABEL = "idReport";
	public static final String ROW_LABEL = "Row";
	public static final String COLUMN_PREFIX_LABEL = "c";

	public ReportExecutionResultStreamImpl(Session oSession, long lIdReport) throws InvalidResult {
		super(new TokensIncrementalBuilder(), oSession, "text/xml"); 
		putTextTag(ID_REPORT_LABEL, Long.toString(lIdReport));
	}

	/**
	 * Append a records to the result.<br>.
	 * The length of the record will determine the number of columns of the result. 
	 * Object will be strinfied by using their toString() method. 
	 * null values will be translated to null attributes
	 * @param values an array containing the objects that will be part of the current record.
	 * @throws InvalidResult
	 */
	public void addRecord(Object[] values) throws InvalidResult {
		// Each record becomes a Row element whose attributes are named by prefix plus zero-based
		// position. Example: {"a", 7} gives c0="a" c1="7", and an empty array gives a Row with no
		// attributes.
		putOpenTag(ROW_LABEL);
		for (int i = 0; i < values.length; i++) {
			Object oValue = values[i];
			putAttr(COLUMN_PREFIX_LABEL+i, oValue == null?null:oValue.toString());
		}
	 	putCloseTag(ROW_LABEL);
	}

	public void validateMandatoryFields() {
	}

}
