/*
 * Turns text into Boolean instances for the shared multi-valued variable base, which calls parse
 * from setValueStr and addValueStr. Input is trimmed and then matched without regard to case
 * against the three true and three false words. Anything else is rejected with the base class's
 * formatted error message.
 */
package isf.servlets;

public class ExchangeVariable_Boolean extends ExchangeVariable {
    private static final String DATATYPE_NAME = "boolean";
    public final static String TRUE1 = Boolean.TRUE.toString();
    public final static String TRUE2 = "yes";
    public final static String TRUE3 = "1";
    public final static String FALSE1 = Boolean.FALSE.toString();
    public final static String FALSE2 = "no";
    public final static String FALSE3 = "0";

    public ExchangeVariable_Boolean(String name, String description, Boolean value) {
        super(name, description, false, value);
    }

    public ExchangeVariable_Boolean(String name, String description, boolean require) {
        super(name, description, require, null);
    }

    public ExchangeVariable_Boolean(String name, String description) {
        super(name, description, false, null);
    }

    /**
     * Interpreta una cadena y devuelve el objeto que correspondería.
     */
    public Object parse(String strValue) throws InvalidValueFormatException {
        // A null input returns null, so setValueStr(null) stores a single null instance rather
        // than leaving the variable empty.
        Boolean ret = null;
        if (strValue != null) {
            strValue = strValue.trim();
            if (strValue.equalsIgnoreCase(TRUE1) || strValue.equalsIgnoreCase(TRUE2) || strValue.equalsIgnoreCase(TRUE3)) {
                ret = new Boolean(true);
            } else if (strValue.equalsIgnoreCase(FALSE1) || strValue.equalsIgnoreCase(FALSE2) || strValue.equalsIgnoreCase(FALSE3)) {
                ret = new Boolean(false);
            } else {
                // Example: for a field named "flag", input "2" fails with "Invalid boolean format
                // for field 'flag': 2".
                throw new InvalidValueFormatException(createFormatErrorMessage(DATATYPE_NAME, strValue));
            }
        }
        return ret;
    }

    /**
     * Parses the first argument only to check it; the result is discarded and an invalid value
     * surfaces as the thrown exception.
     */
    public static void main(String args[]) throws java.lang.Throwable {

        if (args.length < 1) {
            System.out.println("Invocacion: <valor>");
        } else {
            new ExchangeVariable_Boolean("nombre", "descripcion").parse(args[0]);
        }
    }
}
