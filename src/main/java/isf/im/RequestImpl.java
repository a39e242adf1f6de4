package isf.im;

import isf.servlets.User;

/**
* class: RequestImpl
*/

public class RequestImpl implements IRequest
{
	/**
	 * User that produced the request.
	 */
	protected	User	_user	=	null;
	
	/**
	 * The process Id that produces the request
	 */
	protected	String	_strProcessId;
	
	
	/**
	* method: setUser()
	* data: u User
	*/
	public void setUser(User u)
	{
		// No check is made; a request may carry no user, and getUser then returns null.
		_user	=	u;
	}
	
	/**
	* method: getUser()
	* @return	User	User that produced the request
	*/
	public User getUser()
	{
		return	_user;
	}

	/**
	* method: 	setClientProcessId()
	* @param 	strProcessId the client process id.
	*/
	public void setClientProcessId(String strProcessId)
	{
		// Stays null until set, so getClientProcessId returns null for a request that never had an
		// id assigned.
		_strProcessId = strProcessId;
	}
	
	/**
	* method: 	getClientProcessId()
	*/
	public String getClientProcessId()
	{
		return	_strProcessId;
	}
	
}
