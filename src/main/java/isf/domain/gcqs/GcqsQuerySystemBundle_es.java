/*
 * Spanish message templates for the query system's error codes, which ResourceBundle selects for
 * the _es locale suffix. The same keys and placeholder indices as the English bundle are kept, so
 * any code formats with one argument set in either language.
 */
package isf.domain.gcqs;

import java.util.ListResourceBundle;

/** LOCALIZE THIS. */
public class GcqsQuerySystemBundle_es extends ListResourceBundle
{
    /**
     * Returns the static array itself, and the base class builds its key lookup from it.
     */
    public Object [][] getContents()
    {
        return contents;
    }
    /**
     * Accented letters are written as Unicode escapes so the source stays ASCII. {8} is the value
     * received, as the wording shows, while {3} and {7} carry expected argument counts.
     */
    static final Object [][] contents =
    {
        // LOCALIZE THIS
        { "1", "N\u00famero de argumentos incorrecto (esperados: {3})" },  
        { "2", "Formato de fecha incorrecto (recibido: {8})" },  
        { "3", "Se esperaba un numero (recibido: {8})" },  
        { "4", "Formato de timestamp incorrecto (recibido: {8})" }, 
        { "5", "Formato de hora incorrecto (recibido: {8})" }, 
        { "6", "El numero de bloques de argumentos y el numero de consultas no coinciden (bloques esperados: {1})" }, 
        { "7", "El metodo no existe ({0})" },
        {"8", "Numero decimal incorrecto (recibido: {8})"},
        {"9", ""},
        {"10", "El usuario especificado no tiene suficientes privilegios para ejecutar la consulta especificada."},
        {"11", "Tipo de argumento no v\u00e1lido: se esperaba un array de valores (recibido: {8})"},
        {"12", "Tipo de argumento no v\u00e1lido: se seperaba un valor primitivo (recibido: {8})"},
        {"13", "Nombre de query no encontrado ({2})"},
        {"14", "Error de infraestructura"},
        {"15", "Formato incorrecto en el mapa de placeholders ({4})"},
        {"16", "\u00cdndice incorrecto en el mapa de placeholders ({5})"},
        {"17", "Rango incorrecto en el mapa de placeholders ({6})"},
        {"18", "N\u00famero incorrecto de argumentos en el mapa de placeholders (esperados: {7})"},
        {"19", "No se permite arrays vacios"}
        // END OF MATERIAL TO LOCALIZE
    };
}
