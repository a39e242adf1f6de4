package isf.im;

/**
 * class: ResultImpl The result of a method execution. The statusCode will be 0
 * if no error of any type ocurred during method execution.
 * 
 * @stereotype dto
 * @model-name Data Transfer Objects
 */
public class ResultImpl implements IResult {
	/**
	 * static data: OK_STATUS_CODE Is a generic code that indicates that the
	 * given interface has executed without any anomaly
	 */
	protected static long OK_STATUS_CODE = 0;

	/**
	 * The status code returned by the execution of the given interface for the
	 * given transaction.
	 */
	protected long _lStatusCode = OK_STATUS_CODE;

	/**
	 * method: getStatusCode()
	 * 
	 * @return the status code returned by the given interface
	 */
	public long getStatusCode() {
		// Starts at OK_STATUS_CODE (0), so a result whose code was never set reports success.
		return _lStatusCode;
	}

	/**
	 * method: setStatusCode()
	 * 
	 * @param lStatusCode
	 *            Is the status code returned by the particular interface
	 */
	public void setStatusCode(long lStatusCode) {
		// Any value other than 0 signals an error; the range is not restricted.
		_lStatusCode = lStatusCode;
	}

}
