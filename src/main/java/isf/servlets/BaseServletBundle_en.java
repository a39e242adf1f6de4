package isf.servlets;

import java.util.ListResourceBundle;

/**
 * English content for the class BaseServletBundle
 */
public class BaseServletBundle_en extends ListResourceBundle
{

	/**
	 * Entries are looked up by the string form of a negative error code. Keys must match
	 * BaseServletBundle_es so both locales resolve the same codes.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Codes -3 to -6 begin with a space and end in a space or colon, so appended names or reasons
	 * stay separated. -9998 covers an expired or invalid session.
	 */
	static final Object[][] contents =
	{
		{"-1", " Service is unavailable. Please contact your administrator"},
		{"-2", " Not enough rights to execute requested Service. Please contact your administrator"},
		{"-3", " Can\u00b4t find "},
		{"-4", " Can\u00b4t read "},
		{"-5", " Can\u00b4t find method : "},
		{"-6", " Reason : "},
		{"-7", " Service not found in Service catalog"},
		{"-8", " Service implementation not found in Service catalog"},
		{"-9", " Service file not found."},
		{"-10", "Invalid number of parameters. Please specify a valid  XML document."},

		// Errores para la gestión de la sesión
		{"-9998", "Your session has expired or is invalid. Please re-enter the system."},

		// Error que se produce un bloqueo optimista produce una colisión de acciones sobre la base
		// de datos por parte del mismo u otro usuario, abortando la ejecución de la operación actual
		// sobre la BD.
		// Es el caso de dos sesiones del mismo usuario realizando la misma operación sobre el mismo
		// registro: la primera sesion se confirma pero la segunda falla (ya que su operación, la
		// inserción, actualización o borrado de un registro ha quedado obsoleta, si se permitiera
		// la ejecución de esta operación se cometería un error al cambiar el estado de un registro).
		// Puede ocurrir con distintos usuarios.
		{"-9999", "The requested operation has been canceled due to a collision with another user's operation. Please retry."}
	};
}
