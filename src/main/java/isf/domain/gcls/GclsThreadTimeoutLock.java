/*
 * Releases a register lock after a delay, on its own thread. The constructor stores the entity,
 * its id, the user and the error bundle; run sleeps for the timeout in milliseconds, then asks a
 * new GclsRegisterBlock to unlock that register. Failures, including an interrupted sleep, are
 * logged through Tracer and never reach the caller, so the thread ends quietly.
 */
package isf.domain.gcls;

import isf.servlets.BusinessRuleException;
import isf.util.Tracer;

import java.util.ResourceBundle;

public class GclsThreadTimeoutLock
    extends Thread
{
    private String              str_entity     = null;
    private String              str_entityId   = null;
    private String              str_updateUser = null;
    private long                lon_timeout;
    private GclsRegisterBlock refGcgcRegisterBlock = null; 
    private ResourceBundle      errorBundle    = null;

    public GclsThreadTimeoutLock(
                                String             str_entity,
                                String             str_entityId,
                                long               lon_timeout,
                                String             str_updateUser,
                                ResourceBundle     errorBundle)
    {
        this.str_entity     = str_entity;
        this.str_entityId   = str_entityId;
        this.str_updateUser = str_updateUser;
        this.lon_timeout    = lon_timeout;
        this.errorBundle    = errorBundle;
    }

    public void run()
    {
        try
        {
            // An interrupt during this sleep skips the unlock and lands in the generic catch
            // below.
            Thread.sleep( this.lon_timeout );

            refGcgcRegisterBlock = new GclsRegisterBlock();
            refGcgcRegisterBlock.unlockRegister(
                    str_entity,
                    str_entityId,
                    str_updateUser,
                    errorBundle);
        }
        catch ( BusinessRuleException er )
        {
            Tracer.getInstance().log( er.getErrorDescription() );
        }
        catch (Exception er)
        {
            Tracer.getInstance().log( er.getMessage() );
        }
    }

}
