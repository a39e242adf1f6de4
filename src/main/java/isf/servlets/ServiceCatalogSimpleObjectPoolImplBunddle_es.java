/*
 * Spanish message table for the catalog, holding the same key "-1" with a Spanish not-found text.
 */
package isf.servlets;

import java.util.ListResourceBundle;

public class ServiceCatalogSimpleObjectPoolImplBunddle_es 
	extends
		ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}
	static final Object[][] contents= {
		{"-1"," No ha sido encontrado en el cat\u00e1logo de servicios."},
	};
}
