package isf.domain.gcss;

/**
 * A exception that notifies that a user don't have  right.
 */

public class NotEnoughRightsException extends Exception
{

    /**
     * @roseuid 38CB16710244
     */
    public NotEnoughRightsException()
    {
    }

    /**
     * Constructor for the Exception.
     * @param Message The exception message
     */
    public NotEnoughRightsException(String Message)
    {
        // The message is passed unchanged to Exception.
        super(Message);
    }
}
