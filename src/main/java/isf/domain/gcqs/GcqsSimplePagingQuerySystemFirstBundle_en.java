/*
 * English messages for the first-page paging service, keyed by error code; "-1" reports a page
 * size below one.
 */
package isf.domain.gcqs;

import java.util.ListResourceBundle;

public class GcqsSimplePagingQuerySystemFirstBundle_en extends ListResourceBundle {

	static private final Object[][] contents = {
		{ "-1", "Page size must be >0" },
	};
	public Object[][] getContents() {
		return contents;
	}
}
