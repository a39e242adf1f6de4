/*
 * Writes each log entry as a self-closing XML element, named by its level code, to a PrintStream.
 * By default the stream is a file whose name comes from the "file" property in this class's
 * properties resource. The constructors chain from file name to stream; the stream constructor
 * writes the header, a comment and the opening log element. composeLine then builds one element
 * per entry with date, thread, class, method, line and msg attributes.
 */
package isf.util.log;

import com.soluzionasf.ocsf.xml.XMLSerialization;

import isf.util.DateConverse;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.ResourceFileNotFound;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.util.Date;

/* Log that writes each entry as an XML element.
*/
class XMLLog extends AbstractStreamLog {
    /**
     * The index is the level code and must match the numbers LogProcessor dispatches on, so 4
     * gives "WARN".
     */
    private static final String[] LEVEL_TAGS = {
                                                    "(disabled)", // 0
                                                    "INFO", // 1
                                                    "CRIT", // 2
                                                    "ERRO", // 3
                                                    "WARN", // 4
                                                    "DETA", // 5
                                                    "TRAC" // 6
                                                  };
    public XMLLog()
        throws ResourceFileNotFound, IOException {
        this(getFileName());
    }
    public XMLLog(String fileName)
        throws IOException {
        // FileOutputStream replaces any existing file of that name, so each new XMLLog starts a
        // fresh document.
        this(new PrintStream(new FileOutputStream(fileName)));
    }
    public XMLLog(PrintStream stream) {
        super(stream);
        synchronized(this) {
            // Written once per instance, before any entry is logged.
            println(XMLSerialization.getHeader(null, null));
            println("<!-- XML log initialized on " + isf.util.DateConverse.dateToString_ddMMyyhhmmss(new Date()) + " -->");
            println("<log>");
        }
    }

    protected static String getFileName()
        throws ResourceFileNotFound {
        // Propiedades
        PropertyInfo[] propersInfo = {new PropertyInfo_String("file", null)};
        // The Class object is cached in the static xmlLogClass and looked up by name only on first
        // use.
        URL url = PropertiesHelper.getTypicalPropertiesURL((xmlLogClass == null ? (xmlLogClass = classForName("isf.util.log.XMLLog")) : xmlLogClass));

        Object[] valuesArray = PropertiesHelper.getAllValues(PropertiesLoader.getInstance().getProperties(url), propersInfo);
        // Index 0 matches the single "file" entry in propersInfo.
        String fileName = (String)valuesArray[0];

        return fileName;
    }

    /** Returns the XML tag name for the passed level. For ex. the warning level is printed as 'WARN' */
    protected final String decodeLevel2(int level) {
        // A level outside 0 to 6 throws ArrayIndexOutOfBoundsException.
        return LEVEL_TAGS[level];
    }

    protected String composeLine(int level, ExecutionInfo execInfo, String str) {
        StringBuffer stringBuffer = new StringBuffer(1024);
        stringBuffer.append('<');
        stringBuffer.append(decodeLevel2(level));
        // The extra space here and the one before date give two spaces, so level 4 yields an
        // element that starts "<WARN  date=".
        stringBuffer.append(' ');

        // Attributes
        stringBuffer.append(" date=\"");
        stringBuffer.append(DateConverse.dateToString_ddMMyyhhmmss(new Date()));
        stringBuffer.append("\" thread=\"");
        stringBuffer.append(execInfo.getThreadId());
        stringBuffer.append("\" class=\"");
        stringBuffer.append(execInfo.getClassName());
        stringBuffer.append("\" method=\"");
        // Only the method name and the message pass through escapeAttr; date, thread, class and
        // line are appended as given.
        stringBuffer.append(XMLSerialization.escapeAttr(execInfo.getMethodName()));
        stringBuffer.append("\" line=\"");
        // A missing line position is written as "?".
        stringBuffer.append((execInfo.getLinePos() == null ? "?" : execInfo.getLinePos()));
        stringBuffer.append("\" msg=\"");
        stringBuffer.append(XMLSerialization.escapeAttr(str));

        stringBuffer.append("\"/>");

        return stringBuffer.toString();
    }


    static Class xmlLogClass;
    /**
    * <p> Return the java.lang.Class object having the passed class name.
    * <p>
    *
    * @param className Wanted class name
    * @return Wanted class
    * @throw NoClassDefFoundError If the requested class is not available
    */
    static Class classForName(String className) {
        try{
           return Class.forName(className);
        }catch(ClassNotFoundException e)
        {
           // Turns the checked exception into an error, so getFileName's static initializer-style
           // lookup needs no ClassNotFoundException handling.
           throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
