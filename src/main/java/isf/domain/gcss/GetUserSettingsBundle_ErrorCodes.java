/*
 * Error codes used as string keys in the GetUserSettings bundles; ERROR_HEADER equals the
 * service's ERR_CODE_OBTAIN_INFO (-2).
 */
package isf.domain.gcss;

public interface  GetUserSettingsBundle_ErrorCodes {

  final static int ERROR_HEADER = -2;
  final static int ERROR_MENU_NOT_FOUND = -3;
  final static int ERROR_CUSTOMIZATION_NOT_FOUND = -4;
  final static int ERROR_REDIRECTION_NOT_FOUND = -5;

}
