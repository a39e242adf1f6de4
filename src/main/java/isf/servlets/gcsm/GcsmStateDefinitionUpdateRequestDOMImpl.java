/*
 * Reads a request to update GCSM state definitions from a DOM document. initialize, run by the
 * constructor and again by setDocument, creates the top-level structure, links a
 * StructureArrangerDOMImpl to it and fills it from the root element. Callers read definitions by
 * count and index and can first check required fields with validateMandatoryFields.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

public class GcsmStateDefinitionUpdateRequestDOMImpl 
extends RequestDOMImp 
implements IGcsmStateDefinitionUpdateRequest
{

    public GcsmStateDefinitionUpdateRequestDOMImpl (
        org.w3c.dom.Document document
    ){
        super (document);
        initialize ();
    }

    private IGcsmStateDefinitionUpdateRequest.__GcsmStateDefinitionUpdate__ mainObject;

    public final void setDocument (org.w3c.dom.Document document){
        super.setDocument (document);
        initialize ();
    }

    /**
     * writeArranger must precede fillFromNode so the arranger fills this mainObject. A format
     * error is rewrapped as a RuntimeException holding just the message, so a bad document
     * surfaces as an unchecked failure from the constructor or setDocument.
     */
    private void initialize (){
        mainObject = new IGcsmStateDefinitionUpdateRequest.__GcsmStateDefinitionUpdate__ ();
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
     * The arranger read back here is the StructureArrangerDOMImpl that initialize wrote.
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
     * The index goes straight to mainObject, which decides its range and any error.
     */
    public IGcsmStateDefinitionUpdateRequest.GcsmStateDefinition getGcsmStateDefinition (int index)
    throws InvalidRequest
    {
        return mainObject.getGcsmStateDefinition (index);
    }

    }
