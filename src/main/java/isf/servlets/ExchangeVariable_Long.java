/*
 * Parses trimmed text into Long instances, also accepting decimal or exponent notation whose value
 * is whole. A double is parsed first to decide which path applies; null returns null and failures
 * become InvalidValueFormatException naming "long".
 */
package isf.servlets;

import java.math.BigDecimal;

public class ExchangeVariable_Long extends ExchangeVariable {
    private static final String DATATYPE_NAME = "long";

    public ExchangeVariable_Long(String name, String description, Long value) {
        super(name, description, false, value);
    }

    public ExchangeVariable_Long(String name, String description, boolean require) {
        super(name, description, require, null);
    }

    public ExchangeVariable_Long(String name, String description) {
        super(name, description, false, null);
    }

    /**
     * Interpreta una cadena y devuelve el objeto que correspondería.
     */
    public Object parse(String strValue) throws InvalidValueFormatException {
        Long ret = null;
        if (strValue != null) {
            strValue = strValue.trim();
            try {
                //Si se trata de una string con punto decimal sin parte fraccionaria, se convierte el valor a un Long;
                //cualquier otro valor se interpreta directamente como Long
                double valAsDouble = (new Double(strValue)).doubleValue();
                long valAsLong = (long) Math.floor(valAsDouble);
                // Whole-valued input takes the exact path: "5.0" and "1e3" give 5 and 1000. "5.5"
                // goes to the else branch, where the Long constructor throws and the value is
                // rejected; "NaN" and "Infinity" also fail this comparison and are rejected there.
                if (valAsDouble == valAsLong) {
                    try {
                        ret = new Long(new BigDecimal(strValue).longValueExact());
                    } catch (RuntimeException e2) {
                        // Reached when BigDecimal cannot give an exact long; for example
                        // "9223372036854775808" overflows, so the saturated cast is used and
                        // Long.MAX_VALUE is stored.
                        ret = new Long(valAsLong);
                    }
                } else {
                    ret = new Long(strValue);
                }
            } catch (NumberFormatException e) {
                throw new InvalidValueFormatException(createFormatErrorMessage(DATATYPE_NAME, strValue));
            }
        }
        return ret;
    }

    public static void main(String args[]) throws java.lang.Throwable {

        if (args.length < 1) {
            System.out.println("Invocacion: <number>");
        } else {
            ExchangeVariable var =
                new ExchangeVariable_Long("varname", "descripcion", false);
            var.setValueStr(args[0]);
            System.out.println(var.getValueStr());
        }
    }
}
