package isf.servlets;

import isf.util.DirectoryBrowserFactory;
import isf.util.EnumerationSequence;
import isf.util.IDirectoryBrowser;
import isf.util.MapTreeNode;
import isf.util.NotAvailableURLBrowser;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_ArrayString;
import isf.util.ResourceFileNotFound;
import isf.util.ResourceHelper;
import isf.util.log.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.zip.ZipFile;

/**
*   Index of the services files found under the configured root URLs,
*   kept as a tree of class name components.
*/
public class ServiceIndexManager {
    /**
    *   Extension for services files, i.e. ".services"
    */
    public static final String EXT_SERVICES = ".services";
    /**
     * Created on the first call to getInstance; the configured roots are read only at that moment,
     * so later changes to the properties file do not reach this instance.
     */
    private static volatile ServiceIndexManager instance;
    private static final Object objLock = new Object();
    /** URLs where to look for services */
    private final URL[] urlRoots;

    /** Root node of the tree */
    private MapTreeNode tree = new MapTreeNode();

    /** Map to keep track of the URLs that have been traced */
    private Map mapLoadedURLs;

    /**
     * Cached Class object for this type, filled in on first use by getConfiguredRoots through
     * classForName.
     */
    static Class serviceIndexManagerClass;

    /**
    *   Constructor, stores the root URLs where to look for services files
    *   @param urls Absolute URLs where to start looking for services files
    */
    private ServiceIndexManager(URL urls[]) {
        // The caller's array is copied, so changing that array later does not change the roots.
        urlRoots = new URL[urls.length];
        System.arraycopy(urls, 0, urlRoots, 0, urls.length);
        // Holds one entry per root that has been fully browsed, so each root is browsed at most
        // once.
        this.mapLoadedURLs = new HashMap(2*urls.length);
    }

    /**
    *    Load the configured root paths of the ServiceResolver
    *    @see #getConfiguredRoots
    */
    private ServiceIndexManager() {
        // With no properties file or no services_root_path key, the root list is empty and browse
        // finds nothing.
        this(getConfiguredRoots());
    }

    /**
    *    Obtain the instance
    */
    public static ServiceIndexManager getInstance() {
        if(instance == null) {
            synchronized(objLock) {
                if(instance == null) {
                    instance = new ServiceIndexManager();
                }
            }
        }
        return instance;
    }

    /**
    *    Load the configured root paths of the ServiceResolver
    */
    private static URL[] getConfiguredRoots() {
        Properties props;
        PropertiesLoader ldr;
        URL urlProperties;

        try {
            // The properties file is located from this class; the Class object is looked up once
            // and then reused from serviceIndexManagerClass.
            urlProperties = PropertiesHelper.getTypicalPropertiesURL((serviceIndexManagerClass == null) ? (serviceIndexManagerClass = classForName("isf.servlets.ServiceIndexManager")) : serviceIndexManagerClass);
            ldr = PropertiesLoader.getInstance();
            props = ldr.getProperties(urlProperties);
        } catch(ResourceFileNotFound e) {
            Log.getInstance().warning("Properties file for class " + ((serviceIndexManagerClass == null) ? (serviceIndexManagerClass = classForName("isf.servlets.ServiceIndexManager")) : serviceIndexManagerClass).getName() + " not found. Using default values.");
            // A missing properties file is not fatal: the empty Properties makes every lookup fall
            // back to its default.
            props = new Properties();
        }

        // Get the list of paths for this application
        PropertyInfo[] piRootPaths = new PropertyInfo[] {
            new PropertyInfo_ArrayString("services_root_path", new String[0])
        };
        // Index 0 matches the single entry in piRootPaths. Its default is an empty array, so an
        // unset key gives no roots rather than null.
        String[] aRootPaths = (String[]) PropertiesHelper.getAllValues(props, piRootPaths)[0];

        // For each path, check if it is a directory or a jar file and set the
        // correct URL accordingly
        List listURLs = new ArrayList(aRootPaths.length);
        for(int i=0; i<aRootPaths.length; i++) {
            String strPath = aRootPaths[i];
            try {
                // An invalid path is reported and skipped; the remaining paths are still used.
                URL urlActual = guessURLType(strPath);
                listURLs.add(urlActual);
            } catch(MalformedURLException e) {
                System.err.println("Path "+strPath+" has invalid URL");
            }
        }

        // Configured order is kept, which matters in getRootForURL, where the first matching root
        // wins.
        return (URL[])listURLs.toArray(new URL[0]);
    }

    /**
    *    Guess if path points to a directory or a jar file
    *   @return The corresponding URL
    *   @throws MalformedURLException if the path is invalid
    */
    private static URL guessURLType(String strPath) throws java.net.MalformedURLException {
        URL urlActual;

        // A directory becomes a file URL. A path that opens as a zip becomes a jar URL ending in
        // "!/" so entries resolve from the archive root, e.g. "lib/s.jar" gives
        // "jar:file:/.../lib/s.jar!/". Anything else, including a missing path, falls back to a
        // plain file URL.
        File file = new File(strPath);
        if(file.isDirectory()) {
            urlActual = file.toURL();
        } else {
            try {
                new ZipFile(strPath).close();
                urlActual = new URL("jar:"+(new File(strPath)).toURL()+"!/");
            } catch(IOException e) {
                urlActual = (new File(strPath)).toURL();
            }
        }
        return urlActual;
    }

    /**
    *    Parses a string and puts its tokens in an array list
    *   @param   str The modified string
    *   @param   strDelim Delimiters used to separate the tokens
    *   @param   list The list of tokens
    */
    private static void splitString(String str, String strDelim, List list) {
        // Tokens are appended to list, which is not cleared first. Runs of delimiters produce no
        // empty tokens.
        StringTokenizer st = new StringTokenizer(str, strDelim);
        while(st.hasMoreTokens()) {
            list.add(st.nextToken());
        }
    }

    /**
    *    Return info about a service
    *   @param   urlServices Absolute URL of the services file
    *   @param   strMethod Name of the service method
    */
    public ServiceInfo getService(URL urlServices, String strMethod) throws ServiceNotFound {
        // The services file is parsed on first access through getServlet(URL); a method absent
        // from it is reported as ServiceNotFound.
        ServletInfo si = getServlet(urlServices);
        ServiceInfo service = si.getService(strMethod);
        if(service == null) {
            throw new ServiceNotFound("Method '"+strMethod+"' not found at URL '"+urlServices+"'");
        }
        return service;
    }

    /**
    *    Get services information for a service class name
    *   @param   clsService Service Class
    */
    public ServletInfo getServlet(Class clsService) throws ResourceFileNotFound {
        // Resolve the URL of the services file
        URL url = ResourceHelper.getTypicalResourceURL(clsService, EXT_SERVICES);
        // A class without a services file is reported as ResourceFileNotFound.
        if(url == null) {
            throw new ResourceFileNotFound("Services file for class '"+clsService.getName()+"' not found");
        }
        return getServlet(url);
    }

    /**
    *   Obtain a information about a servlet for a given class name
    *   @param className Service class name
    */
    public ServletInfo getServlet(String className) throws ResourceFileNotFound {
        // This only looks in the tree and never parses a file, so it finds only classes already
        // indexed by getServlet(URL) or browse. A node reached only as a package has no values, so
        // the result can be null.
        MapTreeNode node = getTreeNode(className);
        if(node == null) {
            throw new ResourceFileNotFound("Services file for class '"+className+"' not found");
        }
        return (ServletInfo) node.getValues();
    }

    /**
    *    Get services information for a services URL
    *   @param   urlService URL of the services file
    */
    public ServletInfo getServlet(URL urlService) throws ResourceFileNotFound {
        // A null URL is reported as ResourceFileNotFound rather than failing later on
        // url.getPath().
        if(urlService == null) {
            throw new ResourceFileNotFound("Invalid URL: '"+urlService+"'");
        }
        return (ServletInfo) getOrCreateTreeNode(urlService).getValues();
    }

    /**
     * Returns the last path segment, e.g. "/svc/app.Login.services" gives "app.Login.services". A
     * path without '/' is returned whole.
     */
    private static String getClassName(URL url) {
        String strPath = url.getPath();
        int nLastSlash = strPath.lastIndexOf('/');
        if(nLastSlash >= 0) strPath = strPath.substring(nLastSlash+1);
        return strPath;
    }


    /**
    *   Get tree node for a given full class name
    *   @param className Name of the service class
    */
    private MapTreeNode getTreeNode(String className) throws ResourceFileNotFound {
        // Walks one dotted component per level. Any missing component gives null; an empty name
        // returns the root node.
        StringTokenizer st = new StringTokenizer(className, ".");
        MapTreeNode node = this.tree;
        while(st.hasMoreTokens() && node != null) {
            String strToken = st.nextToken();
            node = node.getChildByName(strToken);
        }
        return node;
    }

    /**
    *   Get tree node corresponding to a service receiver URL
    *   @param url URL of service receiver
    */
    private MapTreeNode getOrCreateTreeNode(URL url) throws ResourceFileNotFound {
        // Obtain the class name from the URL
        String className = getClassName(url);
        // Precondition: the file name ends in ".services". "app.Login.services" gives "app.Login".
        // A name shorter than the extension makes substring throw StringIndexOutOfBoundsException.
        className = className.substring(0, className.length() - EXT_SERVICES.length());

        // Search for each class name component starting from the root node
        StringTokenizer st = new StringTokenizer(className, ".");

        // Missing package nodes are created on the way down; only the last node receives values.
        MapTreeNode nodeParent = this.tree;
        while(st.hasMoreTokens()) {
            String strToken = st.nextToken();

            // Search the tree node by name among the children
            MapTreeNode node = nodeParent.getChildByName(strToken);

            // If the node was not found, create it and add it to the tree
            if(node == null) {
                node = new MapTreeNode(strToken, nodeParent);
                nodeParent.addChild(node);
            }
            nodeParent = node;
        }

        // If the tree node does not have values, obtain them from the URL
        if(nodeParent.getValues() == null) {
            // Parse the services file and put the tree node values
            nodeParent.setValues(parseServicesFile(url));
        }
        return nodeParent;
    }


    /**
    *   Parses a servlet file.
    *   @throws ResourceFormatException If a non-comment line is not correctly formatted
    */
    protected ServletInfo parseServicesFile(URL url) throws ResourceFormatException, ResourceFileNotFound {
        try {
            // Read the services file line by line
            ServletInfo result = new ServletInfo(10);
            // ISO-8859-1 maps every byte to a character, so reading never fails on encoding. 10 is
            // only the initial map capacity.
            BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream(), "ISO-8859-1"));
            try {
                String strLine;
                while((strLine = br.readLine()) != null) {
                    Properties props = parseLine(strLine);
                    // Entries are keyed by method name, so a repeated method line replaces the earlier
                    // one.
                    if(props != null) result.put(props.getProperty("method"), props);
                }
            } finally {
                br.close();
            }
            return result;
        } catch(IOException e) {
            throw new ResourceFileNotFound(e.toString());
        }
    }

    /**
    *   Parses a line of servlet definition. If the line is
    *   a comment, don't even bother to tokenize it.
    *   @return The service definition, or null if the line was empty or a comment
    *   @throws ResourceFormatException If the line is not correctly formatted
    */
    private Properties parseLine(String strLine) throws ResourceFormatException {
        // Surrounding whitespace is removed before the checks, so blank lines and lines starting
        // with '#' after indentation are both skipped.
        strLine = strLine.trim();
        ServiceInfo res = null;
        // If not a comment, process the line
        if(strLine.length() != 0 && strLine.charAt(0) != '#') {
            // Split the line into tokens
            StringTokenizer st = new StringTokenizer(strLine, ";");
            // StringTokenizer drops empty fields, so "m;;s;r" still counts three tokens. Fields
            // after the fourth are ignored, and the fourth, the result class, is optional.
            if(st.countTokens() < 3) throw new ResourceFormatException(this, "Invalid number of tokens. Nedded 3 ("+strLine+")");
            String strMethod = st.nextToken().trim();
            String strService = st.nextToken().trim();
            String strRequest = st.nextToken().trim();
            String strResult = st.hasMoreTokens() ? st.nextToken().trim() : null;
            res = new ServiceInfo(strMethod, strService, strRequest, strResult);
        }
        return res;
    }

    /**
    *   Obtains information about all services available
    *   under a given prefix. If the prefix is an empty string,
    *   then all services will be returned.
    *
    *   @param strPrefix Prefix of the services name
    *   @return List of services file found under the given prefix
    */
    public Enumeration browse(String strPrefix) throws ResourceFileNotFound {
        // Indexes every root not yet browsed, then enumerates the tree. Roots are browsed only
        // once, so files added under them later are not picked up by this call.
        browseAllURLs();
        return new TreeEnumerator(strPrefix);
    }

    /**
    *   Browses all services available
    */
    public Enumeration browseAll() {
        return browse("");
    }

    /**
    *   Browse all URL roots looking for .services files
    */
    private void browseAllURLs() {
        // Declared outside the loop so the log message names the root that failed. The first
        // failure ends the loop: later roots are skipped for this call, and the failed root stays
        // unmarked, so it is tried again next time.
        URL urlRoot = null;
        try {
            for(int i=0; i<urlRoots.length; i++) {
                urlRoot = urlRoots[i];

                // Browse the URL only if it hasn't been previously browsed
                if(mapLoadedURLs.get(urlRoot) == null) {
                    browseURL(urlRoot);
                    // Marked only after browseURL has returned without an exception.
                    mapLoadedURLs.put(urlRoot, new Object());
                }
            }
        } catch(NotAvailableURLBrowser e) {
            Log.getInstance().error("Unable to browse URL '"+urlRoot+"': " + e.toString());
        } catch(IOException e) {
            Log.getInstance().error("Unable to read URL '"+urlRoot+"': " + e.toString());
        }
    }

    /**
    *   Finds all the .services under a given URL, and adds them
    *   to the tree.
    *   @param urlRoot Starting URL
    */
    private void browseURL(URL urlRoot) throws NotAvailableURLBrowser, IOException {
        // URLBrowser yields only URLs ending in ".services". Each one is parsed now and added to
        // the tree.
        Enumeration enumeration = new URLBrowser(urlRoot);
        while(enumeration.hasMoreElements()) {
            URL url = (URL) enumeration.nextElement();
            MapTreeNode node = getOrCreateTreeNode(url);
        }
    }

    /**
    *   Get the root path that contains the given URL
    *   @param url URL of the resource
    */
    public URL getRootForURL(URL url) {
        // Plain string prefix match in configured order, e.g. root "file:/srv/" matches
        // "file:/srv/app.Login.services". Returns null when no root matches.
        int iFoundAt = -1;
        for(int i=0; iFoundAt < 0 && i<urlRoots.length; i++) {
            if(url.toString().startsWith(urlRoots[i].toString()))
                iFoundAt = i;
        }
        return iFoundAt < 0 ? null : urlRoots[iFoundAt];
    }


    // Exception thrown if an invalid service definition or file is found
    public static class ResourceFormatException extends ResourceFileNotFound {
        /**
         * Keeps the manager whose parsing raised this exception.
         */
        private final ServiceIndexManager manager;
        public ResourceFormatException(ServiceIndexManager manager, String msg) {
            super(msg);
            this.manager = manager;
        }
        public ResourceFormatException(ServiceIndexManager manager) {
            this.manager = manager;
        }
    }

    /**
     * Read-only Properties built from one services line. The keys are method, service and request,
     * plus result only when a result class is given, since Hashtable rejects null values.
     */
    public static class ServiceInfo extends Properties {
        public final String method, serviceClass, requestClass, resultClass;
        private Class clServiceClass, clRequestClass, clResultClass;

        public ServiceInfo(String method, String serviceClass, String requestClass) {
            this(method, serviceClass, requestClass, null);
        }
        public ServiceInfo(String method, String serviceClass, String requestClass, String resultClass) {
            super();
            this.method = method;
            this.serviceClass = serviceClass;
            this.requestClass = requestClass;
            this.resultClass = resultClass;
            // super.put is needed here because this class's own put always throws.
            super.put("method", method);
            super.put("service", serviceClass);
            super.put("request", requestClass);
            if(resultClass != null) super.put("result", resultClass);
        }
        /**
         * Only put and load are blocked here; the other Hashtable methods are not overridden.
         */
        public Object put(Object key, Object value) {
            throw new UnsupportedOperationException("Object is read-only");
        }
        public void load(java.io.InputStream inStream) throws java.io.IOException {
            throw new UnsupportedOperationException("Object is read-only");
        }
        public String toSring() {
            return "method="+method+"; serviceClass="+serviceClass+"; requestClass="+requestClass;
        }
        public Class getServiceClass() throws ClassNotFoundException {
            // Each class is resolved on first request and then cached. A failed lookup is retried
            // on the next call.
            if(clServiceClass == null) clServiceClass = Class.forName(serviceClass);
            return clServiceClass;
        }
        public Class getRequestClass() throws ClassNotFoundException {
            if(clRequestClass == null) clRequestClass = Class.forName(requestClass);
            return clRequestClass;
        }
        public Class getResultClass() throws ClassNotFoundException {
            // A service without a result class returns null and never calls Class.forName.
            if(clResultClass == null && resultClass != null) clResultClass = Class.forName(resultClass);
            return clResultClass;
        }
    }

    /**
    *   Servlet info class, holds the service definition for
    *   each service with a common prefix.
    */
    public static class ServletInfo extends java.util.HashMap {
        /**
         * Usage count changed only through incUses and decUses. Nothing here keeps it
         * non-negative.
         */
        private int nUses = 0;
        public ServletInfo(int nSize) {
            super(nSize);
        }

        public int getUses() {
            return nUses;
        }
        public void incUses() {
            nUses++;
        }
        public void decUses() {
            nUses--;
        }
        public ServiceInfo getService(String strMethod) {
            // Returns null when the services file has no line for strMethod.
            return (ServiceInfo) this.get(strMethod);
        }
    }

    /**
    *   Implements enumeration of all service URLs
    */
    private class URLBrowser implements Enumeration {
        /** This is the "enumeration" of enumerations */
        private final Stack stack = new Stack();
        /** Current enumeration of entries */
        private Enumeration enumURLs;
        /**
         * Reused as the cursor for the entry being examined, not only for the root.
         */
        private IDirectoryBrowser browser;

        private URL next;
        public URLBrowser(URL urlRoot) throws NotAvailableURLBrowser, IOException {
            super();
            browser = DirectoryBrowserFactory.getBrowserForURL(urlRoot);
            enumURLs = browser.getAll();
            // The root level is pushed so the stack starts non-empty. Iteration ends once the root
            // enumeration has been popped and is exhausted.
            stack.push(enumURLs);
            // Prefetching lets hasMoreElements be a simple null check.
            next = fetchNext();
        }

        /**
        *   Obtain the next URL in the stream
        */
        private URL fetchNext() throws IllegalArgumentException {
            try {
                URL url = null;
                boolean bFound = false;
                // Repeat till a URL is found, or all the nodes
                // have been visited.
                while(!bFound && !stack.empty()) {
                    // If there is any child, visit it
                    while(!bFound && enumURLs.hasMoreElements()) {
                        browser = (IDirectoryBrowser) enumURLs.nextElement();
                        // If the element has children, descend
                        if(browser.isContainer()) {
                            // The current level is saved before descending, and iteration resumes
                            // there once the container's entries run out.
                            stack.push(enumURLs);
                            enumURLs = browser.getAll();

                        } else {
                            // It it really a URL?
                            if(browser.hasURL()) {
                                url = browser.getURL();
                                // If yes, check if the URL ends with .services
                                bFound = url.getPath().endsWith(ServiceIndexManager.EXT_SERVICES);
                            }
                        }
                    }

                    // In any case, if there is no child or it was not found,
                    // then return the enumeration one level upward.
                    if(!bFound && !enumURLs.hasMoreElements()) {
                        if(!stack.empty()) {
                            enumURLs = (Enumeration) stack.pop();
                        }
                    }
                }
                return bFound ? url : null;
            } catch(MalformedURLException e) {
                // Enumeration methods cannot throw checked exceptions, so MalformedURLException is
                // rethrown as an unchecked one.
                throw new IllegalArgumentException(e.toString());
            }
        }

        public boolean hasMoreElements() {
            return next != null;
        }
        public Object nextElement() {
            // Thrown once every URL has been returned.
            if(next == null) {
                throw new NoSuchElementException();
            } else {
                URL res = next;
                next = fetchNext();
                return res;
            }
        }
    }

    /**
    *   Inner class implements an enumeration of all services
    *   that have a given prefix. Traverses all tree nodes
    *   that match the given prefix and lists their values.
    *   The enumeration is updated every time a new URL string
    *   is requested.
    */
    private class TreeEnumerator implements Enumeration {
        private String strPrefix;
        private MapTreeNode node;
        private String next;
        private Stack stack = new Stack();
        private Enumeration enumChildren;

        public TreeEnumerator(String strPrefix) throws ResourceFileNotFound {
            this.strPrefix = strPrefix;

            // Search the tree for the node corresponding to strPrefix
            node = tree;
            StringTokenizer st = new StringTokenizer(this.strPrefix, ".");
            for(int i=0; node!=null && i<st.countTokens()-1; i++) {
                String strToken = st.nextToken();
                node = node.getChildByName(strToken);
            }

            // If a leading component is missing, next stays null and the enumeration is empty from
            // the start.
            if(node != null) {
                // All preceeding nodes found, we already have
                // the common parent. To get the node to which
                // we are pointing, we must inspect the last token.
                String strLastToken = st.hasMoreTokens() ? st.nextToken() : "";
                MapTreeNode nodeLast = node.getChildByName(strLastToken);

                // If a node with the last token exists, create the enumeration
                // of its children, otherwise create the enumeration of
                // all the node's children whose names start with strLastToken
                if(nodeLast == null) {
                    Enumeration enumNodes = node.getChildrenByPrefix(strLastToken);
                    java.util.List listEnums = new ArrayList(20);
                    while(enumNodes.hasMoreElements()) {
                        listEnums.add(((MapTreeNode) enumNodes.nextElement()).enumerateChildren());
                    }
                    // Chains the child enumerations of every node whose name starts with the last
                    // token, e.g. "Lo" covers "Login" and "Logout".
                    enumChildren = new EnumerationSequence(Collections.enumeration(listEnums));
                } else {
                    node = nodeLast;
                    enumChildren = node.enumerateChildren();
                }
                // Seeds the stack so fetchNext has a level to start from and to pop back to.
                stack.push(enumChildren);
                next = fetchNext();
            }
        }

        /**
        *   Obtain the next service name
        */
        private String fetchNext() throws IllegalArgumentException {
            String strName = null;
            boolean bFound = false;
            // Repeat till a service is found, or all the nodes
            // have been visited.
            while(!bFound && !stack.empty()) {
                // If there is any child, visit it
                while(!bFound && enumChildren.hasMoreElements()) {
                    node = (MapTreeNode) enumChildren.nextElement();

                    // If the node has children, it is a package node.
                    // Descend into the package
                    if(node.hasChildren()) {
                        stack.push(enumChildren);
                        enumChildren = node.enumerateChildren();

                    } else {
                        // It has no children, it is a class node
                        strName = node.getFullName();
                        // Each leaf's full name is checked against the whole prefix; leaves that
                        // do not match are skipped.
                        bFound = strName.startsWith(strPrefix);
                    }
                }

                // In any case, if there is no child or it was not found,
                // then return the enumeration one level upward.
                if(!bFound && !enumChildren.hasMoreElements()) {
                    if(!stack.empty()) {
                        enumChildren = (Enumeration) stack.pop();
                    }
                }
            }
            // null marks the end of the enumeration.
            return bFound ? strName : null;
        }

        public boolean hasMoreElements() {
            return next != null;
        }
        public Object nextElement() throws java.util.NoSuchElementException {
            if(!hasMoreElements()) {
                throw new NoSuchElementException();
            } else {
                String strRes = next;
                next = fetchNext();
                return strRes;
            }
        }
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked error, so callers need no try
     * block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
