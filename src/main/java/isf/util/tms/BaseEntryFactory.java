package isf.util.tms;

/**
 * Monitoring entry factory.
 * 
 */
public final class BaseEntryFactory implements IMonitoringEntryFactory {

	/**
	 * Returns a plain {@link BaseEntry} instance.
	 * 
	 * @param entryData
	 *            entry initial data. Ignored.
	 * 
	 * @return {@link BaseEntry} entry.
	 */
	public BaseEntry getNewEntry(Object entryData) {
		// The entry data is ignored; the id comes from the calling thread's name.
		return new BaseEntry();
	}

}
