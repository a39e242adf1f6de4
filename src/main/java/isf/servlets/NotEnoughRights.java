/*
 * Checked exception for a rights failure, with or without a message.
 */
package isf.servlets;

public class NotEnoughRights
    extends Exception
{
    public NotEnoughRights()
    {
        //empty constructor
        super();
    }

    public NotEnoughRights(String messg)
    {
        super(messg);
    }
}
