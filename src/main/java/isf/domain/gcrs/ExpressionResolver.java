/*
 * Turns the expressions found in a template into values read from an XML document. run() parses
 * the document once, then gives each expression's syntax tree to a new ExtractorVisitor and
 * records a ResolvedExpression with the original text, offset and value, keeping input order.
 * result() must follow run(); if parsing failed it rethrows that failure and no expression is
 * resolved. An expression with no parsed root node resolves to the empty string.
 */
package isf.domain.gcrs;

import isf.servlets.Session;
import isf.util.LocaleHelper;
import isf.xml.XMLHelper;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class ExpressionResolver {
	protected String 		_strXMLDoc 				= null;
	protected Vector 		_unresolvedExpressions 	= null;
	protected Vector 		_resolvedExpressions 	= null;
	protected Session		_session 					= null;
	protected Throwable _exceptionThatHappened = null;
	protected String ERRONEOS_EXPRESSIONS_RESULT = "";
	protected final String _claseBundle = "isf.domain.gcrs.QueryAndStyleBundle";
	protected ResourceBundle _resourceBundle = null;
	protected Template template = null;
	protected Locale locale = null;



	public ExpressionResolver(String strXMLDoc, Vector unresolvedExpressions, Session session, Template template) {
		super();

		_strXMLDoc = strXMLDoc;
		_unresolvedExpressions = unresolvedExpressions;
		_session = session;
		this.template = template;
		locale = LocaleHelper.getLocale(session);
		_resourceBundle = ResourceBundle.getBundle (_claseBundle, locale);
	}

	public void run() {
		Document doc = null;
		try {
			// Line breaks become character references first, so inside attribute values they
			// survive the parser's normalization to spaces.
			doc = XMLHelper.stringToDOM(parseCRNL(_strXMLDoc));
		}
		catch (Exception e) {
			_exceptionThatHappened = e;
			return;
		}

		int nNumOfProcessedExpressions=0;
		int nTotalExpressions = _unresolvedExpressions.size();

		ResolvedExpression re = null;
		EncounteredExpression extractedExpression = null;
		_resolvedExpressions = new Vector();

		while (nNumOfProcessedExpressions < nTotalExpressions) {
			extractedExpression = (EncounteredExpression)_unresolvedExpressions.elementAt(nNumOfProcessedExpressions);
			String strResult = null;

			Node astNode = null;
			// A new visitor is needed for each expression because the visitor moves its own cursor
			// through the document and never resets it.
			if (null == (astNode = extractedExpression.getExpressionRootNode())) {
				strResult = ERRONEOS_EXPRESSIONS_RESULT;
			}
			else {
				ExtractorVisitor visitor = new ExtractorVisitor(astNode, doc, this.template, this.locale);
				strResult = visitor.resolve();
			}

			re = new ResolvedExpression(
					extractedExpression.getExpression(),
					extractedExpression.getAbsolutePosition(),
					strResult);

			_resolvedExpressions.addElement(re);
			nNumOfProcessedExpressions++;
		}
	}

	public Vector result() throws SAXException, IOException {
		if (null != _exceptionThatHappened) {
			// A failure that is neither a SAX nor an I/O exception, such as a runtime parser
			// error, is wrapped in a SAXException.
			if (_exceptionThatHappened instanceof SAXException)
				throw (SAXException)_exceptionThatHappened;
			else if (_exceptionThatHappened instanceof IOException)
				throw (IOException)_exceptionThatHappened;
			else
				throw new SAXException((Exception)_exceptionThatHappened);
		}
		return _resolvedExpressions;
	}

	/**
	 * Example: "a\nb" becomes "a&#10;b". A null argument fails on length().
	 */
	public static String parseCRNL(String s) {
	    final int length = s.length();
	    // The buffer starts at the input length and grows by four characters for each line break.
	    StringBuffer buffer = new StringBuffer( length );

	    for (int i=0; i < length; ++i) {
	      char ch = s.charAt(i);
	      if ( ch == '\n' ) {
	    	  buffer.append("&#10;");
	      } else if ( ch == '\r' ) {
	    	  buffer.append("&#13;");
	      } else {
	        buffer.append( ch );
	      }
	    }
	    return buffer.toString();
	  }
}
