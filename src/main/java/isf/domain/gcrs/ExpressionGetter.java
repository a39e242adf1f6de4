/*
 * Scans a template for spans that start and end with "|" and contain "root" between the bars, and
 * records each one as an EncounteredExpression with its start offset. run() fills _expressions and
 * result() returns them, so run() must come first. A null template is stored as an
 * InvalidInputParameter, which result() rethrows.
 */
package isf.domain.gcrs;

import isf.servlets.Session;

import java.util.Vector;

public class ExpressionGetter implements Runnable {
	protected Vector 	_expressions 			= null;
	protected String 	_strTemplate 			= null;
	protected final String DELIMITER			= "|";
	protected final String ROOT_LABEL = "root";
	protected Session _session = null;
	protected Throwable _exceptionThatHappened = null;

	public ExpressionGetter(String strTemplate, Session session) {
		super();
		_strTemplate = strTemplate;
		_session = session;
	}

	public void run() {
		_expressions = extractExpressions(_strTemplate);
	}

	/**
	 * Example "|x| |root.a|": the pair at 0 lacks root, so the scan steps forward one character
	 * and retries from the bar at 2, whose pair "| |" also lacks it. From 4 it takes "|root.a|" at
	 * offset 4 and resumes after its closing bar.
	 */
	protected synchronized Vector extractExpressions(String strTemplate) {
		int nStartIndex=0, nEndIndex, nExpressionLenght;
		int nStartChar, nEndChar;
		int nPosRootLabel,nPosLastRootLabel;


		_expressions = new Vector();

		if (null == strTemplate) {
			_exceptionThatHappened = new InvalidInputParameter();
			return _expressions;
		}

		try {
			while (-1 != (nStartIndex = strTemplate.indexOf(DELIMITER, nStartIndex)))
			{
				nEndIndex = strTemplate.indexOf(DELIMITER, nStartIndex+1);
				if (-1 == nEndIndex) {
					nStartIndex++;
					continue;
				}
				nExpressionLenght = nEndIndex - nStartIndex;
				
				nPosLastRootLabel = strTemplate.indexOf(ROOT_LABEL,nStartIndex);
				if (-1 == nPosLastRootLabel) {
					nStartIndex++;
					continue;
				}
				if (nPosLastRootLabel > nEndIndex) {
					nStartIndex++;
					continue;
				}

				if ( -1 != strTemplate.substring(nStartIndex + DELIMITER.length(), nEndIndex ).trim().indexOf( ROOT_LABEL ) ) {
					EncounteredExpression ee =
						new EncounteredExpression(strTemplate.substring(nStartIndex, nEndIndex+1), nStartIndex);
					_expressions.addElement(ee);
					nStartIndex = nEndIndex + DELIMITER.length();
				}
				else {
					nStartIndex++;
				}
			}
		}
		catch (StringIndexOutOfBoundsException e) {
		}

		return _expressions;
	}


	public synchronized Vector result() {
		if (null != _exceptionThatHappened) throw (InvalidInputParameter)_exceptionThatHappened;
		return _expressions;
	}

}
