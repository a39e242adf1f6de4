package isf.servlets;

public class SimpleSecurityAgent implements SecurityAgent
{
    /**
     * Constructor<br>
     * Does nothing.
     */
	public SimpleSecurityAgent() 
	{
	}

    /**
     * Check if the request is valid.<br>
     * Always return true.
     */
    public boolean hasEnoughRigths(Session session) throws NotEnoughRights
    {
		// Every session passes, null included, and NotEnoughRights is never thrown.
		return true;
    }

    
}
