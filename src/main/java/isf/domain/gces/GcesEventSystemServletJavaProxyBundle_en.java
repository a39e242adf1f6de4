/*
 * English messages of the servlet proxy: "-2" for a malformed server URL, "-3" for an unreachable
 * server.
 */
package isf.domain.gces;

import java.util.ListResourceBundle;

public class GcesEventSystemServletJavaProxyBundle_en extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }
  static final Object[][] contents = {
    // <Code>, <Error Text>
    { "-2", "Wrong URL of the event system server." },
    { "-3", "Event system server not available." }
  };
}
