/*
 * Supplies the Spanish texts for ActiveSessionsDeleteService warnings, keyed like the English
 * table by the codes -11 and -12.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

/**
 *  Messages and codes of ActiveSessionsDeleteService.
 */
public class ActiveSessionsDeleteServiceBundle_es extends ListResourceBundle{
	 
   public Object[][] getContents(){
      return contents;
   }
   
   // messages
   static final Object[][] contents = {   {"-11", " La sesi\u00f3n ya no est\u00e1 disponible."},
										  {"-12", " No se puede cancelar la sesi\u00f3n actual."}
                                       };
                                       
}
