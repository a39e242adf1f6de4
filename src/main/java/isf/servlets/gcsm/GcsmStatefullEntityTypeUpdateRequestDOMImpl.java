/*
 * Reads a request to update GCSM stateful entity types from a DOM document. initialize, invoked by
 * the constructor and by setDocument, builds a new top-level structure, attaches a
 * StructureArrangerDOMImpl and fills it from the root element. Callers read entity types by count
 * and index and may run validateMandatoryFields first to check required fields.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

public class GcsmStatefullEntityTypeUpdateRequestDOMImpl 
extends RequestDOMImp 
implements IGcsmStatefullEntityTypeUpdateRequest
{

    public GcsmStatefullEntityTypeUpdateRequestDOMImpl (
        org.w3c.dom.Document document
    ){
        super (document);
        initialize ();
    }

    private IGcsmStatefullEntityTypeUpdateRequest.__GcsmStatefullEntityTypeUpdate__ mainObject;

    public final void setDocument (org.w3c.dom.Document document){
        super.setDocument (document);
        initialize ();
    }

    /**
     * writeArranger has to come before fillFromNode so that the arranger fills this structure. A
     * malformed value ends as a RuntimeException carrying only the original message, which keeps
     * the constructor and setDocument free of checked exceptions.
     */
    private void initialize (){
        mainObject = new IGcsmStatefullEntityTypeUpdateRequest.__GcsmStatefullEntityTypeUpdate__ ();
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
     * The arranger read back is the StructureArrangerDOMImpl that initialize stored.
     */
    public void validateMandatoryFields () 
    throws MissingMandatoryFieldException, InvalidValueFormatException
    {
        ((StructureArrangerDOMImpl) mainObject
            .readArranger ()).validateTopMostStruct ();
    }

    public int getGcsmStatefullEntityTypeCount () throws InvalidRequest{
        return mainObject.getGcsmStatefullEntityTypeCount ();
    }

    /**
     * The index is not checked here; mainObject governs its range and error behaviour.
     */
    public IGcsmStatefullEntityTypeUpdateRequest.GcsmStatefullEntityType getGcsmStatefullEntityType (int index)
    throws InvalidRequest
    {
        return mainObject.getGcsmStatefullEntityType (index);
    }

    }
