/*
 * Result counterpart of the request wrapper: a __PagingExecutionsList__ whose arranger is bound to
 * the root element of the result document, with executions added or removed by index through it.
 * Each setDocument call creates a fresh object, which drops any executions added before.
 */
package isf.servlets.gcqs;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

public class PagingExecutionsListResultDOMImpl extends ResultDOMImpl implements IPagingExecutionsListResult {

	private __PagingExecutionsList__ mainObject;

    public PagingExecutionsListResultDOMImpl() throws InvalidResult {
        initialize();
    }

    public PagingExecutionsListResultDOMImpl(Document document) throws InvalidResult {
		super(document);
        initialize();
    }

    public final void setDocument(Document document) {
		super.setDocument(document);
		initialize();
	}

	/**
	 * The root element is handed to setSourceNode, whereas the request side calls fillFromNode
	 * with it.
	 */
	private void initialize() {
        mainObject = new __PagingExecutionsList__();
        StructureArrangerDOMImpl arranger = new StructureArrangerDOMImpl(mainObject, false, true);
    	mainObject.writeArranger(arranger);
        arranger.setSourceNode(getDocument().getDocumentElement());
    }

	/**
	 * The cast relies on initialize having stored a StructureArrangerDOMImpl on mainObject.
	 */
	public void validateMandatoryFields()
			throws MissingMandatoryFieldException, InvalidValueFormatException {
		((StructureArrangerDOMImpl) mainObject.readArranger()).validateTopMostStruct();		
	}

	public void addExecution(Execution anExecution) throws InvalidResult {
		mainObject.addExecution(anExecution);
	}

	public void removeExecution(int i) throws InvalidResult {
		mainObject.removeExecution(i);
	}
}
