/*
 * Parses trimmed decimal text into Short instances for the shared variable base; null returns null
 * and unparsable text raises InvalidValueFormatException naming the type "short".
 */
package isf.servlets;

public class ExchangeVariable_Short extends ExchangeVariable {
    private static final String DATATYPE_NAME = "short";

    public ExchangeVariable_Short(String name, String description, Short value) {
        super(name, description, false, value);
    }

    public ExchangeVariable_Short(String name, String description, boolean require) {
        super(name, description, require, null);
    }

    public ExchangeVariable_Short(String name, String description) {
        super(name, description, false, null);
    }

    /**
     * Interpreta una cadena y devuelve el objeto que correspondería.
     */
    public Object parse(String strValue) throws InvalidValueFormatException {
        Short ret = null;
        if (strValue != null) {
            strValue = strValue.trim();
            try {
                // Only whole numbers from -32768 to 32767 pass: "32767" works, while "32768" or
                // "1.5" raise NumberFormatException and are reported as invalid.
                ret = new Short(strValue);
            } catch (NumberFormatException e) {
                throw new InvalidValueFormatException(createFormatErrorMessage(DATATYPE_NAME, strValue));
            }
        }
        return ret;
    }
}
