/*
 * Business-rule exception for a rejected client IP address, error code -2.
 */
package isf.domain.gcss;

import isf.servlets.BusinessRuleException;

public class InvalidIPAddressException extends BusinessRuleException {

  public InvalidIPAddressException(){
    super("Invalid client IP Address", -2L);
  }
}
