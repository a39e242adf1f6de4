/*
 * Reads a request to insert GCSM stateful entity types from a DOM document. initialize creates the
 * top-level structure, links it to a StructureArrangerDOMImpl and fills it from the root element.
 * It runs from the constructor and again on every setDocument, so the entries reflect the document
 * passed in last. Callers walk entries by count and index.
 */
package isf.servlets.gcsm;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;

public class GcsmStatefullEntityTypeInsertRequestDOMImpl 
extends RequestDOMImp 
implements IGcsmStatefullEntityTypeInsertRequest
{

    public GcsmStatefullEntityTypeInsertRequestDOMImpl (
        org.w3c.dom.Document document
    ){
        super (document);
        initialize ();
    }

    private IGcsmStatefullEntityTypeInsertRequest.__GcsmStatefullEntityTypeInsert__ mainObject;

    public final void setDocument (org.w3c.dom.Document document){
        super.setDocument (document);
        initialize ();
    }

    /**
     * Linking the arranger before fillFromNode lets the fill target this mainObject. Format errors
     * become an unchecked RuntimeException with only the message, after mainObject has already
     * been replaced.
     */
    private void initialize (){
        mainObject = new IGcsmStatefullEntityTypeInsertRequest.__GcsmStatefullEntityTypeInsert__ ();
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
     * This relies on the arranger set by initialize being a StructureArrangerDOMImpl.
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
     * The index is passed through unchecked, and mainObject decides its valid range and errors.
     */
    public IGcsmStatefullEntityTypeInsertRequest.GcsmStatefullEntityType getGcsmStatefullEntityType (int index)
    throws InvalidRequest
    {
        return mainObject.getGcsmStatefullEntityType (index);
    }

    }
