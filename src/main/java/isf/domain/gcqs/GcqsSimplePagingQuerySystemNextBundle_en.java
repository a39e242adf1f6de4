/*
 * English messages for the next-page service, formatted with MessageFormat: {0} is the execution
 * id, and '' prints as one quote.
 */
package isf.domain.gcqs;

import java.util.ListResourceBundle;

public class GcqsSimplePagingQuerySystemNextBundle_en extends ListResourceBundle {

	static private final Object[][] contents = {
		{ "-1", "Paging execution ''{0}'' not found" },
		{ "-2", "Network problem. The paging execution has already expired." },
		{ "-3", "Paging execution ''{0}'' already expired." },
	};
	public Object[][] getContents() {
		return contents;
	}
}
