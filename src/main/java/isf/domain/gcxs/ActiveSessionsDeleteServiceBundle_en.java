/*
 * Supplies the English texts for ActiveSessionsDeleteService warnings, keyed by the error codes
 * -11 and -12 as strings.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

/**
 *  Messages and codes of ActiveSessionsDeleteService.
 */
public class ActiveSessionsDeleteServiceBundle_en extends ListResourceBundle{
	 
   public Object[][] getContents(){
      return contents;
   }
   
   // messages
   static final Object[][] contents = {   {"-11", " The session is not available."},
										  {"-12", " Actual session can not be cancelled."}
                                       };
                                       
}
