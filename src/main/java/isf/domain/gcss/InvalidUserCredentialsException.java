/*
 * Business-rule exception for bad credentials, built with no arguments or with a message and an
 * int code.
 */
package isf.domain.gcss;

import isf.servlets.BusinessRuleException;

public class InvalidUserCredentialsException extends BusinessRuleException{
  public InvalidUserCredentialsException(){}

  public InvalidUserCredentialsException(String msg, int errorCode){
    super(msg, errorCode);
  }

}
