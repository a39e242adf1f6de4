/*
 * Gives Spanish texts for the same four keys, "-1" to "-4", so a lookup in either locale finds a
 * message.
 */
package isf.domain.gcrs;

import java.util.ListResourceBundle;

public class ReportTemplateCatalogFileImplBundle_es extends ListResourceBundle
{
	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents=
	{
		{ "-1", " Parametro erroneo en la solicitud del fichero plantilla" },
		{ "-2", " No se ha encontrado el fichero " },
		{ "-3", " No se puede leer el fichero " },
		{ "-4", " URL invalida para los reports" }
	};
}
