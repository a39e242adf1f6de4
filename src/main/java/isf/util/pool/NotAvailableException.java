package isf.util.pool;

/**
 * NotAvailableException.<br>
 * 
 * This class represents the inability for serving some pool user request, for
 * any reason. More specific Exceptions are subclasses of this one, because it
 * describes more explicitly a precise reason for the denial.
 * It is a AbstractPoolException derived.
 * 
 */

public class NotAvailableException
  extends AbstractPoolException
{
  /**
   * Converted to InitializationException when building a profile or its initial objects fails.
   */
  public NotAvailableException(String string)
  {
    super(string);
  }

  public NotAvailableException()
  {
  }
}
