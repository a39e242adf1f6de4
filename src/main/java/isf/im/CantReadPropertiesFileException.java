package isf.im;

/**
 * This exception is throw when the config file is unacessible.
 * 
 */

public class CantReadPropertiesFileException extends Exception
{
  /**
   * Carries no message; the exception type alone signals the failure.
   */
  public CantReadPropertiesFileException()
  {
  }
}
