package isf.domain.gcsm;

import java.util.ListResourceBundle;

/**
 * This class implements the localized
 * messages for the update service
 * of the GcsmConditionVariables entity
 *
 */
public class GcsmConditionVariablesUpdateServiceBundle_es extends ListResourceBundle {
	/**
	 * Default constructor
	 */
	public GcsmConditionVariablesUpdateServiceBundle_es() { }
	/**
	 * Returns the localized messages
	 */
	public Object[][] getContents(){ 	return contents; 		}
	/**
	 * The value for the localized messages
	 */
	static final Object[][] contents = new Object[][]
	{
			{"11", " No se ha encontrado la entidad que se debía modificar."},
	};
}
