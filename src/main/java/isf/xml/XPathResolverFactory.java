package isf.xml;

/**
 * This class implements a simplified version of the concept of "FactoryMethod".
 * 
 */
public class XPathResolverFactory {

  /**
   * Get an instance of the interface {@link IXPathResolver IXPathResolver}.
   */
  public static IXPathResolver getXPathResolver(IXPath xpath) {
    // The xpath argument is not used; each call returns a new resolver.
    return new XPathResolverBasicImpl();
  }

}
