package isf.domain.gcxs;

import java.util.ListResourceBundle;

/** Spanish ResourceBundle for the service GetUsersProfilesService.
 *  Defines the set of string constants that a request may involve if it
 *  is used in <code>isf.domain.gcxs.GetUsersProfilesService</code>.
 */
 public class GetUsersProfilesServiceBundle_es extends ListResourceBundle
 {
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * The key "-11" matches USER_NOT_COMPLETE, and "$(0)" receives the users code.
   */
  private static final Object[][] contents =
  {
   {"-11"    , "El usuario $(0) no tiene ning\u00FAn perfil en el sistema."},
  };
 }
