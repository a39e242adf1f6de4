/*
 * Business-rule exception for an invalid user, built only with no message or code.
 */
package isf.domain.gcss;

import isf.servlets.BusinessRuleException;

public class InvalidUserException extends BusinessRuleException {

  public InvalidUserException(){
  }
}
