/*
 * English message table for the catalog: key "-1" maps to a not-found text.
 */
package isf.servlets;

import java.util.ListResourceBundle;

public class ServiceCatalogSimpleObjectPoolImplBunddle_en 
	extends
		ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}
	static final Object[][] contents= {
		{"-1"," Not found in service catalog."},
	};
}
