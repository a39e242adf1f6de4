/*
 * English text for the SystemsUserInsertService warning that a user already belongs to a system.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

/**
 * This is the ResourceBundle for SystemsUserInsertService in English.
 */
public class SystemsUserInsertServiceBundle_en extends ListResourceBundle
{

    /**
     * The key "" + USER_ALL_READY_IN_SYSTEM gives "-11", the string the service passes to
     * getString.
     */
    final static Object[][] contents =
    {
	{
	    "" + SystemsUserInsertService.USER_ALL_READY_IN_SYSTEM, " The user was allready asigned to the system."
	}
    };

    public Object[][] getContents()
    {
	return contents;
    }

}
