package isf.xml;

import java.util.ListResourceBundle;

/**
 * Clase de errores a usar (inglés)
 * Se llama igual que la clase de donde se invoca
 * @see ResultSetHelper
 */
public class ResultSetHelperBunddle_en extends ListResourceBundle {
	public Object[][] getContents(){return contents;}
	
	/**
	 * Key "-1" is read by ResultSetHelper and prefixed to the exception text.
	 */
	static final Object[][] contents = {
		{"-1", "Error when parsing ResultSets to DOM document."}
		
	};

}
