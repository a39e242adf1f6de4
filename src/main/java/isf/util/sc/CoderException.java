/*
 * Checked I/O failure, with optional message, for failed payload compression or decompression.
 */
package isf.util.sc;

public class CoderException extends java.io.IOException
{
    public CoderException(String strMessage)
    {
        super(strMessage);
    }

    public CoderException()
    {
    }
}
