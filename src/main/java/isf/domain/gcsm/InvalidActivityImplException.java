package isf.domain.gcsm;

/**
 *  Class thrown when dafault implementation class name associated to
 *  one state in a GcsmRoot is wrong or it does not exist or its retrive did generate an error.
 */
public class InvalidActivityImplException extends RuntimeException
{
    public InvalidActivityImplException()
    {
        super();
    }

    /**
     * Unchecked, so it can be thrown from methods that declare no exceptions.
     */
    public InvalidActivityImplException(String msg)
    {
        super(msg);
    }
}
