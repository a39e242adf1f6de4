package isf.domain.gcsm;

import isf.servlets.Session;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

/**
 *  A implementation that must always evaluate to true.
 *  This class suplies inplementation for IGuardCondition
 *  interface.
 */
class GuardConditionTestImpl implements IGuardCondition
{
    /**
     *  This method returns the value true discarding the parameters.
     *  @param  conn          A database connection. Maybe we need here
     *                        some update info on the entity. However take care!
     *  @param  session       The session associated to the request.
     *  @param  lCurrentStateId The identifier of the current state.
     *  @param  lCurrentStateType The current state type.
     *  @param  lEntityId     The identifier of the entity that is being transitioned...
     *  @param  mapContext    Contains the context values.
     *                        The map keys are String objects (attr code)
     *                        and the values are also String objects.
     *  @param  variables     Thiese are the parameters of guard condition, associated
     *                        to the invoked transition.
     *  @returns true always.
     */
    public boolean evaluate(Connection conn,
                            Session    session,
                            long       lCurrentStateId,
                            long       lCurrentStateType,
                            long       lEntityId,
                            Map        mapContext,
                            Properties variables)
    {
        // Just to calm down those anoying compilers :-)
        session       = null;
        // These assignments only clear the local parameter copies. The caller's connection and
        // session are untouched.
        conn          = null;

        // Diagnostics go to standard output, not to Log.
        System.out.println(" lCurrentStateId = " + lCurrentStateId + " of type " +
                           lCurrentStateType);
        System.out.println(" Ejecuting guard condition : " +
                           this.getClass().getName() + " Allways true!");

        System.out.println(" Properties : ");

        // variables must not be null. propertyNames also lists values inherited from the
        // Properties defaults.
        Enumeration keys = variables.propertyNames();
        while(keys.hasMoreElements())
        {
            String strName  = (String)keys.nextElement();
            String strValue = variables.getProperty(strName);
            System.out.println(strName + " = " + strValue);
        }

        // Returns true whatever the inputs, so a transition guarded by this class always proceeds.
        return true;
    }
}
