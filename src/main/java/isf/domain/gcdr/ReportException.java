/*
 * Base for report failures; each subclass supplies the bundle key that localizes its message.
 */
package isf.domain.gcdr;

public abstract class ReportException extends Exception {

	public ReportException() {
		super();
	}

	public ReportException( String message ) {
		super( message );
	}

	protected abstract String getBundleCode();
}
