package isf.domain.gcsm;

import java.util.Properties;

/**
 *  Structure that held the definition of an activity.
 *  The expected properties in a RequiredActivityDef
 *  instance are :
 *  String: ACTIVITY_ID = lActivityId
 */
public class RequiredActivityDef
{
    /**
     * 0 until setActivityId is called.
     */
    private long  lActivityId = 0;
    /**
     * null until setActivity is called.
     */
    private IActivity activity = null;
    /**
     * Held by reference, not copied. Later changes to the Properties object passed to setVariables
     * are visible through getVariables.
     */
    private Properties   props  = null;

    /**
     *  Setter for activity identifier.
     *  @param lActivityId the activity identifier value to set.
     */
    public void setActivityId(long lActivityId)
    {
        this.lActivityId = lActivityId;
    }

    /**
     *  Getter for activity identifier.
     *  @returns the activity identifier value.
     */
    public long getActivityId()
    {
        return lActivityId;
    }

    /**
     *  Setter for activity implementation.
     *  @param activity the activity implementation value to set.
     */
    public void setActivity(IActivity activity)
    {
        this.activity = activity;
    }

    /**
     *  Getter for activity implementation.
     *  @returns the activity implementation value.
     */
    public IActivity getActivity()
    {
        return activity;
    }

    /**
     *  Setter for activity variables.
     *  @param props the activity variables value to set.
     */
    public void setVariables(Properties props)
    {
        this.props = props;
    }

    /**
     *  Getter for activity variables.
     *  @returns the activity variables value.
     */
    public Properties getVariables()
    {
        return props;
    }
}
