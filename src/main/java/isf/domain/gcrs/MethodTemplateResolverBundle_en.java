/*
 * English messages for MethodTemplateResolver errors, keyed by each error code written as a
 * decimal string; ResourceBundle finds this class for locales whose language is en.
 */
package isf.domain.gcrs;

import java.util.ListResourceBundle;

public class MethodTemplateResolverBundle_en extends ListResourceBundle {
    public MethodTemplateResolverBundle_en () {

    }
    public Object[][] getContents () {
        return contents;
    }
    /**
     * Keys 1 to 8 follow the numeric error constants; code 4, for example, reads Invalid request.
     */
    static final Object [][] contents = {
    { "1", " Unable to get Request"},
	{ "2", " Unable to get class implementation "},
	{ "3", " Empty document data "},
	{ "4", " Invalid request "},
	{ "5", " Unable to obtain services file "},
	{ "6", " Execution of method failed"},
	{ "7", " Execution of applytemplate failed "},
	{ "8", " Searching of service files failed "}
   };
}
