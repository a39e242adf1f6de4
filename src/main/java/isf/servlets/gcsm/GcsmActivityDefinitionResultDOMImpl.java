package isf.servlets.gcsm;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

/**
 * GcsmActivityDefinitionResultDOMImpl es la clase que soporta el uso del arbitro enfocado a DOM para el mensaje GcsmActivityDefinition.
 */
public class GcsmActivityDefinitionResultDOMImpl extends ResultDOMImpl implements IGcsmActivityDefinitionResult{


	/** Atributo que contiene el objeto principal */
	private __GcsmActivityDefinition__ mainObject;



	/** Constructor de GcsmActivityDefinitionResultDOMImpl */
	public GcsmActivityDefinitionResultDOMImpl() throws InvalidResult{
		// The superclass must already hold a document here, since initialize reads its root
		// element.
		super();
		initialize();
	}

	/** Constructor de GcsmActivityDefinitionResultDOMImpl, pone el documento de trabajo */
	public GcsmActivityDefinitionResultDOMImpl(Document doc) throws InvalidResult{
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

		mainObject = new __GcsmActivityDefinition__();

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






	/** Agrega a la lista un nuevo GcsmActivityDefinition */
	public void addGcsmActivityDefinition(GcsmActivityDefinition gcsmActivityDefinition) throws InvalidResult{
		mainObject.addGcsmActivityDefinition(gcsmActivityDefinition);
	}

}
