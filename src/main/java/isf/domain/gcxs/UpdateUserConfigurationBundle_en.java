package isf.domain.gcxs;

import java.util.ListResourceBundle;

/**
 * Contains the error codes for UpdateUserConfiguration class.
 */
public class UpdateUserConfigurationBundle_en extends ListResourceBundle {

  /** <code>contents</code> array of the tags and error types. */
  static final Object[][] contents = { 
    { "-11", "Error updating user configuration." },
    { "-12", "Error trying to update the user configuration." },
    { "-18", "Error, the configuration has been updated for other user." },
    { "-19", "Error, the profile doesn't exist." },
    { "-20", "Error, the user doesn't exist." },
    { "-21", "Error, the system doent't exist." },
    { "-22", "The user does not have the profile." }
	};

	/**
	 * Retrieves the array maintained for this class.
	 * @return Object[][] array with the error codes and language collation.
	 */
	public Object[][] getContents() {
		return contents;
	}

} //End of Class
