package isf.util;

/**
 * Excepcion apropiada para un fichero inexistente.
 */
public class PathNotFoundException extends Exception {

/**
 * The message is kept as given and is returned by getMessage().
 */
public PathNotFoundException(String strMsg) {
	super(strMsg);
}
}
