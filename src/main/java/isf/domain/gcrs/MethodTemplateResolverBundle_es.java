/*
 * Spanish messages for MethodTemplateResolver errors, keyed by each error code written as a
 * decimal string; ResourceBundle finds this class for locales whose language is es.
 */
package isf.domain.gcrs;

import java.util.ListResourceBundle;

public class MethodTemplateResolverBundle_es extends ListResourceBundle {
    public MethodTemplateResolverBundle_es () {

    }
    public Object[][] getContents () {
        return contents;
    }
    /**
     * Keys 1 to 8 follow the numeric error constants and match the English bundle's keys one for
     * one.
     */
    static final Object [][] contents = {
    { "1", " Error al obtener la Request"},
	{ "2", " Error al obtener la implementacion de la clase "},
	{ "3", " Documento vacio "},
	{ "4", " Request vacía"},
	{ "5", " No se puede acceder al fichero de servicios"},
	{ "6", " Falla la ejecución del método"},
	{ "7", " Falla la ejecución de applytemplate "},
	{ "8", " Falla la búsqueda de archivos de servicio "}
   };
}
