/*
 * Spanish messages for the same error codes, chosen by ResourceBundle.getBundle for a Spanish
 * locale; its keys must match the English bundle's.
 */
package isf.domain.gcss;

import java.util.ListResourceBundle;

/**
 * Spanish dictionary for BaseMantainer errors
 */
public class BaseMantainerBundle_es extends ListResourceBundle implements
        BaseMantainerBundle_ErrorCodes {

    /**
     * Keys are the codes as strings, "-2" and "-3"; asking getString for a code with no entry here
     * or in a parent bundle throws MissingResourceException.
     */
    private static final Object[][] contents = {

            {
                    Integer.toString(INCORRECT_MODE),
                    "La operación solicitada no esta disponible en el modo de acceso normal."
             
            }, 
            {Integer.toString(CONFLICT_WHILE_WRITING_RECORD),
                "Algún proceso externo produjo un conflicto al escribir/borrar registros en la BD. " +
                "Reinténtelo más tarde."
            }        
        };

    public Object[][] getContents() {
        return contents;
    }

}
