/*
 * Negative integer error codes for functional group updates; the localized bundles turn each code
 * into a string key for its message text.
 */
package isf.domain.gcss;

public interface  FunctionalGroupUpdaterBundle_ErrorCodes{
  final static int ERROR_HEADER               = -1;
  final static int UNABLE_IN_NORMAL_MODE      = -2;
  final static int PARENT_GROUP_NOT_FOUND     = -3;
  final static int COMPANY_NOT_FOUND          = -4;
  final static int RECORD_NOT_FOUND           = -5;
  final static int CANT_ASSIGN_NODE_TO_DESCENDENT = -6;
  final static int CANT_CHANGE_COMPANY          = -7;
}
