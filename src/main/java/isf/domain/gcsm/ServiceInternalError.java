package isf.domain.gcsm;

/**
 *  Internal error of a service.
 */
class ServiceInternalError extends RuntimeException
{
    public ServiceInternalError()
    {
        super();
    }

    /**
     * Unchecked, so services can throw it without declaring it.
     */
    public ServiceInternalError(String msg)
    {
        super(msg);
    }
}
