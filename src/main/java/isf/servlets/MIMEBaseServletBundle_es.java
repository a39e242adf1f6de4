/*
 * Spanish message table for a ListResourceBundle: getContents hands the contents array to
 * ResourceBundle, which then looks each message up by a string key from "-1" to "-18", plus
 * "-9998" and "-9999".
 */
package isf.servlets;

import java.util.ListResourceBundle;

public class MIMEBaseServletBundle_es extends ListResourceBundle{

	/**
	 * Every key is a negative number written as a string. Messages -3 to -6 end in a space or
	 * colon so that a name or reason can be appended. Messages -11, -13, -14 and -18 hold {0}/{1}
	 * placeholders instead of the $(n) markers used by the RequestDOMImp bundles.
	 */
	private static final Object[][] contents= {
		{ "-1", "El servicio no está disponible. Por favor consulte con su administrador." },
		{ "-2", "No tiene suficientes permisos para ejecutar la funcionalidad solicitada. Por favor consulte con su administrador." },
		{ "-3", "No se ha encontrado " },
		{ "-4", "No puedo leer " },
		{ "-5", "No puedo encontrar el método: " },
		{ "-6", "Motivo: " },
		{ "-7", "No se ha encontrado el servicio en el Catálogo de servicios. " },
		{ "-8", "No se ha encontrado la implementación del servicio en el Catálogo de servicios" },
		{ "-9", "No se ha encontrado el índice de servicios. " },
		{ "-10", "Número incorrecto de parámetros. Debe especificar un documento XML válido" },
		{ "-11", "Formato de compresión {0} no disponible. Sólo se admite {1}" },
		{ "-12", "La petición no es un documento XML válido" },
		{ "-13", "Clase Request {0} no encontrada" },
		{ "-14", "Clase Result {0} no encontrada" },
		{ "-15", "El documento Result generado no es válido" },
		{ "-16", "Error de configuración." },
		{ "-17", "Error de comunicación." },
		{ "-18", "Charset {0} no soportado." },
		{ "-9998", "Su sesión ha caducado o no es válida. Por favor vuelva a entrar en el programa." },
		{ "-9999", "La operación solicitada ha sido cancelada debido a una conflicto con la operación de otro usuario. Por favor vuelva a intentar la operación." }
	};

	public Object[][] getContents(){
		return contents;
	}
}
