package isf.xml;

/**
 * This class implements a simplified
 * version of the concept of Factory Method
 * for instances of IXPath.
 */
public class XPathFactory {

	/**
	 * Get an instance of the interface IXPath.
	 */
	public static IXPath getXPath(String strPath) {
		// Every call returns a new, independent instance; nothing is cached.
		return new XPathBasicImpl(strPath);
	}

}
