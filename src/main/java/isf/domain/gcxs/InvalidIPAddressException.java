/*
 * Declared by ISessionAuthority.checkSession; built with a fixed message and -2.
 */
package isf.domain.gcxs;

import isf.servlets.BusinessRuleException;

public class InvalidIPAddressException extends BusinessRuleException {

  public InvalidIPAddressException(){
    super("Invalid client IP Address", -2L);
  }
}
