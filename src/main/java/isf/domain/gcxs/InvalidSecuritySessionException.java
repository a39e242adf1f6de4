package isf.domain.gcxs;

import isf.domain.gcss.NotEnoughRightsException;

/**
 * The session of a request is not a valid security session (unknown, ended or not matching
 * its user).
 */
public class InvalidSecuritySessionException extends NotEnoughRightsException
{
    public InvalidSecuritySessionException()
    {
    }

    public InvalidSecuritySessionException(String message)
    {
        super(message);
    }
}
