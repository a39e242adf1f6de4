/*
 * Reads a request to insert GCSM time event requirements from a DOM document. On construction and
 * on each setDocument, initialize creates the top-level structure, attaches a
 * StructureArrangerDOMImpl and fills it from the root element. Callers read requirements by count
 * and index, optionally after checking required fields with validateMandatoryFields.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

public class GcsmTimeEventRequirementInsertRequestDOMImpl 
extends RequestDOMImp 
implements IGcsmTimeEventRequirementInsertRequest
{

    public GcsmTimeEventRequirementInsertRequestDOMImpl (
        org.w3c.dom.Document document
    ){
        super (document);
        initialize ();
    }

    private IGcsmTimeEventRequirementInsertRequest.__GcsmTimeEventRequirementInsert__ mainObject;

    public final void setDocument (org.w3c.dom.Document document){
        super.setDocument (document);
        initialize ();
    }

    /**
     * The structure gets its arranger before the fill so that parsed values land in it. A
     * value-format failure surfaces as an unchecked RuntimeException that keeps only the message,
     * with mainObject already replaced.
     */
    private void initialize (){
        mainObject = new IGcsmTimeEventRequirementInsertRequest.__GcsmTimeEventRequirementInsert__ ();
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
     * The cast depends on the arranger that initialize wrote being a StructureArrangerDOMImpl.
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
     * The index goes unchecked to mainObject, which sets the valid range and any error.
     */
    public IGcsmTimeEventRequirementInsertRequest.GcsmTimeEventRequirement getGcsmTimeEventRequirement (int index)
    throws InvalidRequest
    {
        return mainObject.getGcsmTimeEventRequirement (index);
    }

    }
