/*
 * Lazily creates one shared instance. When it is constructed, it looks up the class's typical
 * properties file and takes the document type declaration from its "dtd" property. If the file's
 * URL cannot be found or the property is absent, it logs a warning and falls back to a built-in
 * DOCTYPE that declares entities for accented Latin letters. Callers reach the text only through
 * getInstance() followed by getDTD().
 */
package isf.servlets;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.log.Log;

import java.net.URL;
import java.util.Properties;

class DTDContainer {

    private static String _strDTD = null;
    private static String DTD_TAG = "dtd";

    /**
     * Marked volatile so that the unsynchronized first null check in getInstance() sees a fully
     * constructed instance published by another thread.
     */
    private static volatile DTDContainer _instance = null;
    private static final String DEFAULT_DOC_TYPE_DEFINITION =
        "<!DOCTYPE GCcom_DocType [ \n" +
        " <!ENTITY aacute 'á' > \n" +
        "<!ENTITY Aacute 'Á' > \n" +
        "<!ENTITY Ccedil 'Ç' > \n" +
        "<!ENTITY ccedil 'ç' > \n" +

        "<!ENTITY eacute 'é' > \n" +
        "<!ENTITY Eacute 'É' > \n" +
        "<!ENTITY iacute 'í' > \n" +
        "<!ENTITY Iacute 'Í' > \n" +

        "<!ENTITY ntilde 'ñ' > \n" +
        "<!ENTITY Ntilde 'Ñ' > \n" +
        "<!ENTITY oacute 'ó' > \n" +
        "<!ENTITY Oacute 'Ó' > \n" +

        "<!ENTITY Uacute 'Ú' > \n" +
        "<!ENTITY uacute 'ú' > \n" +
        "<!ENTITY uuml 'ü' > \n" +
        "<!ENTITY Uuml 'Ü' > \n" +
        " ]>";
    /**
     * Lock for creation; the second null check inside it stops two threads that both passed the
     * first check from each building an instance.
     */
    private static Object _objCreationCriticalRegion = new Object();

    /* instances are obtained through getInstance() */
    private DTDContainer() {
        loadConfigData();
    }


    public static DTDContainer getInstance() {
        if (null == _instance) {
            synchronized (_objCreationCriticalRegion) {
                if (null == _instance) {
                    _instance = new DTDContainer();
                }
            }
        }
        return _instance;
    }



    private void loadConfigData() {
        Properties props = null;
        URL url = null;

        url = PropertiesHelper.getTypicalPropertiesURL(DTDContainer.class);
        if (null == url) {
            Log.getInstance().warning(" Can't find " + url + " file.");
            _strDTD = DEFAULT_DOC_TYPE_DEFINITION;
            return;
        }
        props = PropertiesLoader.getInstance().getProperties(url);

        String strDTDTemp = props.getProperty(DTD_TAG);

        if (null == strDTDTemp) {
            Log.getInstance().warning(" Can't find property " + DTD_TAG +
                                      " in file " + url + " file.");
            _strDTD = DEFAULT_DOC_TYPE_DEFINITION;
        }
        else {
            _strDTD = strDTDTemp;
        }
    }

    public String getDTD() {
        return _strDTD;
    }


}
