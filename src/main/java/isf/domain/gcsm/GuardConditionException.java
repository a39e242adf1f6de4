package isf.domain.gcsm;

import isf.servlets.BusinessRuleException;

/**
 *  The guard condition block us from executint the transition...
 *  We could said that this is a business rule like others.
 */
public class GuardConditionException extends BusinessRuleException
{
    public GuardConditionException()
    {
        super();
    }

    /**
     * Message and code reach BusinessRuleException unchanged, so handlers of business rules also
     * catch guard refusals.
     */
    public GuardConditionException(String msg, long lExceptionCode)
    {    
        super(msg,lExceptionCode);
    }    
}
