package isf.domain.gcxs;

/**
 * Base class for all the session authority exceptions.
 */

public class SessionAuthorityException extends Exception
{
   public SessionAuthorityException(){}
   public SessionAuthorityException(String msg)
   {
      super(msg);
   }
   
   /* This exception is thrown when the profile  lProfileId is not found in the system.
    */
	static public class InvalidProfileException
		             extends SessionAuthorityException {
      public InvalidProfileException(){}
      public InvalidProfileException(String msg){super(msg);}
	}

   /* This exception is thrown when the profile  lProfileId is not associated with the user  lUISOperatorId.
    */
	static public class InvalidProfileForUserException
		             extends SessionAuthorityException {
      public InvalidProfileForUserException(){}
      public InvalidProfileForUserException(String msg){super(msg);}
	}

   /* This exception is thrown when the user  lUISOperatorId is not found in the system.
    */
	static public class UnknownUserException
		             extends SessionAuthorityException {
      public UnknownUserException(){}
      public UnknownUserException(String msg){super(msg);}
	}

   /* This exception is thrown when the user  lUISOperatorId tries to access to a system different from the system he was authenticated for.
    */
	static public class WrongSystemException
		             extends SessionAuthorityException {
      public WrongSystemException(){}
      public WrongSystemException(String msg){super(msg);}
	}

   /* This exception is thrown when a session is opened from a different IP address than the one allowed
    * for the user.
    */
	static public class InvalidUsersIPAddressException
		             extends SessionAuthorityException {
      public InvalidUsersIPAddressException(){}
      public InvalidUsersIPAddressException(String msg){super(msg);}
	}
}
