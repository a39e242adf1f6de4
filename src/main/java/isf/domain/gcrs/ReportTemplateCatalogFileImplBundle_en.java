/*
 * Lists English error texts for report template requests, keyed "-1" to "-4"; ListResourceBundle
 * resolves each key through getContents.
 */
package isf.domain.gcrs;

import java.util.ListResourceBundle;

public class ReportTemplateCatalogFileImplBundle_en extends ListResourceBundle
{
	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents=
	{
		{ "-1", " Invalida parameter requesting for report template file " },
		{ "-2", " Can't find requested file " },
		{ "-3", " Can't read requeste file " },
		{ "-4", " Invalid reports URL " }
	};
}
