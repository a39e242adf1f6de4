/*
 * Business-rule exception for a client not allowed to log in, error code -4.
 */
package isf.domain.gcss;

import isf.servlets.BusinessRuleException;

public class LoginCapabilityBlockedException extends BusinessRuleException {

  public LoginCapabilityBlockedException(){
    super("Client unable to login", -4L);
  }
}
