/*
 * A Spanish resource bundle that maps negative-number string keys to error labels. getContents
 * returns the shared static array itself.
 */
package isf.servlets.gcrs;

import java.util.ListResourceBundle;

public class ErrorResultHTMLImplBundle_es
  extends ListResourceBundle
{
  static final Object[][] contents = { { "-2", " Ha ocurrido el siguiente error " }, { "-3", " Codigo del error " }, { "-4", " Descripción del error " }, { "-5", " Descripción extendida del error" }, { "-6", " XML de entrada" } };
  
  public Object[][] getContents()
  {
    return contents;
  }
}
