package isf.servlets;

/**
 * This exception is used when a node could not be found inside a document.
 */
public class NodeNotFoundException extends InvalidRequest{

	/**
     * This constructor is used to manually set a description explaining
     * the exception
     * 
     * @param sDescription A description explaining the exception
     */
    public NodeNotFoundException(String sDescription){
        // As a subclass of InvalidRequest, this is also caught by any handler for InvalidRequest.
        super(sDescription);
    }

    /**
     * Default constructor
     */
    public NodeNotFoundException(){
        // The class name serves as the description when none is given.
        this("NodeNotFoundException");
    }
}
