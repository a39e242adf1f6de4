/*
 * StorableRemoteInfo subtype whose only code passes a session id to the superclass constructor.
 */
package isf.domain.gcss;

public class SecurityContextInfo extends StorableRemoteInfo
{
    public SecurityContextInfo(String SessionID)
    {
        super(SessionID);
    }
}
