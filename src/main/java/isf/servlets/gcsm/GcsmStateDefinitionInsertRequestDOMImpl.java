/*
 * Reads a request to insert GCSM state definitions from a DOM document. initialize builds a new
 * top-level structure, attaches a StructureArrangerDOMImpl and fills it from the root element. It
 * runs from the constructor and again from setDocument. Callers then walk the entries by count and
 * index, optionally after validateMandatoryFields.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

public class GcsmStateDefinitionInsertRequestDOMImpl 
extends RequestDOMImp 
implements IGcsmStateDefinitionInsertRequest
{

    public GcsmStateDefinitionInsertRequestDOMImpl (
        org.w3c.dom.Document document
    ){
        super (document);
        initialize ();
    }

    private IGcsmStateDefinitionInsertRequest.__GcsmStateDefinitionInsert__ mainObject;

    public final void setDocument (org.w3c.dom.Document document){
        super.setDocument (document);
        initialize ();
    }

    /**
     * The structure is linked to its arranger first so that fillFromNode writes into it. A
     * value-format failure turns into an unchecked RuntimeException that carries only the message,
     * and mainObject is already replaced by then.
     */
    private void initialize (){
        mainObject = new IGcsmStateDefinitionInsertRequest.__GcsmStateDefinitionInsert__ ();
        try{
            StructureArrangerDOMImpl arranger = 
                new StructureArrangerDOMImpl (mainObject);
            mainObject.writeArranger (arranger);
            arranger.fillFromNode (getDocument().getDocumentElement());
        }catch (InvalidValueFormatException ive){
            throw new RuntimeException (ive.getMessage());
        }
    }

    /**
     * This depends on initialize having stored a StructureArrangerDOMImpl as the arranger.
     */
    public void validateMandatoryFields () 
    throws MissingMandatoryFieldException, InvalidValueFormatException
    {
        ((StructureArrangerDOMImpl) mainObject
            .readArranger ()).validateTopMostStruct ();
    }

    public int getGcsmStateDefinitionCount () throws InvalidRequest{
        return mainObject.getGcsmStateDefinitionCount ();
    }

    /**
     * The index is not checked here; its range and errors come from mainObject.
     */
    public IGcsmStateDefinitionInsertRequest.GcsmStateDefinition getGcsmStateDefinition (int index)
    throws InvalidRequest
    {
        return mainObject.getGcsmStateDefinition (index);
    }

    }
