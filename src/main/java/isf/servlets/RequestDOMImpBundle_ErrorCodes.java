/*
 * Shared error codes: RequestDOMImp turns each code into a key with Integer.toString, so -2
 * fetches the message stored under "-2" in the RequestDOMImpBundle tables.
 */
package isf.servlets;

public interface RequestDOMImpBundle_ErrorCodes{

	public static final int ERROR_MISSING_NODE=-2;
	public static final int ERROR_MISSING_ATTRIBUTE=-3;
	public static final int ERROR_EXCEDED_MAX_CHILDREN=-4;
	public static final int ERROR_CANT_CREATE_ATTR=-5;
	public static final int ERROR_CHILD_NOT_EXPECTED=-6;
	public static final int ERROR_INVALID_FORMAT_NUMBER=-7;
	public static final int ERROR_INVALID_FORMAT_DATE=-8;
}
