package isf.domain.gcsm;

import java.util.ListResourceBundle;

/**
 * This class implements the localized
 * messages for the update service
 * of the GcsmConditionVariables entity
 *
 */
public class GcsmConditionVariablesUpdateServiceBundle_en extends ListResourceBundle {
	/**
	 * Default constructor
	 */
	public GcsmConditionVariablesUpdateServiceBundle_en() { }
	/**
	 * Returns the localized messages
	 */
	public Object[][] getContents(){ 	return contents; 		}
	/**
	 * The value for the localized messages
	 */
	static final Object[][] contents = new Object[][]
	{
			{"11", " Modifiable entity not found."},
	};
}
