/*
 * Parses trimmed decimal text into Byte instances for the shared variable base; null passes
 * through as null and unparsable text becomes an InvalidValueFormatException naming the type
 * "byte".
 */
package isf.servlets;

public class ExchangeVariable_Byte extends ExchangeVariable {

    private static final String DATATYPE_NAME = "byte";

    public ExchangeVariable_Byte(String name, String description, Byte value) {
        super(name, description, false, value);
    }

    public ExchangeVariable_Byte(String name, String description, boolean require) {
        super(name, description, require, null);
    }

    public ExchangeVariable_Byte(String name, String description) {
        super(name, description, false, null);
    }

    /**
     * Interpreta una cadena y devuelve el objeto que correspondería.
     */
    public Object parse(String strValue) throws InvalidValueFormatException {
        Byte ret = null;
        if (strValue != null) {
            strValue = strValue.trim();
            try {
                // Only -128 through 127 is accepted: " 127 " trims to 127, while "128" or "1.0"
                // raise NumberFormatException and are rejected below.
                ret = new Byte(strValue);
            } catch (NumberFormatException e) {
                throw new InvalidValueFormatException(createFormatErrorMessage(DATATYPE_NAME, strValue));
            }
        }
        return ret;
    }
}
