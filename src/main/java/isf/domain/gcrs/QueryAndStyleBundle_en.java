/*
 * Resource bundle for the en locale, mapping error codes "-2" to "-9" to messages about the query
 * service: timeouts, malformed URLs, connection failures and result-processing errors. Its texts
 * are the Spanish messages, each prefixed with a marker.
 */
package isf.domain.gcrs;

import java.util.ListResourceBundle;

public class QueryAndStyleBundle_en extends ListResourceBundle {
    public Object[][] getContents() {
    	
 		return contents;        
    }

     /**
      * Several messages end in " : " or "(" and read as prefixes for further text joined after
      * them.
      */
     static final Object[][] contents = {
        {"-2", " POR TRADUCIR Ha vencido el temporizador establecido para la respuesta del sistema de consultas. "},
   	    {"-3", " POR TRADUCIR La url asignada para el servicio de consultas esta mal construida "}, 
	    {"-4", " POR TRADUCIR No se ha encontrado el servicio solicitado en la URL : "}, 
	    {"-5", " POR TRADUCIR Error al establecer la conexi\u00f3n con la URL :  "}, 
	    {"-6", " POR TRADUCIR Error al procesar el resultado de la consulta. "}, 
	    {"-7", " POR TRADUCIR Error al extrarer los resultados del servlet del subsistema de consultas. "},
	    {"-8", " POR TRADUCIR Posibles causas: la URL definida para el servicio de consultas es invalida, el m\u00e9todo definido para el servicio es inv\u00e1lido."},
	    {"-9", " POR TRADUCIR El subsistema de consultas ha devuelto el siguiente error : ("}
    };
}
