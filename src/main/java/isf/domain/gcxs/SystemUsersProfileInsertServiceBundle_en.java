/*
 * English messages for the profile insert service, keyed by "-11" and "-12", the decimal strings
 * of its warning codes, which execute reads with bundle.getString.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

public class SystemUsersProfileInsertServiceBundle_en extends ListResourceBundle{
		
	private static final Object[][] contents = {
		{Integer.toString(SystemUsersProfileInsertService.ERR_CODE_NO_MULTIPLE_PROFILES),
			(new StringBuilder()).append
		("The user can't have multiple profiles in this system.").toString()},
		{Integer.toString(SystemUsersProfileInsertService.ERR_CODE_USER_HAS_PROFILE),
			"The user had the profile."}
		};

	public Object[][] getContents(){
		return contents;
	}
}//ends
