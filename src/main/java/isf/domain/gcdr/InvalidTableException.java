package isf.domain.gcdr;

/**
 * This exception is used for tables included in relations that do not belong
 * to the entered report type.
 */
public class InvalidTableException extends ReportException {
    public InvalidTableException(String anInvalidName) {
        super(anInvalidName);
    }


    /**
     * Must match key "04" in both report bundles.
     */
    protected String getBundleCode() {
        return ("04");
    }
}
