/*
 * Spanish messages for the request DOM helper's errors, looked up by error code for Spanish
 * locales. The keys "-2" to "-7" are those codes, and each message marks where a name is placed:
 * %(0), plus %(1) in three of them.
 */
package isf.util;

import java.util.ListResourceBundle;

/**
 * Resource bundle for RequestDOMHelper messages
 *
 */ 

public class RequestDOMHelperBundle_es extends ListResourceBundle {
    /**
     * Overriding method of ListResourceBundle.
     *
     */
    public Object[][] getContents() {
        // Hands back the shared static array, so ListResourceBundle reads the key/message pairs
        // straight from contents.
        return contents;
    }

    /**
     * Array of error message strings keyed by error codes.
     *
     */
    static final Object[][] contents = {
        /*-2*/      {"-2", " No se ha podido encontrar el nodo %(0) en documento especificado."},
        /*-3*/      {"-3", " No se ha encontrado un nodo hijo con el nombre %(0) del nodo padre %(1)."},
        /*-4*/      {"-4", " No se ha encontrado el atributo %(0) dentro del nodo %(1)."},
        /*-5*/      {"-5", " No se ha encontrado nodo de tipo texto dentro del nodo %(0)"},
        /*-6*/      {"-6", " No se ha podido convertir a entero largo el contenido del atributo %(0) dentro del nodo %(1)."},
        /*-7*/      {"-7", " No se ha podido convertir a entero largo el contenido del nodo %(0)."}
    }; 
}
