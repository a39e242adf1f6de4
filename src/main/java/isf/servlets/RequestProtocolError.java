package isf.servlets;

/**
 * Checked exception. The no-argument form leaves the message null.
 */
public class RequestProtocolError extends java.lang.Exception{

  /**
   * Default, non parametrizable constructor
   */
  public RequestProtocolError(){
    super();
  }

  /**
   * This constructor is used to manaully set a message explaining the exception
   * 
   * @param str The explanation of the exception
   */
  public RequestProtocolError(String str){
    super(str);
  }

} //End of public class RequestProtocolError extends java.lang.Exception
