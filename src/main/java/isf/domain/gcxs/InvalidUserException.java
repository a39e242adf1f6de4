/*
 * Declared by ISessionAuthority.checkSession; passes no message of its own.
 */
package isf.domain.gcxs;

import isf.servlets.BusinessRuleException;

public class InvalidUserException extends BusinessRuleException {

  public InvalidUserException(){
  }
}
