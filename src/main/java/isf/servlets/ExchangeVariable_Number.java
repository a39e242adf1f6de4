/*
 * Parses text into Double instances even though the constructors accept any Number, so an initial
 * Integer and a later parsed value can differ in type. Null returns null; unparsable text raises
 * InvalidValueFormatException naming "number".
 */
package isf.servlets;

public class ExchangeVariable_Number extends ExchangeVariable {
    private static final String DATATYPE_NAME = "number";

    public ExchangeVariable_Number(String name, String description, Number value) {
        super(name, description, false, value);
    }

    public ExchangeVariable_Number(String name, String description, boolean require) {
        super(name, description, require, null);
    }

    public ExchangeVariable_Number(String name, String description) {
        super(name, description, false, null);
    }

    /**
     * Interpreta una cadena y devuelve el objeto que correspondería.
     */
    public Object parse(String strValue) throws InvalidValueFormatException {
        Double ret = null;
        if (strValue != null) {
            try {
                // There is no explicit trim here, but Double's string parsing itself ignores
                // surrounding whitespace, so " 2 " still yields 2.0.
                ret = new Double(strValue);
            } catch (NumberFormatException e) {
                throw new InvalidValueFormatException(createFormatErrorMessage(DATATYPE_NAME, strValue));
            }
        }
        return ret;
    }
}
