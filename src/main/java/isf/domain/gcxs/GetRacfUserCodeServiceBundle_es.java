package isf.domain.gcxs;

import java.util.ListResourceBundle;

/** Spanish ResourceBundle for the service GetRacfUserCodeService.
 * Defines the set of string constants that a request may involve if it is used
 * in <code>isf.domain.gcxs.GetRacfUserCodeService</code>.
 */
public class GetRacfUserCodeServiceBundle_es extends ListResourceBundle{
	public Object[][] getContents(){
		return contents;
	}
	/**
	 * The key must equal ERR_SQL_PERSISTENCE (-11) as text, because the service looks it up that
	 * way.
	 */
	static final Object[][] contents = {
			{ "-11" , " Error en la llamada a las clases de persistencia." }
	};
}
