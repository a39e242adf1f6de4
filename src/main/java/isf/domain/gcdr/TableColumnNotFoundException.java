package isf.domain.gcdr;

public class TableColumnNotFoundException extends ReportException {

    /**
     * The id of the column not found becomes the message that fills the bundle text.
     */
    public TableColumnNotFoundException(long tableId) {
        super(Long.toString(tableId));
    }

    public TableColumnNotFoundException() {
    }

    /**
     * Key of this error's text in ReportBundle.
     */
    protected String getBundleCode() {
        return "09";
    }
}
