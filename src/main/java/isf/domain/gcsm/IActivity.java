package isf.domain.gcsm;

import isf.servlets.Session;

import java.sql.Connection;
import java.util.Map;
import java.util.Properties;

/**
 *  Interface for GCSM activities.
 *  An activity is executed from a state in a rootGcsm.
 *  The execution of some activities may end a execution of
 *  the rootGcsm and so produce a new transition.
 *  That's why we need on IGuardCondition! Take care...
 *  It is like a handler that is invoked at rootGcsm execution
 *  time, in most casses this must be a non interactive and
 *  therefore a fast executing unit of code.
 *  In case when user interaction is needed the activity
 *  may cut loose the execution of rootGcsm and let the
 *  user interaction object (and they should be usually based on forms...)
 *  notify when done.
 */
public interface IActivity
{
    /**
     *  The name of the RequiredActivityDef property containing
     *  the identifier of the activity.
     */
    public static final String ACTIVITY_ID_PROP_NAME = "activity_id";

    /**
     *  This method execute the activity.
     *  It may update the status of the entity whose
     *  lEntityId is passed as parameter.
     *  @param conn A connection to the database.
     *  @param rootActivitySession The current rootActivitySession.
     *  @param lCurrentStateId The identifier of the current state.
     *  @param lCurrentStateType The current state type.
     *  @param lEntityId The identifier of the entity whose GCSM
     *                   is changing state.
     *  @param mapContext Contains the context values.
     *                    The map keys are String objects (attr code)
     *                    and the values are also String objects.
     *  @param props Thiese are the parameters of guard condition, associated
     *               to the invoked transition.
     *  @returns identifier of the activity.
     *  @throws BasicActivityException If the activity behaviour fails.
     */
   public long execute(Connection conn,
                       Session    rootActivitySession,
                       long       lCurrentStateId,
                       long       lCurrentStateType,
                       long       lEntityId,
                       Map        mapContext,
                       Properties props)
          throws BasicActivityException;
}
