package isf.domain.gcsm;

import isf.domain.gcqs.GcqsQuerySystem;
import isf.persistence.gcsm.GcsmActivityDefinition;
import isf.persistence.gcsm.GcsmActivityImpl;
import isf.persistence.gcsm.GcsmActivityState;
import isf.persistence.gcsm.GcsmActivityTransition;
import isf.persistence.gcsm.GcsmActivityVariables;
import isf.persistence.gcsm.GcsmCtxActivityState;
import isf.persistence.gcsm.GcsmCtxActivityTransition;
import isf.util.GcqsQuerySystemException;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/** ActivityFactory
 * 
 * <p>This class is responsible for generating the activity requirements of a state or transitions, used in the execution moments of those elements.</p> 
 * <p>
 * It follow FactoryPattern and Singleton design patterns.
 * </p>
 *
 */
class ActivityFactory {
	
	/**
	 * Lazily created shared instance; getInstance is the only path shown that assigns it.
	 */
	private static volatile ActivityFactory instance = null;
	
	/**
	 * Execution moment const (to differentiate the moments for the same element) that indicates ON ENTRY execution. 
	 */
	public static long ON_ENTRY_EXEC_MOMENT = 1l;
	
	/**
	 * Execution moment const (to differentiate the moments for the same element) that indicates ON EXIT execution.
	 */
	public static long ON_EXIT_EXEC_MOMENT = 99999l;
	
	/**
	 * Code passed to GcqsQuerySystem to select the stored query that resolves context-specific
	 * activity variables.
	 */
	private static String GET_ACTIVITY_PARAM_CTX = "GET_ACTIVITY_PARAM_CTX"; //QS_CODE
	
	/**
	 * One lock for creating the instance and one per cache, so work on the implementation cache
	 * never waits on the parameter cache or the reverse.
	 */
	private static Object objCRInit = new Object();
	private static Object objCRImplActivityCache = new Object();
	private static Object objCRIParamCache = new Object();
	
	/**
	 * Static, so every factory shares it. Keyed by trimmed class name, it holds one IActivity
	 * instance that is handed to every caller and thread.
	 */
	private static Map mapActivitiesImplCache = null;
	/**
	 * Keyed by "activityId@contextId": activity 12 in context 3 gives "12@3". Entries are never
	 * removed, so repository changes are not seen until the maps are replaced.
	 */
	private static Map mapParamCache = null;

	/**
	 * Returns an instance of this class.
	 * 
	 * @return
	 */
	public static ActivityFactory getInstance() {
		// Check, lock, check again, so that this path runs the constructor, which resets the
		// static caches, only once.
		if (null == instance) {
			synchronized(objCRInit) {
				if (null == instance) {
					instance = new ActivityFactory();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Each construction replaces both static maps and discards everything cached so far, including
	 * for instances created earlier.
	 */
	ActivityFactory() {
		mapActivitiesImplCache = new HashMap();
		mapParamCache = new HashMap();
	}
	
	/**
	 * Returns all the activities that has to be executed in the indicated context the execution moment when the flow comes into the state.  
	 * 
	 * @param stateId
	 * @param contextId
	 * @throws InvalidActivityImplException 
	 * @throws SQLException 
	 * @throws GcqsQuerySystemException 
	 */
	public AbstractList getStateOnEntryActivities(Connection conn, long stateId, long contextId) throws InvalidActivityImplException, SQLException, GcqsQuerySystemException{
		// ON_ENTRY_EXEC_MOMENT (1) and ON_EXIT_EXEC_MOMENT (99999) are matched literally against
		// EXECUTION_MOMENT, so the two moments never share rows.
		return this.getActivitiesRequirementsForState(conn, stateId, ActivityFactory.ON_ENTRY_EXEC_MOMENT, contextId);
	}
	
	/**
	 * Returns all the activities that has to be executed in the indicated context when the flow has achieved the state.  
	 * 
	 * @param stateId
	 * @param contextId
	 * @throws InvalidActivityImplException 
	 * @throws SQLException 
	 * @throws GcqsQuerySystemException 
	 */
	public AbstractList getStateOnExitActivities(Connection conn, long stateId, long contextId) throws InvalidActivityImplException, SQLException, GcqsQuerySystemException{
		return this.getActivitiesRequirementsForState(conn, stateId, ActivityFactory.ON_EXIT_EXEC_MOMENT, contextId);
	}
	
	/**
	 * Returns all the required activities that has to be executed in the indicated context before the trasition is executed.
	 * 
	 * @param transitionId
	 * @param contextId
	 * @throws InvalidActivityImplException 
	 * @throws SQLException 
	 * @throws GcqsQuerySystemException 
	 */
	public AbstractList getTransitionRequiredActivities(Connection conn, long transitionId, long contextId) throws InvalidActivityImplException, SQLException, GcqsQuerySystemException{
		// Transition rows carry no execution moment; only the transition id and the context select
		// them.
		return this.getActivitiesRequirementsForTransition(conn, transitionId, contextId);
	}
	
	/**
	 * Returns a list of RequiredActivityDef objects which has to be executed in the specified context for the indicated execution moment.
	 * The execution moment has to be a state execution moment and not a transition execution moment.
	 * 
	 * @param stateId
	 * @param executionMoment
	 * @param contextId
	 * @return
	 * @throws InvalidActivityImplException
	 * @throws SQLException
	 * @throws GcqsQuerySystemException
	 */
	private AbstractList getActivitiesRequirementsForState(Connection conn, long stateId, long executionMoment, long contextId) throws InvalidActivityImplException, SQLException, GcqsQuerySystemException
	{
		// Generic rows come first, in PRIORITY DESC order, and then the context's own rows are
		// appended. Context rows therefore always follow every generic row, whatever their
		// priority. A contextId of 0 or less yields only generic rows with default
		// implementations.
		RequiredActivityDef reqActivity = null;
		GcsmActivityState activityState = null;
		long activityId = -1;
		
		AbstractList lstActivities = new ArrayList();
		Properties variables = null;
		IActivity activityImpl = null;
		
		Vector arrActivities = null;
		// True only while the current row fell back to the default implementation. The catch
		// blocks use it with contextId to choose which table the error message names.
		boolean needsReversion = false;
		
		String strClausule = null;
		String strOrdClausule = null;

		// The ids are longs concatenated into the WHERE text, so the clause holds only digits and
		// fixed keywords.
		strClausule = (new StringBuffer(" STATE_ID = ")).append(stateId).append(" AND EXECUTION_MOMENT = ").append(executionMoment).toString();
		strOrdClausule = " PRIORITY DESC ";
		
		arrActivities = GcsmActivityState.search(conn, strClausule, strOrdClausule);
		
		try{
			for(Enumeration en = arrActivities.elements(); en.hasMoreElements(); ){
				activityState = (GcsmActivityState)en.nextElement();
				reqActivity = new RequiredActivityDef();
				activityId = activityState.getActivityId();
				reqActivity.setActivityId(activityId);
				
				// A zero or negative context means no context: default implementation, NO_CONTEXT
				// variables and no context rows appended.
				if(contextId <= 0){
					//default activity
					activityImpl = this.getActivityDefaultImpl(conn, activityId); 
					variables = this.getActivityVariables(conn, activityId, StepAgent.NO_CONTEXT);
					if(null == variables){
						variables = new Properties();
					}
				}else{
					//save the Activity with the context
					activityImpl = this.getActivityContextImpl(conn, activityId, contextId); 
					// There is no GCSM_ACTIVITY_IMPL row for this activity and context, so the
					// default implementation stands in. The variables are still looked up for the
					// context.
					if(null == activityImpl){
						needsReversion = true;
						//default activity
						activityImpl = this.getActivityDefaultImpl(conn, activityId); 
					}
					variables = this.getActivityVariables(conn, activityId, contextId);
					if(null == variables){
						variables = new Properties();
					}
				}
				// Each requirement gets its own wrapper over the cached Properties, so setProperty
				// on it leaves the cache untouched.
				variables = this.cloneVariableSet(variables);
				reqActivity.setActivity(activityImpl);
				reqActivity.setVariables(variables);
				
				// Reset after each row so that a failure on a later row reports that row's id and
				// fallback state.
				activityId = -1;
				activityImpl = null;
				variables = null;
				needsReversion = false;

				lstActivities.add(reqActivity);
			}
			// now if the context is greater than 0 we should add the specific requirements for that context, if it is > 0
			if(contextId > 0){
				this.addContextDependantActions(conn, stateId, executionMoment, contextId, lstActivities);
			}
			
		}catch(ClassNotFoundException ce){
			activityImpl = null;
			StringBuffer sbError = null;
			// activityId is the id of the row that failed, because it is reset only after a row
			// completes.
			if(0 == contextId || true == needsReversion){
				sbError = (new StringBuffer(" GCSM_ACTIVITY_DEFINITION where ACTIVITY_ID = ")).append(activityId).append(" has an invalid DEFAULT_IMPLEMENTATION value. "); 
			}else{
				sbError = (new StringBuffer(" GCSM_ACTIVITY_IMPL where ACTIVITY_ID = ")).append(activityId).append(" AND CONTEXT_ID = ").append(contextId).append(" has an invalid IMPLEMENTATION value. ");
			}
			sbError.append(ce.toString());
			throw new InvalidActivityImplException(sbError.toString());
		}catch(InstantiationException ie){
			activityImpl = null;
			StringBuffer sbError = null;
			boolean bAux = (0 == contextId || true == needsReversion);
			if(false != bAux){
				sbError = (new StringBuffer(" GCSM_ACTIVITY_DEFINITION where ACTIVITY_ID = ")).append(activityId).append(" has an invalid DEFAULT_IMPLEMENTATION value. "); 
			}else{
				sbError = (new StringBuffer(" GCSM_ACTIVITY_IMPL where ACTIVITY_ID = ")).append(activityId).append(" AND CONTEXT_ID = ").append(contextId).append(" has an invalid IMPLEMENTATION value. ");
			}
			sbError.append(ie.toString());
			throw new InvalidActivityImplException(sbError.toString());
		}catch(IllegalAccessException ae){
			activityImpl = null;
			StringBuffer sbError = null;
			if(0 == contextId || true == needsReversion){
				sbError = (new StringBuffer(" GCSM_ACTIVITY_DEFINITION where ACTIVITY_ID = ")).append(activityId).append(" has an invalid DEFAULT_IMPLEMENTATION value. "); 
			}else{
				sbError = (new StringBuffer(" GCSM_ACTIVITY_IMPL where ACTIVITY_ID = ")).append(activityId).append(" AND CONTEXT_ID = ").append(contextId).append(" has an invalid IMPLEMENTATION value. ");
			}
			sbError.append(ae.toString());
			throw new InvalidActivityImplException(sbError.toString());
		}
		
		// The list is empty when neither query finds rows.
		return lstActivities;
		
	}
	
	/**
	 * Merges the GcsmActivityState objects related to the state and the execution moment and the context. Into the activities list.
	 * 
	 * @param stateId
	 * @param executionMoment
	 * @param contextId
	 * @param activities
	 * @return
	 * @throws InvalidActivityImplException
	 * @throws SQLException
	 * @throws GcqsQuerySystemException
	 */
	private AbstractList addContextDependantActions(Connection conn, long stateId, long executionMoment, long contextId, AbstractList activities) throws InvalidActivityImplException, SQLException, GcqsQuerySystemException{
		// Resolves each row the same way as getActivitiesRequirementsForState, but over
		// GcsmCtxActivityState rows. It appends to the list passed in and returns that same list.
		// If a row fails, the rows already added stay in it.
		RequiredActivityDef reqActivity = null;
		GcsmCtxActivityState activityState = null;
		long activityId = -1;
		
		Properties variables = null;
		IActivity activityImpl = null;
		
		Vector arrActivities = null;
		boolean needsReversion = false;
		
		String strClausule = null;
		String strOrdClausule = null;

		// Unlike the generic query, CONTEXT_ID is part of the filter.
		strClausule = (new StringBuffer(" STATE_ID = ")).append(stateId).append(" AND CONTEXT_ID = ").append(contextId).append(" AND EXECUTION_MOMENT = ").append(executionMoment).toString();
		strOrdClausule = " PRIORITY DESC ";
		
		arrActivities = GcsmCtxActivityState.search(conn, strClausule, strOrdClausule);
		
		try{
			for(Enumeration en = arrActivities.elements(); en.hasMoreElements(); ){
				activityState = (GcsmCtxActivityState)en.nextElement();
				reqActivity = new RequiredActivityDef();
				activityId = activityState.getActivityId();
				reqActivity.setActivityId(activityId);
				
				// The callers shown only pass contextId > 0, so they never reach this branch.
				if(contextId <= 0){
					//default activity
					activityImpl = this.getActivityDefaultImpl(conn, activityId); 
					variables = this.getActivityVariables(conn, activityId, StepAgent.NO_CONTEXT);
					if(null == variables){
						variables = new Properties();
					}
				}else{
					//save the Activity with the context
					activityImpl = this.getActivityContextImpl(conn, activityId, contextId); 
					if(null == activityImpl){
						needsReversion = true;
						//default activity
						activityImpl = this.getActivityDefaultImpl(conn, activityId); 
					}
					variables = this.getActivityVariables(conn, activityId, contextId);
					if(null == variables){
						variables = new Properties();
					}
				}
				variables = this.cloneVariableSet(variables);
				reqActivity.setActivity(activityImpl);
				reqActivity.setVariables(variables);
				
				activityId = -1;
				activityImpl = null;
				variables = null;
				needsReversion = false;

				activities.add(reqActivity);
			}
		}catch(ClassNotFoundException ce){
			activityImpl = null;
			StringBuffer sbError = null;
			if(0 == contextId || true == needsReversion){
				sbError = (new StringBuffer(" GCSM_ACTIVITY_DEFINITION where ACTIVITY_ID = ")).append(activityId).append(" has an invalid DEFAULT_IMPLEMENTATION value. "); 
			}else{
				sbError = (new StringBuffer(" GCSM_ACTIVITY_IMPL where ACTIVITY_ID = ")).append(activityId).append(" AND CONTEXT_ID = ").append(contextId).append(" has an invalid IMPLEMENTATION value. ");
			}
			sbError.append(ce.toString());
			throw new InvalidActivityImplException(sbError.toString());
		}catch(InstantiationException ie){
			activityImpl = null;
			StringBuffer sbError = null;
			boolean bAux = (0 == contextId || true == needsReversion);
			if(false != bAux){
				sbError = (new StringBuffer(" GCSM_ACTIVITY_DEFINITION where ACTIVITY_ID = ")).append(activityId).append(" has an invalid DEFAULT_IMPLEMENTATION value. "); 
			}else{
				sbError = (new StringBuffer(" GCSM_ACTIVITY_IMPL where ACTIVITY_ID = ")).append(activityId).append(" AND CONTEXT_ID = ").append(contextId).append(" has an invalid IMPLEMENTATION value. ");
			}
			sbError.append(ie.toString());
			throw new InvalidActivityImplException(sbError.toString());
		}catch(IllegalAccessException ae){
			activityImpl = null;
			StringBuffer sbError = null;
			if(0 == contextId || true == needsReversion){
				sbError = (new StringBuffer(" GCSM_ACTIVITY_DEFINITION where ACTIVITY_ID = ")).append(activityId).append(" has an invalid DEFAULT_IMPLEMENTATION value. "); 
			}else{
				sbError = (new StringBuffer(" GCSM_ACTIVITY_IMPL where ACTIVITY_ID = ")).append(activityId).append(" AND CONTEXT_ID = ").append(contextId).append(" has an invalid IMPLEMENTATION value. ");
			}
			sbError.append(ae.toString());
			throw new InvalidActivityImplException(sbError.toString());
		}
		
		return activities;
		
	}

	/**
	 * Returns a list of RequiredActivityDef objects which has to be executed in the specified context
	 * 
	 * @param transitionId
	 * @param contextId
	 * @return
	 * @throws InvalidActivityImplException
	 * @throws SQLException
	 * @throws GcqsQuerySystemException
	 */
	private AbstractList getActivitiesRequirementsForTransition(Connection conn, long transitionId, long contextId) throws InvalidActivityImplException, SQLException, GcqsQuerySystemException
	{
		// Same per-row resolution and ordering as the state variant: generic transition rows
		// first, then context rows when contextId > 0.
		RequiredActivityDef reqActivity = null;
		GcsmActivityTransition activityTransition = null;
		long activityId = -1;
		
		AbstractList lstActivities = new ArrayList();
		Properties variables = null;
		IActivity activityImpl = null;
		
		Vector arrActivities = null;
		boolean needsReversion = false;
		
		String strClausule = null;
		String strOrdClausule = null;

		strClausule = (new StringBuffer(" TRANSITION_ID = ")).append(transitionId).toString();
		strOrdClausule = " PRIORITY DESC ";
		
		arrActivities = GcsmActivityTransition.search(conn, strClausule, strOrdClausule);
		
		try{
			for(Enumeration en = arrActivities.elements(); en.hasMoreElements(); ){
				activityTransition = (GcsmActivityTransition)en.nextElement();
				reqActivity = new RequiredActivityDef();
				activityId = activityTransition.getActivityId();
				reqActivity.setActivityId(activityId);
				
				if(contextId <= 0){
					//default activity
					activityImpl = this.getActivityDefaultImpl(conn, activityId); 
					variables = this.getActivityVariables(conn, activityId, StepAgent.NO_CONTEXT);
					if(null == variables){
						variables = new Properties();
					}
				}else{
					//save the Activity with the context
					activityImpl = this.getActivityContextImpl(conn, activityId, contextId); 
					if(null == activityImpl){
						needsReversion = true;
						//default activity
						activityImpl = this.getActivityDefaultImpl(conn, activityId); 
					}
					variables = this.getActivityVariables(conn, activityId, contextId);
					if(null == variables){
						variables = new Properties();
					}
				}
				variables = this.cloneVariableSet(variables);
				reqActivity.setActivity(activityImpl);
				reqActivity.setVariables(variables);
				
				activityId = -1;
				activityImpl = null;
				variables = null;
				needsReversion = false;

				lstActivities.add(reqActivity);
			}
			// now if the context is greater than 0 we should add the specific requirements for that context, if it is > 0
			if(contextId > 0){
				this.addContextDependantTransitionActivities(conn, transitionId, contextId, lstActivities);
			}
			
		}catch(ClassNotFoundException ce){
			activityImpl = null;
			StringBuffer sbError = null;
			if(0 == contextId || true == needsReversion){
				sbError = (new StringBuffer(" GCSM_ACTIVITY_DEFINITION where ACTIVITY_ID = ")).append(activityId).append(" has an invalid DEFAULT_IMPLEMENTATION value. "); 
			}else{
				sbError = (new StringBuffer(" GCSM_ACTIVITY_IMPL where ACTIVITY_ID = ")).append(activityId).append(" AND CONTEXT_ID = ").append(contextId).append(" has an invalid IMPLEMENTATION value. ");
			}
			sbError.append(ce.toString());
			throw new InvalidActivityImplException(sbError.toString());
		}catch(InstantiationException ie){
			activityImpl = null;
			StringBuffer sbError = null;
			boolean bAux = (0 == contextId || true == needsReversion);
			if(false != bAux){
				sbError = (new StringBuffer(" GCSM_ACTIVITY_DEFINITION where ACTIVITY_ID = ")).append(activityId).append(" has an invalid DEFAULT_IMPLEMENTATION value. "); 
			}else{
				sbError = (new StringBuffer(" GCSM_ACTIVITY_IMPL where ACTIVITY_ID = ")).append(activityId).append(" AND CONTEXT_ID = ").append(contextId).append(" has an invalid IMPLEMENTATION value. ");
			}
			sbError.append(ie.toString());
			throw new InvalidActivityImplException(sbError.toString());
		}catch(IllegalAccessException ae){
			activityImpl = null;
			StringBuffer sbError = null;
			if(0 == contextId || true == needsReversion){
				sbError = (new StringBuffer(" GCSM_ACTIVITY_DEFINITION where ACTIVITY_ID = ")).append(activityId).append(" has an invalid DEFAULT_IMPLEMENTATION value. "); 
			}else{
				sbError = (new StringBuffer(" GCSM_ACTIVITY_IMPL where ACTIVITY_ID = ")).append(activityId).append(" AND CONTEXT_ID = ").append(contextId).append(" has an invalid IMPLEMENTATION value. ");
			}
			sbError.append(ae.toString());
			throw new InvalidActivityImplException(sbError.toString());
		}		
		
		return lstActivities;
	}
	
	/**
	 * Merges the GcsmCtxActivityTransition objects related to the transitionId and the context into the activities list. 
	 * 
	 * @param tranId
	 * @param contextId
	 * @param activities
	 * @return
	 * @throws InvalidActivityImplException
	 * @throws SQLException
	 * @throws GcqsQuerySystemException
	 */
	private AbstractList addContextDependantTransitionActivities(Connection conn, long tranId, long contextId, AbstractList activities) throws InvalidActivityImplException, SQLException, GcqsQuerySystemException
	{
		// Filters GcsmCtxActivityTransition on transition and context. The rows are appended after
		// the generic transition rows already in the list.
		RequiredActivityDef reqActivity = null;
		GcsmCtxActivityTransition activityTransition = null;
		long activityId = -1;
		
		Properties variables = null;
		IActivity activityImpl = null;
		
		Vector arrActivities = null;
		boolean needsReversion = false;
		
		String strClausule = null;
		String strOrdClausule = null;

		strClausule = (new StringBuffer(" TRANSITION_ID = ")).append(tranId).append(" AND CONTEXT_ID = ").append(contextId).toString();
		strOrdClausule = " PRIORITY DESC ";
		
		arrActivities = GcsmCtxActivityTransition.search(conn, strClausule, strOrdClausule);
		
		try{
			for(Enumeration en = arrActivities.elements(); en.hasMoreElements(); ){
				activityTransition = (GcsmCtxActivityTransition)en.nextElement();
				reqActivity = new RequiredActivityDef();
				activityId = activityTransition.getActivityId();
				reqActivity.setActivityId(activityId);
				
				if(contextId <= 0){
					//default activity
					activityImpl = this.getActivityDefaultImpl(conn, activityId); 
					variables = this.getActivityVariables(conn, activityId, StepAgent.NO_CONTEXT);
					if(null == variables){
						variables = new Properties();
					}
				}else{
					//save the Activity with the context
					activityImpl = this.getActivityContextImpl(conn, activityId, contextId); 
					if(null == activityImpl){
						needsReversion = true;
						//default activity
						activityImpl = this.getActivityDefaultImpl(conn, activityId); 
					}
					variables = this.getActivityVariables(conn, activityId, contextId);
					if(null == variables){
						variables = new Properties();
					}
				}
				variables = this.cloneVariableSet(variables);
				reqActivity.setActivity(activityImpl);
				reqActivity.setVariables(variables);
				
				activityId = -1;
				activityImpl = null;
				variables = null;
				needsReversion = false;

				activities.add(reqActivity);
			}
		
		}catch(ClassNotFoundException ce){
			activityImpl = null;
			StringBuffer sbError = null;
			if(0 == contextId || true == needsReversion){
				sbError = (new StringBuffer(" GCSM_ACTIVITY_DEFINITION where ACTIVITY_ID = ")).append(activityId).append(" has an invalid DEFAULT_IMPLEMENTATION value. "); 
			}else{
				sbError = (new StringBuffer(" GCSM_ACTIVITY_IMPL where ACTIVITY_ID = ")).append(activityId).append(" AND CONTEXT_ID = ").append(contextId).append(" has an invalid IMPLEMENTATION value. ");
			}
			sbError.append(ce.toString());
			throw new InvalidActivityImplException(sbError.toString());
		}catch(InstantiationException ie){
			activityImpl = null;
			StringBuffer sbError = null;
			boolean bAux = (0 == contextId || true == needsReversion);
			if(false != bAux){
				sbError = (new StringBuffer(" GCSM_ACTIVITY_DEFINITION where ACTIVITY_ID = ")).append(activityId).append(" has an invalid DEFAULT_IMPLEMENTATION value. "); 
			}else{
				sbError = (new StringBuffer(" GCSM_ACTIVITY_IMPL where ACTIVITY_ID = ")).append(activityId).append(" AND CONTEXT_ID = ").append(contextId).append(" has an invalid IMPLEMENTATION value. ");
			}
			sbError.append(ie.toString());
			throw new InvalidActivityImplException(sbError.toString());
		}catch(IllegalAccessException ae){
			activityImpl = null;
			StringBuffer sbError = null;
			if(0 == contextId || true == needsReversion){
				sbError = (new StringBuffer(" GCSM_ACTIVITY_DEFINITION where ACTIVITY_ID = ")).append(activityId).append(" has an invalid DEFAULT_IMPLEMENTATION value. "); 
			}else{
				sbError = (new StringBuffer(" GCSM_ACTIVITY_IMPL where ACTIVITY_ID = ")).append(activityId).append(" AND CONTEXT_ID = ").append(contextId).append(" has an invalid IMPLEMENTATION value. ");
			}
			sbError.append(ae.toString());
			throw new InvalidActivityImplException(sbError.toString());
		}
		
		return activities;
		
	}

	/**
	 * Search for the activity default implementation cache, or creates a new instance of the object in case it is not in the cache. 
	 * The GCSM_ACTIVITY_IMPL context has priority, and the instance for the execution MUST be from these.
	 * 
	 * @param activityId
	 * @return
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws SQLException
	 */
	private IActivity getActivityDefaultImpl(Connection conn, long activityId) throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException{
		GcsmActivityDefinition def = null;
		String strClassName = null;
		
		def = GcsmActivityDefinition.read(conn, activityId);
		// Trimmed so that padded column values resolve to the same class and the same cache key.
		strClassName = def.getDefaultImplementation().trim();

		// Every activity naming this class shares one instance across callers and threads, so the
		// implementation has to tolerate concurrent use.
		IActivity robotActivity = this.searchCacheImpl(strClassName);
		if(null == robotActivity){
			robotActivity = this.createNewObject(strClassName);
			// If two threads miss at the same time, each can create an instance; the later put
			// replaces the earlier one in the map.
			this.addCacheImpl(strClassName, robotActivity);
		}
		
		return robotActivity;
	}
	
	/**
	 * Search for the activity default parameter in the cache, if it is not, then looks for the default values in the
	 * repository, or it call the default QS in case it is necessary.
	 * 
	 * @param activityId
	 * @param contextId
	 * @return
	 * @throws SQLException
	 * @throws GcqsQuerySystemException
	 */
	private Properties getActivityVariables(Connection conn, long activityId, long contextId) throws SQLException, GcqsQuerySystemException
	{
		// The cached Properties is returned as it is; the callers shown wrap it with
		// cloneVariableSet before use.
		Properties variables = null;
		variables = this.searchCacheParam(activityId, contextId);
		if(null == variables){
			//search of the database
			variables = this.searchParameters(conn, activityId, contextId);
			// searchParameters never returns null, so a miss is cached even when the activity has
			// no variables, and later calls skip the database.
			this.addCacheParam(activityId, contextId, variables);
		}
		return variables;

	}
	
	/**
	 * Clones the properties set and returns an instance. 
	 * 
	 * @param variables
	 * @return
	 */
	protected Properties cloneVariableSet(Properties variables){
		// new Properties(defaults) does not copy: the entries stay in variables and are reached
		// through getProperty and propertyNames, while keySet, size and entrySet of the result
		// start empty. For example, getProperty("x") finds the cached value, and setProperty("x",
		// v) shadows it only in the returned object.
		return new Properties(variables);
	}
	
	/**
	 * Searches the activity parameters for the specific context, if the context is 0 or, it doesnt have specific values, then the
	 * default parameters are returned or none at all if it has no defaults.
	 * 
	 * @param activityId
	 * @param contextId
	 * @return
	 * @throws SQLException
	 * @throws GcqsQuerySystemException
	 */
	private Properties searchParameters(Connection conn, long activityId, long contextId) throws SQLException, GcqsQuerySystemException{
		// The result is never null; an activity without rows gives an empty set.
		Properties varReturned = new Properties();
		
		// Only exactly 0 reads the repository defaults; any other value, negative ones included,
		// goes through the context query.
		if(0L == contextId){
			StringBuffer sbClausule = new StringBuffer(" ACTIVITY_ID = ").append(activityId);
			Vector arrElements = GcsmActivityVariables.search(conn, sbClausule.toString(), null);
			GcsmActivityVariables variableDef = null;
			for(Enumeration en = arrElements.elements(); en.hasMoreElements(); ){
				variableDef = (GcsmActivityVariables)en.nextElement();
				// A later row with the same trimmed semantic overwrites an earlier one.
				varReturned.setProperty(variableDef.getSemantic().trim(), variableDef.getDefaultValue().trim());
				variableDef = null;
			}
			return varReturned;
		}
		//calculate the specific context values
		GcqsQuerySystem qsSystem = null;
		try{
			//builds the query parameters: activity, context, activity, context, activity
			String strContextId = null;
			String strActivityId = null;
			ResultSet rsActivities = null;
			
			// The outer vector holds one parameter set per query; this call runs one.
			Vector vecParams = new Vector();
			Vector vecInternalParams = new Vector(5);
			
			strContextId = (new StringBuffer()).append("").append(contextId).toString();
			strActivityId = (new StringBuffer()).append("").append(activityId).toString();
			
			// These are the positional parameters of the stored query: activity, context,
			// activity, context, activity. Reordering them changes which placeholder receives
			// which id.
			vecInternalParams.addElement(strActivityId);
			vecInternalParams.addElement(strContextId);
			vecInternalParams.addElement(strActivityId);
			vecInternalParams.addElement(strContextId);
			vecInternalParams.addElement(strActivityId);
			
			vecParams.addElement(vecInternalParams);
			// The query runs under the default user, profile, language and country, not the
			// caller's.
			qsSystem = new GcqsQuerySystem(ActivityFactory.GET_ACTIVITY_PARAM_CTX, vecParams, (DefaultConstants.DEFAULT_USER_ID), (DefaultConstants.DEFAULT_USER_NAME), (DefaultConstants.DEFAULT_PROFILE), (DefaultConstants.DEFAULT_LANGUAGE), (DefaultConstants.DEFAULT_CONTRY));
			qsSystem.execute("");
			
			Vector vReturned = qsSystem.getResults();
			// Each result element is a vector whose element 1 is the ResultSet, with the key in
			// column 1 and the value in column 2. A later row overwrites an earlier one with the
			// same trimmed key.
			for(int i = 0, size=vReturned.size(); i< size; i++){
				vecInternalParams = (Vector)vReturned.elementAt(i);
				rsActivities = (ResultSet)vecInternalParams.elementAt(1);
				String strKey = null;
				String strValue = null;
				while(rsActivities.next()){
					strKey = rsActivities.getString(1);
					strValue = rsActivities.getString(2);
					varReturned.setProperty(strKey.trim(), strValue.trim());
					strKey = null;
					strValue = null;
				}
			}
			rsActivities = null;
			
		}catch(GcqsQuerySystemException ge){
			// Logged here, then rethrown unchanged to the caller.
			Log.getInstance().error(ge.toString());
			throw ge;
		}finally{
			// The statements are closed even when execution or reading fails. The ResultSets come
			// from them, so they must be fully read before this point.
			if(null != qsSystem){
				qsSystem.closeStatements();
			}
		}
		
		return varReturned;
	}
	
	/**
	 * Search for the activity specific context implementation cache, or creates a new instance of the object in case it is not in the cache. 
	 * The GCSM_ACTIVITY_IMPL context has priority, and the instance for the execution MUST be from these.
	 * 
	 * @param activityId
	 * @param contextId
	 * @return
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws SQLException
	 */
	private IActivity getActivityContextImpl(Connection conn, long activityId, long contextId) throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException{
		IActivity robotActivity = null;
		GcsmActivityImpl def = null;
		String strClassName = null;
		
		// Null when no row exists for this activity and context; the method then returns null and
		// the caller falls back to the default.
		def = GcsmActivityImpl.read(conn, contextId, activityId);
		if(null != def){
			strClassName = def.getImplementation().trim();
			robotActivity = this.searchCacheImpl(strClassName);
			if(null == robotActivity){
				robotActivity = this.createNewObject(strClassName);
				this.addCacheImpl(strClassName, robotActivity);
			}
		}
		return robotActivity;

	}
	
	/**
	 * Search the cache to try to get the IActivity object..
	 * 
	 * @param strClassName
	 * @return
	 */
	private IActivity searchCacheImpl(String strClassName){
		IActivity robotActivity = null;
		synchronized (ActivityFactory.objCRImplActivityCache) {
			robotActivity = (IActivity)ActivityFactory.mapActivitiesImplCache.get(strClassName);
		}
		return robotActivity;
	}
	
	/**
	 * Add the object to the cache.
	 * 
	 * @param strClassName
	 * @param robotActivity
	 */
	private void addCacheImpl(String strClassName, IActivity robotActivity){
		synchronized (ActivityFactory.objCRImplActivityCache) {
			ActivityFactory.mapActivitiesImplCache.put(strClassName, robotActivity);
		}
	}
	
	/**
	 * Search the cache to try to get the parameters for the activity and the context.
	 * 
	 * @param activityId
	 * @param contextId
	 * @return
	 */
	private Properties searchCacheParam(long activityId, long contextId){
		Properties params = null;
		
		StringBuffer sbAux = null;
		String strKey = null;
		
		// Activity 12 in context 3 gives "12@3". This format must stay identical to the one in
		// addCacheParam.
		sbAux = (new StringBuffer()).append(activityId).append("@").append(contextId);
		strKey = sbAux.toString();
		sbAux = null;
		synchronized (ActivityFactory.objCRIParamCache) {
			params = (Properties)ActivityFactory.mapParamCache.get(strKey);		
		}
		
		return params;
	}
	
	/**
	 * Add the parameters for the activity and context.
	 * 
	 * @param activityId
	 * @param contextId
	 * @param params
	 */
	private void addCacheParam(long activityId, long contextId, Properties params){
		
		StringBuffer sbAux = null;
		String strKey = null;
		
		// Same key format as searchCacheParam; the two must change together.
		sbAux = (new StringBuffer()).append(activityId).append("@").append(contextId);
		strKey = sbAux.toString();
		sbAux = null;
		
		synchronized (ActivityFactory.objCRIParamCache) {
			ActivityFactory.mapParamCache.put(strKey, params);
		}

	}
	
	/**
	 * Creates a new instance of the activity.
	 * 
	 * @param strClassName
	 * @return
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	private IActivity createNewObject(String strClassName) throws ClassNotFoundException, InstantiationException, IllegalAccessException{
		
		// The class needs an accessible no-argument constructor. A class that does not implement
		// IActivity fails with an unchecked ClassCastException, which the callers do not turn into
		// InvalidActivityImplException.
		Object objAux = Class.forName(strClassName).newInstance();
		
		return (IActivity)objAux;
	}
	
}
