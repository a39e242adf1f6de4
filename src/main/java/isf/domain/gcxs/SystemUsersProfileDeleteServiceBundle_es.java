package isf.domain.gcxs;

import java.util.ListResourceBundle;

/**
 * This class contains the message strings for exceptions thrown by the servlet.
 */
public class SystemUsersProfileDeleteServiceBundle_es extends ListResourceBundle
{
	static final Object[][] contents = {
		{"-11", " No se ha encontrado el usuario la relaci\u00f3n entre el usuario y el sistema."},
                {"-12", " No se pueden borrar las asignaciones de los usuarios de otro sistema."}
	};

	/**
	 * Constructor
	 */
	public SystemUsersProfileDeleteServiceBundle_es()
	{
		super();
	}

	/**
	 * Gets the contents of the bundle
	 * @return Object[][] - the contents of the bundle
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
