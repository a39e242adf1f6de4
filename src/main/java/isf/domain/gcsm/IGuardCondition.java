package isf.domain.gcsm;

import isf.servlets.Session;

import java.sql.Connection;
import java.util.Map;
import java.util.Properties;

/**
 *  Interface for GCSM guard conditions.
 *  When a rootGcsm state has an event that dispatches more than one transition
 *  then guards conditions are needed for each transition in order to select the
 *  one to fire.
 *  However things are as we know already too complex to use a simple deterministic
 *  state machine, so for each guard condition there are several possible implementations.
 *  Some are based on forms others on rules and so on and on.
 *  The execution of guard conditions is requested from a transition, it returns
 *  a boolean response. This value indicates whether to execute the destination state
 *  activation (do activities, sub gcsms and so on).
 *  The execution of the guard condition may have side effects! After all is an activity.
 */
public interface IGuardCondition
{
    /**
     *  This method returns a boolean indicating if the
     *  transition must continue with the progress to destination
     *  state. It has a reference to the database connection (take care!)
     *  @param conn A database connection. Maybe we need here
     *              some update info on the entity. However take care!
     *  @param rootActivitySession The current rootActivitySession.
     *  @param lCurrentStateId The identifier of the current state.
     *  @param lCurrentStateType The current state type.
     *  @param lEntityId The identifier of the entity that is being transitioned...
     *  @param mapContext Contains the context values.
     *                    The map keys are String objects (attr code)
     *                    and the values are also String objects.
     *  @param props Thiese are the parameters of guard condition, associated
     *               to the invoked transition.
     *  @returns true if the transition must be done, false otherwise.
     */
   public boolean evaluate(Connection conn,
                           Session    rootActivitySession,
                           long       lCurrentStateId,
                           long       lCurrentStateType,
                           long       lEntityId,
                           Map        mapContext,
                           Properties props)
                  throws GuardConditionException;
}
