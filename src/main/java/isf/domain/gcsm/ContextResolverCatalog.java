/*
 * Lazily caches, per entity type, the ordered list of context resolvers to try. A process-wide
 * singleton first loads every resolver row once. It instantiates each IMPLEMENTATION class by
 * reflection, attaches its variables as Properties, and keys the result by resolver id as a
 * string. For each entity type it then reads the priority rows, highest PRIORITY first, and keeps
 * the matching definitions in a synchronized map keyed by the type id as a string. Each load takes
 * a pooled connection from the private DB profile and returns it in a finally block.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.gcsm.GcsmContextResolvers;
import isf.persistence.gcsm.GcsmCtxResolverVariables;
import isf.persistence.gcsm.GcsmCtxResolversPriority;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

class ContextResolverCatalog
{

	/**
	 * Double-checked locking: the volatile field lets callers skip the lock once it is set. The
	 * second null check under objCRInit stops two threads from both creating an instance.
	 */
	public static ContextResolverCatalog getInstance()
	{
		if(null == instance)
			synchronized(objCRInit)
			{
				if(null == instance)
					instance = new ContextResolverCatalog();
			}
		return instance;
	}

	public ContextResolverCatalog()
	{
		mapCTXDelimiters = null;
		mapEntityTypeDelimiters = null;
		mapEntityTypeDelimiters = Collections.synchronizedMap(new HashMap());
	}

	/**
	 * Returns the cached list for the type, loading it under objCREntityInit on a miss. The
	 * re-check inside the lock avoids a second database load when another thread has just finished
	 * one. Returns null when no loaded resolver matched the type, and since nothing is cached
	 * then, each such call queries the database again.
	 */
	public AbstractList getEntityTypesCtxDelimiters(long eidEntityType)
		throws SQLException
	{
		AbstractList alDelimiters = null;
		alDelimiters = (AbstractList)mapEntityTypeDelimiters.get((new StringBuilder()).append("").append(eidEntityType).toString());
		if(null == alDelimiters)
		{
			synchronized(objCREntityInit)
			{
				alDelimiters = (AbstractList)mapEntityTypeDelimiters.get((new StringBuilder()).append("").append(eidEntityType).toString());
				if(null == alDelimiters)
					loadEntityStatesContextDelimiters(eidEntityType);
			}
		}
		return (AbstractList)mapEntityTypeDelimiters.get((new StringBuilder()).append("").append(eidEntityType).toString());
	}

	protected void loadEntityStatesContextDelimiters(long eidEntityType)
		throws SQLException
	{
		String dbProfileId = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();
		Connection c = Pool.getInstance().getConnection(dbProfileId, getClass().getName());
		try
		{
			c.setAutoCommit(false);
			// Resolver definitions are read once, on the first entity-type load, and reused for
			// every later type.
			if(null == mapCTXDelimiters)
				loadContextDelimiters(c);
			ArrayList alDelimeters = new ArrayList();
			Vector vCtx = null;
			Iterator itCtx = null;
			long longCR = -1L;
			// Highest priority first: rows with priority 10 for resolver 3 and priority 5 for
			// resolver 7 give the list [definition 3, definition 7]. Ids whose class failed to
			// load have no definition and are skipped.
			vCtx = GcsmCtxResolversPriority.search(c, (new StringBuilder()).append(" ENTITY_TYPE_ID = ").append(eidEntityType).toString(), " PRIORITY DESC ");
			if(null != vCtx && vCtx.size() > 0)
			{
				for(itCtx = vCtx.iterator(); itCtx.hasNext();)
				{
					longCR = ((GcsmCtxResolversPriority)itCtx.next()).getContextResolverId();
					ContextDelimiterDef vtxDef = (ContextDelimiterDef)mapCTXDelimiters.get((new StringBuilder()).append("").append(longCR).toString());
					if(null != vtxDef)
						alDelimeters.add(vtxDef);
					vtxDef = null;
					longCR = -1L;
				}

			}
			// An empty result is not stored, so getEntityTypesCtxDelimiters returns null for this
			// type.
			if(alDelimeters.size() > 0)
				mapEntityTypeDelimiters.put((new StringBuilder()).append("").append(eidEntityType).toString(), alDelimeters);
		}
		catch(SQLException ex)
		{
			throw ex;
		}
		finally
		{
			Pool.getInstance().freeConnection(dbProfileId, getClass().getName(), c);
		}
	}

	/**
	 * Fills a local map and publishes it with one assignment at the end. If a SQLException
	 * interrupts the load, mapCTXDelimiters stays null and the next entity-type load tries again.
	 */
	protected void loadContextDelimiters(Connection c)
		throws SQLException
	{
		Map mapLoaded = new HashMap();
		Vector vContexts = null;
		Iterator it = null;
		GcsmContextResolvers ictx = null;
		long lCTXId = -1L;
		String strImplementation = null;
		// The self-comparison selects every row with a non-null id, ordered by id.
		vContexts = GcsmContextResolvers.search(c, "CONTEXT_RESOLVER_ID =  CONTEXT_RESOLVER_ID", " CONTEXT_RESOLVER_ID ");
		for(it = vContexts.iterator(); it.hasNext();)
		{
			ictx = (GcsmContextResolvers)it.next();
			lCTXId = ictx.getContextResolverId();
			strImplementation = ictx.getImplementation();
			// A class that cannot be found, instantiated or cast to IContextResolver is logged as
			// a warning and left out of the map. The remaining resolvers still load.
			try
			{
				IContextResolver instance = null;
				instance = createNewObject(strImplementation);
				if(null != instance)
				{
					Properties ctxdelims = getCTXDelimiterVariables(c, lCTXId);
					ContextDelimiterDef ctxDef = new ContextDelimiterDef();
					ctxDef.setContextResolver(instance);
					ctxDef.setVariables(ctxdelims);
					mapLoaded.put((new StringBuilder()).append("").append(lCTXId).toString(), ctxDef);
				}
			}
			catch(ClassNotFoundException e)
			{
				Log.getInstance().warning((new StringBuilder()).append(" GCSM_CONTEXT_RESOLVERS where CONTEXT_RESOLVER_ID = ").append((new StringBuilder()).append("").append(lCTXId).toString()).append(" has an invalid IMPLEMENTATION value. ").append(e.toString()).toString());
			}
			catch(InstantiationException e)
			{
				Log.getInstance().warning((new StringBuilder()).append(" GCSM_CONTEXT_RESOLVERS where CONTEXT_RESOLVER_ID = ").append((new StringBuilder()).append("").append(lCTXId).toString()).append(" has an invalid IMPLEMENTATION value. ").append(e.toString()).toString());
			}
			catch(IllegalAccessException e)
			{
				Log.getInstance().warning((new StringBuilder()).append(" GCSM_CONTEXT_RESOLVERS where CONTEXT_RESOLVER_ID = ").append((new StringBuilder()).append("").append(lCTXId).toString()).append(" has an invalid IMPLEMENTATION value. ").append(e.toString()).toString());
			}
			catch(ClassCastException e)
			{
				Log.getInstance().warning((new StringBuilder()).append(" GCSM_CONTEXT_RESOLVERS where CONTEXT_RESOLVER_ID = ").append((new StringBuilder()).append("").append(lCTXId).toString()).append(" has an invalid IMPLEMENTATION value. ").append(e.toString()).toString());
			}
			lCTXId = -1L;
			strImplementation = null;
		}
		mapCTXDelimiters = mapLoaded;

	}

	/**
	 * Maps each variable's semantic name to its value. A resolver with no variable rows gets empty
	 * Properties, and a repeated semantic keeps the last row read.
	 */
	private Properties getCTXDelimiterVariables(Connection c, long lCTXId)
		throws SQLException
	{
		Vector vVariables = null;
		Iterator itVariables = null;
		Properties props = new Properties();
		GcsmCtxResolverVariables variable = null;
		vVariables = GcsmCtxResolverVariables.search(c, (new StringBuilder()).append("CONTEXT_RESOLVER_ID = ").append(lCTXId).toString(), null);
		for(itVariables = vVariables.iterator(); itVariables.hasNext(); variable = null)
		{
			variable = (GcsmCtxResolverVariables)itVariables.next();
			props.put(variable.getSemantic(), variable.getValue());
		}

		return props;
	}

	/**
	 * The class needs an accessible no-argument constructor. The cast throws ClassCastException
	 * when the class does not implement IContextResolver.
	 */
	private IContextResolver createNewObject(String strClassName)
		throws ClassNotFoundException, InstantiationException, IllegalAccessException
	{
		return (IContextResolver)Class.forName(strClassName).newInstance();
	}

	private static Object objCRInit = new Object();
	private static Object objCREntityInit = new Object();
	private static volatile ContextResolverCatalog instance = null;
	/**
	 * Resolver id string to ContextDelimiterDef; null until the first load completes.
	 */
	private Map mapCTXDelimiters;
	/**
	 * Entity type id string to its priority-ordered list of ContextDelimiterDef.
	 */
	private Map mapEntityTypeDelimiters;

}
