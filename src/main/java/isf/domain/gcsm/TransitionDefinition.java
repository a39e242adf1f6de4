package isf.domain.gcsm;

import java.util.Properties;

/**
 * This class expresses a transition definition, some of the objects declared in
 * this class will not be set.
 */
class TransitionDefinition {

	/**
	 * Zero means "not set" for the context and event type ids. Their setters ignore it, so the
	 * matching required flag stays false.
	 */
	public static long NO_VALUE = 0;

	private long fromStateId = 0;

	private long toStateId = 0;

	private IGuardCondition guardCondition = null;
	
	private boolean guardConditionSet = false;

	private boolean eventRequired = false;

	private long eventTypeId = 0;

	private long transitionId = 0;

	private Properties parameters = null;

	private boolean contextRequired = false;

	private long contextId = 0;

	/**
	 * @return Returns the contextId.
	 */
	public long getContextId() {
		return contextId;
	}

	/**
	 * @param contextId
	 *            The contextId to set.
	 */
	public void setContextId(long contextId) {
		// Once a non-zero id is set it cannot be cleared, because NO_VALUE is ignored here.
		if (contextId != NO_VALUE) {
			this.contextId = contextId;
			this.contextRequired = true;
		}
	}

	/**
	 * @return Returns the transitionId.
	 */
	public long getTransitionId() {
		return transitionId;
	}

	/**
	 * @param transitionId
	 *            The transitionId to set.
	 */
	public void setTransitionId(long transitionId) {
		this.transitionId = transitionId;
	}

	/**
	 * @return Returns the fromStateId.
	 */
	public long getFromStateId() {
		return fromStateId;
	}

	/**
	 * @param fromStateId
	 *            The fromStateId to set.
	 */
	public void setFromStateId(long fromStateId) {
		this.fromStateId = fromStateId;
	}

	/**
	 * @return Returns the toStateId.
	 */
	public long getToStateId() {
		return toStateId;
	}

	/**
	 * @param toStateId
	 *            The toStateId to set.
	 */
	public void setToStateId(long toStateId) {
		this.toStateId = toStateId;
	}

	/**
	 * @return Returns the guardCondition.
	 */
	public IGuardCondition getGuardCondition() {
		return guardCondition;
	}

	/**
	 * @param guardCondition
	 *            The guardCondition to set.
	 */
	public void setGuardCondition(IGuardCondition guardCondition) {
		// A null guard is ignored, so any earlier guard is kept and hasGuardCondition does not
		// change.
		if (null != guardCondition) {
			this.guardConditionSet = true;
			this.guardCondition = guardCondition;
		}
	}
	
	/**
	 * True only after a non-null guard was set; until then getGuardCondition returns null.
	 */
	public boolean hasGuardCondition(){
		return this.guardConditionSet;
	}

	/**
	 * True only after setEventTypeId received a non-zero id.
	 */
	public boolean requiresEvent() {
		return eventRequired;
	}

	/**
	 * @return Returns the eventTypeId.
	 */
	public long getEventTypeId() {
		return eventTypeId;
	}

	/**
	 * @param eventTypeId
	 *            The eventTypeId to set.
	 */
	public void setEventTypeId(long eventTypeId) {
		if (TransitionDefinition.NO_VALUE != eventTypeId) {
			this.eventRequired = true;
			this.eventTypeId = eventTypeId;
		}
	}

	/**
	 * Stores the given Properties reference as the parameters that will be
	 * passed to the guard condition.
	 * 
	 * @param parameters
	 *            The parameters to set.
	 */
	public void setParameters(Properties parameters) {
		this.parameters = parameters;
	}

	/**
	 * @return Returns the guard condition parameters.
	 */
	public Properties getParameters() {
		return parameters;
	}

}
