/*
 * Reads a request to delete GCSM time event requirements from a DOM document. initialize builds a
 * fresh top-level structure, links a StructureArrangerDOMImpl to it and fills it from the root
 * element. It runs from the constructor and again from setDocument. Callers then read requirements
 * by count and index, and validateMandatoryFields checks required fields through the same
 * arranger.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

public class GcsmTimeEventRequirementDeleteRequestDOMImpl 
extends RequestDOMImp 
implements IGcsmTimeEventRequirementDeleteRequest
{

    public GcsmTimeEventRequirementDeleteRequestDOMImpl (
        org.w3c.dom.Document document
    ){
        super (document);
        initialize ();
    }

    private IGcsmTimeEventRequirementDeleteRequest.__GcsmTimeEventRequirementDelete__ mainObject;

    public final void setDocument (org.w3c.dom.Document document){
        super.setDocument (document);
        initialize ();
    }

    /**
     * Attaching the arranger first makes fillFromNode write into the new mainObject. Any
     * InvalidValueFormatException is rethrown as a RuntimeException with just its message, so a
     * bad document fails construction or setDocument unchecked.
     */
    private void initialize (){
        mainObject = new IGcsmTimeEventRequirementDeleteRequest.__GcsmTimeEventRequirementDelete__ ();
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
     * Valid because initialize installs a StructureArrangerDOMImpl as the arranger.
     */
    public void validateMandatoryFields () 
    throws MissingMandatoryFieldException, InvalidValueFormatException
    {
        ((StructureArrangerDOMImpl) mainObject
            .readArranger ()).validateTopMostStruct ();
    }

    public int getGcsmTimeEventRequirementCount () throws InvalidRequest{
        return mainObject.getGcsmTimeEventRequirementCount ();
    }

    /**
     * No range check here; how an invalid index is handled is up to mainObject.
     */
    public IGcsmTimeEventRequirementDeleteRequest.GcsmTimeEventRequirement getGcsmTimeEventRequirement (int index)
    throws InvalidRequest
    {
        return mainObject.getGcsmTimeEventRequirement (index);
    }

    }
