/*
 * Runs the activities bound to state-machine steps: those on leaving a state, on entering a state,
 * and those a transition requires. Each public method asks ActivityFactory, over the caux
 * connection, for the RequiredActivityDef list for its state or transition in the given context.
 * It then hands that list to performActivities, which runs the activities in list order on the
 * cgcsm connection.
 */
package isf.domain.gcsm;

import isf.servlets.Session;
import isf.util.GcqsQuerySystemException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

class StatefullEntityHelper {
	public static void performOnExitActivities(Connection cgcsm, Connection caux, Session session, long instanceId, long oldStateId, long contextId, Map userInput) throws InvalidActivityImplException, SQLException, GcqsQuerySystemException, BasicActivityException {		
		// Exit activities are looked up by the state being left, so oldStateId is also what each
		// activity receives as its state.
		AbstractList requiredActivities = ActivityFactory.getInstance().getStateOnExitActivities(caux, oldStateId, contextId);
		StatefullEntityHelper.performActivities(cgcsm, session, instanceId, oldStateId, contextId, requiredActivities, userInput);
	}
	
	public static void performOnEntryActivities(Connection cgcsm, Connection caux, Session session, long instanceId, long newStateId, long contextId, Map userInput) throws InvalidActivityImplException, SQLException, GcqsQuerySystemException, BasicActivityException {
		AbstractList requiredActivities = ActivityFactory.getInstance().getStateOnEntryActivities(caux, newStateId, contextId);
		StatefullEntityHelper.performActivities(cgcsm, session, instanceId, newStateId, contextId, requiredActivities, userInput);
	}
	
	public static void performTransitionRequiredActivities(Connection cgcsm, Connection caux, Session session, long instanceId, long toStateId, long transitionId, long contextId, Map userInput) throws InvalidActivityImplException, SQLException, GcqsQuerySystemException, BasicActivityException {
		// Activities are looked up by transition and context. They receive the target state
		// as fromStateId.
		AbstractList requiredActivities = ActivityFactory.getInstance().getTransitionRequiredActivities(caux, transitionId, contextId);
		StatefullEntityHelper.performActivities(cgcsm, session, instanceId, toStateId, contextId, requiredActivities, userInput);
	}
			
	private static void performActivities(Connection cgcsm, Session session, long instanceId, long fromStateId, long contextId, AbstractList activities, Map userInput) throws InvalidActivityImplException, SQLException, BasicActivityException {
		IActivity activityImpl = null;
		Properties parameters = null;
		RequiredActivityDef aux = null;
		
		// An empty list runs nothing; the list's iteration order decides the execution order.
		for (
			Iterator iterator = activities.iterator(); iterator.hasNext();
		) {
			aux = (RequiredActivityDef) iterator.next();
			activityImpl = aux.getActivity();
			parameters = aux.getVariables();
			// Writes the activity id as a decimal string into the Properties returned by
			// getVariables, for example id 7 becomes "7", so execute can read it.
			parameters.setProperty(IActivity.ACTIVITY_ID_PROP_NAME,aux.getActivityId()+"");
			// An exception from execute leaves the loop at once, so the activities after it in the
			// list are not run.
			activityImpl.execute(cgcsm, session, fromStateId, instanceId, instanceId,userInput,parameters);
			aux = null;
			parameters = null;
		}
	}
		
}
