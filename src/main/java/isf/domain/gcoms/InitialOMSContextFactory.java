package isf.domain.gcoms;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

/**
 * JNDI factory named by OMSInitialConnectionHelper: the initial context is the root key of the
 * system version that the environment names.
 */
public class InitialOMSContextFactory implements InitialContextFactory{
	public Context getInitialContext(Hashtable env) throws NamingException{
		return new OMSContext(env);
	}
}
