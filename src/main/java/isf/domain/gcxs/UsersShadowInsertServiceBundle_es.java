/*
 * Supplies the Spanish duplicated user code warning, chosen when the request locale's language is
 * Spanish.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

public class UsersShadowInsertServiceBundle_es extends ListResourceBundle {


	public Object[][] getContents() {
		return contents;
	}

	/**
	 * The key -11 becomes "-11", the same key the service looks up.
	 */
	static final Object[][] contents = {

		{
			UsersShadowInsertService.USER_CODE_MUST_BE_UNIQUE+"",
			" El c\u00f3digo de organizaci\u00f3n debe ser \u00fanico para la organizaci\u00f3n. "
		},
	};

}
