package isf.servlets.gcdb;

import isf.db.IPool;
import isf.servlets.InvalidResult;
import isf.servlets.ResultDOMImpl;
import isf.xml.DOMHelper;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Implementación en DOM del resultado de petición de estado del Pool de Conexiones
 */
public class ResultGetStatusDBPoolDOMImp extends ResultDOMImpl 
                                         implements ResultGetStatusDBPool {
   
    /* Nombre de los tags XML para cada elemento de información incluido en el Layout final. */
    private static final String CONTENT_TAG_NAME = "content";
    private static final String DB_PROFILE_TAG = "DB_PROFILE";
    private static final String STATUS_DB_POOL_TAG = "STATUS_DB_POOL";
    private static final String FREE_CONNECTIONS_TAG = "FREE_CONNECTIONS";
    private static final String ASSIGNED_CONNECTIONS_TAG = "ASSIGNED_CONNECTIONS";
    private static final String CONNECTION_ID_TAG = "ID_CONN";
    private static final String IS_READ_ONLY_TAG = "ISREADONLY";
    private static final String IS_CLOSED_TAG = "ISCLOSED";
    private static final String NUMBER_TAG = "NUMBER";
    private static final String OPEN_DATE_TAG = "OPEN_DATE";
    private static final String OPEN_DATE_MS_TAG = "OPEN_DATE_MS";
    /**
     * SimpleDateFormat is not thread-safe, so each result keeps its own instance. The pattern
     * writes the date and the time down to milliseconds.
     */
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * Constructor general.
     * @throws InvalidResult se lanza si el resultado dado es inválido
     */
    public ResultGetStatusDBPoolDOMImp() throws InvalidResult {
        super();
    }

    /** 
     * Construye una nueva instancia a partir de un DOM 
     * 
     * @param documentDOM Documento DOM a partir del cual se construirá el resultado 
     * @throws InvalidResult se lanza si el resultado es inválido
     */
    public ResultGetStatusDBPoolDOMImp(Document documentDOM) throws InvalidResult {
        super(documentDOM);     
    }

    /** 
     * Crea un nuevo result que posteriormente ser&aacute; utilizado.
     * Para crear un nuevo result de llamada, ya que puede ser utilizado
     * varias veces (uno por cada perfil).
     * 
     */
    public void setNewStatusDbPoolNode() {
        Node nodoProfile = null;

        // Each call appends a further STATUS_DB_POOL element under content. setProfileInfo later
        // inserts profiles into it.
        nodoProfile = DOMHelper.getNodeByKey
            (_document, ResultGetStatusDBPoolDOMImp.CONTENT_TAG_NAME);

        DOMHelper.insertNewChildElement(nodoProfile, 
                                        ResultGetStatusDBPoolDOMImp.STATUS_DB_POOL_TAG, 
                                        "");
    }



    /**
     * Almacena toda la informaci&oacute;n relativa al perfil seleccionado.
     * 
     * @param profileName Nombre del perfil al cual se le pide la informaci&oacute;n
     * @param profile Propiedades del perfil seleccionado
     * @param aCon Colecci&oacute;n de conexiones asignadas al perfil
     * @param fCon Colecci&oacute;n de conexiones libres para el perfil
     *
     */    
    public void setProfileInfo(String profileName, 
                               Properties profile, 
                               Set aCon, 
                               Set fCon,
                               Map info) throws InvalidResult {
        Node nodoAux = null;
        Node nodoProfile = null;
        Node nodoDbProfile = null;

        // STATUS_DB_POOL is looked up by key, so setNewStatusDbPoolNode must have been called
        // first.
        nodoProfile = DOMHelper.getNodeByKey(_document,
                                             ResultGetStatusDBPoolDOMImp.STATUS_DB_POOL_TAG);
        
        nodoDbProfile = DOMHelper.insertNewChildElement(nodoProfile,
                                                        ResultGetStatusDBPoolDOMImp.DB_PROFILE_TAG,
                                                        "");
        
        DOMHelper.insertNewAttribute((Element)nodoDbProfile, "PROFILE_NAME", profileName);

        // Values are read from the profile under the keys url, user, password, driver and max.
        DOMHelper.insertNewChildElement(nodoDbProfile, "URL", profile.getProperty("url"));

        DOMHelper.insertNewChildElement(nodoDbProfile, "USER", profile.getProperty("user"));

        // The password is never written in clear; see maskPassword.
        DOMHelper.insertNewChildElement(nodoDbProfile, "PASSWORD", 
                                        maskPassword(profile.getProperty("password")));

        DOMHelper.insertNewChildElement(nodoDbProfile, "DRIVER", profile.getProperty("driver"));

        DOMHelper.insertNewChildElement(nodoDbProfile, "MAX_CONNECTIONS_ALLOWED", 
                                        profile.getProperty("max"));

        String strAux = null;
        
        /* Insertar nodo que informa el número de conexiones asignadas del perfil dado */
        nodoAux = null;
        nodoAux = DOMHelper.insertNewChildElement(nodoDbProfile, 
                                                  ResultGetStatusDBPoolDOMImp.ASSIGNED_CONNECTIONS_TAG,
                                                   "");
        strAux = null;
        // NUMBER carries the set size. An empty set still gives the element, with NUMBER "0" and
        // no CONNECTION children.
        strAux = Integer.toString(aCon.size());
        DOMHelper.insertNewAttribute((Element)nodoAux, NUMBER_TAG, strAux);

        for (Iterator it = aCon.iterator() ; it.hasNext() ; ) {
            
            Connection conn = (Connection)it.next();
            // Connections are identified by their hashCode in both the assigned and the free list.
            String strConn = Integer.toString(conn.hashCode());

            Node nodoConn = DOMHelper.insertNewChildElement(nodoAux, "CONNECTION", "");

            // info must hold an entry for every assigned connection. A missing entry makes the
            // field access below throw NullPointerException.
            IPool.SharedConnectionInfo sharedConnectionInfo = 
                    (IPool.SharedConnectionInfo)info.get(conn);

            String name = sharedConnectionInfo.strUserName;
            // A connection without a user name is reported as assigned to "desconocido".
            if (name == null) {
                DOMHelper.insertNewAttribute((Element)nodoConn, "ASSIGNEDTO", "desconocido");
            } else {
                DOMHelper.insertNewAttribute((Element)nodoConn, "ASSIGNEDTO", name);
            }
            DOMHelper.insertNewAttribute((Element)nodoConn, "ID_CONN", strConn);

            /* Se comprueban las propiedades de cada conexión */
            String strCloseTag = "false";
            String strRoTag = "false";

            // On SQLException both flags keep "false" instead of failing the whole report. A
            // failure in isClosed also skips isReadOnly.
            try {
                
                if (conn.isClosed()) {
                    strCloseTag = "true";
                }
                
                if (conn.isReadOnly()) {
                    strRoTag = "true";
                }

            } catch (SQLException e) {
            }

            DOMHelper.insertNewAttribute((Element)nodoConn, 
                                         IS_CLOSED_TAG, strCloseTag);
            DOMHelper.insertNewAttribute((Element)nodoConn, 
                                         IS_READ_ONLY_TAG, strRoTag);
            // The open time is written twice: formatted, and as raw milliseconds since the epoch.
            DOMHelper.insertNewAttribute((Element)nodoConn, 
                                         OPEN_DATE_TAG, 
                                         formatter.format(new Date(sharedConnectionInfo.lTime)));
            DOMHelper.insertNewAttribute((Element)nodoConn, 
                                         OPEN_DATE_MS_TAG, 
                                         String.valueOf(sharedConnectionInfo.lTime));
        }
        
        /* Insertar nodo que informa el número de conexiones libres del perfil dado */
        nodoAux = null;
        nodoAux = DOMHelper.insertNewChildElement(nodoDbProfile, 
                                                  ResultGetStatusDBPoolDOMImp.FREE_CONNECTIONS_TAG,
                                                  "");
        
        strAux = null;
        strAux = Integer.toString(fCon.size());
        DOMHelper.insertNewAttribute((Element)nodoAux,  NUMBER_TAG, strAux);

        // Free connections carry only the id and the closed and read-only flags. They have no
        // owner and no open date.
        for (Iterator it = fCon.iterator() ; it.hasNext() ;) {
            
            Connection conn = (Connection)it.next();
            String strConn = Integer.toString(conn.hashCode());

            Node nodoConn = DOMHelper.insertNewChildElement(nodoAux, "CONNECTION", "");
            
            DOMHelper.insertNewAttribute((Element)nodoConn, "ID_CONN", strConn);

            /* Se comprueban las propiedades de cada conexión */
            String strCloseTag = "false";
            String strRoTag = "false";

            try {
                
                if (conn.isClosed()) {
                    strCloseTag = "true";
                }
                
                if (conn.isReadOnly()) {
                    strRoTag = "true";
                }

            } catch (SQLException e) {
            }

            DOMHelper.insertNewAttribute((Element)nodoConn,
                                         IS_CLOSED_TAG, strCloseTag);
            
            DOMHelper.insertNewAttribute((Element)nodoConn,
                                         IS_READ_ONLY_TAG, strRoTag);
        }
    }

    /**
     * Devuelve la contraseña enmascarada para mostrarla en el estado del pool.
     */
    private static String maskPassword(String password) {
        // Any non-null password, even an empty one, becomes eight asterisks. Null stays null.
        return (password == null) ? null : "********";
    }
}
