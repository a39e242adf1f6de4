package isf.xml;

import java.util.ListResourceBundle;

/**
 * Clase de errores a usar (español)
 * Se llama igual que la clase de donde se invoca
 * @see ResultSetHelper
 */
public class ResultSetHelperBunddle_es extends ListResourceBundle {
	public Object[][] getContents(){return contents;}
	
	/**
	 * Key "-1" is read by ResultSetHelper and prefixed to the exception text.
	 */
	static final Object[][] contents = {
		{"-1", "Error al pasar los ResultSet a XML."}
		
	};

}
