/*
 * English messages for the queue worker's error codes, keyed by each code's string form; selected
 * when a request's language is English.
 */
package isf.domain.gces;

import java.util.ListResourceBundle;

public class GcesConsumerEventQueueWorkerBundle_en extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }
  static final Object[][] contents = {
    // <Code>, <Error Text>
    { "-2", "Error on deleting WorkItemEvent." },
    { "-3", "Error on init queue consumer-event." },
    { "-4", "Error on register WorkItemEvent." },
    { "-5", "Error on getting WorkItemEvent." },
    { "-6", "Non-existant item: inconsistence on queue." }
  };
}
