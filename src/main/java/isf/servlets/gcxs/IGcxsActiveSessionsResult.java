/*
 * Builds the active-sessions result. The top-level __GcxsActiveSessions__ keeps a list of
 * GcxsActiveSessions entries, each with a session_id, plus a single Warnings child. Warnings
 * itself keeps a list of Warning entries, each with a session id, a warning id and a description.
 * Entries are filled through their setters, then attached with addGcxsActiveSessions, setWarnings
 * or addWarning. Every setter writes its value first and then calls the update method for the same
 * definition entry.
 */
package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;
import isf.servlets.StructureArrangerNudeImpl;

public interface IGcxsActiveSessionsResult extends Result, IValidable {

	public void addGcxsActiveSessions(GcxsActiveSessions gcxsActiveSessions) throws InvalidResult;

	public void removeGcxsActiveSessions(int idx) throws InvalidResult;

	public void setWarnings(Warnings warnings) throws InvalidResult;

	public static class __GcxsActiveSessions__ extends ExchangeStructure {

		/**
		 * Both children are appended in one call, so base+0 is the session list and base+1 is the
		 * Warnings child. Reordering this array would swap which methods touch which child.
		 */
		private int nInitialComplexDefinition = appendComplexDefinitions( new ExchangeStructure[] {
			new GcxsActiveSessions(), new Warnings() } );  

		protected __GcxsActiveSessions__(String structName, boolean method, boolean inner) {
			super(structName, inner, method);
		}

		public __GcxsActiveSessions__(){
			this( "gcxs_active_sessions", false, false );
			this.writeArranger( new StructureArrangerNudeImpl( this ) );
		}
			
		/**
		 * Adds a session entry to the list kept at base+0; removeGcxsActiveSessions takes that
		 * entry's index.
		 */
		public void addGcxsActiveSessions(GcxsActiveSessions gcxsActiveSessions) throws InvalidResult{
			( this.readFinalStructureForWrite( nInitialComplexDefinition+0 ) ).addInstance(gcxsActiveSessions);
			this.updateComplexStructure( this.complexDefinitions[nInitialComplexDefinition+0] );
		}

		public void removeGcxsActiveSessions(int idx) throws InvalidResult{
			( this.readFinalStructureForWrite( nInitialComplexDefinition+0 ) ).removeInstance(idx);
			this.updateComplexStructure( this.complexDefinitions[nInitialComplexDefinition+0] );					
		}
			
		/**
		 * Uses writeOnlyInstance at base+1, so Warnings is set as one instance instead of being
		 * added to a list.
		 */
		public void setWarnings(Warnings warnings) throws InvalidResult{
			( this.readFinalStructureForWrite( nInitialComplexDefinition+1 ) ).writeOnlyInstance(warnings);
			this.updateComplexStructure( this.complexDefinitions[nInitialComplexDefinition+1] );	
		}
			
	}
	
	public static class GcxsActiveSessions extends ExchangeStructure {

		/**
		 * Same single session_id layout as the request-side GcxsActiveSessions, but this class
		 * writes the value instead of reading it.
		 */
		private int nInitialSimpleDefinition = appendSimpleDefinitions( new ExchangeVariable[] {
			new ExchangeVariable_String("session_id", "SESSION_ID", true )} );

		protected GcxsActiveSessions(String structName, boolean method, boolean inner) {
			super(structName, inner, method);
		}

		public GcxsActiveSessions(){
			this( "gcxs_active_sessions", false, true );
			this.writeArranger( new StructureArrangerNudeImpl( this ) );
		}

		public void setSessionId(String strSessionId) throws InvalidResult {
			this.writeFieldValueObj( this.simpleDefinitions[nInitialSimpleDefinition+0], strSessionId );
			this.updateSimpleStructure( this.simpleDefinitions[nInitialSimpleDefinition+0] );	
		}
		
	}
	
	public static class Warnings extends ExchangeStructure{

		/**
		 * Warnings holds no values of its own; its only definition is the list of Warning entries.
		 */
		private int nInitialComplexDefinition = appendComplexDefinitions( new ExchangeStructure[] {
			new Warning() } );  

		protected Warnings(String name, boolean method, boolean inner) {
			super(name, inner, method);
		}

		public Warnings(){
			this( "warnings", false, false );
			this.writeArranger( new StructureArrangerNudeImpl( this ) );
		}

		public void addWarning(Warning warning) throws InvalidResult {
			(this.readFinalStructureForWrite( nInitialComplexDefinition+0 )).addInstance(warning);
			this.updateComplexStructure( this.complexDefinitions[nInitialComplexDefinition+0] );	
		}

		/**
		 * nIdx selects which Warning entry of the list to drop.
		 */
		public void removeWarning(int nIdx) throws InvalidResult {
			(this.readFinalStructureForWrite( nInitialComplexDefinition+0 )).removeInstance(nIdx);
			this.updateComplexStructure( this.complexDefinitions[nInitialComplexDefinition+0] );	
		}

		public static class Warning extends ExchangeStructure{

			/**
			 * Registers three variables in order, so setSessionId, setWarningId and setDescription
			 * use offsets 0, 1 and 2 from the returned base. With a base of 0, description is
			 * simpleDefinitions[2].
			 */
			private int nInitialSimpleDefinition = appendSimpleDefinitions( new ExchangeVariable[] {
				new ExchangeVariable_String("session_id", "SESSION_ID", true ),
				new ExchangeVariable_Long("warning_id", "WARNING_ID", true),
				new ExchangeVariable_String("description", "Warning description", true ) } ); 

			protected Warning(String name, boolean method, boolean inner) {
				super(name, inner, method);
			}

			public Warning(){
				// Constructed as inner, like the session entries.
				this( "warning", false, true );
				this.writeArranger( new StructureArrangerNudeImpl( this ) );
			}

			public void setSessionId(String strSessionId) throws InvalidResult{
				this.writeFieldValueObj( this.simpleDefinitions[nInitialSimpleDefinition+0], strSessionId );
				this.updateSimpleStructure( this.simpleDefinitions[nInitialSimpleDefinition+0] );	
			}

			public void setWarningId(long lWarningId) throws InvalidResult{
				// Boxes the warning id into a Long, matching the ExchangeVariable_Long at offset
				// 1.
				this.writeFieldValueObj( this.simpleDefinitions[nInitialSimpleDefinition+1], new Long(lWarningId) );
				this.updateSimpleStructure( this.simpleDefinitions[nInitialSimpleDefinition+1] );	
			}

			public void setDescription(String strDescription) throws InvalidResult{
				this.writeFieldValueObj( this.simpleDefinitions[nInitialSimpleDefinition+2], strDescription );
				this.updateSimpleStructure( this.simpleDefinitions[nInitialSimpleDefinition+2] );	
			}

		}
		
	}
	
}
