package isf.util.tms;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Base class to store thread entry monitoring information.
 * 
 */
public class BaseEntry {

	/**
	 * Fixed at construction from the creating thread's name, so an entry must be created on the
	 * thread it monitors. The service keys its table by this id.
	 */
	private String _entryId;
	/**
	 * Holds only attributes that are enabled in the service's properties. It is not synchronized,
	 * so one thread is expected to fill it.
	 */
	private Map _attribTable;

	/**
	 * Class constructor. Entry id will be the current Thread name
	 * (Thread.currentThread().getName() ).
	 */
	public BaseEntry() {
		_entryId = ThreadMonitoringService.getCurrentEntryId();
		_attribTable = new HashMap();
	}

	/**
	 * <p>
	 * Gets the current entry id.
	 * </p>
	 * <p>
	 * It is not valid to change the entry id once the entry is created.
	 * </p>
	 * 
	 * @return String entry id.
	 */
	public final String getId() {
		return _entryId;
	}

	/**
	 * Gets the attribute value - using the attribute name. It returns
	 * <code>null</code> if the entry attribute is not found.
	 * 
	 * @param attribName
	 *            String attribute name.
	 * 
	 * @return Object value.
	 */
	public final Object getAttribValue(String attribName) {
		return _attribTable.get(attribName);
	}

	/**
	 * <p>
	 * Sets the attribute value - using the attribute name.
	 * </p>
	 * <p>
	 * The value will be set as an entry's attribute only if an indicator flag
	 * for that attribute exists in the {@link ThreadMonitoringService}'s
	 * enable list.
	 * </p>
	 * 
	 * @param attribName
	 *            String attribute name.
	 * @param attribValue
	 *            Object value.
	 * 
	 * @return boolean <code>true</code> if was set <code>false</code> if was
	 *         ignored.
	 */
	public final boolean setAttribValue(String attribName, Object attribValue) {
		boolean set = false;
		// Names missing from the enable list are dropped and return false, so disabled attributes
		// are never stored.
		if (ThreadMonitoringService.isEnabled(attribName)) {
			_attribTable.put(attribName, attribValue);
			set = true;
		}
		return (set);
	}

	/**
	 * Gets the set of the entry attribute names.
	 * 
	 * @return Set attribute names.
	 */
	public final Set getAttribNameSet() {
		// This is the table's live key view, so later sets show through it.
		return _attribTable.keySet();
	}

	/**
	 * Overides {@link java.lang.Object#toString} method
	 * 
	 * @return String based on the previous method.
	 */
	public String toString() {
		return entryToString("[", "]");
	}

	/**
	 * Transforms the thread monitoring entry to String.
	 * 
	 * @param prefixStr
	 *            String beggining of the string text.
	 * @param postfixStr
	 *            String end of the string text.
	 * 
	 * @return String thread monitoring information.
	 */
	public String entryToString(String prefixStr, String postfixStr) {
		// Header
		String text = new String();
		// For example "[entry_id=worker-1: {call_begin_date=...}]". The part after the colon is
		// the map's own toString.
		text += prefixStr;

		// Values
		text += "entry_id=" + _entryId + ": " + _attribTable;

		// Closing
		text += postfixStr;

		return (text);
	}

}
