package isf.util.tms;

/**
 * Interface used by the {@link ThreadMonitoringService} to get and initialise
 * new {@link BaseEntry}
 * 
 */
public interface IMonitoringEntryFactory {

	/**
	 * Returns a new {@link BaseEntry} for a given <code>entryData</code>
	 * purpose.
	 * 
	 * @param entryData
	 *            Object used by the factory to initialise the new entry
	 *            information.
	 * 
	 * @return {@link BaseEntry} new entry.
	 * 
	 */
	public BaseEntry getNewEntry(Object entryData);

}
