package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

/**
 * GcsmActivityDefinitionUpdateRequestDOMImpl es la clase que soporta el uso del arbitro enfocado a DOM para el mensaje GcsmActivityDefinitionUpdate.
 */
public class GcsmActivityDefinitionUpdateRequestDOMImpl extends RequestDOMImp implements IGcsmActivityDefinitionUpdateRequest{


	/** Atributo que contiene el objeto principal */
	private __GcsmActivityDefinitionUpdate__ mainObject;



	/** Constructor de GcsmActivityDefinitionUpdateRequestDOMImpl, pone el documento de trabajo */
	public GcsmActivityDefinitionUpdateRequestDOMImpl(Document doc){
		// The document must be set first, since initialize reads its root element.
		super(doc);
		initialize();
	}

	/** Cambia el documento de trabajo para este tipo de mensaje */
	public final void setDocument(Document doc){
		super.setDocument(doc);
		initialize();
	}

	/** Funcion que realiza la inicializacion del arbitro y objetos miembro */
	private void initialize(){

		// Rebuilt on every call, so a new document discards everything parsed from the previous
		// one.
		mainObject = new __GcsmActivityDefinitionUpdate__();

		try{
			StructureArrangerDOMImpl saritaDOM = new StructureArrangerDOMImpl(mainObject);
			// Registered before filling so parsed values land in mainObject;
			// validateMandatoryFields later casts readArranger back to StructureArrangerDOMImpl.
			mainObject.writeArranger(saritaDOM);
			saritaDOM.fillFromNode( getDocument().getDocumentElement() );
		}catch(isf.servlets.InvalidValueFormatException e){
			// Rethrown unchecked with the message only, so the constructor and setDocument declare
			// no checked exception.
			throw new RuntimeException(e.getMessage());
		}
	}

	/** Valida los campos obligatorios del \u00E1rbitro */
	public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException{
		((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
	}





	/** Devuelve la cantidad de ocurrencias de GcsmActivityDefinition */
	public int getGcsmActivityDefinitionCount() throws InvalidRequest{
		return mainObject.getGcsmActivityDefinitionCount();
	}

	/** Devuelve el GcsmActivityDefinition(index) */
	public IGcsmActivityDefinitionUpdateRequest.GcsmActivityDefinition getGcsmActivityDefinition(int index) throws InvalidRequest{
		return mainObject.getGcsmActivityDefinition(index);
	}

}
