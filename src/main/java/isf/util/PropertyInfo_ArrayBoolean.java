package isf.util;

import java.util.Properties;

public class PropertyInfo_ArrayBoolean extends PropertyInfo {

    /**
     * getValue only compares against TRUE and FALSE; the other constants are not consulted there.
     */
    static public final String TRUE = Boolean.TRUE.toString();
    static public final String SI = "si";
    static public final String YES = "yes";
    static public final String FALSE = Boolean.FALSE.toString();
    static public final String NO = "no";

    public PropertyInfo_ArrayBoolean(String strName, Boolean[] objDefaultValue) {
        super(strName, objDefaultValue);
    }

    // Extensiones para arrays de boolean primitivos
    public PropertyInfo_ArrayBoolean(String strName, boolean[] objDefaultValue) {
        this(strName, createBooleanArray(objDefaultValue));
    }

    /**
     * a must not be null; its length is read directly.
     */
    private static Boolean[] createBooleanArray(boolean[] a) {
        Boolean[] ret = new Boolean[a.length];
        for (int i = 0; i < a.length; i++) {
            ret[i] = new Boolean(a[i]);
        }
        return ret;
    }

    // Obtiene el valor adecuadamente tipado (tenga en cuenta los valores por omision admitidos!!!)
    public Object getValue(Properties p) {
        String[] ar = getValuesFromProperties(p);

        Boolean[] ret;
        if (ar.length != 0) {
            ret = new Boolean[ar.length];
            for (int i = 0; i < ar.length; i++) {
                String val = ar[i].toString().trim();
                // Case-insensitive after trim, so " TRUE " is accepted.
                if (val.equalsIgnoreCase(TRUE) || val.equalsIgnoreCase(FALSE)) {
                    ret[i] = new Boolean(val);
                }

                // Para valores incorrectos pues los va a dejar en null el correspondiente
                // elemento del array de respuesta
            }
        }
        else {
            // Used only when there are no numbered keys at all; it may be null.
            ret = (Boolean[])objDefaultValue;
        }
        return ret;
    }

}
