/*
 * Picks a directory browser for a location string. A location ending in ".xml" is opened, parsed
 * into a DOM and browsed from its document element; otherwise the text before the first ':'
 * selects a file-system browser for "file", a zip browser for "jar", and anything else is rejected
 * with NotAvailableURLBrowser. The URL overload hands the URL's text to the string version.
 */
package isf.util;

import isf.xml.DOMHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.w3c.dom.Document;

/** Crea un navegador de URIs dado un URL.
 */
public class DirectoryBrowserFactory {
    private static final char PROTOCOL_END = ':';
    
    public static final String PROTOCOL_FILE = "file";
    public static final String PROTOCOL_JAR = "jar";
    
    public static final String EXT_XML = ".xml";
    
    /**
      @param location dirección de inicio de la navegación.
      @return valid IDirectoryBrowser
    */
    public static IDirectoryBrowser getBrowserForURL(String location) throws NotAvailableURLBrowser, MalformedURLException, IOException {
        IDirectoryBrowser browser = null;
        String protocol = getProtocol(location);
        // With no ':' there is no protocol, and the location is rejected before anything is
        // opened.
        if(protocol==null) throw new NotAvailableURLBrowser("Missing protocol in '"+location+"'");
        
        // The ".xml" test runs before the protocol choice, so an XML file under any protocol URL
        // is parsed; the try-with-resources block closes the stream even when parsing fails, and a
        // null document falls through to the protocol choice.
        if(location.trim().endsWith(EXT_XML)) {
            URL url = new URL(location);
            Document document;
            try (InputStream stream = url.openStream()) {
                document = DOMHelper.inputStreamToDOM(stream);
            }
            if(document!=null)
                browser = new DOMDirectoryBrowser(document.getDocumentElement(), url);
        }
        
        if(browser==null) {
            if(protocol.equals(PROTOCOL_FILE)) {
                browser = new FileDirectoryBrowser(location);
            } else if(protocol.equals(PROTOCOL_JAR)) {
                browser = new ZipDirectoryBrowser(location);
            } else
                throw new NotAvailableURLBrowser("Not available browser for URL protocol '"+protocol+"'");
        }
        return browser;
    }
    
    public static IDirectoryBrowser getBrowserForURL(URL url) throws NotAvailableURLBrowser, IOException {
        IDirectoryBrowser browser = null;
        try {
            browser = getBrowserForURL(url.toString());
        } catch(MalformedURLException urle) { /* MUST never */ }
        return browser;
    }
    
    private static String getProtocol(String url) {
        int index = url.indexOf(PROTOCOL_END);
        // For "jar:..." the protocol is "jar".
        return index < 0 ? null : url.substring(0, index);
    }
    
}
