package isf.servlets.gcdb;

import isf.servlets.InvalidRequest;
import isf.servlets.RequestDOMImp;
import isf.xml.DOMHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Implementación basada en DOM de la petición RequestDeleteConnection  
 */
public class RequestDeleteConnectionDOMImp extends RequestDOMImp implements RequestDeleteConnection {

    /**
     * Construye una nueva instancia a partir de un DOM
     * 
     * @param documentDOM Documento DOM a partir del cual se construirá la petición
     * @throws InvalidRequest se lanza si la petición es inválida
     */
    public RequestDeleteConnectionDOMImp(Document documentDOM) throws InvalidRequest {
        // Parsing is left to the parent; each getter reads its value again from _document.
        super(documentDOM);
    }

    /**
     * Obtiene el id de la conexión a borrar.
     * 
     * @return el id de la conexión
     */       
    public int getIdConnection() throws InvalidRequest {

        Node nodoConnection = null;
        String id = null;
        // Stays 0 when the id node has no value, so a missing id reads as connection 0.
        int idConn = 0;
        
        try {
            /* Recoger el contenido del XML */
            id = DOMHelper.getNodeValue(DOMHelper.getNodeByKey(_document,
                    "id"));
            
            // "7" gives 7. Non-numeric text such as "7a" throws NumberFormatException, which is
            // reported below as InvalidRequest.
            if (id != null)
                idConn = new Integer (id).intValue();
            
        } catch(Exception ex) {
            throw new InvalidRequest(ex.toString());
        }     
        return idConn;
    }
    
    /**
     * Obtiene el nombre del perfil al que pertenece la conexión
     */       
    public String getProfileName() throws InvalidRequest {

        Node nodoProfileName = null;
        String profileName = null;

        
        try {
            /* Recoger el contenido del XML */
            profileName = DOMHelper.getNodeValue(DOMHelper.getNodeByKey(_document,
                    "profileName"));
        } catch(Exception ex) {
            throw new InvalidRequest(ex.toString());
        }     
        return profileName;
    }
    
    /**
     * Obtiene el estado en el que debe de quedar la conexión,
     * true quiere decir que se quedará libre otro caso false
     */       
    public boolean getIsFree() throws InvalidRequest {

        Node nodoIsFree = null;
        String sIsFree = null;
        // Only the exact, case-sensitive text "true" yields true. "TRUE", "1" or any other text
        // gives false.
        boolean isFree = false;
        
        // A null value makes the comparison throw, and that is reported as InvalidRequest.
        try {
            /* Recoger el contenido del XML */
            sIsFree= DOMHelper.getNodeValue(DOMHelper.getNodeByKey(_document,
                    "isFree"));
                    
            /* Conversion de String a boolean */
            if (sIsFree.compareTo("true") == 0)
                isFree = true;

        } catch(Exception ex) {
            throw new InvalidRequest(ex.toString());
        } 
        
        return isFree;
    }   
}
