/*
 * Default user id, name, profile and locale codes, held as public static fields.
 */
package isf.domain.gcsm;

class DefaultConstants
{

	DefaultConstants()
	{
	}

	public static long DEFAULT_USER_ID = 99998L;
	public static String DEFAULT_USER_NAME = "State machine agent."; 
	public static long DEFAULT_PROFILE = 0L;
	public static String DEFAULT_LANGUAGE = "es";
	public static String DEFAULT_CONTRY = "ES";

}
