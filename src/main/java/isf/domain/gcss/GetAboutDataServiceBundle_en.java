/*
 * English texts for GetAboutDataService's error codes; the service looks up only "-11". Each
 * message keeps its leading space.
 */
package isf.domain.gcss;

import java.util.ListResourceBundle;

public class GetAboutDataServiceBundle_en extends ListResourceBundle{
  public Object[][] getContents(){
    return contents;
  }

  static final Object[][] contents = {
    { "-11", " Error in the call to Database."},
    { "-12", " Actual session can not be cancelled."}
  };
}
