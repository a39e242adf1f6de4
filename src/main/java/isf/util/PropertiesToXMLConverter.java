package isf.util;

import isf.xml.IXPath;
import isf.xml.InvalidXPathException;
import isf.xml.XMLHelper;
import isf.xml.XPathFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Utility class that allows to convert all the text of Properties bundles
 * into its equivalent XML definition.
 * As the text is reorganized from a flat file into a hierarchical file,
 * it is organized by common directory path, but all the values
 * of the Properties source are stored as text,
 * as XML Schema is not used here to map the types. So, it is a faithful transformation
 * that do not add any type mapping.
 * The comments of the Properties are kept as XML comments.
 */
public class PropertiesToXMLConverter {
	/**
	 * Output document; its root element is "content" and every converted file is placed somewhere
	 * below it.
	 */
	private Document docTarget;
	/**
	 * Only the file part of this URL is used; it is cut from the front of each source URL's file
	 * part to form the element path.
	 */
	private URL urlRoot;

	/**
	 * Constructor that initiates the transformation from Properties to
	 * XML bundles.
	 *
	 * @param rootUrl Base URL reference for all the children URLs.
	 *    The part of each child path below this root is used to build
	 *    the element path in the XML document.
	 * @param common URLs of the sources to convert.
	 * @param recurse Determines if the URL processing must obtain the
	 *    reference to children URLs, processing the URLs at any depth.
	 */
	public PropertiesToXMLConverter(String rootUrl, String[] common, boolean recurse) throws NotAvailableURLBrowser, IOException, MalformedURLException {
		super();

		// Keeps the string used as root to make the full paths from the children (which locate at the root below)
		urlRoot = new URL(rootUrl);

		// Resolves the class object of this converter
		if (converterClass == null) {
			// Loaded lazily through Class.forName; a missing class surfaces as
			// NoClassDefFoundError, not as a checked exception.
			converterClass = loadClass("isf.util.PropertiesToXMLConverter");
		}
		converterClass.getName();

		// Creates the final XML Document
		docTarget = XMLHelper.stringToDOM(XMLHelper.getHeader() + "<content/>");
		// createPath starts every path at this element, so it must exist before any source is
		// browsed.
		Element eHelp = docTarget.getDocumentElement();

		// Traverse the directory structure sequentially
		for (int i = 0; i < common.length; i++) {
			// Gets browser from string
			IDirectoryBrowser browser = DirectoryBrowserFactory.getBrowserForURL(common[i]);

			// Goes through URLs from URL object or browser objects
			browseURL(browser, recurse);
		}
	}

	public Document getDocument() {
		return docTarget;
	}


	/**
	 * Goes through all the URL's obtained from browsing a directory reference
	 *
	 * @param browser Current directory browser object
	 */
	private void browseURL(IDirectoryBrowser browser, boolean recurse) throws MalformedURLException {
		// Containers are expanded; a leaf is converted only if its URL ends with ".properties"
		// (case-sensitive).
		if (browser.isContainer()) {
			Enumeration en = browser.getAll();

			// For every URL included into the directory container...
			while (en.hasMoreElements()) {
				IDirectoryBrowser iChild = (IDirectoryBrowser)en.nextElement();
				// Without recurse, child containers are skipped, so only the files directly inside
				// each source are converted. The source container itself is still expanded.
				if (!recurse && iChild.isContainer()) {
					continue;
				}
				browseURL(iChild, recurse);
			}
		}
		else if (browser.hasURL()) {
			URL u = browser.getURL();
			if (u.toString().endsWith(".properties")) {
				convertURL(u);
			}
		}
	}

	/**
	 * Converts the Properties file to an XML floating document
	 *
	 * @param url Origin properties file current URL
	 */
	private void convertURL(URL url) {
		// A failure is printed to stderr and only this file is skipped; the remaining URLs are
		// still converted. If storeProperties fails, the elements already created by createPath
		// stay in the document, empty.
		try {
			// Make the full path indicated by the location of the properties into the directory tree
			Node node = createPath(url);

			// Stores the Properties content preserving the comments into the tree path
			storeProperties(url, node);
		}
		catch (InvalidXPathException ex) {
			System.err.println("URL not processed: " + ex.getMessage());
		}
		catch (ResourceFileNotFound ex) {
			System.err.println("URL not processed: " + ex.getMessage());
		}
	}

	/**
	 * Builds the sequence of children elements in the document,
	 * if they don't already exist, and returns the last child in the sequence
	 *
	 * @param url to resolve in Properties format
	 * @return Last found or created child
	 * @throws InvalidXPathException If the path is incorrect or already exists
	 */
	private Node createPath(URL url) throws InvalidXPathException {
		Element el = docTarget.getDocumentElement();
		Node nodeFound = el;

		try {
			String strPath = getCompletePathName(url);
			// Dots in the relative path also become separators. For example, "app.v2/ui/en" gives
			// the steps app, v2, ui, en.
			IXPath path = XPathFactory.getXPath(strPath.replace('.', '/'));
			int i, len = path.length();

			// Goes through the path
			for (i = 0; i < len; i++) {
				String strTag = path.get(i).getText().trim();
				// Only direct children of el are searched; the first child with this tag counts
				// as existing.
				Element child = findChild(el, strTag);

				// Once a step is missing, every later step is also created, because the new
				// element has no children yet.
				if (child == null) {
					// Doesn't exists a children with this tag: create an element
					Node newNode = el.getOwnerDocument().createElement(strTag);
					el.appendChild(newNode);
					el = (Element) newNode;
					nodeFound = el;
				}
				else {
					// The last step must be new; a file mapping to an existing full path is
					// rejected.
					if (i == len - 1) {
						// All paths already exists
						throw new InvalidXPathException("Already existing path '" + strPath + "' for URL '" + url + "'");
					}
					else {
						// Intermediate node exists
						el = child;
					}
				}
			}

			// Returns the last node found
			return nodeFound;
		}
		catch (DOMException ex) {
			// createElement throws DOMException for names that are not valid XML element names,
			// such as one starting with a digit; the file is then skipped.
			throw new InvalidXPathException("Invalid path for URL '" + url + "' (" + ex.getMessage() + ")");
		}
	}

	/**
	 * Returns the first direct child element of parent with the given tag, or null
	 */
	private static Element findChild(Element parent, String tag) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && tag.equals(n.getNodeName())) {
				return (Element) n;
			}
		}
		return null;
	}

	/**
	 * Gets the complete path of the properties URL relative to the root URL,
	 * ending with the base name of the file
	 */
	private String getCompletePathName(URL url) {
		// Takes the root file(suposedly root directory)
		String strFileName = url.getFile();
		String strRoot = urlRoot.getFile();
		// The root is normalised to end with '/', so its length covers the separator. Example:
		// "/res" becomes "/res/" (5 chars).
		if (strRoot.length() > 0 && strRoot.charAt(strRoot.length() - 1) != '/') {
			strRoot = strRoot + '/';
		}
		int lenRoot = strRoot.length();

		int iPathEnd = strFileName.lastIndexOf('/');

		// Gets the relative location of the properties file
		String strPath = (iPathEnd + 1 >= lenRoot) ? strFileName.substring(lenRoot, iPathEnd + 1) : "";
		if (iPathEnd < 0) {
			iPathEnd = 0;
		}

		// Gets the file name without the directory part and the .properties extension
		String strNameFile = strFileName.substring(iPathEnd + 1, strFileName.length() - ".properties".length());

		// Keeps only the last dot-separated component of the name
		int iExtIndex = strNameFile.lastIndexOf('.');
		// Keeps only the text after the last dot. Example: root "/res/", file
		// "/res/app/msg.en.properties" gives "app/en".
		if (iExtIndex >= 0) {
			strNameFile = strNameFile.substring(iExtIndex + 1);
		}
		return strPath + strNameFile;
	}

	/**
	 * Stores to the XML the Properties exactly as they are, including comments
	 *
	 * @param url URL of the Properties file
	 * @param node Element node whose properties will be appended
	 */
	private void storeProperties(URL url, Node node) throws ResourceFileNotFound {
		try {
			// Loads the Properties from URL reference
			InputStream isOrig = url.openStream();
			CommentedProperties prop;
			try {
				prop = new CommentedProperties(isOrig);
			}
			finally {
				isOrig.close();
			}

			// Stores all the properties into the tree in the order they
			// were readed
			Enumeration enumer = prop.getAllProperties();
			Document docThis = node.getOwnerDocument();

			// Entries are appended in the order CommentedProperties returns them, so comments stay
			// next to their properties.
			while (enumer.hasMoreElements()) {
				CommentedProperties.Property p = (CommentedProperties.Property)enumer.nextElement();
				String strValue = p.strValue;
				Node newNode = null;

				if (p.bComment) {
					// Comments with no text are dropped, not stored as empty XML comments.
					if (strValue != null && strValue.length() > 0) {
						newNode = docThis.createComment(strValue);
					}
				}
				else {
					// Stores item as tag (and value) in the docThis document using xmlName
					String xmlName = (p.objName != null) ? p.objName.toString() : null;

					// Add propertie only if it has name. Ignores empty strings.
					if (xmlName.length() > 0) {
						// The element name is trimmed; the value text is stored unchanged, with no
						// type mapping.
						Element newElem = docThis.createElement(xmlName.trim());
						Node Textnode = docThis.createTextNode(strValue);
						newElem.appendChild(Textnode);
						newNode = newElem;
					}
				}
				if (newNode != null) {
					node.appendChild(newNode);
				}
			}
		}
		catch (IOException ex) {
			// Any IOException, including a failure while reading, is reported as a missing
			// resource.
			throw new ResourceFileNotFound("URL '" + url + "' not found!");
		}
	}

	////////////////////////////////////////////////////////////////////////////

	/**
	 * Execution test
	 */
	public static void main(String[] args) throws Exception {
		// Needs the recursion flag, the root URL and at least one source URL.
		if (args.length < 3) {
			System.out.println("Invocacion: <recurse.urls(y/n)> <root.url> <source.urls...>");
		}
		else {
			int i = 0;
			// Only "y", in any case, enables recursion; any other value disables it.
			boolean recurse = args[i++].equalsIgnoreCase("y");
			String root = args[i++];
			int len = args.length - i;
			String[] common = new String[len];
			System.arraycopy(args, i, common, 0, len);

			PropertiesToXMLConverter conv = new PropertiesToXMLConverter(root, common, recurse);
			System.out.println(XMLHelper.getDocumentXMLEsc(conv.getDocument()));
		}
	}

	/////////////////////////////////////////////////////////////////////

	static Class converterClass;

	/**
	 * Turns the checked ClassNotFoundException into an Error so callers need no throws clause.
	 */
	static Class loadClass(String c) {
		try {
		return Class.forName(c);
		}
		catch(ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
