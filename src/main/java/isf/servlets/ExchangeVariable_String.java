/*
 * Stores text values unchanged for the shared variable base.
 */
package isf.servlets;

public class ExchangeVariable_String extends ExchangeVariable {

    public ExchangeVariable_String(String name, String description, String value) {
        super(name, description, false, value);
    }

    public ExchangeVariable_String(String name, String description, boolean require) {
        super(name, description, require, null);
    }

    public ExchangeVariable_String(String name, String description) {
        super(name, description, false, null);
    }

    /**
     * Interpreta una cadena y devuelve el objeto que correspondería.
     */
    public Object parse(String strValue) throws InvalidValueFormatException {
        // Never throws and does not trim, so null stays null and "  a " keeps its spaces.
        return strValue;
    }
}
