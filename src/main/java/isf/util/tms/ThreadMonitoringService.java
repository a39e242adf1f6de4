package isf.util.tms;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_Number;
import isf.util.PropertyInfo_String;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.net.URL;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Utility to make thread monitoring. Implemented using a simple map of entries
 * (the entry id is the current thread name).
 * 
 * <p>
 * The entries are created through an entry factory, that is, if you fail to
 * provide one entries do not get monitored - using the {@link #addNewEntry}
 * method. If the entries are monitored, then they are stored using a device -
 * another interface which <i>type</i> store the respective monitoring data.
 * </p>
 * 
 * 
 */
//--------------------------------------------------------------------------
// isf.util.tms
// ..ThreadMonitoringService
//--------------------------------------------------------------------------
public class ThreadMonitoringService {

	// Parameters names
	public static final String ENTRY_FACTORY_PROP_NAME		= "entry_factory";
	public static final String MONITORING_DEVICE_PROP_NAME	= "monitoring_device";
	public static final String MAX_ENTRIES_PROP_NAME		= "max_entries";

	// Default values
	public static final String ENTRY_FACTORY_DEFAULT	= "isf.util.tms.BaseEntryFactory";
	public static final String MONITORING_DEVICE_DEFAULT= "isf.util.tms.LogDevice";
	public static final int MAX_ENTRIES_DEFAULT			= 100;

	// Entry table
	private static Map _entryTable	= null;

	// Entry monitoring factory
	private static IMonitoringEntryFactory _monitoringEntryFactory;

	// Entry monitoring device
	private static IMonitoringDevice _monitoringDevice;

	// Max size of the table.
	private static int _maxEntries;

	// Enable attributes names
	private static List _enabledList;

	// Static initialisation
	static {
		// Created before setParam, so the table exists even when loading the parameters fails.
		_entryTable = new Hashtable();
		// Loads this class's properties. On failure the factory and device stay null, which turns
		// off entry creation and dumping.
		setParam("isf.util.tms.ThreadMonitoringService");
		// Runs after loading, so the log shows the values that actually took effect.
		showProperties();
	}

	/**
	 * Utility class. Only static methods. Private constructor.
	 */
	private ThreadMonitoringService() {
	}

	/**
	 * Gets the current entry id.
	 * 
	 * @return String entry id.
	 */
	public final static String getCurrentEntryId() {
		// Thread names are the keys, so two threads sharing a name share one entry slot.
		return Thread.currentThread().getName();
	}

	/**
	 * Gets the current entry.
	 * 
	 * @return {@link BaseEntry} entry. Returns <code>null</code> if no entry
	 *         found.
	 */
	public final static BaseEntry getCurrentEntry() {
		return getEntry(getCurrentEntryId());
	}

	/**
	 * Gets the entry associated to the <code>identificator</code> passed.
	 * 
	 * @param identificator
	 *            Object entry identificator.
	 * 
	 * @return {@link BaseEntry} entry associated to the
	 *         <code>identificator</code>. Returns <code>null</code> if no
	 *         entry found.
	 */
	public final static BaseEntry getEntry(Object identificator) {
		BaseEntry baseEntry = null;
		// Hashtable throws NullPointerException on a null key, hence this guard.
		if (identificator != null) {
			baseEntry = (BaseEntry) _entryTable.get(identificator);
		}
		return baseEntry;
	}

	/**
	 * Gets all entries stored in the service.
	 * 
	 * @return Map - Object keys and {@link BaseEntry} values.
	 */
	public final static Map getAllEntries() {
		// Returns a copy, so callers can iterate while other threads add or dump entries.
		synchronized (_entryTable) {
			return new Hashtable(_entryTable);
		}
	}

	/**
	 * Creates a new entry using the {@link #_monitoringEntryFactory} set at
	 * initialisation and stores it under its id.
	 * 
	 * @param entryData
	 *            Object entry initial data.
	 * 
	 * @return {@link BaseEntry} new entry. Returns <code>null</code> if no new
	 *         entry obtained.
	 * 
	 * @throws IllegalArgumentException
	 *             if the new entry id {@link BaseEntry#getId()} already exists
	 *             in the {@link #_entryTable}.
	 */
	public final static BaseEntry addNewEntry(Object entryData)
			throws IllegalArgumentException {

		BaseEntry newBaseEntry = null;
		if (_monitoringEntryFactory != null) {
			newBaseEntry = _monitoringEntryFactory.getNewEntry(entryData);
			if (newBaseEntry != null) {
				// Let's make sure that we don't trash old entries.
				String newId = newBaseEntry.getId();
				// One entry per thread id. A second begin on the same thread before its dump is
				// rejected rather than overwriting the first.
				if (!_entryTable.containsKey(newId)) {
					// Flushes only once the size is above the limit. With the default 100, adding
					// the 102nd entry (size 101) first flushes all 101, including entries of calls
					// still running.
					if (_entryTable.size() > _maxEntries) {
						Log
								.getInstance()
								.warning(
										"Monitoring entry table maximum size exceded ("
												+ _maxEntries
												+ "). Table flushed to monitoring device.");
						flush();
					}
					_entryTable.put(newId, newBaseEntry);
				} else {
					throw new IllegalArgumentException(
							"Duplicated monitoring entry identificator. \t monitoringEntryId: "
									+ newId);
				}
			}
		}
		return newBaseEntry;
	}

	/**
	 * Dump the monitoring <code>identificator</code> using the
	 * {@link #_monitoringDevice} and removes the from the
	 * {@link #_entryTable}.
	 * 
	 * @param identificator
	 *            Object entry identificator.
	 */
	public final static void dump(Object identificator) {
		if (identificator != null) {
			// Resolves the id to its entry. An unknown id gives null, and then nothing happens.
			dump(getEntry(identificator));
		}
	}

	/**
	 * Dump a {@link BaseEntry} using the {@link #_monitoringDevice} and removes
	 * the from the {@link #_entryTable}.
	 * 
	 * @param toDumpEntry {@link BaseEntry} entry.
	 */
	public final static void dump(BaseEntry toDumpEntry) {

		// With no device nothing is written and the entry stays in the table.
		if ((_monitoringDevice != null) && (toDumpEntry != null)) {
			_monitoringDevice.processEntry(toDumpEntry);
			// Removal comes after processing, so the device sees the entry while getEntry can
			// still find it.
			_entryTable.remove(toDumpEntry.getId());
		}
	}

	/**
	 * Flushes the {@link #_entryTable} to the {@link #_monitoringDevice}.
	 */
	public final static void flush() {
		// Takes the Hashtable's own lock, so its synchronized methods called from other threads
		// wait until the flush ends.
		synchronized (_entryTable) {
			// Iterate over a copy of the keys: dumping removes entries from the table.
			for (Iterator iter = new LinkedList(_entryTable.keySet()).iterator(); iter
					.hasNext();) {
				// An Object argument selects dump(Object), which looks the entry up by key. The
				// key copy is needed because each dump removes from the table.
				dump(iter.next());
			}
			// Removes whatever dump left behind, for example every entry when no device is set.
			clear();
		}
	}

	/**
	 * Clears the {@link #_entryTable}.
	 */
	public final static void clear() {
		_entryTable.clear();
	}

	/**
	 * Removes an entry from the {@link #_entryTable}.
	 * 
	 * @param identificator
	 *            Object entry identificator.
	 * 
	 * @return {@link BaseEntry} entry or <code>null</code>.
	 */
	public final static BaseEntry removeEntry(Object identificator) {
		return (BaseEntry) _entryTable.remove(identificator);
	}

	/**
	 * Verifies if an attribute is <i>enabled</i>. The enable indicator is
	 * used to verify if an {@link BaseEntry}'s attribute is <i>enabled</i> to
	 * have values associated to it.
	 * 
	 * @param attribName
	 *            String attribute name.
	 * 
	 * @return boolean <code>true</code> if found <code>false</code> if not.
	 */
	public static final boolean isEnabled(String attribName) {
		// With no list or an empty one, every attribute reads as disabled.
		return (_enabledList != null) ? _enabledList.contains(attribName)
				: false;
	}

	// ------------------------------------------------------------------------
	// Utility methods to handle properties.
	// ------------------------------------------------------------------------
	/**
	 * Load all service's parameters.
	 * 
	 * @param paramPropertiesName
	 *            String class name.
	 */
	private static void setParam(String paramPropertiesName) {
		Properties properties = null;
		Object[] values = null;

		// The properties names and type and options.
		PropertyInfo[] propertiesInfo = {
				new PropertyInfo_String(ENTRY_FACTORY_PROP_NAME,
						ENTRY_FACTORY_DEFAULT),
				new PropertyInfo_String(MONITORING_DEVICE_PROP_NAME,
						MONITORING_DEVICE_DEFAULT),
				new PropertyInfo_Number(MAX_ENTRIES_PROP_NAME,
						MAX_ENTRIES_DEFAULT) };

		try {

			// Gets the path to the properties file and load them.
			URL propertiesURL = PropertiesHelper
					.getTypicalPropertiesURL(Class.forName(paramPropertiesName));
			// values[2] is cast to Integer. A failed cast lands in the ClassCastException handler,
			// which clears the factory and device.
			properties = PropertiesLoader.getInstance().getProperties(
					propertiesURL);

			// Gets the values
			values = PropertiesHelper.getAllValues(properties, propertiesInfo);

			// Entry factory
			_monitoringEntryFactory = (IMonitoringEntryFactory) Class.forName(
					(String) values[0]).newInstance();

			// Monitoring device
			_monitoringDevice = (IMonitoringDevice) Class
					.forName((String) values[1]).newInstance();

			// Max entries allowed
			_maxEntries = ((Integer) values[2]).intValue();

			// Attribute properties
			_enabledList = new LinkedList();
			// Fetching...
			if (properties != null) {
				// Every property whose value reads "true", ignoring case, enables its key,
				// including flags such as monitorize_servlets. Any other value leaves the key
				// disabled.
				for (Iterator iter = properties.keySet().iterator(); iter
						.hasNext();) {
					String name = (String) iter.next();
					if (new Boolean(properties.getProperty(name)).booleanValue()) {
						_enabledList.add(name);
					}
				}
			}

		} catch (ClassNotFoundException exception) {
			// Each handler clears the parameters, leaving the service inert rather than partly
			// configured.
			clearParam();
			Log.getInstance().error(
					"Class not found: " + paramPropertiesName + "\r\n"
							+ exception.getMessage());
		} catch (ResourceFileNotFound exception) {
			clearParam();
			Log.getInstance().warning(exception.getMessage());
		} catch (InstantiationException exception) {
			clearParam();
			Log.getInstance().error(
					"Class instantiation error: " + paramPropertiesName
							+ "\r\n" + exception.getMessage());
		} catch (IllegalAccessException exception) {
			clearParam();
			Log.getInstance().error(
					"Illegall class access: " + paramPropertiesName + "\r\n"
							+ exception.getMessage());
		} catch (ClassCastException exception) {
			clearParam();
			Log.getInstance().error(
					"Class cast error: " + paramPropertiesName + "\r\n"
							+ exception.getMessage());
		}
	}

	/**
	 * Clear all service's parameters.
	 */
	private static void clearParam() {
		// _maxEntries keeps whatever value it already had.
		_monitoringEntryFactory = null;
		_monitoringDevice = null;
		if (_enabledList != null) {
			_enabledList.clear();
		}
	}

	/**
	 * Show all service's parameters.
	 */
	public static final void showProperties() {
		String text = new String();

		// Header
		text += "Thread monitoring service parameters. ";

		// Values
		text += "  " + ENTRY_FACTORY_PROP_NAME + "=";
		text += _monitoringEntryFactory == null ? "null"
				: _monitoringEntryFactory.getClass().getName();
		text += ", ";
		text += "  " + MONITORING_DEVICE_PROP_NAME + "=";
		text += _monitoringDevice == null ? "null" : _monitoringDevice
				.getClass().getName();
		text += ", ";
		text += "  " + MAX_ENTRIES_PROP_NAME + "=";
		text += _maxEntries;
		text += ", ";
		text += "enabled attributes=";
		text += _enabledList == null ? "null" : _enabledList.toString();

		// Log
		Log.getInstance().detail(text);
	}

}
