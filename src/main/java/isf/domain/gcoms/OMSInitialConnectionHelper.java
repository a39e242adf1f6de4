/*
 * Builds the JNDI directory context that the list, lookup, modify and rename services open for
 * each request, carrying the caller's JDBC connection, user id, program name, system and version
 * to the context factory inside the environment table.
 */
package isf.domain.gcoms;

import isf.servlets.InvalidRequest;

import java.sql.Connection;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

/**
* This class offers utility methods on initial context connections.
*/

class OMSInitialConnectionHelper {

	public static DirContext getInitialContext(Connection con, String updateUser, String updateProgram, String system, String version ) throws InvalidRequest, NamingException{
		Hashtable env = new Hashtable(5);
			env.put(Context.INITIAL_CONTEXT_FACTORY, "isf.domain.gcoms.InitialOMSContextFactory");
			env.put("isf.domain.gcoms.UpdateUser", updateUser);
			env.put("isf.domain.gcoms.UpdateProgram", updateProgram);
			env.put("isf.domain.gcoms.Connection", con);
			env.put("isf.domain.gcoms.System", system);
			env.put("isf.domain.gcoms.Version", version);
		// InitialDirContext reads Context.INITIAL_CONTEXT_FACTORY to choose the factory class, and
		// the other five entries reach that factory only through this environment.
		return new InitialDirContext(env);
	}
}
