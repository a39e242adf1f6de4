package isf.domain.gcrs;

/**
 * Identifies the template file of a report (name and extension).
 */
public class ReportTemplate {
	protected String _strID = null;

	public ReportTemplate() {
	}

	public String getID() {
		return _strID;
	}

	/**
	 * The requests build the ID with a leading blank; it is kept trimmed.
	 */
	public void setID(String strID) {
		_strID = (null == strID) ? null : strID.trim();
	}
}
