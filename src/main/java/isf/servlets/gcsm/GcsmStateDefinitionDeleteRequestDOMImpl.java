/*
 * Reads a request to delete GCSM state definitions from a DOM document. On construction and on
 * every setDocument, initialize builds a new top-level structure, attaches a
 * StructureArrangerDOMImpl and fills it from the root element. Callers read the entries by count
 * and index, and validateMandatoryFields checks required fields through the same arranger.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

public class GcsmStateDefinitionDeleteRequestDOMImpl 
extends RequestDOMImp 
implements IGcsmStateDefinitionDeleteRequest
{

    public GcsmStateDefinitionDeleteRequestDOMImpl (
        org.w3c.dom.Document document
    ){
        super (document);
        initialize ();
    }

    private IGcsmStateDefinitionDeleteRequest.__GcsmStateDefinitionDelete__ mainObject;

    public final void setDocument (org.w3c.dom.Document document){
        super.setDocument (document);
        initialize ();
    }

    /**
     * The arranger is written into mainObject before filling, so the filled values land in this
     * structure. An InvalidValueFormatException from fillFromNode is rethrown as a
     * RuntimeException with only its message, so a malformed document fails the constructor or
     * setDocument without a checked exception.
     */
    private void initialize (){
        mainObject = new IGcsmStateDefinitionDeleteRequest.__GcsmStateDefinitionDelete__ ();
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
     * The cast is valid because initialize installs a StructureArrangerDOMImpl.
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
     * No bounds check here; mainObject decides how an out-of-range index is handled.
     */
    public IGcsmStateDefinitionDeleteRequest.GcsmStateDefinition getGcsmStateDefinition (int index)
    throws InvalidRequest
    {
        return mainObject.getGcsmStateDefinition (index);
    }

    }
