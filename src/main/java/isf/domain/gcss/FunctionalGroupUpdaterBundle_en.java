/*
 * English message table for the functional group update errors: each key is an error code written
 * as a string, such as "-3" for PARENT_GROUP_NOT_FOUND, and $(0) and $(1) mark values the caller
 * substitutes into the text.
 */
package isf.domain.gcss;

import java.util.ListResourceBundle;

public class FunctionalGroupUpdaterBundle_en extends ListResourceBundle implements FunctionalGroupUpdaterBundle_ErrorCodes{
  private static final Object[][] contents = {
    { Integer.toString( UNABLE_IN_NORMAL_MODE ),  "Unable to perform operation in NORMAL access mode." },
    { Integer.toString( PARENT_GROUP_NOT_FOUND ), "Parent group '$(0)' not found."},
    { Integer.toString( COMPANY_NOT_FOUND ),      "Company '$(0)' not found."},
    { Integer.toString( RECORD_NOT_FOUND ),       "Functional Group '$(0)' not found."},
    { Integer.toString( CANT_ASSIGN_NODE_TO_DESCENDENT ), "Cant assign group $(0) to descendent group $(1)."},
    { Integer.toString( CANT_CHANGE_COMPANY ), "Moving a Functional Group to another company is not allowed."}
  };

  public Object[][] getContents(){
    return contents;
  }
}
