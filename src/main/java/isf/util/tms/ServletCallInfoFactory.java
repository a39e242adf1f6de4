package isf.util.tms;

public final class ServletCallInfoFactory implements IMonitoringEntryFactory {

	/**
	 * Returns a plain {@link ServletCallInfo} instance.
	 * 
	 * @param entryData
	 *            entry initial data. Ignored.
	 * 
	 * @return {@link ServletCallInfo} entry.
	 */
	public BaseEntry getNewEntry(Object entryData) {
		// The entry data is ignored. This factory must be the configured one for the
		// ServletCallInfo casts to succeed.
		return new ServletCallInfo();
	}

}
