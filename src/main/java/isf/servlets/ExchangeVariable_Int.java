/*
 * Parses trimmed decimal text into Integer instances for the shared variable base; null returns
 * null and unparsable text raises InvalidValueFormatException naming the type "int".
 */
package isf.servlets;

public class ExchangeVariable_Int extends ExchangeVariable {
    private static final String DATATYPE_NAME = "int";

    public ExchangeVariable_Int(String name, String description, Integer value) {
        super(name, description, false, value);
    }

    public ExchangeVariable_Int(String name, String description, boolean require) {
        super(name, description, require, null);
    }

    public ExchangeVariable_Int(String name, String description) {
        super(name, description, false, null);
    }

    /**
     * Interpreta una cadena y devuelve el objeto que correspondería.
     */
    public Object parse(String strValue) throws InvalidValueFormatException {
        Integer ret = null;
        if (strValue != null) {
            strValue = strValue.trim();
            try {
                // Only whole numbers in int range pass: "42" works, while "1.0" and "2147483648"
                // raise NumberFormatException, unlike the long variant, which accepts "1.0".
                ret = new Integer(strValue);
            } catch (NumberFormatException e) {
                throw new InvalidValueFormatException(createFormatErrorMessage(DATATYPE_NAME, strValue));
            }
        }
        return ret;
    }
}
