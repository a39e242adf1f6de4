/*
 * English messages for delete errors "-11", "-12" and "-13"; the service appends a space and the
 * exception text to "-13".
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

public class SystemProfileDeleteServiceBundle_en extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}

	static final Object[][] contents =
			{
				{ "-11", " Could not find the entity." },
				{ "-12", " The profile has users. Please unassign them before trying to delete the profile." },
				{ "-13", " The profile provider has reported an error." }
			};
	
}
