/*
 * Spanish message for error key "11", used for Spanish locales when the transition to update is
 * not found.
 */
package isf.domain.gcsm;

import java.util.ListResourceBundle;

public class GcsmTransitionUpdateServiceBundle_es  extends ListResourceBundle
{

   static final Object[][] contents = {
       {"11", " No se ha encontrado la entidad que se deb\u00eda modificar."},
   };

   public Object[][] getContents()
   {
       return contents;
   }
}
