/*
 * Keeps a registry of XML documents and answers lookups by dotted class-style paths against them.
 * The documents are listed by the propertiespath entry of a properties resource named after this
 * class, or by a system property. A dotted path becomes an XPath by replacing its separators with
 * slashes, and is resolved through the isf.xml factories against each registered document in map
 * order. The first matching node is wrapped as DOMProperties, as a directory browser or as a list
 * of properties. Documents are parsed lazily on first use and matches are cached per path; refresh
 * discards both.
 */
package isf.util;

import isf.xml.DOMHelper;
import isf.xml.IXPath;
import isf.xml.IXPathResolver;
import isf.xml.XMLHelper;
import isf.xml.XPathFactory;
import isf.xml.XPathResolverFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Objeto estático de nivel superior para la gestion de propiedades.
 */
public class PropertiesManager {
  /** Nombre de la propiedad del path */
  public static final String PATH_NAME = "propertiespath";

  /** Sufijo de los ficheros de propiedades */
  public static final String EXT_PROPERTIES = ".properties";

  /**
   * Separador de paths para variables no de substitucion.
   */
  public static final String PATH_SEPARATOR = System.getProperty("path.separator");

  /**
   * Result of a successful lookup: the URL of the registered document and the node the path
   * matched in it. It is cached in loadedClasses per XPath.
   */
  private static class RegisteredClass
  {
    public final URL url;
    public final Node nodeRoot;

    public RegisteredClass(URL url, Node nodeRoot)
    {
      this.url = url;
      this.nodeRoot = nodeRoot;
    }
  }

  /**
   * Registry entry for one document, keyed by its token string from propertiespath; the document
   * is parsed from the URL on first demand.
   */
  private class RegisteredURL {
    private boolean bLoaded = false;
    private URL url;
    private Document document;
    private String strDocumentXML;

    public RegisteredURL(URL url) {
      this.url = url;
    }

    public URL getURL() {
      return url;
    }

    public Document getDocument() {
      if (document == null) {
        synchronized (this) {
          // After one attempt, whether or not it produced a document, bLoaded stops further tries:
          // a failed read leaves document null, so getDocument keeps returning null and lookups
          // skip this entry until refresh builds new entries.
          if (document == null && !bLoaded) {
            try (InputStream stream = url.openStream()) {
              document = DOMHelper.inputStreamToDOM(stream);
            }
            catch (IOException e) { }

            bLoaded = true; // Not retry if is a malformed URL
          }
        }
      }

      return document;
    }

    public String getContent() {
      if (strDocumentXML == null) {
        // Serializes the parsed document to XML text once and keeps that string for later calls.
        strDocumentXML = XMLHelper.getDocumentXML(getDocument());
      }
      return strDocumentXML;
    }

    public String toString() {
      return "url=" + url + "(loaded=" + bLoaded + ")";
    }
  }

  /** Instancia única de la clase. */
  private static volatile PropertiesManager instance;

  /** Monitor de bloqueó para la creación y gestion de la instancia única. */
  private final static Object objLock = new Object();

  /** Map de URLs de ficheros de propiedades registradas. */
  private Map mapRegisteredURLs;

  /** Map de identificadores de clases cuyos recursos ya han sido cargados. */
  private volatile Map loadedClasses = new ConcurrentHashMap();

  protected PropertiesManager() {
    // Because the registry is loaded in the constructor, a missing root resource or path variable
    // makes the first getInstance call throw RuntimeException.
    loadRegisteredURLs();
  }

  /**
   * Refresca la caché de documentos XML.
   */
  public void refresh() {
    // Rebuilds the URL map with fresh, unloaded documents, and forgets the paths already resolved.
    loadRegisteredURLs();
    loadedClasses = new ConcurrentHashMap();
  }

  /**
   * Mecanismo por defecto de registro de las URLs vía "propertiespath".
   */
  private void loadRegisteredURLs() throws RuntimeException {
    String strThisClassPropertiesFileName = ResourceHelper.getClassBaseName(PropertiesManager.class) + PropertiesManager.EXT_PROPERTIES;
    Properties props = null;

    // The root resource is found by name through the class loader; its location also gives the
    // base directory for relative entries in the path list.
    URL urlRootPath = getClass().getClassLoader().getResource(strThisClassPropertiesFileName);
    String strPath = null;
    // When the root resource is absent, the path list may come from the system property named
    // after the runtime class plus ".propertiespath"; without either one, construction fails.
    if (urlRootPath == null) {
      // To virtual machines fail, the programmer will have to make available the "path"
      // This will enable you to specify it as a console line parameter.
      strPath = System.getProperty(getClass().getName() + '.' + PropertiesManager.PATH_NAME);
      if (strPath == null) {
        String strError = "URL for resource '" + strThisClassPropertiesFileName + "' not found at classpath directories";
        System.err.println(strError);
        throw new RuntimeException(strError);
      }
    }

    if (urlRootPath != null || strPath != null) {
      String strURLContainerPath = null;
      if (urlRootPath != null) {
        strURLContainerPath = urlRootPath.toString();
        // Keeps the root URL up to and including its last slash, e.g.
        // "file:/app/conf/X.properties" gives "file:/app/conf/", so relative entries resolve in
        // that same directory.
        int nSlash = strURLContainerPath.lastIndexOf('/');
        if (nSlash >= 0) {
          strURLContainerPath = strURLContainerPath.substring(0, nSlash+1);
        }
        else {
          strURLContainerPath = null;
        }
      }

      try {
        if (strPath == null) {
          try (InputStream stream = urlRootPath.openStream()) {
            props = new Properties();
            props.load(stream);
          }
          // Reached only when the root resource was found; the path list then comes from its
          // propertiespath entry.
          strPath = (String)props.get(PropertiesManager.PATH_NAME);
          if (strPath == null) {
            String strError = "Variable '" + PropertiesManager.PATH_NAME + "' not found in URL '" + urlRootPath + "'";
            System.err.println(strError);
            throw new RuntimeException(strError);
          }
        }

        if (strPath != null) {
          // Entries are split on the platform path separator, ':' on Unix-like systems and ';' on
          // Windows. A fresh map is built, and entries whose URL cannot be resolved or opened are
          // left out, so the map may hold fewer entries than there are tokens.
          StringTokenizer tokens = new StringTokenizer(strPath, PATH_SEPARATOR);
          int nTokens = tokens.countTokens();
          mapRegisteredURLs = new SequentialOrderMap(2*nTokens);

          for (int j=0; j<nTokens; j++) {
            String strTokenPath = tokens.nextToken();
            URL url = getURLForUnknownString(strTokenPath, strURLContainerPath);
            if (url != null) {
              RegisteredURL registeredURL = new RegisteredURL(url);
              mapRegisteredURLs.put(strTokenPath, registeredURL);
            }
          }
        }
      }
      catch (IOException e) {
        String strError = "URL '" + urlRootPath + "' not found";
        System.err.println(strError);
        throw new RuntimeException(strError);
      }
    }

    return;
  }

  /**
   * Resolves one path entry by trying, in order, an absolute URL, an existing local file, and the
   * entry appended to the container directory; e.g. "conf/app.xml" with base "file:/opt/app/"
   * gives "file:/opt/app/conf/app.xml". The chosen URL is then opened and closed once as a probe;
   * if that fails, the error is printed and null is returned.
   */
  protected URL getURLForUnknownString(String str, String strURLContainerPath) {
    URL url = null;
    try {
      // Try the string as URL
      url = new URL(str);
    }
    catch (MalformedURLException e) {
      try {
        // Try the string as a file name
        File file = new File(str);
        if (file.exists()) {
          url = file.toURL();
        }
      }
      catch (SecurityException | MalformedURLException e1) { }

      if (url == null) {
        // Try like a relative URL based on the class
        try {
          url = new URL(strURLContainerPath + str);
        }
        catch (MalformedURLException e1) { }
      }
    }

    if (url != null) {
      try {
        // Seek to test the URL
        url.openStream().close();
      }
      catch (IOException e) {
        url = null;

        String strError = "Cant read contents of URL '" + str + "' (" + e.getMessage() + ")";
        System.err.println(strError);
      }
    }

    return url;
  }

  /**
   * Obtiene la instancia única de la clase.
   */
  public static PropertiesManager getInstance() {
    // Double-checked creation: the volatile field together with the lock ensure that one manager
    // is built even when threads race on the first call.
    if (instance == null) {
      synchronized (objLock) {
        if (instance == null) {
          instance = new PropertiesManager();
          DOMHelper.stringToDOM("<x/>");
        }
      }
    }
    return instance;
  }

  /**
   * Obtiene el objeto Properties asociado con el path dado.
   * @param strPath El path de propiedades a aplicar.
   */
  public Properties getProperties(String strPath) throws PathNotFoundException {
    // Both '.' and '$' become '/', so "isf.util.Foo$Inner" is looked up as isf/util/Foo/Inner. The
    // matched node is cached, but a new DOMProperties wrapper is returned on each call.
    String strXPath = strPath.replace('.', '/');
    strXPath = strXPath.replace('$', '/');

    RegisteredClass resource = getCachedRegisteredClass(strXPath);
    if (resource == null) {
      throw new PathNotFoundException("Path for class '" + strPath + "' not found on URLs repository");
    }
    return new DOMProperties(resource.nodeRoot);
  }

  /**
   * Obtiene las colección de objetos Properties asociada con el path especificado.
   *
   * @param strPath El path de propiedades a seguir.
   * @param strExternProperty La propiedad (con hijos) generadora de los paths
   * @param strInterProperty Propiedad de path interno para la creación de las properties
   */
  public Properties[] getPropertiesList(String strPath, String strExternProperty, String strInterProperty) throws PathNotFoundException {
    String strXPath = strPath.replace('.', '/');
    strXPath = strXPath.replace('$', '/');

    RegisteredClass resource = getCachedRegisteredClass(strXPath);
    if (resource == null) {
      throw new PathNotFoundException("Path for class '" + strPath + "' not found on URLs repository");
    }

    // Only direct children of the matched node named strExternProperty are scanned, and inside
    // them only element children named strInterProperty. Each of those becomes one DOMProperties,
    // in document order; no match gives an empty array, not an exception.
    NodeList nodeList = resource.nodeRoot.getChildNodes();
    ArrayList selectNodes = new ArrayList();

    if (nodeList != null) {
      Node node = null;

      for (int i = 0; i < nodeList.getLength(); i++) {
        if (nodeList.item(i).getNodeName().equals(strExternProperty)) {
          NodeList selectNodeList = nodeList.item(i).getChildNodes();

          for (int j = 0; j < selectNodeList.getLength(); j++) {
            node = selectNodeList.item(j);
            if (node.getNodeName().equals(strInterProperty) && node.getNodeType() == Node.ELEMENT_NODE) {
              selectNodes.add(new DOMProperties(node));
            }
          }
        }
      }
    }

    Properties[] propertiess = new Properties[selectNodes.size()];
    for (int i = 0; i < selectNodes.size(); i++) {
      propertiess[i] = (Properties)selectNodes.get(i);
    }

    return propertiess;
  }

  /**
   * Obtiene el objeto caché del resolvedor asociado con el path.
   */
  protected RegisteredClass getCachedRegisteredClass(String strPathInput) {
    // Only successful lookups are cached, so a path with no match is searched again across every
    // document on each call. Two threads missing together may both search, and the later put
    // stays.
    RegisteredClass rc = (RegisteredClass)loadedClasses.get(strPathInput);
    if (rc == null) {
      rc = getRegisteredClass(strPathInput);
      if (rc != null) {
        loadedClasses.put(strPathInput, rc);
      }
    }
    return rc;
  }

  /**
   * Obtiene el objeto resolvedor asociado con el path.
   */
  protected RegisteredClass getRegisteredClass(String strPath) {
      IXPath xpath = XPathFactory.getXPath(strPath);

      IXPathResolver resolver = XPathResolverFactory.getXPathResolver(xpath);

      RegisteredClass rc = null;
      Node node = null;

      // Stops at the first document, in the map's iteration order, whose resolver search yields
      // nodes, and uses only the first of those nodes. Documents that could not be loaded are
      // skipped.
      for (Iterator iterator=mapRegisteredURLs.values().iterator(); iterator.hasNext() && node == null; ) {
        RegisteredURL registeredURL = (RegisteredURL)iterator.next();
        Document document = registeredURL.getDocument();
        if (document != null) {
          NodeList nodeList = resolver.searchPath(xpath, document.getDocumentElement());

          if (nodeList.getLength() > 0) {
            node = nodeList.item(0);
            rc = new RegisteredClass(registeredURL.getURL(), node);
          }
        }
      }

      return rc;
  }

  /**
   * Obtiene el navegador asociado con la propiedad del path especificado.
   * @param strPath El path de propiedades a aplicar en la búsqueda.
   */
  public IDirectoryBrowser getBrowserForURL(String strPath) throws NotAvailableURLBrowser, MalformedURLException {
    // Here only '.' is replaced and the result is not cached. The browser's URL is the source
    // document's URL with the original dotted path as its fragment.
    String strXPath = strPath.replace('.', '/');

    RegisteredClass resource = getRegisteredClass(strXPath);
    if (resource == null) {
      throw new NotAvailableURLBrowser("Path for class '" + strPath + "' not found on URLs repository");
    }

    URL url = new URL(resource.url + "#" + strPath);
    return new DOMProperties.MyDOMDirectoryBrowser(resource.nodeRoot, url);
  }

  /**
   * For one registered document, enumerates the fragments of every node URL found by a depth-first
   * walk of its directory browser. A fixed leading prefix is stripped, and a fragment is kept only
   * when it starts with strContainerPrefix. One element is prefetched: next holds the value the
   * following nextElement returns, and null marks the end.
   */
  private class ContainerBrowser implements Enumeration {
    private final String strContainerPrefix;
    private final Stack stack = new Stack();
    private IDirectoryBrowser browser;
    private String next;
    private Enumeration enumURLs;
    private String strFixedPrefix;

    public ContainerBrowser(RegisteredURL registeredURL, String strContainerPrefix) throws NotAvailableURLBrowser, IOException {
      this.strContainerPrefix = strContainerPrefix;
      URL url = new URL(registeredURL.url + "#");
      browser = new DOMProperties.MyDOMDirectoryBrowser(registeredURL.getDocument(), url);
      enumURLs = browser.getAll();
      // The root enumeration is pushed as well, which gives the outer loop one last pop once the
      // root is exhausted; after that the stack is empty and the walk ends.
      stack.push(enumURLs);
      next = fetchNext();
    }

    private String fetchNext() throws IllegalArgumentException {
      try {
        String batch = null;

        while (batch == null && !stack.empty()) {
          while (batch == null && enumURLs.hasMoreElements()) {
            browser = (IDirectoryBrowser)enumURLs.nextElement();
            // A container's enumeration replaces the current one, whose position is saved on the
            // stack and resumed when the children run out; the container itself may still yield
            // its own URL below.
            if (browser.isContainer()) {
              stack.push(enumURLs);
              enumURLs = browser.getAll();
            }

            if (browser.hasURL()) {
              batch = browser.getURL().toString();
              if (batch != null) {
                String strPath = new URL(batch).getRef();

                // The fixed prefix is taken once, from the first URL fragment seen, as its first
                // two dot-separated segments plus a dot. With a single dot, e.g. "com.example", it
                // is the whole fragment plus a dot; with no dot it is empty.
                if (strFixedPrefix == null) {
                  int nFirstDot = strPath.indexOf('.');
                  if (nFirstDot >= 0) {
                    int nEnd = strPath.indexOf('.', nFirstDot+1);
                    if (nEnd < 0) {
                      nEnd = strPath.length();
                    }

                    strFixedPrefix = strPath.substring(0, nEnd) + '.'; // in "com.example.test.xxx.x", it equals "com.example.".
                  }
                  if (strFixedPrefix == null) {
                    strFixedPrefix = "";
                  }
                }


                if (strPath == null || !strPath.startsWith(strFixedPrefix + strContainerPrefix)) {
                  batch = null;
                }
                else {
                  batch = strPath.substring(strFixedPrefix.length()); // In "com.example.test.xxx.toto", it equals "test.xxx.toto".
                }
              }
            }
          }

          // When the current level is exhausted without a match, the saved enclosing enumeration
          // is resumed.
          if (batch == null && !enumURLs.hasMoreElements()) {
            if (!stack.empty()) {
              enumURLs = (Enumeration) stack.pop();
            }
          }
        }

        return batch;
      }
      catch (MalformedURLException e) {
        // Rethrown unchecked because Enumeration methods cannot declare checked exceptions.
        throw new IllegalArgumentException(e.toString());
      }
    }

    public boolean hasMoreElements() {
      return (next != null);
    }

    public Object nextElement() {
      if (next == null) {
        throw new NoSuchElementException();
      }
      String result = next;
      next = fetchNext();
      return result;
    }
  }

  /**
   * Builds one ContainerBrowser per registered document, in map order, and passes them as an array
   * to EnumerationSequence. Each browser loads its document and prefetches its first element while
   * being built, so that work happens here. Browser and I/O errors are rethrown as
   * PathNotFoundException.
   */
  public Enumeration browse(String strContainerPrefix) throws PathNotFoundException {
    try {
      Enumeration[] enums = new Enumeration[mapRegisteredURLs.values().size()];

      int i = 0;
      for (Iterator iterator=mapRegisteredURLs.values().iterator(); iterator.hasNext(); ) {
        RegisteredURL registeredURL = (RegisteredURL)iterator.next();
        enums[i] = new ContainerBrowser(registeredURL, strContainerPrefix);
        i++;
      }
      return new EnumerationSequence(enums);
    }
    catch (NotAvailableURLBrowser e) {
      throw new PathNotFoundException(e.toString());
    }
    catch (IOException e) {
      throw new PathNotFoundException(e.toString());
    }
  }

  /**
   * Obtiene el contenido del documento indicado.
   */
  public Map getRootContent(String strURL) throws PathNotFoundException {
    // An empty alias returns the XML text of every registered document, keyed by its
    // propertiespath token; otherwise only the named alias is returned, and an unknown alias
    // throws.
    Map map;
    if (strURL.length() == 0) {
      map = new HashMap(2*mapRegisteredURLs.size());
      for (Iterator iterator=mapRegisteredURLs.entrySet().iterator(); iterator.hasNext(); ) {
        Map.Entry entry = (Map.Entry)iterator.next();
        RegisteredURL registeredURL = (RegisteredURL)entry.getValue();
        map.put(entry.getKey(), registeredURL.getContent());
      }
    }
    else {
      RegisteredURL registeredURL = (RegisteredURL)mapRegisteredURLs.get(strURL);
      if (registeredURL == null) {
        throw new PathNotFoundException("URL alias '" + strURL + "' not found.");
      }

      map = new HashMap(1);
      map.put(strURL, registeredURL.getContent());
    }

    return map;
  }

  /** Punto de interés para testing ******/
  public static void main(String[] args) throws Throwable {
    if (args.length < 1) {
      System.out.println("Invocacion: <class.name> [<subresource.name>]");
    }
    else {
      int i = 0;
      String className = args[i++];
      String strPropertyname = null;
      if (args.length > i) {
        strPropertyname = args[i++];
      }

      try {
        Class clazz = Class.forName(className);
        // Prints the typical URL for the class and the optional sub-name, then the properties
        // found there.
        URL url = PropertiesHelper.getTypicalPropertiesURL(clazz, strPropertyname);
        System.out.println("url=" + url);
        PropertiesLoader.getInstance().getProperties(url).list(System.out);
      }
      catch (Exception e) { // Due to Class.forName
        // Any failure in the block above, including a lookup error on the URL, leads here, where
        // the argument is tried as a plain path through PropertiesLoader.
        System.out.println("strPath=" + className);
        Properties props = PropertiesLoader.getInstance().getProperties(className);
        props.list(System.out);
      }
    }
  }

}
