/*
 * Decides whether a profile, a user or an active session may run a named business entry by
 * caching, per profile, the list of entry paths read from that profile's process XML. Each profile
 * id maps to a ProfileInfoContainer that loads its list from the database on its first query. A
 * user check first finds the user's single profile in the represented system, and a session check
 * uses the session's profile id. When "periodic_reload" is true, a timer reloads every cached
 * container every "db_sync_lapse" seconds, and updateProfileCache reloads a single one on demand.
 */
package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.gcxs.GcxsOrganization;
import isf.persistence.gcxs.GcxsSystem;
import isf.persistence.gcxs.GcxsSystemProfile;
import isf.persistence.gcxs.GcxsSystemUsersProfile;
import isf.servlets.Request;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_Boolean;
import isf.util.PropertyInfo_Number;
import isf.util.Timer;
import isf.util.log.Log;
import isf.xml.DOMHelper;
import isf.xml.XMLHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BusinessSecurity
{
	/**
	 * Name of the XML node whose descendants become the entry paths in getBussinesEntries.
	 */
	public final static String BUSINES_ENTRIES_BASE_NODE_NAME = "process";
	private static volatile BusinessSecurity _instance = null;
	private static Object _objCriticalRegion = new Object();
	private Timer timerLoader;
	/**
	 * Seconds between reloads; it is multiplied by 1000 because the timer takes milliseconds.
	 */
	private int nSyncBDLoadLapse;

	/**
	 * Keys are the profile id written as a decimal string, for example 42 becomes "42". Values are
	 * ProfileInfoContainer objects. Every get and put on it is done while holding its own monitor.
	 */
	private Map mapBusinessEntriesTable = null;
	private String strDBProfile = null;

	private boolean bPeriodicDataReload = false;

	/**
	 * Filled on first use by loadClass and then reused by loadProperties to locate the properties
	 * file.
	 */
	static Class businessSecurityClass;


	/**
	 * BusinessSecurity constructor
	 */
	private BusinessSecurity()
	{
		strDBProfile = DatabaseProfile.getInstance().getDatabaseProfile();
		mapBusinessEntriesTable = new HashMap();

		// This must run before the test below, because it sets both bPeriodicDataReload and
		// nSyncBDLoadLapse.
		loadProperties();
		if (bPeriodicDataReload)
		{
			// With the default of 600 seconds, the period and the initial delay are both 600000
			// ms, so the first reload comes one lapse after construction and not at startup.
			timerLoader = new Timer(nSyncBDLoadLapse * 1000, new BDLoader());
			timerLoader.setInitialDelay(nSyncBDLoadLapse * 1000);
			timerLoader.start();
		}
	}

	public static BusinessSecurity getInstance()
	{
		if (null == _instance)
		{
			synchronized (_objCriticalRegion)
			{
				if (null == _instance)
				{
					_instance = new BusinessSecurity();
				}
			}
		}
		return _instance;
	}

	/**
	 * Verifica si el perfil tiene autorización para ejecutar un proceso.
	 */
	public boolean isAvailableForProfile(long profileId, String businessEntry)
		throws SQLException, InvalidUserException
	{
		boolean _bIsAvailable = false;
		ProfileInfoContainer profileContainer;
		// The map lock covers only the lookup and insert, so two threads asking for a new profile
		// share one container. The slow database load happens afterwards, under the container's
		// own lock.
		synchronized (mapBusinessEntriesTable)
		{
			profileContainer =
				(ProfileInfoContainer) mapBusinessEntriesTable.get("" + profileId);
			// If it is not in the cache yet, we add it
			if (null == profileContainer)
			{
				profileContainer = new ProfileInfoContainer();
				profileContainer.setProfileId(profileId);
				mapBusinessEntriesTable.put("" + profileId, profileContainer);
			}
		}

		// On the first query for a profile, this call reads the entry list from the database.
		_bIsAvailable = profileContainer.containsBusinessEntry(businessEntry);

		Log.getInstance().trace(
			new StringBuffer()
				.append("Business entry checked for profile.	")
				.append("PROFILE_ID: ")
				.append(profileId)
				.append("	BUSINESS_ENTRY: ")
				.append(businessEntry)
				.append("	RESULT: ")
				.append(_bIsAvailable)
				.toString());

		return _bIsAvailable;
	}

	public boolean isPeriodicReloadActive()
	{
		return this.bPeriodicDataReload;
	}

	/**
	 * Verifica si el usuario a través del perfil que posee a asociado,
	 * tiene autorización para ejecutar un proceso.
	 */
	public boolean isAvailableForUser(long userId, String businessEntry)
		throws SQLException, InvalidUserException
	{
		boolean bResult = false;
		java.sql.Connection oConnection = null;
		// The tag string built here must match the one passed to freeConnection in the finally
		// block.
		oConnection =
			isf.db.Pool.getInstance().getConnection(
				strDBProfile,
				new StringBuffer().append(this.getClass().getName()).append(".isAvailableForUser").toString());

		try
		{
			oConnection.setAutoCommit(false);

			long lSystemId = RepresentedSystem.getInstance().getRepresentedSystemId();
			// Look up the profile assigned to the user in the represented system
			Vector suups =
				GcxsSystemUsersProfile.search(
					oConnection,
					new StringBuffer()
						.append("SYSTEM_ID")
						.append("=")
						.append(lSystemId)
						.append(" AND ")
						.append("USER_ID")
						.append("=")
						.append(userId)
						.toString(),
					null);

			// A user with no profile in the represented system is refused, and bResult stays
			// false.
			if ((null != suups) && (suups.size() > 0))
			{
				// More than one profile for the same system and user is treated as an invalid user
				// instead of picking one.
				if (suups.size() != 1)
				{
					Log.getInstance().error(
						"User " + userId + " has to many profiles");
					throw new UserHasToManyProfilesExcepction();
				}

				GcxsSystemUsersProfile suup = (GcxsSystemUsersProfile) suups.get(0);
				// If the profile is not cached yet, this nested call borrows a second pooled
				// connection in readProcessForProfile while this one is still held.
				bResult = isAvailableForProfile(suup.getProfileId(), businessEntry);

			}

			suups = null;
		}
		finally
		{
			// Runs even when the search or the profile check throws, so the connection always goes
			// back to the pool.
			if (null != oConnection)
			{
				isf.db.Pool.getInstance().freeConnection(
					strDBProfile,
					new StringBuffer()
						.append(this.getClass().getName())
						.append(".isAvailableForUser")
						.toString(),
					oConnection);
			}
		}

		Log.getInstance().trace(
			new StringBuffer()
				.append("Business entry checked for user.	")
				.append("USER_ID: ")
				.append(userId)
				.append("	BUSINESS_ENTRY: ")
				.append(businessEntry)
				.append("	RESULT: ")
				.append(bResult)
				.toString());

		return bResult;
	}

	/**
	 * Verifica si la sesión tiene autorización para ejecutar un proceso.
	 *
	 */
	public boolean isAvailableForSession(
		Request.ActiveSession oActiveSession,
		String businessEntry)
		throws SQLException, InvalidUserException
	{
		if (null == oActiveSession)
		{
			throw new IllegalArgumentException(
				"ActiveSession parameter in method isAvailableForSession is null");
		}

		// The asignation to variable bResult doesn't have sense but we want to emphasize
		// that this result is the init state of our search
		boolean bResult = false;
		// The profile id comes straight from the session, so unlike isAvailableForUser this path
		// makes no database query unless the profile is not cached yet.
		bResult = isAvailableForProfile(oActiveSession.getProfile().getId(), businessEntry);

		Log.getInstance().trace(
			new StringBuffer()
				.append("Business entry checked sesssion using  profile.	")
				.append("PROFILE_ID: ")
				.append(oActiveSession.getProfile().getId())
				.append("	BUSINESS_ENTRY: ")
				.append(businessEntry)
				.append("	RESULT: ")
				.append(bResult)
				.toString());

		return bResult;
	}

	/**
	 * Runs on the timer thread. It loops over a copy of the cached containers taken under the
	 * map lock, so a put from isAvailableForProfile during the loop does not disturb it.
	 */
	private void synchronizeProfiles() throws SQLException
	{
		if (mapBusinessEntriesTable != null)
		{
			Iterator it;
			synchronized (mapBusinessEntriesTable)
			{
				it = new LinkedList(mapBusinessEntriesTable.values()).iterator();
			}

			while (it.hasNext())
			{
				ProfileInfoContainer profileContainer =
					(ProfileInfoContainer) it.next();
				// Each reload takes the container's lock, so a concurrent containsBusinessEntry on
				// the same profile waits until the new list is in place.
				profileContainer.synchWithDatabase();
			}
		}
	}

	/**
	 * Reloads only a profile that is already cached; an unknown id is ignored and will be loaded
	 * on its first query.
	 */
	void updateProfileCache(long profileId)
	{
		ProfileInfoContainer profileContainer;
		synchronized (mapBusinessEntriesTable)
		{
			profileContainer =
				(ProfileInfoContainer) mapBusinessEntriesTable.get("" + profileId);
		}
		if (null != profileContainer)
		{
			profileContainer.synchWithDatabase();
		}
	}

	private void loadProperties()
	{
		// The class object is resolved once and kept in businessSecurityClass; loadClass turns a
		// missing class into NoClassDefFoundError.
		URL urlConfigFile =
			PropertiesHelper.getTypicalPropertiesURL((businessSecurityClass != null) ? businessSecurityClass : (businessSecurityClass = loadClass("isf.domain.gcxs.BusinessSecurity") ));

		//Let's define which properties have to be read
		PropertyInfo arrayPropertiesToRead[] =
			new PropertyInfo[] {
				new PropertyInfo_Number("db_sync_lapse", 600),
				new PropertyInfo_Boolean("periodic_reload", false)
		};

		Object arrayPropertyValues[] =
			PropertiesHelper.getAllValues(
				PropertiesLoader.getInstance().getProperties(urlConfigFile), arrayPropertiesToRead);

		// Indexes follow the order of arrayPropertiesToRead: 0 is db_sync_lapse with a default of
		// 600, and 1 is periodic_reload with a default of false.
		nSyncBDLoadLapse = ((Number) arrayPropertyValues[0]).intValue();
		bPeriodicDataReload = ((Boolean) arrayPropertyValues[1]).booleanValue();

	}

	/**
	 * Periodically reloads the cached profiles from the database.
	 */
	private class BDLoader implements ActionListener
	{
		/**
		 * Both exceptions are logged here rather than passed on to the timer.
		 */
		public void actionPerformed(ActionEvent event)
		{
			try
			{
				synchronizeProfiles();
			}
			catch (java.util.ConcurrentModificationException ex)
			{
				Log.getInstance().error(ex.toString());
			}
			catch (SQLException ex)
			{
				Log.getInstance().error(ex.toString());
			}
		}
	}


	public static class UserHasToManyProfilesExcepction extends InvalidUserException
	{}

	private static class ProfileInfoContainer
	{
		/**
		 * Stays -1 until setProfileId; isAvailableForProfile sets it before the container is put
		 * in the map, so other threads never see -1.
		 */
		private long lProfileId = -1;
		/**
		 * Null means the list has not been loaded yet. After a load it is always a list, possibly
		 * empty, because getBussinesEntries creates one on both branches.
		 */
		private List lstEntryList = null;

		public synchronized boolean containsBusinessEntry(String businessEntry)
			throws SQLException
		{
			if (lstEntryList == null)
			{
				lstEntryList = getBussinesEntries(lProfileId);
			}

			boolean bIsAvailable = false;

			if (lstEntryList != null)
			{
				bIsAvailable = lstEntryList.contains(businessEntry);
			}

			return bIsAvailable;
		}

		/**
		 * Replaces the whole list with a new one rather than editing it, under the same lock that
		 * containsBusinessEntry uses.
		 */
		public synchronized void synchWithDatabase()
		{
			lstEntryList = getBussinesEntries(lProfileId);
		}

		public void setProfileId(long lProfileId)
		{
			this.lProfileId = lProfileId;
		}

		public long getProfileId()
		{
			return lProfileId;
		}

		/**
		 * Follows the chain from system profile to system to organization. If any link is missing,
		 * the result is null. The process string comes from ProfileProvider and is parsed into a
		 * DOM. A provider or parse failure, or an SQLException, is logged and also yields null.
		 * The pooled connection is returned in the finally block on every path.
		 */
		private Document readProcessForProfile(long profileId)
		{
			Document process = null;
			GcxsSystemProfile gcxsSystemProfile = null;
			GcxsSystem gcxsSystem = null;
			GcxsOrganization gcxsOrganization = null;
			ProfileProvider p = null;

			String strDbProfile = DatabaseProfile.getInstance().getDatabaseProfile();
			Connection oConnection =
				Pool.getInstance().getConnection(
					strDbProfile,
					new StringBuffer()
						.append(getClass().getName())
						.append(".readProcessForProfile")
						.toString());

			try
			{
				oConnection.setAutoCommit(false);
				gcxsSystemProfile = GcxsSystemProfile.read(oConnection, profileId);

				if (gcxsSystemProfile != null)
				{
					gcxsSystem = GcxsSystem.read(oConnection, gcxsSystemProfile.getSystemId());

					if (gcxsSystem != null)
					{
						gcxsOrganization =
							GcxsOrganization.read(oConnection, gcxsSystem.getOrganizationId());

						if (gcxsOrganization != null)
						{
							p = ProfileProvider.getInstance();

							String processes = null;
							try
							{
								processes =
									p.getProfileProceses(
										gcxsSystemProfile.getProfileCode(),
										gcxsSystem.getSystemCode(),
										gcxsOrganization.getOrganizationCode());

								if (processes != null)
								{
									process = XMLHelper.stringToDOM(processes);
								}
							}
							catch (Throwable ex)
							{
								Log.getInstance().error(
									new StringBuffer()
										.append(" Profile : ")
										.append(profileId)
										.append(" has an invalid process configuration information.")
										.append(ex.toString())
										.toString());

								process = null;
							}

							p = null;
							gcxsOrganization = null;
							gcxsSystem = null;
						}
					}

				}
			}
			catch (SQLException ex)
			{
				Log.getInstance().error(
					new StringBuffer()
						.append(" Profile : ")
						.append(profileId)
						.append(" has an invalid process configuration information.")
						.append(ex.toString())
						.toString());

				return null;
			}
			finally
			{
				if (oConnection != null)
				{
					Pool.getInstance().freeConnection(
						strDbProfile,
						new StringBuffer()
							.append(this.getClass().getName())
							.append(".readProcessForProfile")
							.toString(),
						oConnection);
				}
			}

			return process;
		}

		/**
		 * A profile with no readable process document gets an empty list, so every entry check for
		 * it answers false.
		 */
		private List getBussinesEntries(long profileId)
		{
			List entryList = null;
			Document process = readProcessForProfile(profileId);
			if (process != null)
			{
				entryList = new LinkedList();
				Node woNode =
					DOMHelper.getNodeByKey(process, BUSINES_ENTRIES_BASE_NODE_NAME);

				if (woNode != null)
				{
					NodeList children = woNode.getChildNodes();
					if (children != null)
					{
						// The empty prefix marks the top level, so the first-level elements are
						// added without a leading dot.
						getList(children, entryList, new String());
					}
				}
			}
			else
			{
				entryList = new LinkedList();
			}
			return entryList;
		}

		/**
		 * Adds the dotted path of every element under nodeList, with child paths before their
		 * parent. For example, a process node with children a, which contains b, and c yields
		 * [a.b, a, c]. Text and other non-element nodes add nothing but still count as children,
		 * so an element that holds only text also goes through the recursive branch and is still
		 * added.
		 */
		private void getList(NodeList nodeList, List entryList, String recorrido)
		{
			int nodeCount = nodeList.getLength();
			Node node = null;
			for (int i = 0; i < nodeCount; i++)
			{
				node = nodeList.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					String nodeName = node.getNodeName();
					// The prefix is empty only at the top level, so deeper names become, for
					// example, "a" + "." + "b".
					String add =
						(recorrido.compareTo("") == 0)
							? nodeName
							: new StringBuffer().append(recorrido).append(".").append(nodeName).toString();
					NodeList children = node.getChildNodes();
					if (children.getLength() > 0)
					{
						getList(children, entryList, add);
						entryList.add(add);
					}
					else
					{
						entryList.add(add);
					}
				}
			}

		}

		/**
		 * @see java.lang.Object#toString()
		 */
		public String toString()
		{
			int entries_count = 0;
			String entryName = "";
			String result = "";

			entries_count = lstEntryList.size();

			if (entries_count != 0)
			{
				for (int i = 0; i < entries_count; i++)
				{
					entryName = (String) lstEntryList.get(i);
					result =
						new StringBuffer().append(result).append("\n		").append(entryName).toString();
				}
			}
			else
			{
				result = new StringBuffer().append(result).append("EMPTY\n").toString();
			}
			return result;
		}

	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		Object profileInfo = null;
		Set keys = null;
		String key = null;
		String result = new String("BusinessSecurity: \n");

		// Showing the business entries table
		result =	new StringBuffer().append(result).append("  - business entries table (by profile): ").toString();
		if(!mapBusinessEntriesTable.isEmpty())
		{
			// values of the key of the business entry table
			keys = mapBusinessEntriesTable.keySet();
			Iterator iterator = keys.iterator();
			while (iterator.hasNext())
			{
				key = (String)iterator.next();
				result =	new StringBuffer().append(result).append("\n	  * profile : ").append(key).toString();
				result =	new StringBuffer().append(result).append("\n	  + entries list: ").toString();
				profileInfo = (ProfileInfoContainer)mapBusinessEntriesTable.get(key);
				result =	new StringBuffer().append(result).append(profileInfo.toString()).toString();
			}
			result =	new StringBuffer().append(result).append("\n").toString();
		}
		else
		{
			result =	new StringBuffer().append(result).append("EMPTY\n").toString();
		}

		return result;
	} // end toString

	/**
	 * Wraps the checked ClassNotFoundException in the unchecked NoClassDefFoundError, so it can be
	 * called inside the field initializer expression in loadProperties.
	 */
	static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
