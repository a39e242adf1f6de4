package isf.util.pool;

/**
 * NotAssignedException.<br>
 * 
 * This class is thrown when attempted to release an object which is not been
 * processed or that is not taken
 * It is a AbstractPoolException derived.
 * 
 */

public class NotAssignedException
  extends AbstractPoolException
{
  /**
   * Declared by release and passed through from the profile lookup.
   */
  public NotAssignedException(String string)
  {
    super(string);
  }
  public NotAssignedException()
  {
  }
}
