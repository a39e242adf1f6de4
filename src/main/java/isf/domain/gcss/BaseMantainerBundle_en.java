/*
 * English messages for the base maintainer error codes, keyed by each code's decimal string, so a
 * lookup in the bundle BaseMantainer loads by BUNDLE_CLASS_NAME returns the text.
 */
package isf.domain.gcss;

import java.util.ListResourceBundle;

/**
 * English dictionary for BaseMantainer errors
 */
 public class BaseMantainerBundle_en extends ListResourceBundle implements
        BaseMantainerBundle_ErrorCodes {
    /**
     * INCORRECT_MODE is -2 and CONFLICT_WHILE_WRITING_RECORD is -3, so the keys are "-2" and "-3".
     */
    private static final Object[][] contents = {

               {
            Integer.toString(INCORRECT_MODE),
            "The requested operation is not available in normal execution mode."
            }, 
            {Integer.toString(CONFLICT_WHILE_WRITING_RECORD),
            "Some external process caused a conflict while writing/deleting records on BD. " +
            "Please retry a bit later."
        } 
        };

    public Object[][] getContents() {
        return contents;
    }
}
