/*
 * Numeric error codes shared by GetUserSettingsService and its two locale bundles, which implement
 * this interface so that each constant, passed through Integer.toString, is the key of its
 * message.
 */
package isf.domain.gcxs;

/**
 * Defines set of string constants that a request may involve if it is used
 * in <code>isf.domain.gcxs.GetUserSettingsService</code>.
 */
public interface GetUserSettingsBundle_ErrorCodes {
  //ERROR CODES
  public static final int ERROR_HEADER                              = -12;
  public static final int ERROR_MENU_NOT_FOUND                      = -13;
  public static final int ERROR_CUSTOMIZATION_NOT_FOUND             = -14;
  public static final int ERROR_REDIRECTION_NOT_FOUND               = -15;
  public static final int ERROR_PROCESS_NOT_FOUND                   = -16;
  public static final int ERROR_PROCESS_NOT_XML                     = -17;
  public static final int ERROR_MENU_NOT_XML                        = -18;
  public static final int ERR_CODE_OBTAIN_INFO = -19;
  /**
   * The service looks up the messages for -20 to -22 by the literal keys "-20", "-21" and "-22",
   * so changing one of these values also requires changing those string keys.
   */
  public static final int ERR_CODE_UNKNOWN_PROFILE = -20;
  public static final int ERR_CODE_PROFILE_OF_OTHER_SYSTEM = -21;
  public static final int ERR_CODE_USER_DOES_NOT_HAVE_PROFILE = -22;
}
