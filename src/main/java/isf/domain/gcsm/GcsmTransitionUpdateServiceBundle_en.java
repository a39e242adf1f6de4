/*
 * English message for error key "11", shown when the transition to update cannot be found.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmTransitionUpdateServiceBundle_en  extends ListResourceBundle
{

   static final Object[][] contents = {
       {"11", " Modifiable entity not found."},
   };

   public Object[][] getContents()
   {
       return contents;
   }
}
