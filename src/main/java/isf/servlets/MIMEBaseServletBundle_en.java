/*
 * Provides the English error messages, keyed by the decimal string of each error code. The class
 * name is the servlet's bundle base name plus "_en", so ResourceBundle selects it for English
 * locales. Texts with {0} or {1} placeholders are filled through MessageFormat by the servlet.
 */
package isf.servlets;

import java.util.ListResourceBundle;

public class MIMEBaseServletBundle_en extends ListResourceBundle
{
	/**
	 * Keys must match Long.toString of the servlet's codes exactly, e.g. -9999 is found under
	 * "-9999".
	 */
	private static final Object[][] contents =
	{
		{ "-1", "Service is unavailable. Please contact your administrator." },
		{ "-2", "Not enough rights to execute requested Service. Please contact your administrator." },
		{ "-3", "Can't find ." },
		{ "-4", "Can't read ." },
		{ "-5", "Can't find method : ." },
		{ "-6", "Reason : ." },
		{ "-7", "Service not found in Service catalog." },
		{ "-8", "Service implementation not found in Service catalog." },
		{ "-9", "Service file not found." },
		{ "-10", "Invalid number of parameters. Please specify a valid  XML document." },
		{ "-11", "Encoding format {0} not found. Only {1} are accepted." },
		{ "-12", "Request content is not a well-formed XML document." },
		{ "-13", "Request class {0} not found." },
		{ "-14", "Result class {0} not found." },
		{ "-15", "Result document is invalid." },
		{ "-16", "Installation error." },
		{ "-17", "Communication failure." },
		{ "-18", "Charset {0} not supported." },
		{ "-9998", "Your session has expired or is invalid. Please re-enter the system." },

		{ "-9999", "The requested operation has been cancelled due to a conflict with the operation from another user. Please retry." }
	};

    /**
     * ListResourceBundle builds its key lookup from this array.
     */
    public Object[][] getContents() { return contents; }
}
