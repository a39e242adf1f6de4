package isf.servlets.gcdr;

import isf.servlets.InvalidRequest;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.RequestDOMImp;
import isf.servlets.StructureArrangerDOMImpl;
import isf.servlets.StructureArrangerDOMImpl3;

import org.w3c.dom.Document;

/**
 * <P>Implementaci&oacute;n basada en DOM de la interfaz FilterListValueListRequest.</P>
 */
public class FilterListValueListRequestDOMImpl extends RequestDOMImp implements IFilterListValueListRequest {

    /**
     * Parsed view of the current document, rebuilt whenever the document changes.
     */
    private IFilterListValueListRequest.__FilterListValueList__ mainObject;
    
    public FilterListValueListRequestDOMImpl(Document document) {
        super(document);
        initialize();
    }

    /**
     * Final and re-initializing, so mainObject always matches the document set here.
     */
    public final void setDocument(Document document) {
        super.setDocument(document);
        initialize();
    }
    
    private void initialize() {
        
        mainObject = new IFilterListValueListRequest.__FilterListValueList__();
        
        // The arranger is attached to mainObject before being filled from the document element, so
        // the parsed values land in mainObject.
        try {
            StructureArrangerDOMImpl arr = new StructureArrangerDOMImpl3(mainObject, true, false);
            mainObject.writeArranger(arr);
            arr.fillFromNode(getDocument().getDocumentElement());
            
        } catch (InvalidValueFormatException e) {
            // A malformed value surfaces as an unchecked RuntimeException carrying only the
            // message. This happens from the constructor as well as from setDocument.
            throw new RuntimeException(e.getMessage());
        }

    }

    /**
     * Delegates to the arranger installed in initialize. Throws if a mandatory field is absent or
     * badly formatted.
     */
    public void validateMandatoryFields() throws
    	MissingMandatoryFieldException, InvalidValueFormatException 
    {
    	((StructureArrangerDOMImpl)mainObject.readArranger()).validateTopMostStruct();
    }

    

    /**
     * <p>Obtiene el número de grupos de campos de tipo filterValueList que han 
     * sido proporcionados por el cliente, dentro del documento XML correspondiente.</p>
     * 
     * @return número de grupos de campos de tipo filterValueList que han 
	 * sido proporcionados por el cliente.
     */
    public int getFilterValueListCount() throws InvalidRequest {
        return mainObject.getFilterValueListCount();
    }
    /**
     * <p>Obtiene un objeto que contiene los campos de un grupo de 
     * atributos de tipo filterValueList. El grupo de campos de tipo filterValueList será el n-&eacute;simo 
     * de los grupos proporcionados por el cliente, empezando por 0 (cero) de acuerdo con 
     * el par&aacute;metro que se le pasa al n&uacute;mero de orden.</p> 
     *	
     * @param n_order n&uacute;mero de orden del grupo de campos de tipo filterValueList que se 
     *					 quiere devolver 
     * @return objeto que contiene los campos dentro del grupo 
     * de campos de tipo filterValueList que ocupa la posici&oacute;n n_order.
     */
    public IFilterListValueListRequest.FilterValueList getFilterValueList(int n_order)
    											throws InvalidRequest {
        // Indexes start at 0. Range checking is left to mainObject.
        return mainObject.getFilterValueList(n_order);
    }

    /**
     * <p>Comprueba que se ha proporcionado al menos un grupo de atributos de 
	 * tipo filterValueList</p>
     * 
     * @return true si el cliente ha proporcionado al menos 
	 * un grupo de atributos de tipo filterValueList.
     */
    public boolean existsFilterValueList() {
        return mainObject.existsFilterValueList();
    }    
}
