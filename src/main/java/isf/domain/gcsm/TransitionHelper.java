package isf.domain.gcsm;

import isf.domain.gcqs.GcqsQuerySystem;
import isf.persistence.gcsm.GcsmTransition;
import isf.util.GcqsQuerySystemException;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

class TransitionHelper {
	private static final String GET_INITIAL_TRANSITION = "GET_INITIAL_TRANSITION";
	private static final String GET_INITIAL_TRANSITION_CTX = "GET_INITIAL_TRANSITION_CTX";

	/**
	 * This method looks for the corresponding transitions based on the given
	 * current state id, current context id and current event type id. The
	 * returned transitions are ordered by context id and then by guard
	 * condition id. The guard conditions of the transition objects are ready,
	 * as well as the transition parameters (if some are stored).
	 * 
	 * @param currentStateId
	 * @param currentContextId
	 * @param currentEventId
	 * @return Returns an ArrayList filled with TransitionDefinition
	 *         objects, where the guard condition is ready to use and the
	 *         parameters as well (empty if a guard condition has none, null
	 *         if there is no guard condition).
	 * @throws SQLException 
	 */
	public static AbstractList getAvailableTransitions(Connection cgcsm, long currentStateId, long currentContextId, long currentEventId) throws SQLException, GcqsQuerySystemException {

		AbstractList retList = new ArrayList();
		ResultSet rs = null;
		
		//doing a query of the type SELECT ... FROM ... WHERE <dynamic_where_clause> ...
		StringBuffer wCondition = new StringBuffer(" FROM_STATE_ID = ").append(currentStateId);

		// With a context, both transitions for that context and context-free ones match; without
		// one, only context-free ones match. The ids are appended as numbers, so no quoting is
		// needed. For state 5, context 7 and no event the clause is " FROM_STATE_ID = 5 AND (
		// CONTEXT_ID = 7 OR CONTEXT_ID IS NULL ) AND REQUIRED_EVENT_TYPE_ID IS NULL ".
		if (StepAgent.NO_CONTEXT != currentContextId) {
			wCondition.append(" AND ( CONTEXT_ID = ").append(currentContextId).append(" OR CONTEXT_ID IS NULL )");
		} else {
			wCondition.append(" AND CONTEXT_ID IS NULL ");
		}

		// Events follow the same rule: without an event, only transitions that need none are
		// returned.
		if (StepAgent.NO_EVENT != currentEventId) {
			wCondition.append(" AND ( REQUIRED_EVENT_TYPE_ID = ").append(currentEventId).append(" OR REQUIRED_EVENT_TYPE_ID IS NULL )");
		} else {
			wCondition.append(" AND REQUIRED_EVENT_TYPE_ID IS NULL ");
		}
					
		//the transitions are ordered by (CONTEXT_ID,GUARD_CONDITION_ID).
		Vector transitions = GcsmTransition.search(cgcsm, wCondition.toString()," CONTEXT_ID ASC, GUARD_CONDITION_ID ASC");
						
		GuardConditionFactory gcf = GuardConditionFactory.getInstance();
		TransitionDefinition aux = null;
		long guardConditionId = -1;
		Properties auxParams = null;
		for (Enumeration e = transitions.elements();e.hasMoreElements();){
			GcsmTransition element = (GcsmTransition) e.nextElement();
			aux = new TransitionDefinition();
			
			aux.setTransitionId(element.getTransitionId());									
			aux.setFromStateId(element.getFromStateId());									
			aux.setToStateId(element.getTargetStateId());
						
			// A guard id of 0 means no guard. A guarded transition always gets non-null
			// parameters, which are empty when the factory has none. The context-specific lookup
			// is used whenever a context is given.
			if (0 != (guardConditionId = element.getGuardConditionId()) ) {						
				if (StepAgent.NO_CONTEXT == currentContextId){
					aux.setGuardCondition(gcf.getGuardConditionImpl(cgcsm, guardConditionId));
					auxParams = gcf.getParameters(cgcsm,guardConditionId, StepAgent.NO_CONTEXT);
					if (auxParams == null) {
						auxParams = new Properties();
					}
					aux.setParameters(auxParams);
					auxParams = null;
				} else {
					aux.setGuardCondition(gcf.getGuardConditionImpl(cgcsm, guardConditionId, currentContextId));
					auxParams = gcf.getParameters(cgcsm,guardConditionId, currentContextId);
					if (auxParams == null) {
						auxParams = new Properties();
					}
					aux.setParameters(auxParams);
					auxParams = null;
				}
			} else {
				// The new definition has no guard yet, so this leaves hasGuardCondition false and
				// the parameters null.
				aux.setGuardCondition(null);
				aux.setParameters(null);
			}									
							
			//added the context id, it does not care if its 0
			aux.setContextId(element.getContextId());
							
			aux.setEventTypeId(element.getRequiredEventTypeId());									
			// The list keeps the query's CONTEXT_ID, GUARD_CONDITION_ID order.
			retList.add(aux);
			aux = null;
		}					
		return retList;
	}
	
	/**
	 * This method is used to get an array containing the corresponding ids for the initial transitions given the fromState. (only takes into account the fromState and the context argument).
	 * @param cgcsm
	 * @param fromState
	 * @param context
	 * @return Returns a list of Long transition ids.
	 * @throws SQLException
	 */
	public static AbstractList getInitialTransitions(Connection cgcsm, long fromState, long context) throws SQLException, GcqsQuerySystemException{
		AbstractList retList = new ArrayList();
		Vector queryParameters = null;
		Vector auxParams = null;
		GcqsQuerySystem qs = null;

		try {
			// Context 0 uses the query keyed by state only. Otherwise the context query gets the
			// state and then the context, both as decimal strings in one parameter row.
			if (StepAgent.NO_CONTEXT == context) {
				queryParameters = null;
				auxParams = null;
				queryParameters = new Vector();
				auxParams = new Vector(1);
				auxParams.addElement(new StringBuffer().append("").append(fromState).toString());
				queryParameters.addElement(auxParams);

				qs = new GcqsQuerySystem(TransitionHelper.GET_INITIAL_TRANSITION, queryParameters,
						DefaultConstants.DEFAULT_USER_ID, DefaultConstants.DEFAULT_USER_NAME,
						DefaultConstants.DEFAULT_PROFILE, DefaultConstants.DEFAULT_LANGUAGE,
						DefaultConstants.DEFAULT_CONTRY);
				qs.execute("");
				queryParameters = null;
				auxParams = null;
				Vector results = null;
				ResultSet internalResult = null;
				results = qs.getResults();

				int size = results.size();

				for (int i = 0; i < size; i++) {
					internalResult = null;
					// Each result entry holds its ResultSet at index 1, and column 1 is read as
					// the id. Rows from all entries are concatenated without removing duplicates.
					internalResult = (ResultSet) ((Vector) results.elementAt(i)).elementAt(1);					
					while (internalResult.next()){
						retList.add(new Long(internalResult.getLong(1)));
					}
				}
			} else {
				queryParameters = null;
				auxParams = null;
				queryParameters = new Vector();
				auxParams = new Vector(1);
				auxParams.addElement(new StringBuffer().append("").append(fromState).toString());
				auxParams.addElement(new StringBuffer().append("").append(context).toString());
				queryParameters.addElement(auxParams);

				qs = new GcqsQuerySystem(TransitionHelper.GET_INITIAL_TRANSITION_CTX, queryParameters,
						DefaultConstants.DEFAULT_USER_ID, DefaultConstants.DEFAULT_USER_NAME,
						DefaultConstants.DEFAULT_PROFILE, DefaultConstants.DEFAULT_LANGUAGE,
						DefaultConstants.DEFAULT_CONTRY);
				qs.execute("");
				queryParameters = null;
				auxParams = null;
				Vector results = null;
				ResultSet internalResult = null;
				results = qs.getResults();

				int size = results.size();

				for (int i = 0; i < size; i++) {
					internalResult = null;
					internalResult = (ResultSet) ((Vector) results.elementAt(i)).elementAt(1);					
					while (internalResult.next()){
						retList.add(new Long(internalResult.getLong(1)));
					}
				}
			}
			
		} catch (GcqsQuerySystemException e) {
			// Query system failures are logged and rethrown. An SQLException from reading rows
			// propagates without being logged.
			Log.getInstance().error(e.toString());
			throw e;			
		}finally{
			// Statements are closed only after every ResultSet has been read, because the rows
			// come from them.
			if (null != qs)
				qs.closeStatements();
			qs = null;
			queryParameters = null;
			auxParams = null;
		}

		return retList;	
	}
		
	/**
	 * This method given a persistence object of the type GcsmTransition and a context id returns a TransitionDefinition object filling the needed values from the specified objects.
	 * @param cgcsm
	 * @param gcsmTransitionObject
	 * @param context
	 * @return Returns the filled TransitionDefinition.
	 * @throws SQLException
	 * @throws GcqsQuerySystemException
	 */
	public static TransitionDefinition convertPersistenceObject(Connection cgcsm,GcsmTransition gcsmTransitionObject,long context) throws SQLException, GcqsQuerySystemException{
		Properties props = null;
		long guardConditionId;
		long guardConditionIdAux = -1;
		IGuardCondition guardConditionImpl = null;
		
		GuardConditionFactory gcf = GuardConditionFactory.getInstance();
		
		TransitionDefinition retValue = new TransitionDefinition();
		retValue.setTransitionId(gcsmTransitionObject.getTransitionId());									
		retValue.setFromStateId(gcsmTransitionObject.getFromStateId());									
		retValue.setToStateId(gcsmTransitionObject.getTargetStateId());
		
		if (0 != (guardConditionId = gcsmTransitionObject.getGuardConditionId()) ) {						
			// As in getAvailableTransitions, without a context the factory's stored parameters are
			// read, and an empty Properties is used when there are none.
			if (StepAgent.NO_CONTEXT == context){				
				retValue.setGuardCondition(gcf.getGuardConditionImpl(cgcsm, guardConditionId));
				props = gcf.getParameters(cgcsm,guardConditionId, StepAgent.NO_CONTEXT);
				if (props == null) {
					props = new Properties();
				}
				retValue.setParameters(props);
			} else {
				retValue.setGuardCondition(gcf.getGuardConditionImpl(cgcsm, guardConditionId, context));
				props = gcf.getParameters(cgcsm,guardConditionId, context);
				if (props == null) {
					props = new Properties();
				}
				retValue.setParameters(props);
			}
		} else {
			retValue.setGuardCondition(null);
			retValue.setParameters(null);
		}									
		
		//added the context id
		retValue.setContextId(gcsmTransitionObject.getContextId());
						
		retValue.setEventTypeId(gcsmTransitionObject.getRequiredEventTypeId());
		
		return retValue;
	}
}
