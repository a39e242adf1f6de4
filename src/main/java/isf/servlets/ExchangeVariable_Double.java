/*
 * Parses trimmed text into Double instances for the shared variable base; null returns null and
 * unparsable text raises InvalidValueFormatException naming the type "double".
 */
package isf.servlets;

public class ExchangeVariable_Double extends ExchangeVariable {
    private static final String DATATYPE_NAME = "double";

    public ExchangeVariable_Double(String name, String description, Double value) {
        super(name, description, false, value);
    }

    public ExchangeVariable_Double(String name, String description, boolean require) {
        super(name, description, require, null);
    }

    public ExchangeVariable_Double(String name, String description) {
        super(name, description, false, null);
    }

    /**
     * Interpreta una cadena y devuelve el objeto que correspondería.
     */
    public Object parse(String strValue) throws InvalidValueFormatException {
        Double ret = null;
        if (strValue != null) {
            strValue = strValue.trim();
            try {
                // Accepts anything Double's string constructor does, such as "1e3" (1000.0), "NaN"
                // or "Infinity", so those are stored rather than rejected.
                ret = new Double(strValue);
            } catch (NumberFormatException e) {
                throw new InvalidValueFormatException(createFormatErrorMessage(DATATYPE_NAME, strValue));
            }
        }
        return ret;
    }
}
