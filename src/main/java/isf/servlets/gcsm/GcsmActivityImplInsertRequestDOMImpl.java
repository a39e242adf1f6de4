package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

import org.w3c.dom.Document;

/**
 * GcsmActivityImplInsertRequestDOMImpl es la clase que soporta el uso del arbitro enfocado a DOM para el mensaje GcsmActivityImplInsert.
 */
public class GcsmActivityImplInsertRequestDOMImpl extends RequestDOMImp implements IGcsmActivityImplInsertRequest{


	/** Atributo que contiene el objeto principal */
	private __GcsmActivityImplInsert__ mainObject;



	/** Constructor de GcsmActivityImplInsertRequestDOMImpl, pone el documento de trabajo */
	public GcsmActivityImplInsertRequestDOMImpl(Document doc){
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
		mainObject = new __GcsmActivityImplInsert__();

		try{
			StructureArrangerDOMImpl saritaDOM = new StructureArrangerDOMImpl(mainObject);
			// Registered before filling so parsed values land in mainObject;
			// validateMandatoryFields later casts readArranger back.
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





	/** Devuelve la cantidad de ocurrencias de GcsmActivityImpl */
	public int getGcsmActivityImplCount() throws InvalidRequest{
		return mainObject.getGcsmActivityImplCount();
	}

	/** Devuelve el GcsmActivityImpl(index) */
	public IGcsmActivityImplInsertRequest.GcsmActivityImpl getGcsmActivityImpl(int index) throws InvalidRequest{
		return mainObject.getGcsmActivityImpl(index);
	}

}
