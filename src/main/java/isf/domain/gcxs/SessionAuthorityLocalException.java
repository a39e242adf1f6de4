package isf.domain.gcxs;

/**
 * Unchecked exception with the same constructors as the
 * SessionAuthorityExceptions.
 */

public class SessionAuthorityLocalException
		             extends RuntimeException {
	static final long serialVersionUID = -1;

	public SessionAuthorityLocalException(){}
	public SessionAuthorityLocalException(String msg){super(msg);}
	public SessionAuthorityLocalException(Exception ex){super(ex.toString());}
}
