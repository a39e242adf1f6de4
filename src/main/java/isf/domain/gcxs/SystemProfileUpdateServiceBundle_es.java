package isf.domain.gcxs;

import java.util.ListResourceBundle;

/**
 * This class contains the message strings for exceptions thrown by the servlet.
 */
public class SystemProfileUpdateServiceBundle_es extends ListResourceBundle
{
	static final Object[][] contents = {
		{"-11", " No se ha podido localizar el perfil."},
                {"-12", " Se est\u00e1 intentando actualizar el sistema equivocado."},
                {"-13", " El c\u00f3digo de perfil ha de ser \u00fanico."}
	};

	/**
	 * Constructor
	 */
	public SystemProfileUpdateServiceBundle_es()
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
