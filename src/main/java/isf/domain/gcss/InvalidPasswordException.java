/*
 * Business-rule exception for a bad password, passing the message and code through unchanged.
 */
package isf.domain.gcss;

import isf.servlets.BusinessRuleException;

public class InvalidPasswordException extends BusinessRuleException {
  public InvalidPasswordException(String msg, long errorCode){
    super(msg, errorCode);
  }
}
