package isf.util.tms;

import isf.util.log.Log;

//--------------------------------------------------------------------------
// isf.util.tms
// ..IMonitoringDevice
// ....LogDevice
//--------------------------------------------------------------------------
public class LogDevice implements IMonitoringDevice {

	/**
	 * Operates with entries that are instances of {@link ServletCallInfo}.
	 * Log the entries using the trace method - {@link isf.util.log.Log#trace}.
	 * 
	 * @param entry
	 *            {@link BaseEntry} entry to be processed.
	 */
	public void processEntry(BaseEntry entry) {
		if (entry != null) {
			// Only ServletCallInfo entries may reach this device. The cast rejects any other entry
			// type with a ClassCastException.
			Log.getInstance().trace(((ServletCallInfo) entry).toString());
		}
	}

}
