package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;

/**
 * Result interface that collects GcsmContext rows. Each row carries only context_id.
 */
public interface IGcsmContextResult extends Result, IValidable
{
	// Add a new instance to the complex GcsmContext
	public void addGcsmContext(GcsmContext data) 
		throws InvalidResult;
	
	// GcsmContext result structure definition
	public static class __GcsmContext__ extends ExchangeStructure
	{ 
		public __GcsmContext__()
		{
			// The wrapper and the row share the name "gcsm_context". Only the second constructor
			// flag differs.
			super("gcsm_context", false, false);
			complexDefinitions = new ExchangeStructure[] 
		      { 
				  new GcsmContext()
			}; 
		}
	
		// Puts a new value structure into result
		public void addGcsmContext(GcsmContext data) 
			throws InvalidResult
		{
			complexDefinitions[0].addInstance(data); 
			// This call runs after addInstance, so the arranger sees the structure with the row
			// already added.
			readArranger().updateComplexStructure(complexDefinitions[0]); 
		} 
	}
	
	// GcsmContext data structure definition
	public static class GcsmContext extends ExchangeStructure
	{ 
		public GcsmContext()
		{
			super("gcsm_context", true, false);
			simpleDefinitions = new ExchangeVariable[] 
		      { 
				  new ExchangeVariable_Long("context_id",
						  "CONTEXT_ID", true),
		      };
		}
		
		// Setter methods for each structure field
		public void setContextId(Long data) throws InvalidResult
		{
			// A null Long is passed through unchanged to writeFieldValueObj.
			writeFieldValueObj(simpleDefinitions[0],data); 
		} 
	}
}
