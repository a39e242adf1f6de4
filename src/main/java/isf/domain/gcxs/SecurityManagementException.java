package isf.domain.gcxs;

/**
 * Base class for exceptions thrown by the management security method of
 * the system security.
 */

public class SecurityManagementException extends Exception
{
   public SecurityManagementException(){}
   public SecurityManagementException(String msg)
   {
      super(msg);
   }
}
