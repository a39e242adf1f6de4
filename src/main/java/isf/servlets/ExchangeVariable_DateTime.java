/*
 * Stores java.util.Date instances, reading text through two DateConverse parsers in turn and
 * writing it back through a single DateConverse formatter, so the text produced may differ from
 * the text read. Error messages name the type as "time".
 */
package isf.servlets;

import isf.util.DateConverse;

import java.util.Date;

public class ExchangeVariable_DateTime extends ExchangeVariable {
    private static final String DATATYPE_NAME = "time";

    public ExchangeVariable_DateTime(String name, String description, java.util.Date value) {
        super(name, description, false, value);
    }

    public ExchangeVariable_DateTime(String name, String description, String value) {
        // Unlike parse, this path tries only stringLargerToDate; a string it rejects yields null,
        // and the base constructor then adds no instance, leaving the variable empty instead of
        // throwing.
        super(name, description, false, stringYYYY_MM_DDToDate(value));
    }

    public ExchangeVariable_DateTime(String name, String description, boolean require) {
        super(name, description, require, null);
    }

    public ExchangeVariable_DateTime(String name, String description) {
        super(name, description, false, null);
    }

    /**
     * Interpreta una cadena y devuelve el objeto que correspondería.
     */
    public Object parse(String strValue) throws InvalidValueFormatException {
        java.util.Date ret = null;
        if (strValue != null) {
            try {
                // Tried first; if it throws anything, the second parser gets the same untrimmed
                // string, and only when both fail is the input reported as invalid.
                ret = DateConverse.stringLargerToDate(strValue);
            } catch (Exception e) {
                try {
                    ret = DateConverse.stringToDate(strValue);
                } catch (Exception ex) {
                    throw new InvalidValueFormatException(createFormatErrorMessage(DATATYPE_NAME, strValue));
                }
            }
        }
        return ret;
    }

    /**
     * Overrides the base version, which would use Date.toString; a null first instance, or no
     * instance at all, gives null.
     */
    public String getValueStr() {
        return getValueObj() != null ?
            DateConverse.dateToString_yyyy_MM_dd_HHmmss((java.util.Date) getValueObj()) : null;
    }

    public String getValueStr(int index) {
        return
                getValueObj(index) != null ?
                DateConverse.dateToString_yyyy_MM_dd_HHmmss((java.util.Date) getValueObj(index)) :
                null;
    }

    protected static java.util.Date stringYYYY_MM_DDToDate(String strValue) {
        java.util.Date ret = null;
        try {
            ret = DateConverse.stringLargerToDate(strValue);
        } catch (Exception e) {
        }
        return ret;
    }
}
