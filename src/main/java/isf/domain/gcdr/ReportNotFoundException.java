/*
 * Signals a missing report; the numeric constructor formats the message as (id=N), and
 * getBundleCode returns code 07.
 */
package isf.domain.gcdr;

public class ReportNotFoundException extends ReportException {

	public ReportNotFoundException(String message) {
		super(message);
	}

	public ReportNotFoundException(long id) {
		super(new StringBuffer().append("(id=").append(id).append(")").toString());
	}

	public ReportNotFoundException() {
		super();
	}

	protected String getBundleCode() {
		return "07";
	}

}
