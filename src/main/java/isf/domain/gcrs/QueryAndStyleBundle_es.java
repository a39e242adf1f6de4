/*
 * Resource bundle for the es locale with the same keys, "-2" to "-9", as the English one;
 * ResourceBundle picks between them by locale from the shared base name.
 */
package isf.domain.gcrs;

import java.util.ListResourceBundle;

public class QueryAndStyleBundle_es extends ListResourceBundle {
    public Object[][] getContents() {
    	
 		return contents;                               
    }

     static final Object[][] contents = {        
        {"-2", " Ha vencido el temporizador establecido para la respuesta del sistema de consultas. "},
   	    {"-3", " La url asignada para el servicio de consultas esta mal construida "}, 
	    {"-4", " No se ha encontrado el servicio solicitado en la URL : "}, 
	    {"-5", " Error al establecer la conexi\u00f3n con la URL :  "}, 
	    {"-6", " Error al procesar el resultado de la consulta. "}, 
	    {"-7", " Error al extrarer los resultados del servlet del subsistema de consultas. "},
	    {"-8", " Posibles causas: la URL definida para el servicio de consultas es inv\u00e1lida, el m\u00e9todo definido para el servicio es inv\u00e1lido. "},
	    {"-9", " El subsistema de consultas ha devuelto el siguiente error : ("}
     };
     
}
