package isf.servlets;

/**
 * SERVICES_FILE_URL_TAG is the name of the configuration entry, not the URL itself.
 */
public interface IServletConfigConstants {

    /**
     * URL addressing the xml-file containing the field information for the single methods
     * of the servlets request ("services"-file).
     */
    public static final String SERVICES_FILE_URL_TAG = "services_file_url";

}
