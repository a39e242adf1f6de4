/*
 * Wraps exactly one character as a Character instance for the shared variable base.
 */
package isf.servlets;

public class ExchangeVariable_Character extends ExchangeVariable {

    public ExchangeVariable_Character(String name, String description, Character value) {
        super(name, description, false, value);
    }

    public ExchangeVariable_Character(String name, String description, boolean require) {
        super(name, description, require, null);
    }

    public ExchangeVariable_Character(String name, String description) {
        super(name, description, false, null);
    }

    /**
     * Interpreta una cadena y devuelve el objeto que correspondería.
     */
    public Object parse(String strValue) throws InvalidValueFormatException {
		// Unlike the numeric variants, null is rejected here instead of returning null, and the
		// input is not trimmed, so " a" has length 2 and fails.
		if (strValue == null || strValue.length() != 1) {
			throw new InvalidValueFormatException("Input value should be one character long");
        }
        return new Character(strValue.charAt(0));
    }
}
