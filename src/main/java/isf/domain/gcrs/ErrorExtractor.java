/*
 * Pulls attribute-style values out of an error string by plain text search, not XML parsing. The
 * first name=" occurrence is found, and the text up to the next double quote is returned.
 */
package isf.domain.gcrs;

public class ErrorExtractor {

    /** Etiquetas XML para buscar el codigo de error */
    protected final static String ID_ERROR_TAG = "iderror";
    protected final static String ERROR_DESCRIPTION_TAG = "errormessage";
    
    public static String getErrorCode (String strError) throws NumberFormatException {

        return getTokensValue(strError, ID_ERROR_TAG);
        
    }

    public static String getErrorDescription (String strError) {

        return getTokensValue(strError, ERROR_DESCRIPTION_TAG);
        
    }

    /**
     * For an error string containing iderror="42" errormessage="x", the tag iderror gives "42".
     * The result is null when the name or the closing quote is missing. A null strError makes
     * indexOf throw NullPointerException.
     */
    protected static String getTokensValue (String strError, String strByWhatToDelimite) {

        String strRet = null;
    
        String strIdErrorStart = new String(strByWhatToDelimite + "=\"");
        String strIdError = null;
        int iIdStart=0, iIdEnd=0;
    
        iIdStart = strError.indexOf(strIdErrorStart);

        if (iIdStart == -1)
            return null;
    
        iIdEnd = strError.indexOf("\"", iIdStart + strIdErrorStart.length());

        if ( iIdEnd == -1)
            return null;
    
        strRet = strError.substring(iIdStart+strIdErrorStart.length(), iIdEnd);
    
        return strRet;
   }
    
}
