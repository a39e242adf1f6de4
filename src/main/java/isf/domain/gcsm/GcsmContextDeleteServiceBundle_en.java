package isf.domain.gcsm;

import java.util.ListResourceBundle;

/**
 * This class implements the localized
 * messages for the delete service
 * of the GcsmContext entity
 *
 */
public class GcsmContextDeleteServiceBundle_en extends ListResourceBundle {
	/**
	 * Default constructor
	 */
	public GcsmContextDeleteServiceBundle_en() { }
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
