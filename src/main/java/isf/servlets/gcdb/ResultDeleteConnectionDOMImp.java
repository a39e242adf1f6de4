package isf.servlets.gcdb;

import isf.servlets.InvalidResult;
import isf.servlets.ResultDOMImpl;
import isf.xml.DOMHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Implementación en DOM del resultado de petición de borrado de conexiones.
 * Un ejemplo del xml a manejar es como sigue
 * &lt;content&gt;
 *   &lt;message&gt;La conexión con id 7-0 ha sido eliminada&lt;/message&gt;
 * &lt;/content&gt;
 */
public class ResultDeleteConnectionDOMImp extends ResultDOMImpl
                                          implements ResultDeleteConnection {
   
    /* Nombre de los tags XML para cada elemento de información incluido en el Layout final. */
    private static final String CONTENT_TAG = "content";
    private static final String MESSAGE_TAG = "message";
 
    /**
     * Constructor general. Se crean los nodos necesarios acorde al XML de resultado
     * que se mostró al principio de la clase
     * @throws InvalidResult se lanza si el resultado dado es inválido
     */
    public ResultDeleteConnectionDOMImp() throws InvalidResult {
        super();
    }

       /** 
        * Construye una nueva instancia a partir de un DOM 
        * 
        * @param documentDOM Documento DOM a partir del cual se construirá el resultado 
        */
    public ResultDeleteConnectionDOMImp(Document documentDOM) {
        super(documentDOM);     
    }

    /**
     * Establece el mensaje de resultado
     * @param result mensaje de resultado a almacenar
     */    
    public void setResult(String result) {
        
        Node nodoMsg = null;
        
        // The content element must already exist. Each call appends another message child instead
        // of replacing an earlier one.
        nodoMsg = DOMHelper.getNodeByKey(_document,
                                         ResultDeleteConnectionDOMImp.CONTENT_TAG);
        
        DOMHelper.insertNewChildElement(nodoMsg, ResultDeleteConnectionDOMImp.MESSAGE_TAG,
                                        result);
    }
}
