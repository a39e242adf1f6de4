/*
 * Negative codes shared by LoginService and the localized bundles; each code becomes a bundle key
 * through Integer.toString, so -1002 becomes "-1002".
 */
package isf.domain.gcxs;

public interface LoginServiceBundle_ErrorCodes {

  int INVALID_PASSWORD           = -1002;
  int BLOCKED_LOGGING_CAPABILITY = -1003;

  int SYSTEM_IN_RESTR_ACCESS     = -1004;
  int BLOCKED_IP                 = -1005;

  int USER_NOT_COMPLETE          = -1006;

  int USER_NOT_FOUND             = -1007;
  int RACF_ERROR                 = -1008;

  int SECURITY_SYSTEM_NOT_FOUND  = -1009;

}
