/*
 * English messages for the insert service, keyed "-11" for a wrong system and "-12" for a
 * duplicate profile code.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

public class SystemProfileInsertServiceBundle_en extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}

	static final Object[][] contents = {
		 {"-11", " Trying to update the wrong system." },
		 {"-12", " Profile code must be unique." }
	};
}
