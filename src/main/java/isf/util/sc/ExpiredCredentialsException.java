package isf.util.sc;

/**
* Thrown by the <code>ServiceClient</code>'s <code>login</code> method, indicating
* that the provided user/password credendials has expired. The client code should
* provide new crentials to the login method.
* 
*/

public class ExpiredCredentialsException extends RemoteExecutionException
{
}
