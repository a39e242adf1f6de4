/*
 * Supplies the English warning text the users shadow insert service shows for a duplicated user
 * code.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

public class UsersShadowInsertServiceBundle_en extends ListResourceBundle {

	public Object[][] getContents() {
		return contents;
	}

	/**
	 * The key is the constant's decimal text, so -11 becomes "-11", matching the service's lookup.
	 */
	static final Object[][] contents = {

		{
			UsersShadowInsertService.USER_CODE_MUST_BE_UNIQUE+"",
			" User's code must be unique for the organization. "
		},

	};

	
}
