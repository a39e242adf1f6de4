package isf.im;

/**
 * The Empty Tag Exception is throw when a empty tag is try to parse.
 * 
 */

public class EmptyTagException extends Exception
{

  /**
   * The tag that was empty; null when built with the no-argument constructor.
   */
  String Str_tag = null;

  public EmptyTagException()
  {
  }
  
  
  public EmptyTagException(String errortag)
  {
    this.Str_tag = errortag;
  }

  public void setErrorTag(String errortag)
  { 
    this.Str_tag = errortag;
  }
  

  public String getErrorTag()
  {
    return(this.Str_tag);
  }
}
