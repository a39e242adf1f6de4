/*
 * Reads a request to delete GCSM stateful entity types from a DOM document. Each call to
 * initialize, from the constructor or setDocument, builds a fresh top-level structure, attaches a
 * StructureArrangerDOMImpl and fills it from the root element. Callers then read entity types by
 * count and index, and validateMandatoryFields checks required fields through the same arranger.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

public class GcsmStatefullEntityTypeDeleteRequestDOMImpl 
extends RequestDOMImp 
implements IGcsmStatefullEntityTypeDeleteRequest
{

    public GcsmStatefullEntityTypeDeleteRequestDOMImpl (
        org.w3c.dom.Document document
    ){
        super (document);
        initialize ();
    }

    private IGcsmStatefullEntityTypeDeleteRequest.__GcsmStatefullEntityTypeDelete__ mainObject;

    public final void setDocument (org.w3c.dom.Document document){
        super.setDocument (document);
        initialize ();
    }

    /**
     * The arranger is attached before filling so the parsed values go into the new mainObject. An
     * InvalidValueFormatException is converted to a RuntimeException keeping only its message, so
     * construction or setDocument fails without a checked exception.
     */
    private void initialize (){
        mainObject = new IGcsmStatefullEntityTypeDeleteRequest.__GcsmStatefullEntityTypeDelete__ ();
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
     * The cast holds because initialize installed a StructureArrangerDOMImpl.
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
     * No bounds check here; mainObject determines what an out-of-range index does.
     */
    public IGcsmStatefullEntityTypeDeleteRequest.GcsmStatefullEntityType getGcsmStatefullEntityType (int index)
    throws InvalidRequest
    {
        return mainObject.getGcsmStatefullEntityType (index);
    }

    }
