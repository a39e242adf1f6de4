package isf.domain.gcsm;

/**
 *  Class thrown when dafault implementation class name associated to
 *  one guard condition in table GCSM_GUARD_CONDITION_DEF is wrong or
 *  it does not exist.
 */
public class InvalidGuardConditionImplException extends RuntimeException
{
    public InvalidGuardConditionImplException()
    {
        super();
    }
    /**
     * Unchecked: listing it in a throws clause does not force callers to catch it.
     */
    public InvalidGuardConditionImplException(String msg)
    {
        super(msg);
    }
}
