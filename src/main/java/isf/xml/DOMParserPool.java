package isf.xml;

import isf.util.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * This class gets a DOMParser from his internal administrated pool to do the requests.
 * It is used as a singleton.
 */
public class DOMParserPool {
    /**
     * Key read from the class's .properties resource. Its integer value caps how many parsers the
     * pool ever creates.
     */
    private static final String PROP_MAX_PARSERS = "max_parsers";
    /**
     * One factory is shared by every parser the pool creates, so the settings made in the static
     * block apply to all of them.
     */
    private static final DocumentBuilderFactory FACTORY = DocumentBuilderFactory.newInstance();


    static {
        FACTORY.setNamespaceAware(false);

        // Do not resolve external entities nor external DTDs
        try {
            FACTORY.setFeature("http://xml.org/sax/features/external-general-entities", false);
            FACTORY.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            FACTORY.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }
        catch (ParserConfigurationException e) {
            // If the factory rejects one of these features, the features after it in the try block
            // are not set, and the error is only printed.
            System.err.println(e.toString());
        }
    }


    /**
     * Lock used only while creating the singleton instance.
     */
    private static Object _objCreationCriticalRegion = new Object();
    private static volatile DOMParserPool instance = null;

    /**
     * Upper bound for nCreatedParsers. It is set once in the constructor, from the properties file
     * or 10 by default.
     */
    private int nMaxAvailableParsers;
    /**
     * Counts the parsers ever created. It is changed only under the availableParsers lock and
     * never goes down, because freed parsers return to availableParsers instead.
     */
    private int nCreatedParsers = 0;
    private ErrorHandler myErrorHandler = null;
    /**
     * Maps a parser's hashCode, boxed as Long, to who took it and when. freeDOMParser finds the
     * parser by the same key.
     */
    private HashMap assignedParsers;
    /**
     * Idle parsers ready to hand out. It is also the monitor that waiting callers block on.
     */
    private AbstractList availableParsers;


    /**
     *  Private to avoid creating instance
     */
    private DOMParserPool() {
        super();

        // Must run before the collections are built, since their initial capacity is
        // nMaxAvailableParsers.
        this.loadConfigProperites();

        assignedParsers = new HashMap(nMaxAvailableParsers);
        availableParsers = new ArrayList(nMaxAvailableParsers);
    }


    /**
     * Loads the configuration values from the.properties file
     *
     */
    private void loadConfigProperites() {

        // Declaraciones
        Properties p = null;
        String strNumber = null;
        int nNumberTmp = 10;
        // The name has no leading slash, so it is resolved inside this class's package, e.g.
        // isf/xml/isf.xml.DOMParserPool.properties. With no such resource the default of 10 stays.
        URL urlProperties = this.getClass().getResource(
                new StringBuffer().append(this.getClass().getName()).append(".properties").toString());

        // Comprobaciones iniciales
        if(urlProperties != null)
        {
            // Sentencias
            try{
                p = new Properties();
                InputStream in = urlProperties.openStream();
                try {
                    p.load(in);
                }
                finally {
                    in.close();
                }

                strNumber = p.getProperty(PROP_MAX_PARSERS);

                // A missing key leaves strNumber null, and parseInt then throws
                // NumberFormatException, which also falls back to 10.
                nNumberTmp = Integer.parseInt(strNumber);
            }
            catch(IOException ioe) {
                nNumberTmp = 10;
            }
            catch(NumberFormatException nfe) {
                nNumberTmp = 10;
            }
        }

        nMaxAvailableParsers = nNumberTmp;
    }


    /**
     *
     * @return DOMParserPool
     */
    public static DOMParserPool getInstance() {

        if(null == instance)
            synchronized (_objCreationCriticalRegion) {
                // The second check inside the lock keeps two threads that both saw null from
                // building two pools.
                if(null == instance)
                    instance = new DOMParserPool();
            }

        return instance;
    }  // getInstance


    /**
     * @param strUser To be informed in error traces
     * @return DocumentBuilder
     * @throws NotAvailableDOMParser
     */
    public DocumentBuilder getDOMParser(String strUser) throws NotAvailableDOMParser {
        // Once the cap is reached this blocks until a parser is freed. It returns null if the
        // factory could not build a parser.
        return getOrCreateParser(strUser);
    }


    /**
     * @param strUser To be informed in error traces
     * @return The assigned parser or null if it could not be created
     */
    private DocumentBuilder getOrCreateParser(String strUser) {

// Declaraciones
        DocumentBuilder outParser = null;
        AssignmentInfo infoParser = null;

// Sentencias
        // Take the first available
        outParser = getAvailableParser();

        // The cap is checked only when no idle parser exists. The check runs under the same lock
        // that guards the list and the counter.
        if (null == outParser) {

            synchronized (availableParsers) {

                if (nCreatedParsers < nMaxAvailableParsers) {
                    outParser = createtDOMParser();
                    nCreatedParsers++;
                }
                else {
                    // Called while already holding availableParsers. The wait() inside releases
                    // that lock, so freeDOMParser can add a parser and notify.
                    outParser = getParserWhenAvailable(); // Wait until available
                }
            }  // synch
        }  // if

        // Add it to assigned parsers
        if (null != outParser) {
            infoParser = new AssignmentInfo(strUser, outParser);
            // Recorded as assigned so freeDOMParser can accept it back. The key is the parser's
            // hashCode.
            synchronized(assignedParsers) {
                assignedParsers.put(new Long(outParser.hashCode()), infoParser);
            }
        }

        return outParser;
    }  // getOrCreatePraser


    /**
     * @return DocumentBuilder
     */
    private DocumentBuilder getAvailableParser() {

// Declaraciones
        DocumentBuilder outParser = null;

// Sentencias
        synchronized(availableParsers) {
            // Takes from the front while freed parsers are appended at the back, so idle parsers
            // are reused in FIFO order.
            outParser = (availableParsers.size() > 0) 
            ? (DocumentBuilder)availableParsers.remove(0)
                            : null;
        }

        return outParser;
    }  // getAvailableParser


    /**
     * @return DocumentBuilder
     */
    private DocumentBuilder getParserWhenAvailable() {

// Declaraciones
        DocumentBuilder outParser = null;

// Sentencias
        synchronized(availableParsers) {

            // Waits only while the list is empty, rechecking after each wake because notifyAll
            // wakes every waiter and another thread may take the parser first. An interrupt
            // ends the wait with NotAvailableDOMParser.
            while (availableParsers.size() == 0) {
                try{
                    availableParsers.wait();	
                }
                catch(InterruptedException e){
                    Thread.currentThread().interrupt();
                    throw new NotAvailableDOMParser("Interrupted while waiting for a parser");
                }
            }

            outParser = (DocumentBuilder)availableParsers.remove(0);
        }

        return outParser;
    } // getParserWhenAvailable


    /**
     * Free parser and make it available again
     * @param parser
     */
    public void freeDOMParser(DocumentBuilder parser) {

        // A parser that is not in the map, because it was never handed out or was already freed,
        // is only reported. It is not added back, so it cannot sit twice in the idle list.
        AssignmentInfo assignedParser;
        synchronized(assignedParsers) {
            assignedParser = (AssignmentInfo)assignedParsers.remove(new Long(parser.hashCode()));
        }
        if (assignedParser == null) {
            System.err.println("ABSURD ERROR: DOMParserPool.freeDOMParser: Parser " + parser.hashCode() + " not found as assigned");
        }
        else {
            synchronized(availableParsers) {
                availableParsers.add(assignedParser.parser);
                // notifyAll wakes every waiter. Each one rechecks the list size, and those that
                // find it empty go back to waiting.
                availableParsers.notifyAll();
            }
        } // if...else

        assignedParser = null;
    } // free


    /**
     * Creates a new parser from the shared factory.
     *  @return the new parser, or null if it could not be created
     */
    private DocumentBuilder createtDOMParser() {

// Declaraciones
        DocumentBuilder dbParser = null;

// Sentencias
        try {
            // Each call builds a separate parser, and the pool hands each one to a single caller
            // at a time.
            dbParser = FACTORY.newDocumentBuilder();
        }
        catch (ParserConfigurationException e) {
            // On failure the error is printed and null is returned.
            System.err.println(e.toString());
        }

        return dbParser;
    } // createtDOMParser


    /**
     * Simple test: gets a parser and frees it.
     * @param args
     * @throws Throwable
     */
    public static void main(String[] args) throws Throwable
    {
// Declaraciones
        DocumentBuilder parser;
        DOMParserPool parserPool;

// Sentencias
        if(args.length < 0)
          System.err.println("Usage: <>");
        else {
            // Gets one parser and frees it again, printing OK when both steps return.
            parserPool = DOMParserPool.getInstance();
            parser = parserPool.getDOMParser(DOMParserPool.class.getName() + ".main");
            parserPool.freeDOMParser(parser);

            System.out.println("OK");
            System.exit(0);
        }
    }  // [main]


    /**
     * Record of one handed-out parser: the caller's name for error traces, the parser, and the
     * time in milliseconds when it was taken.
     */
    private static class AssignmentInfo {
        public String user = null;
        public DocumentBuilder parser = null;
        public long lTime;

        public AssignmentInfo(String strUser, DocumentBuilder dbParser) {
            this.lTime = System.currentTimeMillis();
            this.user = strUser;
            this.parser = dbParser;				
        }
    }

    /** 
     * Error Handler definition for DOMParser.
     */
    private class MyErrorHandler implements ErrorHandler {
        private Log log = Log.getInstance();

        /**
         * On error log error.
         * @param exception
         */
        public void error(SAXParseException exception) {
            log.error(exception.toString());
        }

        /**
         * On fatal error log critical error.
         * @param exception
         */
        public void fatalError(SAXParseException exception) {
            log.criticalError(exception.toString());
        }

        /**
         * On warning log warning.
         * @param exception
         */
        public void warning(SAXParseException exception) {
            log.warning(exception.toString());
        }


    }

    /**
     * Unchecked, so callers of getDOMParser are not forced to catch it.
     */
    public static class NotAvailableDOMParser extends RuntimeException {

        public NotAvailableDOMParser() {
            super();

        }

        /**
         * @param strMessage
         */
        public NotAvailableDOMParser(String strMessage) {
            super(strMessage);

        }

    }

}
