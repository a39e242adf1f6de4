/*
 * Builds a GCSM module result on a DOM document. initialize creates a fresh top-level structure,
 * links it to a StructureArrangerDOMImpl and binds that arranger to the document's root element.
 * Callers then add modules through addGcsmModule and can check required fields with
 * validateMandatoryFields.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

public class GcsmModuleResultDOMImpl 
extends ResultDOMImpl 
implements IGcsmModuleResult
{

    /**
     * initialize reads getDocument().getDocumentElement(), so this constructor relies on the
     * ResultDOMImpl no-argument constructor having supplied a document.
     */
    public GcsmModuleResultDOMImpl () throws InvalidResult{
        initialize ();
    }
    
    public GcsmModuleResultDOMImpl (org.w3c.dom.Document document) throws InvalidResult{
        super (document);
        initialize ();
    }

    private IGcsmModuleResult.__GcsmModule__ mainObject;

    /**
     * Replacing the document rebuilds mainObject, so modules added before this call are no longer
     * reachable through this object.
     */
    public final void setDocument (org.w3c.dom.Document document){
        super.setDocument (document);
        initialize ();
    }

    private void initialize (){
        mainObject = new IGcsmModuleResult.__GcsmModule__ ();
        StructureArrangerDOMImpl arranger;
        arranger = new StructureArrangerDOMImpl (mainObject);
        mainObject.writeArranger (arranger);
        arranger.setSourceNode (getDocument().getDocumentElement());
    }

    /**
     * The cast holds because initialize stored a StructureArrangerDOMImpl as mainObject's
     * arranger.
     */
    public void validateMandatoryFields () 
    throws MissingMandatoryFieldException, InvalidValueFormatException
    {
        ((StructureArrangerDOMImpl) mainObject
            .readArranger ()).validateTopMostStruct ();
    }

    public void addGcsmModule (IGcsmModuleResult.GcsmModule value) throws InvalidResult{
        mainObject.addGcsmModule (value);
    }

    }
