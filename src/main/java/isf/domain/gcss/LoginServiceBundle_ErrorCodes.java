/*
 * Negative error codes for login failures, running from -1002 to -1009 with no gaps; the language
 * bundles use each code's decimal string as the message key.
 */
package isf.domain.gcss;

public interface LoginServiceBundle_ErrorCodes {
  public final static int INVALID_PASSWORD             = -1002;
  public final static int BLOCKED_LOGGING_CAPABILITY   = -1003;
  public final static int SYSTEM_IN_RESTR_ACCESS       = -1004;
  public final static int BLOCKED_IP                   = -1005;
  public final static int USER_NOT_COMPLETE            = -1006;
  public final static int USER_NOT_FOUND               = -1007;
  public final static int RACF_ERROR                   = -1008;
  public final static int USER_DROPPED                 = -1009;
}
