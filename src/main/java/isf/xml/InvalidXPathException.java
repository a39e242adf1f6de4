/*
 * Checked exception whose only state is the message passed to its constructor.
 */
package isf.xml;

public class InvalidXPathException extends Exception {


    public InvalidXPathException(String strException) {

        super(strException);

    }  // InvalidXPathException
}  // class InvalidXPathException
