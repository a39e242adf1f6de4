package isf.util;

import java.util.ListResourceBundle;

/**
 * Resource bundle for RequestDOMHelper messages
 *
 */ 

public class RequestDOMHelperBundle_en extends ListResourceBundle {
    /**
     * Overriding method of ListResourceBundle.
     *
     */
    public Object[][] getContents() {
        // Keys are the decimal text of RequestDOMHelper's error codes. Each message must place
        // %(0) before %(1), because RequestDOMHelper fills %(1) first using the original offsets.
        return contents;
    }

    /**
     * Array of error message strings keyed by error codes.
     *
     */
    static final Object[][] contents = {
        /*-2*/      {"-2", " Couldn't find node %(0) in specified document."},
        /*-3*/      {"-3", " Couldn't find child node with %(0) name as child of %(1) node."},
        /*-4*/      {"-4", " Couldn't find %(0) attribute in %(1) node."},
        /*-5*/      {"-5", " Couldn't find %(0)'s text node."},
        /*-6*/      {"-6", " Attribute %(0) of node %(1) couldn't be parsed to long."},
        /*-7*/      {"-7", " Node %(0)'s value couldn't be parsed to long."}
    }; 
}
