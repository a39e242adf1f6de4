package isf.servlets.gcss;

import isf.xml.DOMHelper;
import isf.xml.XMLHelper;

/**
 * Proporciona información a la aplicacion de infraestructura de forma que conoce como tiene que formatear los resultados para gcss
 */
public class GcssDOMHelper extends DOMHelper {
	
	//pattern de apertura cadena
	public static final String PATTERN_START = "<";
	//pattern de cierre cadena
	public static final String PATTERN_END = ">";
	//pattern para cerrar un TAG
	public static final String PATTERN_CLOSE = "/";
	//cabecera xml
	public static final String HEAD = XMLHelper.getHeader();
	//Tag de "content"
	public static final String CONTENT_TAG = "content";
	//atributo de un Tag para meter en un CDATA el mensaje de Error
	public static final String ERROR_MESSAGE_ATTR = "errormessage";
	//atributo de un Tag para meter el codigo de Error
	public static final String ERROR_ID_ERROR_ATTR = "iderror";
	//atributo de un Tag para meter el nombre del método del cual se esta devolviendo los datos
	public static final String METHOD_ATTR = "method";
	//Estructura de un xml vacío
	public static final String EMPTY_DOC = HEAD + PATTERN_START + CONTENT_TAG + PATTERN_END + PATTERN_START + PATTERN_CLOSE + CONTENT_TAG + PATTERN_END;
	//codigo correcto de retorno de datos
	public static final int ERR_CODE_OK = 0;
	//mensaje correcto de retorno de datos
	public static final String ERR_MSG_OK = "";

	//--

	//array con todos los atributos que puede tener el tag de content
	public static final String CONTENT_ATTRS[]={"country", "language", "profileId", "userName", "user", "session_id"};		
}
