package isf.servlets;

//This Exception is thrown when the parser cannot find a requested attribute

public class AttributeNotFoundException extends InvalidRequest
{
  public AttributeNotFoundException(String message)
  {
    super(message);
  }

  /**
   * The class name is used as the message when none is given.
   */
  public AttributeNotFoundException()
  {
    this("AttributeNotFoundException");
  }
}
