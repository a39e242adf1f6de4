package isf.util;

/**
 * Result codes of an RMI test and their messages, indexed by code.
 */
public interface IRMITester
{
	public static final int RES_OK = 0;

	public static final int RES_RMI_OFF = 1;

	public static final int RES_DB = 2;
	
	public static final int RES_NOT_REGISTERED = 3;
	
	public static final int RES_UNKNOWN = 4;
	
	/**
	 * Positions must match the RES_ codes, so ERROR_MSGS[RES_DB] is the DB table message.
	 */
	public static final String[] ERROR_MSGS = {
		"OK",
		"Error: RMI object off",
		"Error: Accesing DB table of authorities",
		"Error: RMI object not registered / registry off",
		"Error"
	};
}
