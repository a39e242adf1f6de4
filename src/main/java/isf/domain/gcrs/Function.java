/*
 * Computes a result from text, arguments, a document node and a locale.
 */
package isf.domain.gcrs;

import java.util.Locale;


public interface Function {
	public Object resolve(String param, ArgumentList argumentsDTO, org.w3c.dom.Node node, Locale locale);
}
