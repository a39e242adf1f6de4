/*
 * Builds a GCSM time event requirement result on a DOM document. initialize creates the top-level
 * structure, connects it to a StructureArrangerDOMImpl and binds that arranger to the root element
 * as its source. Requirements are appended with addGcsmTimeEventRequirement, and
 * validateMandatoryFields checks required fields through the same arranger.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

public class GcsmTimeEventRequirementResultDOMImpl 
extends ResultDOMImpl 
implements IGcsmTimeEventRequirementResult
{

    /**
     * Because initialize reads getDocument().getDocumentElement(), this constructor needs
     * ResultDOMImpl's no-argument constructor to have supplied a document.
     */
    public GcsmTimeEventRequirementResultDOMImpl () throws InvalidResult{
        initialize ();
    }
    
    public GcsmTimeEventRequirementResultDOMImpl (org.w3c.dom.Document document) throws InvalidResult{
        super (document);
        initialize ();
    }

    private IGcsmTimeEventRequirementResult.__GcsmTimeEventRequirement__ mainObject;

    /**
     * A new mainObject is built here, so requirements added for the previous document are no
     * longer reachable through this object.
     */
    public final void setDocument (org.w3c.dom.Document document){
        super.setDocument (document);
        initialize ();
    }

    private void initialize (){
        mainObject = new IGcsmTimeEventRequirementResult.__GcsmTimeEventRequirement__ ();
        StructureArrangerDOMImpl arranger;
        arranger = new StructureArrangerDOMImpl (mainObject);
        mainObject.writeArranger (arranger);
        arranger.setSourceNode (getDocument().getDocumentElement());
    }

    /**
     * The cast holds while the arranger remains the StructureArrangerDOMImpl set by initialize.
     */
    public void validateMandatoryFields () 
    throws MissingMandatoryFieldException, InvalidValueFormatException
    {
        ((StructureArrangerDOMImpl) mainObject
            .readArranger ()).validateTopMostStruct ();
    }

    public void addGcsmTimeEventRequirement (IGcsmTimeEventRequirementResult.GcsmTimeEventRequirement value) throws InvalidResult{
        mainObject.addGcsmTimeEventRequirement (value);
    }

    }
