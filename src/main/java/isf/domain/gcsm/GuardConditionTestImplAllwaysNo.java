package isf.domain.gcsm;

import isf.servlets.Session;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

/**
 *  An implementation that must always evaluate to false.
 *  This class suplies inplementation for IGuardCondition
 *  interface.
 */
class GuardConditionTestImplAllwaysNo implements IGuardCondition
{
    /**
     *  This method returns the value false discarding the parameters.
     *  @param  conn          A database connection. Maybe we need here
     *                        some update info on the entity. However take care!
     *  @param  session       The session associated to the request.
     *  @param  lCurrentStateId The identifier of the current state.
     *  @param  lCurrentStateType The current state type.
     *  @param  lEntityId     The identifier of the entity that is being transitioned...
     *  @param  mapContext    Contains the context values.
     *                        The map keys are String objects (attr code)
     *                        and the values are also String objects.
     *  @param  props     Thiese are the parameters of guard condition, associated
     *                        to the invoked transition.
     *  @returns always false.
     */
    public boolean evaluate(Connection conn,
                            Session    session,
                            long       lCurrentStateId,
                            long       lCurrentStateType,
                            long       lEntityId,
                            Map        mapContext,
                            Properties props)
    {
        // Just to calm down those anoying compilers :-)
        session     = null;
        // These assignments only clear the local parameter copies. The caller's connection and
        // session are untouched.
        conn        = null;

        // Diagnostics go to standard output, not to Log.
        System.out.println(" lCurrentStateId = " + lCurrentStateId + " of type " +
                           lCurrentStateType);
        System.out.println(" Ejecuting guard condition : " +
                           this.getClass().getName() + " Allways false!");

        System.out.println(" Properties : ");

        // props must not be null. propertyNames also lists values inherited from the Properties
        // defaults.
        Enumeration names = props.propertyNames();
        while(names.hasMoreElements())
        {
            String strName  = (String)names.nextElement();
            String strValue = props.getProperty(strName);
            System.out.println(strName + " = " + strValue);
        }
        // Returns false whatever the inputs, so a transition guarded by this class never proceeds.
        return false;
    }
}
