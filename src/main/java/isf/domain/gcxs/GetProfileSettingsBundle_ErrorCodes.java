/*
 * Shared negative error codes for profile-settings failures; their text forms are the keys of the
 * GetProfileSettingsBundle message bundles.
 */
package isf.domain.gcxs;

public interface GetProfileSettingsBundle_ErrorCodes
{
  static final int	ERR_CODE_UNKNOWN_PROFILE  =-2;
  static final int	ERR_CODE_INVALID_PROFILE  =-3;
  static final int	ERR_CODE_NO_MENU		  =-4;
  static final int	ERR_CODE_NO_SERVERS_SIDE_RESOURCES  =-5;
  static final int	ERR_CODE_NO_PROCESS		  =-6;
}
