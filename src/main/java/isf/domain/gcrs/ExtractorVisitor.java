/*
 * Evaluates one parsed report expression against a DOM document by moving a cursor: _actualNode is
 * the current node and _actualNodes is the match list from the last tag lookup. Navigation, index
 * and attribute steps move the cursor, and a function step passes the text found by its path to a
 * configured Function. A failed step clears both fields, after which later visits return early.
 * resolve() reads text where the cursor ended; nothing is reset, so each instance serves one
 * expression.
 */
package isf.domain.gcrs;

import isf.util.log.Log;

import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ExtractorVisitor implements ReportExpressionParserVisitor {
	protected final static String CANT_FIND_FUNCTION_MESSAGE = "Can´t find function in function factory. Function id : ";
	protected org.w3c.dom.Node  _actualNode	= null;
	protected NodeList  _actualNodes = null;
	protected Node _node = null;
	/**
	 * Set only by a function step; when non-null it is the result, ahead of the cursor's text.
	 */
	protected String _strFunctionsValue = null;
	protected Template template = null;
	protected Locale locale = null;
	
	public ExtractorVisitor(	Node node, Document doc, Template template, Locale locale) {
		super();
		_node = node;
		_actualNode = doc.getDocumentElement();
		this.template = template;
		this.locale = locale;
	}

	public Locale getLocale() {
		return locale;
	}
	
	public void setLocale(Locale locale) {
		this.locale = locale;
	}
	
	/**
	 * Any exception during the walk, such as a non-numeric index, makes the whole result empty.
	 */
	public String resolve() {
		try	{			_node.jjtAccept(this, null);	}
		catch (Exception e) {
			return "";
		}
		return getResult();
	}


	protected String getResult() {
		return getResult(true);
	}

	/**
	 * For an element only its direct text children are joined, so <a>x<b>y</b>z</a> gives "xz";
	 * other nodes, such as attributes, give their own value.
	 */
	protected String getResult(boolean bCheckForSpecialCharacters) {
		if (null == _actualNode && null == _actualNodes)
			return "";

		if (null != _strFunctionsValue)
			return _strFunctionsValue;

		if (_actualNode instanceof Element) {
			if (true == _actualNode.hasChildNodes()) {
				NodeList hijos = _actualNode.getChildNodes();
				int nNumOfChilds = hijos.getLength();
				StringBuffer sbContent = new StringBuffer();
				for (int i = 0; i < nNumOfChilds; i++) {
					if (org.w3c.dom.Node.TEXT_NODE == hijos.item(i).getNodeType())
						sbContent.append(bCheckForSpecialCharacters ? escapeIfNecessary(hijos.item(i).getNodeValue()) : hijos.item(i).getNodeValue());
				}
				return sbContent.toString();
			}
			else
				return "";
		}
		else
			return bCheckForSpecialCharacters ? escapeIfNecessary(_actualNode.getNodeValue()) : _actualNode.getNodeValue();
	}

	public Object visit(ExtractionRule node, Object data) {
		if (null == _actualNode && null == _actualNodes)
			return null;

		node.childrenAccept(this, data);
		return data;
	}


	public Object visit(PathExpresion node, Object data) {
		if (null == _actualNode && null == _actualNodes)
			return data;

		return node.childrenAccept(this, data);
	}

	public Object visit(NavigationExpresion node, Object data) {

		if (null == _actualNode && null == _actualNodes)
			return data;

		Label label = null;
		NavigationOperator operator = null;

		operator = (NavigationOperator)node.jjtGetChild(0);
		operator.getImage();

		label = (Label)node.jjtGetChild(1);

		
		String strLabel = label.getImage();
		NodeList subList;
		// getElementsByTagName searches all descendants in document order, so the cursor lands on
		// the first match at any depth and the whole list is kept for an index step.
		if (_actualNode instanceof Element) {
			subList = ((Element)_actualNode).getElementsByTagName(strLabel);


			if (null == subList || 0 == subList.getLength()) {
				_actualNode = null;
				_actualNodes = null;
				return data;
			}
			_actualNode = subList.item(0);
			_actualNodes = subList;
		}
		else {
			// From an attribute or text node the step fails, and the child visits return at once.
			_actualNode = null; _actualNodes = null;
			return node.childrenAccept(this, data);
		}

		return node.childrenAccept(this, data);

	}


	public Object visit(NavigationOperator node, Object data) {
		if (null == _actualNode && null == _actualNodes)
			return data;

		return node.childrenAccept(this, data);
	}

	

	public Object visit(Label node, Object data) {
		if (null == _actualNode && null == _actualNodes)
			return data;

		return node.childrenAccept(this, data);
	}



	/**
	 * The index is zero-based into the last match list: with three <item> matches, 2 selects the
	 * third and 3 clears the cursor, while 0 leaves the cursor where it is.
	 */
	public Object visit(IndexRange node, Object data) {
		if (null == _actualNode && null == _actualNodes)
			return data;

		String strIndex = node.getImage();
		int nIndex = Integer.parseInt(strIndex);
		boolean bNoSolution = false;

		if (0 == nIndex)
			return data;

		if (null == _actualNodes || nIndex >= _actualNodes.getLength()) {
			_actualNode = null;
			_actualNodes = null;
			return data;
		}

		_actualNode = _actualNodes.item(nIndex);

		return node.childrenAccept(this, data);
	}


	public Object visit(AttributeExpresion node, Object data) {
		if (null == _actualNode && null == _actualNodes)
			return data;

		return node.childrenAccept(this, data);
	}


	public Object visit(Attribute node, Object data) {
		if (null == _actualNode && null == _actualNodes)
			return data;

		org.w3c.dom.NamedNodeMap mapAttributes = null;
		org.w3c.dom.Node attribute = null;
		String strLabel = null;

		strLabel = node.getImage();

		// On a cursor that is not an element, getAttributes() gives null and the lookup throws,
		// which resolve() turns into an empty result.
		mapAttributes = _actualNode.getAttributes();
		attribute = mapAttributes.getNamedItem(strLabel);
		if (null == attribute) {
			_actualNode = null;
			_actualNodes = null;
			return data;
		}

		_actualNode = attribute;
		return node.childrenAccept(this, data);
	}


	public Object visit(IndexExpresion node, Object data) {
		if (null == _actualNode && null == _actualNodes)
			return data;

		return node.childrenAccept(this, data);
	}


	public Object visit(SimpleNode node, Object data) {
		if (null == _actualNode && null == _actualNodes)
			return data;

		return node.childrenAccept(this, data);
	}


	/**
	 * Child 1 is the path that gives the function's input and is walked first, child 0 holds the
	 * name, and children from index 2 on are extra arguments. If the path loses the cursor no
	 * value is set, so the result is empty.
	 */
	public Object visit(FunctionExpresion node, Object data) {

		SimpleNode currentChild=null;

		node.jjtGetChild(1).jjtAccept(this, null);

		String strFunctionArgument = null;
		if (null == _actualNode && null == _actualNodes) {
			return "";
		}
		else {
			strFunctionArgument = getResult(false);
		}

		// Set to empty before the lookup so an unknown function yields empty rather than the
		// path's text; the input itself was read unescaped.
		_strFunctionsValue = "";

		String strFunctionName = null;
		strFunctionName = ((SimpleNode)node.jjtGetChild(0)).getImage();


		Function aFunction = null;
		try	{ aFunction = FunctionFactory.getInstance().getFunctionFor(strFunctionName, null); }
		catch(FunctionNotFound e) {
			Log.getInstance().error(CANT_FIND_FUNCTION_MESSAGE + strFunctionName + e.toString());
			return data;
		}


		int nLastChildIndex = -1;
		int nActualChildIndex=0;
		ArgumentList aList = null;
		boolean bValue=false, bParam = false;
		String strValue = null;

		aList = new ArgumentList();

		nLastChildIndex=node.jjtGetNumChildren();
		int nInitArguments = 2;

		for (nActualChildIndex=nInitArguments ; nActualChildIndex < nLastChildIndex; nActualChildIndex++) {
			currentChild = (SimpleNode)node.jjtGetChild(nActualChildIndex);
			strValue = currentChild.getImage().trim();
			// Single quotes are stripped only when present at both ends: 'abc' becomes abc, but
			// 'abc stays as it is.
			bValue = strValue.charAt(0) == '\'';
			bParam = (strValue.charAt(strValue.length()-1)=='\'');
			if (bValue && bParam)
				strValue = strValue.substring(1,strValue.length()-1);

			String strValueAux = strValue.toLowerCase();
			// Matching uses the lower-cased copy, but slices come from strValue, so case is kept.
			// "&quot;a&quot; &quot;b&quot;" gives two arguments, each including its &quot; marks.
			if (-1 != (strValueAux.indexOf("&quot;"))) {
				// each &quot;...&quot; pair becomes one argument
				int nIniArg ;
				int nLongValueAux = strValue.length();
				int nFinArg = 0;
				int nLongQuot = "&quot;".length();
				while (nFinArg < nLongValueAux -1) {
					nIniArg = strValueAux.indexOf("&quot;",nFinArg);
					if (nIniArg == -1) break;
					Argument aArgument = new Argument();
					nFinArg = strValueAux.indexOf("&quot;",nIniArg+1);
					if (nFinArg == -1) break;
					// In the example the slices run from 0 to 13 and from 14 to 27; an opening
					// mark without a partner ends the loop, and text outside the pairs is dropped.
					aArgument.setValue(strValue.substring(nIniArg,nFinArg + nLongQuot).trim());
					aList.addArgument(aArgument);
					nFinArg = nFinArg + nLongQuot;
					aArgument = null;
				}
			}
			else {
				// Without &quot; marks the untrimmed original image is used, so the quote
				// stripping above does not apply here.
				Argument aArgument = new Argument();
				aArgument.setValue(currentChild.getImage());
				aList.addArgument(aArgument);
				aArgument = null;
			}
		}
		currentChild=null;


		org.w3c.dom.Node noHijo = null;
		// After an attribute step that followed a tag lookup, the function gets the attribute's
		// owning element; with no lookup list it gets the cursor as it is.
		if (null != _actualNodes)
			noHijo = (_actualNode instanceof org.w3c.dom.Attr) ? ((org.w3c.dom.Attr)_actualNode).getOwnerElement() : _actualNode;
		else 
			noHijo = _actualNode;
		// A function that returns anything other than a String fails this cast, and resolve() then
		// returns empty.
		_strFunctionsValue = (String)aFunction.resolve(strFunctionArgument, aList, noHijo, getLocale());
		aList = null;

		return data;
	}


	public Object visit(FunctionIdentifier node, Object data) {
		return "";
	}


	public Object visit(FunctionArgument node, Object data) {
		return "";
	}


	/**
	 * Only a template extension of HTM or HTML, ignoring case and surrounding spaces, triggers
	 * escaping.
	 */
	private final String escapeIfNecessary(String strContent ) {
		String strExtension = template.getExtension().toUpperCase().trim();
		
		if (strExtension.equals("HTM")||strExtension.equals("HTML")){
			strContent= XMLStringHelper.parseHTMLSpecialChars(strContent);
		}

		return strContent;
	}
}
