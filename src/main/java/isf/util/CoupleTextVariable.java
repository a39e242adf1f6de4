package isf.util;

/**
 * Holds a text and a variable string pair, replacing null with "" so both fields are always safe
 * to concatenate; toString shows each in brackets.
 */
public class CoupleTextVariable {

    // Instance attributes **************************************************
    public String strText;
    public String strVariable;

    // Constructors *********************************************************
    public CoupleTextVariable(String strText, String strVariable) {
	this.strText = (strText == null?"":strText);
	this.strVariable = (strVariable == null?"":strVariable);
    }

    // Instance methods ****************************************************
    public String toString() {
	return "["+strText+"], ["+strVariable+"]";
    }


}
