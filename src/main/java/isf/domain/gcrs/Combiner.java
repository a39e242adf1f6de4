/*
 * Merges a report text with the values of its expressions. run() first resolves the expression
 * list against the query XML through ExpressionResolver. It then copies the report one character
 * at a time, putting each expression's resolved result in place of that expression's span. run()
 * throws nothing: any failure is stored, and result() rethrows it, so run() must finish before
 * result() is read. The resource bundle is chosen in the constructor from the session locale and
 * supplies the text of the parse-error message.
 */
package isf.domain.gcrs;

import isf.servlets.Session;
import isf.util.LocaleHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import org.xml.sax.SAXException;

public class Combiner implements Runnable {

   
    protected String _strQueryXML = null ;
    
    protected  String _strReport = null;
    protected Vector _expressions = null;
    protected Session _session = null;
    protected String _strResult = null;
    protected Throwable _exceptionThatHappened = null;
    
   
    /**
     * Looked up in the resource bundle under the key "-6" to get the message placed in front of
     * the SAX or IO error text.
     */
    protected final int PARSE_ERROR = -6;

    protected ResourceBundle _resourceBundle = null;
    protected final String _claseBundle = "isf.domain.gcrs.QueryAndStyleBundle";
    protected Template template = null;
    
    public Combiner (String strQueryXML, String strRepot, Vector vExpressions,
                        Session session, Template template) {
        _strQueryXML = strQueryXML;
        _strReport = strRepot;   
         _expressions = vExpressions;
        _session = session;
        this.template = template;
        
        Locale loc = LocaleHelper.getLocale(_session);
        _resourceBundle = null;
        // The bundle is loaded once per instance; ResourceBundle.getBundle throws
        // MissingResourceException when no bundle matches, so construction fails in that case.
        _resourceBundle = ResourceBundle.getBundle(_claseBundle, loc);
       
    }
    
    
    public void run() {
        
        // The result stays empty unless the merge reaches its last step; on failure, result()
        // throws instead of returning it.
        _strResult = ""; 
        
        ExpressionResolver expressionResolver;
        Vector resolvedExpressions;
        try {
            expressionResolver = new ExpressionResolver (_strQueryXML, _expressions, _session, template);
            expressionResolver.run();
            resolvedExpressions =  expressionResolver.result();

        } catch (SAXException sax) {
             // Both parse and IO failures from the resolver are wrapped in
             // QueryResultParseException, so result() rethrows them with that specific type.
             _exceptionThatHappened = new QueryResultParseException (_resourceBundle.getString(Integer.toString(PARSE_ERROR)) + 
                                            sax.toString());
            return;
        } catch (java.io.IOException io) {
             _exceptionThatHappened =  new QueryResultParseException (_resourceBundle.getString(Integer.toString(PARSE_ERROR)) + 
                                            io.toString());
            return;  
        } 

        Reader readerRepor = new BufferedReader (new StringReader(_strReport));
        StringWriter resultWriter = new StringWriter();
        
        int absolutePos = 0;
        int relativeForSkip = 0;
        int skiped = 0;
        
        int resolvedExpressionsSize = resolvedExpressions.size();
        ResolvedExpression resolvedExpression = null;
        StringBuffer strKBResult = new StringBuffer();
        
        int charForReportRead = 0;
        
        try {
            // Resolved expressions are taken in vector order, so their positions must ascend and
            // their spans must not overlap. absolutePos marks the end of the previous span.
            for (int i = 0 ; i < resolvedExpressionsSize ;i++) {

                resolvedExpression = (ResolvedExpression) resolvedExpressions.elementAt(i);
                // Gap between the end of the previous expression and the start of this one.
                // Example: spans (5, size 3) and then (12, size 4): first copy 5 chars, write the
                // result and skip 3, leaving absolutePos at 8. Then copy 12-8=4 chars, write the
                // result and skip 4, leaving absolutePos at 16.
                relativeForSkip = resolvedExpression.getAbsolutePosition() - absolutePos;
                absolutePos = resolvedExpression.getAbsolutePosition() + resolvedExpression.getSize();

                for (skiped = 0 ; skiped < relativeForSkip ; skiped ++){
                    charForReportRead = readerRepor.read();
                    resultWriter.write(charForReportRead);
                }

                resultWriter.write(resolvedExpression.getResult());
                // Skipping the expression's own characters makes the result replace the original
                // text instead of adding to it.
                readerRepor.skip(resolvedExpression.getSize());

            }// for

            charForReportRead = 0;
            // Copies whatever follows the last expression, up to the end of the report.
            while (-1 != (charForReportRead = readerRepor.read())) {
                resultWriter.write(charForReportRead);
            }   // caracters left in report

        } catch (Exception exception) {
            // Any failure during copying is stored here; result() rethrows it as a plain
            // Exception.
            _exceptionThatHappened = exception;
           return;
        }
    
        try {
            readerRepor.close();
            resultWriter.close();
        } catch (Exception exception) {
            _exceptionThatHappened = exception;
            return;
        }
       

        // Set only after both streams have closed without error.
        _strResult = resultWriter.toString();
    }
    
      /** 
      *  Metodo publico para obtener el resultado
      * @exception QueryResultParseException error al parsear el XML o el
      * informe
      * @exception Exception error de otro tipo
      */
    public String result () throws QueryResultParseException, Exception{
        
    // A stored failure takes precedence over any text; parse failures keep their
    // QueryResultParseException type when rethrown.
    if (null != _exceptionThatHappened) {
            if (_exceptionThatHappened instanceof QueryResultParseException) 
                throw (QueryResultParseException) _exceptionThatHappened;
            else
                throw (Exception) _exceptionThatHappened;
        }    

        return _strResult;

    }
}
