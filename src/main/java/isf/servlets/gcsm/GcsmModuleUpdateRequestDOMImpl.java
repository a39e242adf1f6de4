/*
 * Reads a GCSM module update request out of a DOM document. initialize creates the top-level
 * structure, links it to a StructureArrangerDOMImpl and fills it from the root element. Callers
 * then read entries through getGcsmModuleCount and getGcsmModule. setDocument repeats the whole
 * fill, so the entries match the document passed in last.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

public class GcsmModuleUpdateRequestDOMImpl 
extends RequestDOMImp 
implements IGcsmModuleUpdateRequest
{

    public GcsmModuleUpdateRequestDOMImpl (
        org.w3c.dom.Document document
    ){
        super (document);
        initialize ();
    }

    private IGcsmModuleUpdateRequest.__GcsmModuleUpdate__ mainObject;

    public final void setDocument (org.w3c.dom.Document document){
        super.setDocument (document);
        initialize ();
    }

    /**
     * writeArranger runs before fillFromNode so the arranger is attached to mainObject while it
     * fills it. A format error while filling becomes an unchecked RuntimeException that keeps only
     * the message, which is why the constructor and setDocument declare no checked exception.
     */
    private void initialize (){
        mainObject = new IGcsmModuleUpdateRequest.__GcsmModuleUpdate__ ();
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
     * The cast relies on the arranger stored by initialize.
     */
    public void validateMandatoryFields () 
    throws MissingMandatoryFieldException, InvalidValueFormatException
    {
        ((StructureArrangerDOMImpl) mainObject
            .readArranger ()).validateTopMostStruct ();
    }

    public int getGcsmModuleCount () throws InvalidRequest{
        return mainObject.getGcsmModuleCount ();
    }

    /**
     * The index is passed through unchecked; its valid range and any error are decided by
     * mainObject.
     */
    public IGcsmModuleUpdateRequest.GcsmModule getGcsmModule (int index)
    throws InvalidRequest
    {
        return mainObject.getGcsmModule (index);
    }

    }
