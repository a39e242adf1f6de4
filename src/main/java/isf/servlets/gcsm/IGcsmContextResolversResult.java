package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;

/**
 * Result interface that collects GcsmContextResolvers rows. Each row carries only
 * context_resolver_id.
 */
public interface IGcsmContextResolversResult extends Result, IValidable
{
	// Add a new instance to the complex GcsmContextResolvers
	public void addGcsmContextResolvers(GcsmContextResolvers data) 
		throws InvalidResult;
	
	// GcsmContextResolvers result structure definition
	public static class __GcsmContextResolvers__ extends ExchangeStructure
	{ 
		public __GcsmContextResolvers__()
		{
			// The wrapper and the row structure share the name "gcsm_context_resolvers" and differ
			// only in the second constructor flag.
			super("gcsm_context_resolvers", false, false);
			complexDefinitions = new ExchangeStructure[] 
		      { 
				  new GcsmContextResolvers()
			}; 
		}
	
		// Puts a new value structure into result
		public void addGcsmContextResolvers(GcsmContextResolvers data) 
			throws InvalidResult
		{
			complexDefinitions[0].addInstance(data); 
			// This call runs after addInstance, so the arranger is updated with a structure that
			// already holds the new row.
			readArranger().updateComplexStructure(complexDefinitions[0]); 
		} 
	}
	
	// GcsmContextResolvers data structure definition
	public static class GcsmContextResolvers extends ExchangeStructure
	{ 
		public GcsmContextResolvers()
		{
			super("gcsm_context_resolvers", true, false);
			simpleDefinitions = new ExchangeVariable[] 
		      { 
				  new ExchangeVariable_Long("context_resolver_id",
						  "CONTEXT_RESOLVER_ID", true),
		      };
		}
		
		// Setter methods for each structure field
		public void setContextResolverId(Long data) throws InvalidResult
		{
			// A null Long is passed straight through to writeFieldValueObj, with no check in this
			// method.
			writeFieldValueObj(simpleDefinitions[0],data); 
		} 
	}
}
