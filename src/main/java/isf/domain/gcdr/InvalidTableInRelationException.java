package isf.domain.gcdr;

/**
 * This exception is used when the relations entered for a table are invalid.
 */
public class InvalidTableInRelationException extends ReportException {
    public InvalidTableInRelationException(String anInvalidName) {
        super(anInvalidName);
    }


    public InvalidTableInRelationException() {
        super();
    }


    /**
     * Must match key "03" in both report bundles.
     */
    protected String getBundleCode() {
        return ("03");
    }
}
