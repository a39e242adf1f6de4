/*
 * Builds a GCSM state definition result on a DOM document. initialize creates the top-level
 * structure, connects it to a StructureArrangerDOMImpl and binds the arranger to the root element
 * as its source. Entries are appended with addGcsmStateDefinition, and validateMandatoryFields
 * checks required fields through that arranger.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.ResultDOMImpl;
import isf.servlets.StructureArrangerDOMImpl;

public class GcsmStateDefinitionResultDOMImpl 
extends ResultDOMImpl 
implements IGcsmStateDefinitionResult
{

    /**
     * Because initialize calls getDocument().getDocumentElement(), this constructor needs the
     * ResultDOMImpl no-argument constructor to have set a document.
     */
    public GcsmStateDefinitionResultDOMImpl () throws InvalidResult{
        initialize ();
    }
    
    public GcsmStateDefinitionResultDOMImpl (org.w3c.dom.Document document) throws InvalidResult{
        super (document);
        initialize ();
    }

    private IGcsmStateDefinitionResult.__GcsmStateDefinition__ mainObject;

    /**
     * initialize runs again here, so definitions added for the previous document are no longer
     * reachable through this object.
     */
    public final void setDocument (org.w3c.dom.Document document){
        super.setDocument (document);
        initialize ();
    }

    private void initialize (){
        mainObject = new IGcsmStateDefinitionResult.__GcsmStateDefinition__ ();
        StructureArrangerDOMImpl arranger;
        arranger = new StructureArrangerDOMImpl (mainObject);
        mainObject.writeArranger (arranger);
        arranger.setSourceNode (getDocument().getDocumentElement());
    }

    /**
     * The cast is safe only while the arranger stays the one installed by initialize.
     */
    public void validateMandatoryFields () 
    throws MissingMandatoryFieldException, InvalidValueFormatException
    {
        ((StructureArrangerDOMImpl) mainObject
            .readArranger ()).validateTopMostStruct ();
    }

    public void addGcsmStateDefinition (IGcsmStateDefinitionResult.GcsmStateDefinition value) throws InvalidResult{
        mainObject.addGcsmStateDefinition (value);
    }

    }
