package isf.xml;

/**
 * Indicates that the object "Node" given by a XPath is not
 * found.
 */
public class XPathNotFoundException extends Exception {


  /**
   * The message becomes the detail message of this checked exception.
   */
  public XPathNotFoundException(String msg){
      super(msg);
  }
}
