package isf.im;

import isf.servlets.User;

/**
 * The <code>IRequest</code> interface represents the basic contract
 * between request to the Interface Manager and the Facade.
 *
 */

public interface IRequest
{
  /**
   * Sets the user that ask for operation.
   * @param user The user that perform the request.
   * @see isf.servlets.User
   */
  void setUser(User user);
  /**
   * Gets the user that ask for operation.
   * @returns The user that perform the request.
   * @see isf.servlets.User
   */
  User getUser();

  /**
   * Sets the client process id.
   * @param clientProcessId Client's process Id.
   */
  void setClientProcessId(String clientProcessId);
  /**
   * Gets the client process id.
   * @returns The client's process Id.
   */
  String getClientProcessId();

}
