/*
 * NotEnoughRights subtype for query methods, passing the user action text to the parent
 * constructor.
 */
package isf.domain.gcss;

import isf.servlets.NotEnoughRights;

public class NotEnoughtRightsToExecQueryMethodException extends NotEnoughRights
{
    public NotEnoughtRightsToExecQueryMethodException(String userAction)
    {
        super(userAction);

    }

}
