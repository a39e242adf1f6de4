/*
 * Manual driver that parses one sample expression, walks its tree with DumpVisitor, loads
 * input.xml from this class's package, and resolves the expression against that document, tracing
 * the value to the log. It runs once from main and ignores its arguments.
 */
package isf.domain.gcrs;

import isf.util.LocaleHelper;
import isf.util.log.Log;
import isf.xml.XMLHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class TestClient {

  public TestClient() {
  }
  public static void main(String[] args) {
    String expr = "|TO_NUMBER(root.customer@id, &quot#,#00.0#&quot , '.' , ',')|";

    EncounteredExpression encNoded = null;
    encNoded = new EncounteredExpression(expr, 0);
    ExtractionRule oExpressionTree = ( ExtractionRule) encNoded.getExpressionRootNode();
    DumpVisitor visitorDump = new DumpVisitor();
    visitorDump.visit(oExpressionTree, null);
    System.currentTimeMillis();
    Document oDocumentContent = null;

		// 0. loads input document
    URL url;
    try
    {
      // The file is looked up relative to this class's package on the classpath.
      url =  TestClient.class.getResource("input.xml");
      InputStreamReader isr = new InputStreamReader(url.openStream());
  		oDocumentContent = XMLHelper.inputSourceToDOM(new InputSource(new BufferedReader(isr)));
    }
    catch (IOException ioe)
    {
      Log.getInstance().error("IOE");
      Log.getInstance().error(ioe.toString() );
      // A read failure is logged and ends the run before any resolution.
      return;
    }

    Template oTemplate = new Template();
    // The extension is set by hand because no catalog supplies this template.
    oTemplate.setExtension("HTML");

		// 1. resolve the expression against the document
		ExtractorVisitor oExtractorVisitor = new ExtractorVisitor( oExpressionTree, oDocumentContent, oTemplate, LocaleHelper.getLocale(null) );
    String strExpValue = oExtractorVisitor.resolve();

    Log.getInstance().trace(strExpValue);
  }
}
