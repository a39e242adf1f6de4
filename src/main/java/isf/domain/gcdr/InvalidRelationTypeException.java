package isf.domain.gcdr;

/**
 * This exception is used for all non-alloweds type relations.
 * Valid type relations are: EQ, NEQ, GT, GTE, LT, LTE.
 */
public class InvalidRelationTypeException extends ReportException {
    public InvalidRelationTypeException(String anInvalidType) {
        super(anInvalidType);
    }


    public InvalidRelationTypeException() {
        super();
    }


    /**
     * Must match key "05" in both ReportBundle_en and ReportBundle_es.
     */
    protected String getBundleCode() {
        return ("05");
    }
}
