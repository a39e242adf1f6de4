package isf.util.tms;

/**
 * Interface used by the {@link ThreadMonitoringService} to store the
 * {@link BaseEntry}'s.
 * 
 */
public interface IMonitoringDevice {

	/**
	 * This interface method must be implemented by all devices.
	 * 
	 * @param entry
	 *            {@link BaseEntry} entry to be processed.
	 */
	public void processEntry(BaseEntry entry);

}
