package isf.servlets;

/**
 * This exception is used when a mandatory field hasn't been filled
 */
public class MissingMandatoryFieldException extends java.lang.Exception{

  /**
   * Default, non parametrizable constructor
   */
  public MissingMandatoryFieldException(){
    // Passes a null message, so getMessage() returns null when this constructor is used.
    this(null);
  }

  /**
   * This constructor is used to manaully set a message explaining the exception
   * 
   * @param str The explanation of the exception
   */
  public MissingMandatoryFieldException(String str){
    super(str);
  }
} //End of public class MissingMandatoryFieldException extends java.lang.Exception
