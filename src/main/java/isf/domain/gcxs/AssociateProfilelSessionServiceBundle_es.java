package isf.domain.gcxs;

import java.util.ListResourceBundle;

/**
 * Messages and codes of AssociateProfilelSessionService ressources.<br>
 * This list of ressources associates to an error code a textual message to be shown on the user interface.
 * @see <code>AssociateProfilelSessionService</code>
 */
public class AssociateProfilelSessionServiceBundle_es extends ListResourceBundle{
   /**
    * Keys are built from the service constants, so they follow any change to a code. Each code
    * thrown needs a row here, or getString fails with MissingResourceException.
    */
   private static final Object[][] contents =  {
										 {Integer.toString(AssociateProfilelSessionService.ERR_CODE_USER_DOES_NOT_HAVE_PROFILE), "El usuario no tiene el perfil solicitado."},
										 {Integer.toString(AssociateProfilelSessionService.ERR_CODE_PROFILE_NOT_OF_SYSTEM), "El perfil solicitado no pertenece al sistema."},
										 {Integer.toString(AssociateProfilelSessionService.ERR_CODE_UNKNOWN_USER), "El usuario ya no existe."}
                                       };

   public Object[][] getContents(){
      return contents;
   }
}
