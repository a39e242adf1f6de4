package isf.servlets;

import java.util.ListResourceBundle;

/**
 * Contenido en español para la clase BaseServletBundle
 */
public class BaseServletBundle_es extends ListResourceBundle
{
	/**
	 * Keys are negative error codes as strings and must match BaseServletBundle_en, so a lookup
	 * never falls back to a different text set.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
	{
		{"-1", " El servicio no est\u00e1 disponible. Por favor consulte con su administrador."},
		{"-2", " No tiene suficientes permisos para ejecutar la funcionalidad solicitada. Por favor consulte con su administrador."},
		{"-3", " No se ha encontrado "},
		{"-4", " No puedo leer "},
		{"-5", " No puedo encontrar el m\u00e9todo: "},
		{"-6", " Motivo: "},
		{"-7", " No se ha encontrado el servicio en el Cat\u00e1logo de servicios. "},
		{"-8", " No se ha encontrado la implementaci\u00f3n servicio en el Cat\u00e1logo de servicios"},
		{"-9", " No se ha encontrado el fichero de servicios. "},
		{"-10", "N\u00famero incorrecto de par\u00e1metros. Debe especificar un documento XML v\u00e1lido"},

		// Errores para la gestión de la sesión
		{"-9998", "Su sesi\u00f3n ha caducado o es inv\u00e1lida. Por favor vuelva a entrar en el programa."},

		// Error que se produce un bloqueo optimista produce una colisión de acciones sobre la base
		// de datos por parte del mismo u otro usuario, abortando la ejecución de la operación actual
		// sobre la BD.
		// Es el caso de dos sesiones del mismo usuario realizando la misma operación sobre el mismo
		// registro: la primera sesion se confirma pero la segunda falla (ya que su operación, la
		// inserción, actualización o borrado de un registro ha quedado obsoleta, si se permitiera
		// la ejecución de esta operación se cometería un error al cambiar el estado de un registro).
		// Puede ocurrir con distintos usuarios.
		{"-9999", "La operaci\u00f3n solicitada ha sido cancelada debido a una colisi\u00f3n con otra operaci\u00f3n de otro usuario. Por favor vuelva a intentar la operaci\u00f3n."}
	};
}
