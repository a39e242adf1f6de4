/*
 * English messages of the event system, keyed by error code: "-2" for initialisation, "-3" for a
 * missing queue.
 */
package isf.domain.gces;

import java.util.ListResourceBundle;

public class GcesEventSystemBundle_en extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }
  static final Object[][] contents = {
    // <Code>, <Error Text>
    { "-2", "Error on init event system." },
    { "-3", "No queue for this consumer and event." }
  };
}
