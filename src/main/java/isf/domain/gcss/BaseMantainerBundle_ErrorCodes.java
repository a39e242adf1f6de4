package isf.domain.gcss;

/**
 * Interface containing error codes to be used in catch blocks, throwings, and
 * so on. The purpose of definig these constants is to define them once and use 
 * anywhere, even if the name of the bundle where an errors Hashtable is 
 * contained may (and must) change.
 */
public interface BaseMantainerBundle_ErrorCodes
{
	public static final int ERROR_HEADER = -1;
	/**
	 * Codes count down from -1: INCORRECT_MODE is -2 and CONFLICT_WHILE_WRITING_RECORD is -3.
	 */
	public static final int INCORRECT_MODE = ERROR_HEADER - 1;
	public static final int CONFLICT_WHILE_WRITING_RECORD = INCORRECT_MODE - 1;
}
