/*
 * Builds a GCSM stateful entity type result on a DOM document. initialize creates the top-level
 * structure, hands it a StructureArrangerDOMImpl and binds that arranger to the root element as
 * its source. Entity types are appended through addGcsmStatefullEntityType, and
 * validateMandatoryFields checks required fields through the same arranger.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

public class GcsmStatefullEntityTypeResultDOMImpl 
extends ResultDOMImpl 
implements IGcsmStatefullEntityTypeResult
{

    /**
     * initialize dereferences getDocument(), so this constructor depends on ResultDOMImpl's
     * no-argument constructor having provided a document.
     */
    public GcsmStatefullEntityTypeResultDOMImpl () throws InvalidResult{
        initialize ();
    }
    
    public GcsmStatefullEntityTypeResultDOMImpl (org.w3c.dom.Document document) throws InvalidResult{
        super (document);
        initialize ();
    }

    private IGcsmStatefullEntityTypeResult.__GcsmStatefullEntityType__ mainObject;

    /**
     * Re-running initialize starts a new mainObject, so entity types added for the old document
     * are no longer reachable through this object.
     */
    public final void setDocument (org.w3c.dom.Document document){
        super.setDocument (document);
        initialize ();
    }

    private void initialize (){
        mainObject = new IGcsmStatefullEntityTypeResult.__GcsmStatefullEntityType__ ();
        StructureArrangerDOMImpl arranger;
        arranger = new StructureArrangerDOMImpl (mainObject);
        mainObject.writeArranger (arranger);
        arranger.setSourceNode (getDocument().getDocumentElement());
    }

    /**
     * The cast works because initialize stored a StructureArrangerDOMImpl.
     */
    public void validateMandatoryFields () 
    throws MissingMandatoryFieldException, InvalidValueFormatException
    {
        ((StructureArrangerDOMImpl) mainObject
            .readArranger ()).validateTopMostStruct ();
    }

    public void addGcsmStatefullEntityType (IGcsmStatefullEntityTypeResult.GcsmStatefullEntityType value) throws InvalidResult{
        mainObject.addGcsmStatefullEntityType (value);
    }

    }
