package isf.servlets.gcsm;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

/**
 * GcsmActivityImplResultDOMImpl es la clase que soporta el uso del arbitro enfocado a DOM para el mensaje GcsmActivityImpl.
 */
public class GcsmActivityImplResultDOMImpl extends ResultDOMImpl implements IGcsmActivityImplResult{


	/** Atributo que contiene el objeto principal */
	private __GcsmActivityImpl__ mainObject;



	/** Constructor de GcsmActivityImplResultDOMImpl */
	public GcsmActivityImplResultDOMImpl() throws InvalidResult{
		// The superclass must already hold a document here, since initialize reads its root
		// element.
		super();
		initialize();
	}

	/** Constructor de GcsmActivityImplResultDOMImpl, pone el documento de trabajo */
	public GcsmActivityImplResultDOMImpl(Document doc) throws InvalidResult{
		super(doc);
		initialize();
	}

	/** Cambia el documento de trabajo para este tipo de mensaje */
	public final void setDocument(Document doc){
		// Rebuilds mainObject for the new document; being final, no subclass can skip that.
		super.setDocument(doc);
		initialize();
	}

	/** Funcion que realiza la inicializacion del arbitro y objetos miembro */
	private void initialize(){

		mainObject = new __GcsmActivityImpl__();

		StructureArrangerDOMImpl saritaDOM = new StructureArrangerDOMImpl(mainObject);
		// Registered so validateMandatoryFields can cast readArranger back to
		// StructureArrangerDOMImpl.
		mainObject.writeArranger(saritaDOM);
		// Unlike the request classes, nothing is parsed from the document; the arranger is only
		// given its root element.
		saritaDOM.setSourceNode( getDocument().getDocumentElement() );
	}

	/** Valida los campos obligatorios del \u00E1rbitro */
	public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException{
		((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
	}






	/** Agrega a la lista un nuevo GcsmActivityImpl */
	public void addGcsmActivityImpl(GcsmActivityImpl gcsmActivityImpl) throws InvalidResult{
		mainObject.addGcsmActivityImpl(gcsmActivityImpl);
	}

}
