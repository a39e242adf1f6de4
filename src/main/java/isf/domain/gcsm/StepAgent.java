package isf.domain.gcsm;

import isf.db.Pool;
import isf.domain.gcqs.GcqsQuerySystem;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmStateDefinition;
import isf.persistence.gcsm.GcsmTransition;
import isf.servlets.Session;
import isf.util.GcqsQuerySystemException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Drives the state machine of a stateful entity. Each public entry point borrows its own
 * private-database connection from the pool and runs activities on both pubConn and that
 * connection. Most return the ids of the states entered, in the order they were entered.
 */
public class StepAgent {

    /**
     * Compared against the count after it is incremented in checkForInfiniteLoop. With 3, each
     * transition may be taken twice per call.
     */
    private static long MAX_TRANSITION_OCURRENCES = 3;

    /**
     * 0 stands for "no event" here and for "no context" below, and is passed as the event type for
     * automatic steps.
     */
    public static long NO_EVENT = 0;
    public static long NO_CONTEXT = 0;
    private static String GET_REQUIRED_TIME_EVENTS_FOR_STATE = "GET_REQUIRED_TIME_EVENTS_FOR_STATE";
    private static String GET_CTX_REQUIRED_TIME_EVENTS_FOR_STATE =
        "GET_CTX_REQUIRED_TIME_EVENTS_FOR_STATE";
    private final static String GET_TRANSITON_EVENTS_FROM_STATE = "GCSM_GET_TRANSITON_EVENTS_FROM_STATE";
    private static final String GCSM_GET_STATES_FOR_ENTITY = "GCSM_GET_STATES_FOR_ENTITY";

    /**
     * Returns the target state of the first initial transition available
     * for 'entityId' under 'contextId'
     */
    public long getInitialState(
        Session session,
        long entityId,
        long contextId,
        Map variables)
        throws
            SQLException,
            GcqsQuerySystemException {
        // Obtains a connection to the private database
        String privatePoolId =
            InternalDBProfileHolder.getInstance().getPrivateDBProfileId();
        Pool pool = Pool.getInstance();
        Connection privateConnection =
            pool.getConnection(privatePoolId, this.getClass().getName());
        
        try {
            privateConnection.setAutoCommit(false);
            AbstractList initialTransitions =
                TransitionHelper.getInitialTransitions(
                    privateConnection,
                    entityId,
                    contextId);
            // A null or empty list means the entity has no initial transition under contextId.
            if ((null == initialTransitions)
                || (0 >= initialTransitions.size())) {
                throw new NoInitialTransitionException();
            }

            // get the first available initial transition
            GcsmTransition t =
                GcsmTransition.read(privateConnection, (Long) initialTransitions.get(0));
            if (null == t) {
                throw new NoInitialTransitionException();
            }

            // Only the target is read; this method runs no activities and does not step.
            return (t.getTargetStateId());
        } finally {
            // The private connection is returned to the pool on every path, including when an
            // exception is thrown.
            pool.freeConnection(
                privatePoolId,
                this.getClass().getName(),
                privateConnection);
        }
    }

/**
 * Go to the initial state of statefull entity 'entityId'
 * given an 'contextId' and the session variables by applying the first
 * initial transition available.
 *
 * @param	pubConn
 * @param	session
 * @param	entityId
 * @param	contextId
 * @param	variables	- the session variables
 * @returns an AbstractList containing the persistence IDs of each state
 * traversed in the step process
 */
    public AbstractList performInitialTransition(
        Connection pubConn,
        Session session,
        long entityId,
        long contextId,
        Map variables)
        throws
            SQLException,
            GcqsQuerySystemException,
            GcgcCorruptedRegisterException,
            BasicActivityException,
            GuardConditionException {
        // A null pubConn is rejected before any private connection is borrowed.
        if (null == pubConn)
            throw (new IllegalArgumentException());

        // Obtains a connection to the private database
        String privatePoolId =
            InternalDBProfileHolder.getInstance().getPrivateDBProfileId();
        Pool pool = Pool.getInstance();
        Connection privateConnection =
            pool.getConnection(privatePoolId, this.getClass().getName());
        try {
            privateConnection.setAutoCommit(false);

        AbstractList transitionStates = new ArrayList();

        AbstractList initialTransitions =
            TransitionHelper.getInitialTransitions(
                privateConnection,
                entityId,
                contextId);
        // An empty list is rejected before any activity runs.
        if ((null == initialTransitions)
            || (0 >= initialTransitions.size()))
            throw (new NoInitialTransitionException());

        // get the first available initial transition
        GcsmTransition t =
            GcsmTransition.read(privateConnection, (Long) initialTransitions.get(0));
        TransitionDefinition transitionDef =
            TransitionHelper.convertPersistenceObject(
                privateConnection,
                t,
                contextId);
        // The initial transition runs no on-exit activities and is not passed through the loop
        // check, so it is not counted in the map that step() receives.
        transitionStates.add(new Long(transitionDef.getToStateId()));
        StatefullEntityHelper.performTransitionRequiredActivities(
            pubConn,
            privateConnection,
            session,
            entityId,
            transitionDef.getToStateId(),
            transitionDef.getTransitionId(),
            contextId,
            variables);
        // Entry activities run after the transition-required activities, in the same order used by
        // perform().
        StatefullEntityHelper.performOnEntryActivities(
            pubConn,
            privateConnection,
            session,
            entityId,
            transitionDef.getToStateId(),
            contextId,
            variables);
        // now take a step and return the resultant state
        step(
            pubConn,
            privateConnection,
            session,
            entityId,
            transitionDef.getToStateId(),
            contextId,
            variables,
            transitionStates,
            new HashMap());
        return transitionStates;
        } finally {
            pool.freeConnection(
                                privatePoolId,
                                this.getClass().getName(),
                                privateConnection);
        
        }

    }

/**
 * Takes the transition with the given 'transitionId', performing the
 * required activities, and then steps from its target state
 *
 * @param	pubConn
 * @param	session
 * @param	entityId
 * @param	transitionId
 * @param	contextId
 * @param	variables
 * @returns an AbstractList containing the persistence IDs of each state traversed
 * in the transition process, if successful
 */
    public AbstractList forceTransition(
        Connection pubConn,
        Session session,
        long entityId,
        long transitionId,
        long contextId,
        Map variables)
        throws
            SQLException,
            GcqsQuerySystemException,
            GcgcCorruptedRegisterException,
            BasicActivityException,
            GuardConditionException {
        
        // A null pubConn is rejected before any private connection is borrowed.
        if (null == pubConn)
        throw (new IllegalArgumentException());
    
        // Obtains a connection to the private database
        String privatePoolId =
            InternalDBProfileHolder.getInstance().getPrivateDBProfileId();
        Pool pool = Pool.getInstance();
        Connection privateConnection = pool.getConnection(privatePoolId,this.getClass().getName());

        try {
            privateConnection.setAutoCommit(false);
    
            GcsmTransition t =
            GcsmTransition.read(privateConnection, transitionId);
            // An unknown transition id is rejected before any activity runs.
            if (null == t)
                throw (new UnknownTransitionException());
    
            AbstractList transitionStates = new ArrayList();
            // The forced transition is counted in the same map as the automatic steps that follow
            // it. Stepping can therefore take it only once more before the loop check throws.
            Map transitionCounts = new HashMap();
    
            TransitionDefinition transitionDef =
            TransitionHelper.convertPersistenceObject(
                privateConnection,
                t,
                contextId);
            // The transition starts from its own source state, not from a state supplied by the
            // caller. That source state's exit activities run before the target is entered.
            long newState =
            perform(
                pubConn,
                privateConnection,
                session,
                entityId,
                transitionDef.getFromStateId(),
                contextId,
                transitionDef,
                variables,
                transitionStates,
                transitionCounts);
    
            /** @todo (ACT) check if status is of entity*/
    
            step(
            pubConn,
            privateConnection,
            session,
            entityId,
            newState,
            contextId,
            variables,
            transitionStates,
            transitionCounts);
            return transitionStates;

        } finally {
            pool.freeConnection(
                                privatePoolId,
                                this.getClass().getName(),
                                privateConnection);
        }        
    }

    /**
     * Force the changing of state
     *
     * @param	pubConn
     * @param	session
     * @param	entityId
     * @param	startStateId
     * @param	endStateId
     * @param	contextId
     * @param	variables
     * @returns an AbstractList containing the persistence IDs of each state traversed
     * in the transition process, if successful
     */
    public AbstractList forceStateChange(
        Connection pubConn,
        Session session,
        long entityId,
        long startStateId,
        long endStateId,
        long contextId,
        Map variables)
        throws
            SQLException,
            GcqsQuerySystemException,
            GcgcCorruptedRegisterException,
            BasicActivityException,
            GuardConditionException {
        if (null == pubConn)
            throw (new IllegalArgumentException());

    // Obtains a connection to the private database
        String privatePoolId =
            InternalDBProfileHolder.getInstance().getPrivateDBProfileId();
        Pool pool = Pool.getInstance();
        Connection privateConnection = 
            pool.getConnection(privatePoolId,this.getClass().getName());

        try {
            privateConnection.setAutoCommit(false);  

            // Only the end state is checked against the entity. startStateId is used as given for
            // the exit activities.
            boolean statusIsOfEntity =
                checkIfStatusIsOfEntityType(privateConnection, entityId, endStateId);
        
            if (false == statusIsOfEntity) {
                throw new StateNotOfEntityTypeException();
            }
        
            AbstractList transitionStates = new ArrayList();
        
            Map transitionCounts = new HashMap();
        
            // No transition is involved here: exit activities run, then entry activities, with no
            // transition-required activities and no loop count.
            StatefullEntityHelper.performOnExitActivities(
                pubConn,
                privateConnection,
                session,
                entityId,
                startStateId,
                contextId,
                variables);
        
            StatefullEntityHelper.performOnEntryActivities(
                pubConn,
                privateConnection,
                session,
                entityId,
                endStateId,
                contextId,
                variables);
        
            // Unlike perform(), the state is recorded after its entry activities have run.
            transitionStates.add(new Long(endStateId));
        
            step(
                pubConn,
                privateConnection,
                session,
                entityId,
                endStateId,
                contextId,
                variables,
                transitionStates,
                transitionCounts);
                
            return transitionStates;
            
        } finally {
            pool.freeConnection(privatePoolId,
                                this.getClass().getName(),
                                privateConnection);    
        }

    }

/**
 * Stand alone step, always goes from current state 'startStateId' on the given
 * 'entityId' under the given 'contextId'
 *
 * @param	pubConn
 * @param	session
 * @param	entityId
 * @param	startStateId
 * @param	contextId
 * @param	variables
 * @returns an AbstractList containing the persistence IDs of each state traversed
 * in the step process
 */
    public AbstractList step(
        Connection pubConn,
        Session session,
        long entityId,
        long startStateId,
        long contextId,
        Map variables)
        throws
            SQLException,
            GcgcCorruptedRegisterException,
            GcqsQuerySystemException,
            BasicActivityException,
            StateNotOfEntityTypeException,
            GuardConditionException {
        if (null == pubConn)
            throw (new IllegalArgumentException());

        // Obtains a connection to the private database
        String privatePoolId =
            InternalDBProfileHolder.getInstance().getPrivateDBProfileId();
        Pool pool = Pool.getInstance();
        Connection privateConnection =
            pool.getConnection(privatePoolId, this.getClass().getName());

        try {
            privateConnection.setAutoCommit(false);

            AbstractList transitionStates = new ArrayList();

            // The start state's entity type id must equal entityId. Otherwise
            // StateNotOfEntityTypeException is thrown before any activity runs.
            if (false
                == checkIfStatusIsOfEntityType(
                    privateConnection,
                    entityId,
                    startStateId)) {
                throw new StateNotOfEntityTypeException();
            }
            // A fresh occurrence map is created per call, so loop limits apply within one call
            // only.
            step(
                pubConn,
                privateConnection,
                session,
                entityId,
                startStateId,
                contextId,
                variables,
                transitionStates,
                new HashMap());

            return transitionStates;
        } finally {
            pool.freeConnection(
                                privatePoolId,
                                this.getClass().getName(),
                                privateConnection);            
        }
    }

/**
 * Resolve the context for the statefull entity with 'entityId' according
 * to the current state of the entity and business rules
 *
 * @param	pubConn
 * @param	session
 * @param	entityId
 * @param	variables
 * @returns the resolved context id
 * @throws SQLException
 */
    public long resolve(
        Connection pubConn,
        Session session,
        long entityId,
        Map variables)
        throws SQLException {
        // This delegates directly and borrows no private connection.
        return ContextResolverHelper.resolve(
            pubConn,
            session,
            entityId,
            variables);
    }

/**
 * Accept an event and perfom the given step
 *
 * @param	pubConn
 * @param	session
 * @param	entityId
 * @param	startStateId
 * @param	eventTypeId
 * @param	contextId
 * @param	variables
 * @returns an AbstractList containing the persistence IDs of each state traversed
 * in the transition process, if successful
 */
    public AbstractList accept(
        Connection pubConn,
        Session session,
        long entityId,
        long startStateId,
        long eventTypeId,
        long contextId,
        Map variables)
        throws
            SQLException,
            GcgcCorruptedRegisterException,
            GcqsQuerySystemException,
            BasicActivityException,
            GuardConditionException {
        if (null == pubConn)
            throw (new IllegalArgumentException());

        // Obtains a connection to the private database
        String privatePoolId =
            InternalDBProfileHolder.getInstance().getPrivateDBProfileId();
        Pool pool = Pool.getInstance();
        Connection privateConnection =
            pool.getConnection(privatePoolId, this.getClass().getName());
        try {
            privateConnection.setAutoCommit(false);
            // The start state is checked the same way as in step(), before any transition is
            // looked up.
            if (false
                == checkIfStatusIsOfEntityType(
                    privateConnection,
                    entityId,
                    startStateId)) {
                throw new StateNotOfEntityTypeException();
            }
            AbstractList transitionStates = new ArrayList();
            // The event is evaluated against the transitions available from startStateId under
            // contextId, with a new occurrence map.
            accept(
                pubConn,
                privateConnection,
                session,
                entityId,
                startStateId,
                eventTypeId,
                contextId,
                variables,
                transitionStates,
                new HashMap());

            return transitionStates;

        } finally {
            pool.freeConnection(
                                privatePoolId,
                                this.getClass().getName(),
                                privateConnection);        
        }

    }
    
    
    
    
    
/**
 * Get the time event requirements for the given 'stateId' if 'contextId' == 0
 * then it look for all time events irrespective of context
 *
 * @return a Map containing as key the timeEvetId and as value the
 * triggerTimeSpan
 *
 * @param session a valid session
 * @param entityId the entity ID
 * @param stateId to check for time requirements
 * @param contextId to check for time requirements
 *
 * @exception GcqsQuerySystemException
 */    
    public Map getTimeEventRequirements( Session session,
                                         long entityId,
                                         long stateId,
                                         long contextId) throws GcqsQuerySystemException, SQLException
    {
		Map results = new HashMap();
		GcqsQuerySystem querySystem = null;
		
		try {
			Vector queryDescriptionVector = null;
			// 0 is NO_CONTEXT. In that case the query takes only the state id and returns time
			// events regardless of context; otherwise both state id and context id are passed, in
			// that order.
			if (contextId == NO_CONTEXT)
			{
				queryDescriptionVector = new Vector();
				final int numberOfQueryArgs = 1;
				Vector queryArgsVector = new Vector( numberOfQueryArgs );
				String strStateId = "" + stateId;
				queryArgsVector.addElement( strStateId );
				queryDescriptionVector.addElement( queryArgsVector );
				querySystem = new GcqsQuerySystem( GET_REQUIRED_TIME_EVENTS_FOR_STATE,
												   queryDescriptionVector,
												   session.getUser().getId(),
												   session.getUser().getName(),
												   session.getProfile().getId(),
												   session.getLanguage().getLanguageCode(),
												   session.getCountry().getCountryCode() );
				querySystem.execute( "" );
		
        Vector subqueryResults = querySystem.getResults();
        int resultsSize = subqueryResults.size();
        int i = 0;
        for (i = 0; i < resultsSize; i++)  {
          Vector subqueryResult = ( Vector ) subqueryResults.elementAt( i );
          // Each subquery result is a Vector whose element 1 holds the ResultSet.
          ResultSet resultSet = ( ResultSet ) subqueryResult.elementAt( 1 );

          long timeEventId = -1;
          long triggerTimeSpan = -1;
          Long keyTimeEventId;
          Long valueTriggerTimeSpan;


          // generic resultSet iteration
          while( resultSet.next() ) {
            timeEventId = resultSet.getLong( 1 );
            triggerTimeSpan = resultSet.getLong( 2 );
            keyTimeEventId = new Long( timeEventId );
            valueTriggerTimeSpan = new Long(triggerTimeSpan);
            // Column 1 is the time event id and column 2 the trigger time span. A repeated event
            // id keeps the span from the last row read.
            results.put(keyTimeEventId, valueTriggerTimeSpan);
            timeEventId     = -1;
            triggerTimeSpan = -1;
          }//CICLO  WHILE GENERICO
        }// ciclo FOR GENERICO
			}// FIN IF 1

			else
			{
                queryDescriptionVector = new Vector();
				final int numberOfQueryArgs = 2;
				Vector queryArgsVector = new Vector( numberOfQueryArgs );
				String strStateId = "" + stateId;
				String strContextId = "" + contextId;
				queryArgsVector.addElement( strStateId );
				queryArgsVector.addElement( strContextId );
				queryDescriptionVector.addElement( queryArgsVector );
				querySystem = new GcqsQuerySystem( GET_CTX_REQUIRED_TIME_EVENTS_FOR_STATE,
												   queryDescriptionVector,
												   session.getUser().getId(),
												   session.getUser().getName(),
												   session.getProfile().getId(),
												   session.getLanguage().getLanguageCode(),
												   session.getCountry().getCountryCode() );
				querySystem.execute( "" );
		
        Vector subqueryResults = querySystem.getResults();
        int resultsSize = subqueryResults.size();
        int i = 0;
        for (i = 0; i < resultsSize; i++)  {
          Vector subqueryResult = ( Vector ) subqueryResults.elementAt( i );
          ResultSet resultSet = ( ResultSet ) subqueryResult.elementAt( 1 );

          long timeEventId = -1;
          long triggerTimeSpan = -1;
          Long keyTimeEventId;
          Long valueTriggerTimeSpan;


          // generic resultSet iteration
          while( resultSet.next() ) {
            timeEventId = resultSet.getLong( 1 );
            triggerTimeSpan = resultSet.getLong( 2 );
            keyTimeEventId = new Long( timeEventId );
            valueTriggerTimeSpan = new Long(triggerTimeSpan);
            results.put(keyTimeEventId, valueTriggerTimeSpan);
            timeEventId     = -1;
            triggerTimeSpan = -1;
          }//CICLO  WHILE GENERICO
        }// ciclo FOR GENERICO

			}//FIN ELSE
		}//FIN TRY
		finally  {
        // Statements are closed even when execution or reading fails. If the query system was
        // never constructed, there is nothing to close.
        if ( null != querySystem )  {
          querySystem.closeStatements();
          querySystem = null;
        }//FIN IF
    }//FIN FINALLY

		// An empty map means no time events were found for the state.
		return results;
	}//FIN getTimeEventRequirements
	
	
	
	
	
	
	
  /**
   * Get the possible states the entity can go
   *
   * @return a Map containing as key the state ID and as value the status name
   *
   * @param session a valid session
   * @param entityId the entity ID
   *
   * @exception GcqsQuerySystemException
   */
  public Map getPosibleStatesForEntity( Session session, long entityId ) throws GcqsQuerySystemException, SQLException
  {
    Map results = new HashMap();

    GcqsQuerySystem querySystem = null;

    try {

      // query 1
      Vector queryDescriptionVector = null;
      {
        queryDescriptionVector = new Vector();
        final int numberOfQueryArgs = 1;
        Vector queryArgsVector = new Vector( numberOfQueryArgs );
        String strEntityId = "" + entityId;
        queryArgsVector.addElement( strEntityId );
        queryDescriptionVector.addElement( queryArgsVector );
        querySystem = new GcqsQuerySystem( GCSM_GET_STATES_FOR_ENTITY,
                                           queryDescriptionVector,
                                           session.getUser().getId(),
                                           session.getUser().getName(),
                                           session.getProfile().getId(),
                                           session.getLanguage().getLanguageCode(),
                                           session.getCountry().getCountryCode() );
      }
      querySystem.execute( "" );

      // read results
      Vector subqueryResults = querySystem.getResults();
      int resultsSize = subqueryResults.size();
      int i = 0;
      for (; i < resultsSize; i++)  {
        Vector subqueryResult = ( Vector ) subqueryResults.elementAt( i );
        ResultSet resultSet = ( ResultSet ) subqueryResult.elementAt( 1 );

        long entityStatusId = -1;
        String entityStatusName = null;
        Long keyEntityStatusId;
        String valueEntityStatusName;

        // generic resultSet iteration
        while( resultSet.next() ) {
          entityStatusId = resultSet.getLong( 1 );
          entityStatusName = resultSet.getString( 2 );
          keyEntityStatusId = new Long( entityStatusId );
          valueEntityStatusName = entityStatusName;
          // Column 1 is the state id and column 2 its name; a repeated state id keeps the last
          // name read.
          results.put( keyEntityStatusId, valueEntityStatusName );

          entityStatusId = -1;
          entityStatusName = null;
        }
      }

    } finally  {
        if ( null != querySystem )  {
          querySystem.closeStatements();
          querySystem = null;
        }//FIN IF
    }//FIN FINALLY
    return results;
  }//FIN getPosibleStatesForEntity











  /**
   * Get the transition events from the given 'stateId' of the given 'entityId'
   *
   * @return a Map containing as key the event ID and as value the
   * event name
   *
   * @param session a valid session
   * @param entityId the entity ID
   * @param stateId to check for transition requirements
   *
   * @exception GcqsQuerySystemException
   */
  public Map getRequiredEventsInfoForState( Session session, long entityId, long stateId )
    throws GcqsQuerySystemException, SQLException
  {
    Map results = new HashMap();

    GcqsQuerySystem querySystem = null;

    try {

        // query 1
      Vector queryDescriptionVector = null;
      {
        queryDescriptionVector = new Vector();
        final int numberOfQueryArgs = 1;
        // The capacity of 1 is only a starting size. The vector grows to hold both arguments,
        // entity id first and state id second.
        Vector queryArgsVector = new Vector( numberOfQueryArgs );
        String strEntityId = "" + entityId;
        String strStateId = "" + stateId;
        queryArgsVector.addElement( strEntityId );
        queryArgsVector.addElement( strStateId );
        queryDescriptionVector.addElement( queryArgsVector );
        querySystem = new GcqsQuerySystem( GET_TRANSITON_EVENTS_FROM_STATE,
                                           queryDescriptionVector,
                                           session.getUser().getId(),
                                           session.getUser().getName(),
                                           session.getProfile().getId(),
                                           session.getLanguage().getLanguageCode(),
                                           session.getCountry().getCountryCode() );
      }
      querySystem.execute( "" );

      // read results
      Vector subqueryResults = querySystem.getResults();
      int resultsSize = subqueryResults.size();
      int i = 0;
      for (i = 0; i < resultsSize; i++)
      {
        Vector subqueryResult = ( Vector ) subqueryResults.elementAt( i );
        ResultSet resultSet = ( ResultSet ) subqueryResult.elementAt( 1 );

        long timeEventId = -1;
        String timeEventName = null;
        Long keyTimeEventId;
        String valueTimeEventName;


        // generic resultSet iteration
        while ( resultSet.next() )
        {
          timeEventId = resultSet.getLong( 1 );
          timeEventName = resultSet.getString( 2 );
          keyTimeEventId = new Long( timeEventId );
          valueTimeEventName = timeEventName;
          // Column 1 is the event id and column 2 its name; a repeated id keeps the last name
          // read.
          results.put( keyTimeEventId, valueTimeEventName );
          timeEventId = -1;
          timeEventName = null;
        } // CICLO  WHILE GENERICO
      }
    }
    finally {
      if ( querySystem != null ) {
        querySystem.closeStatements();
        querySystem = null;
      } // FIN IF
    } // FIN FINALLY
    return results;
  } // FIN getRequiredEventsInfoForState








/**
 * Takes a step from 'startStateId' on the entity with 'entityId'
 * id according to the 'contextId' and variables from the given 'session'
 *
 * Steps:
 *
 * Obtain available transitions from given state 'startStateId' & 'contextId'
 * available in 'privateConn'
 * Evaluate the transitions on 'pubConn' wrt 'session'
 * If a transition can be taken then take the first one found
 * Perform on exit activities using 'pubConn', 'session' and 'variables'
 * Push target state
 * Perform transition required activities using'pubConn', 'session','variables'
 * Perform on entry activities using 'pubConn', 'session'and 'variables'
 * stepAgent.step (ie. recursive call to decide on a transition from target state)
 *
 * @param pubConn
 * @param privateConn
 * @param session a valid session
 * @param entityId
 * @param startStateId the fromState
 * @param contextId the stepping context
 * @param variables
 * @param transitionStates an AbstractList to be used to store the persistence IDs of
 * the states to be traversed
 * @param transitionOcurrencesMap counts of the transitions taken
 * @return true if a transition was taken, false otherwise
 *
 * @exception Any error Exceptions
 */

    protected boolean step(
        Connection pubConn,
        Connection privateConn,
        Session session,
        long entityId,
        long startStateId,
        long contextId,
        Map variables,
        AbstractList transitionStates,
        Map transitionOcurrencesMap)
        throws
            SQLException,
            GcgcCorruptedRegisterException,
            GcqsQuerySystemException,
            BasicActivityException,
            GuardConditionException {
        // The result is true only when this level took a transition; the result of the recursive
        // call is not used.
        boolean repeticiones = false;

        TransitionDefinition transitionDef = null;

        AbstractList transitions = new ArrayList();

        // should be a flag set to true when
        // contextId != NO_CONTEXT
        // otherwise we use all transitions

        boolean contextExist = (contextId == NO_CONTEXT) ? false : true;
        // get the current available transitions
        transitions =
            TransitionHelper.getAvailableTransitions(
                privateConn,
                startStateId,
                contextId,
                NO_EVENT);
        // Evaluate the transitions wrt to session
        transitionDef =
            evaluateTransitions(
                pubConn,
                session,
                transitions,
                entityId,
                startStateId,
                NO_EVENT,
                contextId,
                variables);

        // Recursion continues from each target state and stops when no transition qualifies or
        // checkForInfiniteLoop throws. The same list and map are passed down, so every level
        // appends to one path and shares one set of counts.
        if (null != transitionDef) {
            // do the transition
            repeticiones = true;
            perform(
                pubConn,
                privateConn,
                session,
                entityId,
                startStateId,
                contextId,
                transitionDef,
                variables,
                transitionStates,
                transitionOcurrencesMap);

            // step to the target id
            step(
                pubConn,
                privateConn,
                session,
                entityId,
                transitionDef.getToStateId(),
                contextId,
                variables,
                transitionStates,
                transitionOcurrencesMap);
        } else
            repeticiones = false;
        // thats it for this step

        return repeticiones;
    }

/**
 * Accept an event after the agent has received it
 *
 * @param	pubConn
 * @param	privateConn
 * @param	session
 * @param	entityId
 * @param	startStateId
 * @param	eventTypeId
 * @param	contextId
 * @param	variables
 * @param	transitionStates
 * @param	transitionOcurrencesMap
 * @return always true
 * @throws	SQLException	if any
 * @throws      GcgcCourruptedRegisterException if corrupted database record
 *               in database
 */
    protected boolean accept(
        Connection pubConn,
        Connection privateConn,
        Session session,
        long entityId,
        long startStateId,
        long eventTypeId,
        long contextId,
        Map variables,
        AbstractList transitionStates,
        Map transitionOcurrencesMap)
        throws
            SQLException,
            GcgcCorruptedRegisterException,
            GcqsQuerySystemException,
            BasicActivityException,
            GuardConditionException {
        boolean acted = false;

        TransitionDefinition transitionDef = null;

        AbstractList transitions = new ArrayList();

        boolean contextExist = (NO_CONTEXT == contextId) ? false : true;
        // get the current available transitions
        transitions =
            TransitionHelper.getAvailableTransitions(
                privateConn,
                startStateId,
                contextId,
                eventTypeId);
        // evaluate the transition wrt to session
        transitionDef =
            evaluateTransitions(
                pubConn,
                session,
                transitions,
                entityId,
                startStateId,
                eventTypeId,
                contextId,
                variables);
        // Only this first transition is chosen using eventTypeId; the follow-on step() uses
        // NO_EVENT, so one event drives at most one transition. When nothing matches, no activity
        // runs and transitionStates is left unchanged.
        if (null != transitionDef) {
            acted = true;
            // perform step
            long newState =
                perform(
                    pubConn,
                    privateConn,
                    session,
                    entityId,
                    startStateId,
                    contextId,
                    transitionDef,
                    variables,
                    transitionStates,
                    transitionOcurrencesMap);
            // step to the target id
            step(
                pubConn,
                privateConn,
                session,
                entityId,
                newState,
                contextId,
                variables,
                transitionStates,
                transitionOcurrencesMap);
        } else
            acted = true;

        // thats it for this step
        return true;
    }

/**
 * Perform a step using the given transitionDef
 *
 * @param	pubConn
 * @param	privateConn
 * @param	session
 * @param	entityId
 * @param	fromStateId
 * @param	contextId
 * @param	transitionDef
 * @param	variables
 * @param	transitionStates
 * @param	transitionOcurrencesMap
 * @return	the id of the new state
 * @throws	SQLException	if any
 * @throws	GcgcCourruptedRegisterException
 */

    protected long perform(
        Connection pubConn,
        Connection privateConn,
        Session session,
        long entityId,
        long fromStateId,
        long contextId,
        TransitionDefinition transitionDef,
        Map variables,
        AbstractList transitionStates,
        Map transitionOcurrencesMap)
        throws
            SQLException,
            GcgcCorruptedRegisterException,
            InvalidActivityImplException,
            SQLException,
            GcqsQuerySystemException,
            BasicActivityException,
            BasicActivityException {
        // The loop check runs before any activity, so a rejected transition runs none of its exit,
        // transition or entry activities. Activities of transitions taken earlier in the same call
        // have already run.
        checkForInfiniteLoop(
            transitionDef,
            transitionStates,
            transitionOcurrencesMap);
        StatefullEntityHelper.performOnExitActivities(
            pubConn,
            privateConn,
            session,
            entityId,
            fromStateId,
            contextId,
            variables);
        // The target is recorded before its transition and entry activities run. If one of them
        // throws, the exception propagates and the public entry points do not return the list.
        transitionStates.add(new Long(transitionDef.getToStateId()));

        // Transition activities receive the target state id, not fromStateId.
        StatefullEntityHelper.performTransitionRequiredActivities(
            pubConn,
            privateConn,
            session,
            entityId,
            transitionDef.getToStateId(),
            transitionDef.getTransitionId(),
            contextId,
            variables);

        StatefullEntityHelper.performOnEntryActivities(
            pubConn,
            privateConn,
            session,
            entityId,
            transitionDef.getToStateId(),
            contextId,
            variables);

        // forceTransition and accept continue stepping from this value.
        return transitionDef.getToStateId();
    }

    /**
     * Counts each take of a transition in transitionOcurrencesMap and throws
     * DetectedPosibleInfinityCicleException when one is taken a third time within the same map.
     */
    protected void checkForInfiniteLoop(
        TransitionDefinition transicion,
        AbstractList transitionStates,
        Map transitionOcurrencesMap)
        throws DetectedPosibleInfinityCicleException {
        Long posibleLoopCount = null;
        Long newCount = null;
        long newCountLong = 0;
        // The map key is the transition id as a String, not a Long. Any code that seeds or reads
        // transitionOcurrencesMap must use the same String form, or counts will not be shared.
        String key = "" + transicion.getTransitionId();
        posibleLoopCount = (Long) transitionOcurrencesMap.get(key);
        if (null == posibleLoopCount) {
            posibleLoopCount = new Long(1);
            transitionOcurrencesMap.put(key, posibleLoopCount);
        } else {
            newCountLong = posibleLoopCount.longValue() + 1;
            posibleLoopCount = new Long(newCountLong);
            transitionOcurrencesMap.put(key, posibleLoopCount);
        }
        // Counts reach the limit only on a repeat, because the first take stores 1 but leaves
        // newCountLong at 0. With a limit of 3, the first take passes (0 < 3), the second stores 2
        // and passes, and the third stores 3 and throws. So each transition id can be taken at
        // most twice per occurrence map.
        if (newCountLong >= MAX_TRANSITION_OCURRENCES) {
            throw new DetectedPosibleInfinityCicleException();
        }
    }

/**
* Evaluate a list of transition definitions to determine
* if one of them can be taken according to the given session and contaxt,
* if so then the transitionDef is retumed, otherwise it return null
*
* @param	pubConn
* @param	session
* @param	transitions
* @param	entityId
* @param	fromStateId
* @param	eventTypeId
* @param	contextId
* @param	variables
* @return	a transitionDef if found a valid transition to take, othewise null
* @throws	GuardConditionException if a guard condition fails to evaluate
*/
    protected TransitionDefinition evaluateTransitions(
        Connection pubConn,
        Session session,
        AbstractList transitions,
        long entityId,
        long fromStateId,
        long eventTypeId,
        long contextId,
        Map variables)
        throws GuardConditionException {
        Iterator iterator;
        TransitionDefinition transitionDef = null;
        boolean found = false;
        IGuardCondition guard = null;
        long context = 0;

        // check that target state is not zerro
        Object objTempo = null;
        long targetState = 0;

        // iterate over the transitions avoiding those final (active state == zerro)
        for (iterator = transitions.iterator();
            iterator.hasNext() && false == found;
            ) {
            // The first qualifying transition in list order wins, so the order produced by
            // getAvailableTransitions decides between several valid ones.
            transitionDef = (TransitionDefinition) iterator.next();
            targetState = transitionDef.getToStateId();

            // Transitions whose target state is 0 are never taken here, whatever their guard or
            // event.
            if (0 == targetState)
                continue;
            // check context if any
            guard = transitionDef.getGuardCondition();
            context = transitionDef.getContextId();
            // A transition tied to a context is considered only when that context equals
            // contextId. A transition with NO_CONTEXT is considered under any contextId, including
            // NO_CONTEXT.
            if (context != NO_CONTEXT) {
                if ((context == NO_CONTEXT) || (context != contextId))
                    continue;
            }
            // no event and no guard condition
            if ((null == guard) && (false == transitionDef.requiresEvent())) {
                found = true;
                break;
            }
            // guard but not event
            else if (
                (null != guard) && (false == transitionDef.requiresEvent())) {
                if (true
                    == guard.evaluate(
                        pubConn,
                        session,
                        fromStateId,
                        entityId,
                        entityId,
                        variables,
                        transitionDef.getParameters())) {
                    found = true;
                    break;
                }
            }
            // event no condition
            else if (
                (null == guard) && (true == transitionDef.requiresEvent())) {
                // When called from step() with NO_EVENT, an event-requiring transition matches
                // only if its own event type id is also NO_EVENT.
                if (transitionDef.getEventTypeId() == eventTypeId) {
                    found = true;
                    break;
                }
            }
            // all together
            else if (
                (transitionDef.getEventTypeId() == eventTypeId)
                    && true
                        == guard.evaluate(
                            pubConn,
                            session,
                            fromStateId,
                            entityId,
                            entityId,
                            variables,
                            transitionDef.getParameters())) {
                found = true;
                break;
            }

        }
        // An empty transition list also ends here, returning null.
        if (false == found)
            return null;

        return transitionDef;
    }
    
    /**
     * Returns false when no state definition can be read for statusId, or when the state's entity
     * type id differs from entityTypeId. Callers pass entityId in that position.
     */
    private boolean checkIfStatusIsOfEntityType(
    Connection conn,
    long entityTypeId,
    long statusId)
    throws java.sql.SQLException {
    boolean statusIsOfEntity = false;
     GcsmStateDefinition statusDefinition = 
         GcsmStateDefinition.read( conn,statusId);
         if ((statusDefinition != null) && 
             (statusDefinition.getEntityTypeId() == entityTypeId)) {
             statusIsOfEntity = true;
         }    
    return statusIsOfEntity;
}

    
} // end
