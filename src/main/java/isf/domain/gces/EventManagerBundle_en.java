package isf.domain.gces;

import java.util.ListResourceBundle;

/**
 * Simple all-in-one Java ResourceBundle holding error / user
 * messages, that are displayed for any kind of user Error Message.
 *
 * <p>To easy externalization and translations, this ResourceBundle 
 * has been created.
 */

public class EventManagerBundle_en extends ListResourceBundle
{
	/**
	 * Return the contents of this <b>ResourceBundle</b>.
	 * <p> This is an implementación of ListResourceBundle.getContents()
	 */
	public Object[][] getContents () 
	{
		// Lookup keys are the String forms of EventManager's ERR_CODE_* values. A missing key
		// makes getString throw MissingResourceException.
		return contents;
	}
	
	/**
	 * Contents of this <b>ResourceBundle</b>. 
	 * Must be translated to each national language.
	 * <p> Each elemento lists contains two "strings": Key and message. 
	 */ 
	static final Object[][] contents =
	{		{"1", "Invalid event identifier"},
			{"2", "Invalid event code"},			
			{"3", "Empty event data"},
			{"4", "Error on creating event"},
			{"5", "Empty user,profile,country,language and method "},
			{"6", "Error proccessing event"}
			
	};
}
