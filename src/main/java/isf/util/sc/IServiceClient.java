package isf.util.sc;

import java.io.IOException;
import java.io.PrintStream;

import org.w3c.dom.Document;

/**
 * Client side of a session with a servlet service: login, optional profile association, any number
 * of execute calls, then logoff.
 */
public interface IServiceClient
{
    /**
     * Performs a "login" method to gain access to the methods provided by this service.
     * 
     * @param strLogin      user login to authenticate with
     * @param strPassword   user password to authenticate with
     */
    public void login(String strLogin, String strPassword) throws RemoteExecutionException, ProtocolException, IOException;

    /**
     * Ends the session that login opened.
     */
    public void logoff() throws RemoteExecutionException, ProtocolException, IOException;
    
    /**
     * Sends domIn to method strMethod at strUrl and returns the response document; a response that
     * reports an error is raised as RemoteExecutionException.
     */
    public Document execute(String strUrl, String strMethod, Document domIn) throws RemoteExecutionException, ProtocolException, IOException;
    
    /**
     * Sets the log stream to receive logging about the transaction with the servlet.
     * <br>
     * The documents are logged using the <code>XMLHelper.documentToXML()</code> method.
     */
    public void setLog(PrintStream log);

    /**
     * To be called before calling the calc method with a user associated to more that one
     * PROFILE ( when a MultipleProfiles is trown while calling login ). Associates to a given profile.
     * 
     * @param  profile   profile to associate to
     *
     * @throws IOException 
     */

    public void associateProfile(long profile) throws IOException, RemoteExecutionException, ProtocolException;
}
