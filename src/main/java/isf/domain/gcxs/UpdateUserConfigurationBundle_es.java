package isf.domain.gcxs;

import java.util.ListResourceBundle;

/**
 * Contains the error codes for UpdateUserConfiguration class in spanish.
 */
public class UpdateUserConfigurationBundle_es extends ListResourceBundle {

	/** <code>contents</code> array of the tags and error types. */
	static final Object[][] contents = {
	
		{ "-11", "Error actualizando la configuración del cliente." }, 
		{ "-12", "Error al intentar actualizar la configuración del cliente." }, 
		{ "-18", "Error, la configuración ya ha sido actualizada por otro usuario" }, 
		{ "-19", "Error, el perfil no existe." }, 
		{ "-20", "Error, el usuario no existe." }, 
		{ "-21", "Error, sistema  no existe." },
		{ "-22", "El usuario ya no tiene el perfil." }
	};

	/**
	 * Retrieves the array maintained for this class.
	 * @return Object[][] array with the error codes and language collation.
	 */
	public Object[][] getContents() {
		return contents;
	}

} //End of Class
