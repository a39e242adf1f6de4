/*
 * English messages for GetAboutDataService, keyed by the error code as text so that "-12" is found
 * for ERR_SECURITY.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

public class GetAboutDataServiceBundle_en extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}

	static final Object[][] contents = {
  	{"-11",  " Error in the call to Database."},
  	{"-12",  " Error, you don't have enough security privileges."},
	};
}
