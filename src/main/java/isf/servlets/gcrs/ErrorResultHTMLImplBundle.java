package isf.servlets.gcrs;

import java.util.ListResourceBundle;

/**
 * Labels of the HTML error page for the locales without their own bundle.
 */
public class ErrorResultHTMLImplBundle
  extends ListResourceBundle
{
  static final Object[][] contents = { { "-2", " The following error has occurred " }, { "-3", " Error code " }, { "-4", " Error description " }, { "-5", " Extended error description" }, { "-6", " Input XML" } };
  public Object[][] getContents()
  {
    return contents;
  }
}
