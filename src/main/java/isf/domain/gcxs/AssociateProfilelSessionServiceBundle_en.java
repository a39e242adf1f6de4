package isf.domain.gcxs;

import java.util.ListResourceBundle;

/**
 * Messages and codes of AssociateProfilelSessionService ressources.<br>
 * This list of ressources associates to an error code a textual message to be shown on the user interface.
 * @see <code>AssociateProfilelSessionService</code>
 */
public class AssociateProfilelSessionServiceBundle_en extends ListResourceBundle{
   /**
    * Keys are built from the service constants, so they follow any change to a code. Each code
    * thrown needs a row here, or getString fails with MissingResourceException.
    */
   private static final Object[][] contents =  {
										 {Integer.toString(AssociateProfilelSessionService.ERR_CODE_USER_DOES_NOT_HAVE_PROFILE), "The user does not have the requested profile."},
										 {Integer.toString(AssociateProfilelSessionService.ERR_CODE_PROFILE_NOT_OF_SYSTEM), "The selected profile is not part of the systen."},
										 {Integer.toString(AssociateProfilelSessionService.ERR_CODE_UNKNOWN_USER), "The user does not exist."}
                                       };

   public Object[][] getContents(){
      return contents;
   }
}
