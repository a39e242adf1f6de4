package isf.domain.gcsm;

import java.util.ListResourceBundle;

/**
 * This class implements the localized
 * messages for the delete service
 * of the GcsmContext entity
 *
 */
public class GcsmContextDeleteServiceBundle_es extends ListResourceBundle {
	/**
	 * Default constructor
	 */
	public GcsmContextDeleteServiceBundle_es() { }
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
