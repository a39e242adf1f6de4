package isf.servlets.gcdb;

import isf.servlets.InvalidResult;
import isf.servlets.ResultDOMImpl;
import isf.xml.DOMHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Implementaci&oacute;n en DOM del resultado de petición de
 * inicialización de un pool de Conexiones.
 */
public class ResultInitializePoolDOMImp extends ResultDOMImpl implements ResultInitializePool {
   
    /* Nombre de los tags XML para cada elemento de información incluido en el Layout final. */
    private static final String CONTENT_TAG = "content";
    private static final String TIME_TAG = "time";
 
    /**
     * Constructor general.
     * @throws InvalidResult se lanza si el resultado dado es inválido
     */
    public ResultInitializePoolDOMImp() throws InvalidResult {
        super();
    }

       /** 
        * Construye una nueva instancia a partir de un DOM 
        * 
        * @param documentDOM Documento DOM a partir del cual se construirá el resultado 
        * @throws InvalidResult se lanza si el resultado es inválido
        */
    public ResultInitializePoolDOMImp(Document documentDOM) throws InvalidResult {
        super(documentDOM);     
    }

    /**
     * Establece el tiempo empleado
     * @param lTime tiempo para almacenar.
     */    
    public void setTime(long lTime) {
        
        Node nodoMsg = null;
        
        // The content element must already exist. Each call appends a new time child.
        nodoMsg = DOMHelper.getNodeByKey(_document,
                                         ResultInitializePoolDOMImp.CONTENT_TAG);
        
        // Written as plain decimal milliseconds, e.g. 1500 gives "1500".
        DOMHelper.insertNewChildElement(nodoMsg, ResultInitializePoolDOMImp.TIME_TAG,
                                        (new Long(lTime)).toString());
    }
}
