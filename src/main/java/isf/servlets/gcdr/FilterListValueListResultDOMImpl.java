package isf.servlets.gcdr;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;
import isf.servlets.StructureArrangerDOMImpl3;

import org.w3c.dom.Document;

/**
 * <P>Implementaci&oacute;n DOM de la interfaz IFilterListValueListResult correspondiente a 
 * IFilterListValueList.</P>
 */
public class FilterListValueListResultDOMImpl extends ResultDOMImpl implements IFilterListValueListResult {
   
	/**
	 * Structure backing the response, replaced whenever the document changes.
	 */
	private IFilterListValueListResult.__FilterListValueList__ mainObject;

	/**
	 * Constructor general vac&iacute;o.
	 * @throws InvalidResult se lanza si el resultado es inv&aacute;lido
	 */
	public FilterListValueListResultDOMImpl() throws InvalidResult {
		super();
		initialize();
	}

	/**
	 * Construye una nueva instancia a partir de un DOM. El DOM puede estar vac&iacute;o,
	 * lo que implicar&iacute;a una nueva construcci&oacute;n desde cero.
	 *
	 * @param documentDOM Documento DOM a partir del cual se construir&aacute; el resultado 
	 * @throws InvalidResult se lanza si el resultado es invalido
	 */
	public FilterListValueListResultDOMImpl(Document documentDOM) throws InvalidResult {
		super(documentDOM);
		initialize();
	}

	/**
	 * Inicializa definiendo el mainObject.
	 */
	public final void setDocument(Document document) {
		// Re-initializes so mainObject is bound to the newly set document.
		super.setDocument(document);
		initialize();
	}
	
	/**
	 * Inicializa definiendo el mainObject.
	 */
	private void initialize() {
		
		mainObject = new IFilterListValueListResult.__FilterListValueList__();
		// Unlike the request, the arranger is only bound to the document element. It is not filled
		// from it here.
		StructureArrangerDOMImpl arr = 
			new StructureArrangerDOMImpl3(mainObject, false, true);
		mainObject.writeArranger(arr);
		arr.setSourceNode(getDocument().getDocumentElement());
	}
	
	/**
 	 * Valida la exixtencia de los campos obligatorios.
	 */
	public void validateMandatoryFields() throws MissingMandatoryFieldException,
		InvalidValueFormatException {
		((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
}

	/**
	 * <p>Aade un conjunto de atributos a la respuesta XML atraves de 
	 * una coleccion creada que los contiene.</p>
	 *
	 * @param object grupo de atributos de tipo FilterValueList para ser devuelto al cliente
	 */
	public void addFilterValueList(IFilterListValueListResult.FilterValueList object) throws InvalidResult {
		mainObject.addFilterValueList(object);
	}
	
	/**
	 * <p>Elimina el n-&eacute;simo grupo de atributos de 
	 * tipo FilterValueList a la respuesta XML</p>
	 *
	 * @param	n_order	numero de orden del grupo 
	 *
	 * @exception	InvalidResult lanza una excepcion si no 
	 * 				se puede realizar la operacion a causa de problemas en el documento XML
	 */
	public void removeFilterValueList(int n_order) throws InvalidResult {
    	// n_order counts from 0, as in the request's getFilterValueList.
    	mainObject.removeFilterValueList(n_order);
    }
}
