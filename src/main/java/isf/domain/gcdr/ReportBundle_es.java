/*
 * Spanish messages for the same report exception codes, found through the _es locale suffix of the
 * shared ReportBundle base name.
 */
package isf.domain.gcdr;

import java.util.ListResourceBundle;

/**
 * Exception messages
 *
 */
public class ReportBundle_es extends ListResourceBundle {
	/**
	 * The keys here must match the English bundle, because each exception looks up one code in
	 * whichever locale is chosen. A code that is missing in this bundle falls back to the parent
	 * bundle in the lookup chain. The patterns use the same {0} placeholder and doubled quotes.
	 */
	static final Object[][] contents = {
		{"01","La tabla ''{0}'' no se encuentra en la base de datos."},
		{"02","Falta especificar las relaciones de la tabla ''{0}'' con el resto de tablas del tipo de informe introducido."},
		{"03","Las relaciones dadas en la tabla ''{0}'' no son correctas."},
		{"04","La tabla ''{0}'', inclu\u00c3\u00adda en las relaciones, no pertenece al tipo de informe introducido."},
		{"05","El tipo de relaci\u00c3\u00b3n ''{0}'' no es v\u00c3\u00a1lido (s\u00c3\u00b3lo se admiten: EQ, NEQ, GT, GTE, LT, LTE)."},
		{"06","El tipo de informe ''{0}'' no se encuentra en la base de datos."},
		{"07","El informe ''{0}'' no se encuentra en la base de datos."},
		{"08","El informe ''{0}'' ha alcanzado su n\u00c3\u00bamero m\u00c3\u00a1ximo de usuarios simult\u00c3\u00a1neos."},
		{"09","Columna ''{0}'' no encontrada."}};

    /**
     * ListResourceBundle reads this table when it builds its lookup.
     */
    public Object[][] getContents() {
        return(contents);
    }
}
