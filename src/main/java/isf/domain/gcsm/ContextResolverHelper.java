/*
 * Picks an entity type's new state by asking its configured context resolvers in priority order,
 * and maps every no-answer case to 0.
 */
package isf.domain.gcsm;

import isf.servlets.Session;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.Map;

class ContextResolverHelper
{

	ContextResolverHelper()
	{
	}

	/**
	 * Returns the first non-negative answer. If resolvers answer -1 and then 5, the result is 5
	 * and any later resolvers are not called. No resolvers, or only negative answers, give 0.
	 */
	public static long resolve(Connection conn, Session session, long eidEntityType, Map parameters)
		throws SQLException
	{
		AbstractList alEntityDelimiters = null;
		Iterator it = null;
		ContextDelimiterDef ctxDef = null;
		long newState = -1L;
		alEntityDelimiters = ContextResolverCatalog.getInstance().getEntityTypesCtxDelimiters(eidEntityType);
		if(null != alEntityDelimiters && alEntityDelimiters.size() > 0)
		{
			// Resolvers are tried in priority order until one yields a non-negative state
			for(it = alEntityDelimiters.iterator(); it.hasNext() && newState < 0L;)
			{
				ctxDef = (ContextDelimiterDef)it.next();
				// Each resolver receives the Properties loaded for its own id.
				newState = ctxDef.getContextResolver().resolve(conn, session, eidEntityType, parameters, ctxDef.getVariables());
				ctxDef = null;
			}

		} else
		{
			return 0L;
		}
		if(newState < 0L)
			return 0L;
		else
			return newState;
	}
}
