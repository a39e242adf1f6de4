/*
 * English messages for the system-user delete service, keyed by the decimal strings of its three
 * codes, from "-11" to "-13"; each text starts with a space.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

public class SystemsUserDeleteServiceBundle_en extends ListResourceBundle {
	public Object[][] getContents()	{
		return contents;
	}


	static final Object[][] contents = {
			{Integer.toString(SystemsUserDeleteService.ERR_CANT_FIND_ENTITY), " Could not find the entity to modify."},
			{Integer.toString(SystemsUserDeleteService.ERR_CANT_INVALID_SYSTEM), " It is not posible to delete users of another system."},
			{Integer.toString(SystemsUserDeleteService.ERR_CANT_DELETE_CALLING_USER) , " It is not possible to delete the actual user."} 
	};
}//ends
