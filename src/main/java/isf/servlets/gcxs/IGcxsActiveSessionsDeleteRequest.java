/*
 * Reads a request to delete active sessions. __GcxsActiveSessionsDelete__ holds a list of
 * GcxsActiveSessions children, each carrying one session_id string. Callers loop idx from 0 to
 * getGcxsActiveSessionsCount() minus one, call getGcxsActiveSessions(idx) for each, and then read
 * getSessionId on the returned entry.
 */
package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

public interface IGcxsActiveSessionsDeleteRequest extends Request, IValidable {

	public int getGcxsActiveSessionsCount() throws InvalidRequest;

	public GcxsActiveSessions getGcxsActiveSessions(int idx) throws InvalidRequest;

	public static class __GcxsActiveSessionsDelete__ extends ExchangeStructure {

		private int nInitialComplexDefinition = appendComplexDefinitions( new ExchangeStructure[] {
			new GcxsActiveSessions() } );  

		protected __GcxsActiveSessionsDelete__(String structName, boolean method, boolean inner) {
			super(structName, inner, method);
		}

		public __GcxsActiveSessionsDelete__(){
			this( "gcxs_active_sessionsDelete", false, false );
			this.writeArranger( new StructureArrangerNudeImpl( this ) );
		}

		public int getGcxsActiveSessionsCount() throws InvalidRequest {
			// Counts the instances of the child definition, which gives the upper bound for idx in
			// getGcxsActiveSessions.
			return this.readFinalStructureForRead( nInitialComplexDefinition+0 ).readInstanceCount();
		}

		public GcxsActiveSessions getGcxsActiveSessions(int idx) throws InvalidRequest {
			// idx should lie between 0 and the count minus one; for a request with three sessions,
			// the valid values are 0, 1 and 2.
			return ( (GcxsActiveSessions) this.readFinalStructureForRead( nInitialComplexDefinition+0 ).readInstance( idx ) );
		}

	}
	
	public static class GcxsActiveSessions extends ExchangeStructure {

		private int nInitialSimpleDefinition = appendSimpleDefinitions( new ExchangeVariable[] {
			new ExchangeVariable_String("session_id", "SESSION_ID", true )} ); 

		protected GcxsActiveSessions(String structName, boolean method, boolean inner) {
			super(structName, inner, method);
		}

		public GcxsActiveSessions(){
			// Forwards true as inner, as the list entry classes Profile and Warning also do.
			this( "gcxs_active_sessions", false, true );
			this.writeArranger( new StructureArrangerNudeImpl( this ) );
		}

		public String getSessionId() throws InvalidRequest {
			// Reads with false as the second argument and casts the result to String.
			return (String) this.readFieldValue( this.simpleDefinitions[nInitialSimpleDefinition+0], false );
		}
	}
	
}
