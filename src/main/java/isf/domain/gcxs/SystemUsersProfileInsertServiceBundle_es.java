/*
 * Spanish messages for the profile insert service, keyed like the English bundle by "-11" and
 * "-12", the decimal strings of its warning codes.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

public class SystemUsersProfileInsertServiceBundle_es extends ListResourceBundle{
		
	private static final Object[][] contents = {
		{Integer.toString(SystemUsersProfileInsertService.ERR_CODE_NO_MULTIPLE_PROFILES),
			(new StringBuilder()).append
		("El sistema no permite que el usuario tenga múltiples perfiles.").toString()},
		{Integer.toString(SystemUsersProfileInsertService.ERR_CODE_USER_HAS_PROFILE),
			"El usuario ya tenía el perfil."}
		};

	public Object[][] getContents(){
		return contents;
	}
}//ends
