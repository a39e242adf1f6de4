package isf.domain.gcss;

import isf.db.Pool;
import isf.persistence.gcss.GcssUserFunctionalGroupHelper;
import isf.persistence.gcss.GcssUserMenu;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.log.Log;
import isf.xml.DOMHelper;
import isf.xml.XMLHelper;

import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * In order to verify if a user/profile is allowed to run a specific business 
 * entry (method) the object of this class can be used.
 *
 * Note: it assumes 'menu' is the way to determine user's authorized functions (business entries).
 */
public class BusinessSecurity{
	/**
	 * Property key looked up in the SessionAuthorityManager properties file. Its fallback value
	 * comes from GcssProperties.
	 */
	public static final String GCSS_DB_PROFILE_PROP_NAME = "security_profile";
	public static final String GCSS_DB_PROFILE_DEFAULT_VALUE = GcssProperties.getDBProfile();
	/**
	 * Name of the menu XML element whose descendant elements become the business entries.
	 */
	public static final String BUSINES_ENTRIES_BASE_NODE_NAME = "process";

	private static volatile BusinessSecurity _instance = null;
	private static Object _objCriticalRegion = new Object();
	private static Object _objCriticalRegionProfile = new Object();
	private static Object _objCriticalRegionUser = new Object();

	private Map _businessEntriesTable = null;
	private Map _profilesTable = null;
	private Map _usersTable = null;

	private static String _gcssDBProfile = GCSS_DB_PROFILE_DEFAULT_VALUE;

	private BusinessSecurity(){
		loadProperties();
		_businessEntriesTable = Collections.synchronizedMap(new HashMap());
		_profilesTable = Collections.synchronizedMap(new HashMap());
		_usersTable = Collections.synchronizedMap(new HashMap());
	}

	/**
	 * Singleton method to return the single instance that is allowed for this class.
	 *
	 * @return the instance of this class
	 */
	public static BusinessSecurity getInstance(){

		// Double-checked creation. The outer test skips the lock once the instance exists. The
		// inner test stops two threads that both saw null from building two instances.
		if (null == _instance){
			synchronized (_objCriticalRegion){
				if (null == _instance){
					_instance = new BusinessSecurity();
				}//if
			}//synchronized
		}//if
		return _instance;
	}//getInstance

	/**
	 * Returns true if the given business entry is available to the profile and false 
	 * in other case. 
	 * Notes: the profile id is not the same that the user id. A profile can include, belong, one 
	 *        or more users.
	 * Notes: the user id is not the same that the main user id. Multiple users can belong to 
	 *        the same profile whose main user is only one. 
	 *
	 * @param profileId long
	 * @param businessEntry String
	 * @return boolean
	 * @throws SQLException
	 * @throws InvalidUserException
	 */
	public boolean isAvailableForProfile (long profileId, String businessEntry)
		throws SQLException, InvalidUserException{

		boolean returnValue = false;
		long mainUserId = getMainUserForProfile(profileId);
		// A negative id means no main user was found. Negative results are never cached, so each
		// such call queries the database again.
		if (mainUserId<0){
			InvalidUserException ex = new InvalidUserException();
			ex.setErrorDescription("isf.domain.gcss.InvalidUserException: "+"Profile id. doesn't exist in Security System data base."+"\t"+"PROFILE_ID: "+profileId);
			throw ex;
		}//if
		// Rights are resolved through the main user, so every profile or user that maps to one
		// main user shares one cached entry list.
		returnValue = isAvailableForMainUser(mainUserId, businessEntry);

		Log.getInstance().trace("Business entry checked for profile."+"\t"+"PROFILE_ID: "+profileId+"\t"+"BUSINESS_ENTRY: "+businessEntry+"\t"+"RESULT: "+returnValue);
		return returnValue;
	}//isAvailableForProfile

	/**
	 * Returns true if the given business entry is available to the user and false in other case. 
	 * Notes: the user id is not the same that the main user id. Multiple users can belong to 
	 *        the same profile whose main user is only one. 
	 *
	 * @param userId long
	 * @param businessEntry String
	 * @return boolean
	 * @throws SQLException
	 * @throws InvalidUserException
	 */
	public boolean isAvailableForUser (long userId, String businessEntry)
		throws SQLException, InvalidUserException{

		boolean returnValue = false;
		long mainUserId = getMainUserForUser(userId);
		if (mainUserId<0){
			InvalidUserException ex = new InvalidUserException();
			ex.setErrorDescription("isf.domain.gcss.InvalidUserException: "+"User id. doesn't exist in Security System data base."+"\t"+"USER_ID: "+userId);
			throw ex;
		}//if
		returnValue = isAvailableForMainUser(mainUserId, businessEntry);

		Log.getInstance().trace("Business entry checked for user."+"\t"+"USER_ID: "+userId+"\t"+"BUSINESS_ENTRY: "+businessEntry+"\t"+"RESULT: "+returnValue);
		return returnValue;
	}//isAvailableForUser

	/**
	 * Entries are matched by exact, case-sensitive string equality against dotted paths.
	 */
	private boolean isAvailableForMainUser (long mainUserId, String businessEntry)
		throws SQLException{

		boolean returnValue = false;
		Object objMainUser = null;
		Long mainUser = new Long(mainUserId);
		List businessEntries = (List)_businessEntriesTable.get(mainUser);
		if (businessEntries==null){
			// Uses the same lock as getInstance. The second lookup inside it stops two threads
			// from both loading one user's menu.
			synchronized (_objCriticalRegion){
				businessEntries = (List)_businessEntriesTable.get(mainUser);
				if (businessEntries==null){
					businessEntries = getBussinesEntries(mainUserId);
					// A user with no menu record yields null. Null is not cached, so the database
					// is read again on the next call and the check returns false.
					if (businessEntries!=null){
						_businessEntriesTable.put(mainUser, businessEntries);
					}//if
				}//if
			}//synchronized
		}//if

		if(businessEntries!=null){
			returnValue = businessEntries.contains(businessEntry);
		}//if

		return returnValue;
	}//isAvailableForMainUser

	/**
	 * Returns null when the user has no menu. Returns an empty list when the menu has no process
	 * element or no leaf elements.
	 */
	private List getBussinesEntries (long userId)
		throws SQLException{

		List returnValue = null;
		Document doc = getMenuForUser(userId);
		if (doc!=null){
			returnValue = new LinkedList();
			// <process>
			Node nBusinessBaseNode = DOMHelper.getNodeByKey(doc, BUSINES_ENTRIES_BASE_NODE_NAME);
			if (nBusinessBaseNode!=null){
				NodeList nlBusinessEntries = nBusinessBaseNode.getChildNodes();
				if (nlBusinessEntries!=null){
					getList(nlBusinessEntries, returnValue, new String());
				}//if
			}//if
		}//if
		return returnValue;
	}//getBussinesEntries

	/**
	 * Depth-first walk. Each element name is appended to its parent's dotted path, and only
	 * elements with no child nodes are added. Example: <process><sales><orders/></sales></process>
	 * gives "sales.orders". DOM text nodes count as children, so an element holding only
	 * whitespace is walked as a branch and adds nothing.
	 */
	private void getList (NodeList nlBusinessEntries, List returnValue, String entry){

		int nItems = nlBusinessEntries.getLength();
		for (int i=0;i<nItems;i++){
			Node nBusinessEntry = nlBusinessEntries.item(i);
			if (nBusinessEntry.getNodeType()==Node.ELEMENT_NODE){
				String name = nBusinessEntry.getNodeName();
				// The top-level call passes an empty prefix, so first-level names get no leading
				// dot.
				String newEntry = (entry.compareTo("")==0) ? name : entry+"."+name;
				NodeList nlBusinessEntries2 = nBusinessEntry.getChildNodes();
				if (nlBusinessEntries2.getLength()>0){
					getList(nlBusinessEntries2, returnValue, newEntry);
				}else{
					returnValue.add(newEntry);
				}//if-else
			}//if
		}//for
	}//getList

	private Document getMenuForUser (long userId)
		throws SQLException{

		Document returnValue = null;
		Connection con = null;
		try{
			con = Pool.getInstance().getConnection(_gcssDBProfile, getClass().getName());
			GcssUserMenu gcssUserMenu = GcssUserMenu.read(con, userId);
			if (gcssUserMenu!=null){
				returnValue = XMLHelper.stringToDOM(gcssUserMenu.getMenu());
			}//if
		}catch(SQLException sqle){
			throw sqle;
		}finally{
			// Returns the connection to the pool on every path, including parse and read failures.
			Pool.getInstance().freeConnection(_gcssDBProfile, getClass().getName(), con);
		}//finally
		return returnValue;
	}//getMenuForUser

	/**
	 * Maps a profile id to its main user and caches the result. Returns -1 when none exists.
	 */
	private long getMainUserForProfile(long profileId)
		throws SQLException{

		Long mainUser = null;
		long returnValue = -1L;
		Connection con = null;
		Long profile = new Long(profileId);
		mainUser = (Long)_profilesTable.get(profile);
		if (mainUser==null){
			try{
				// The connection is taken before the lock and freed afterwards, even when another
				// thread filled the cache in the meantime.
				con = Pool.getInstance().getConnection(_gcssDBProfile, getClass().getName());
				synchronized (_objCriticalRegionProfile){
					mainUser = (Long)_profilesTable.get(profile);
					if (mainUser==null){
						returnValue = GcssUserFunctionalGroupHelper.getMainUserOfGroup(con, profileId);
						// Only results of zero or more are cached. -1 from the helper means not
						// found.
						if (returnValue>-1){
							mainUser = new Long(returnValue);
							_profilesTable.put(profile, mainUser);
						}//if
					}//if
				}//synchronized
			}catch(SQLException sqle){
				throw sqle;
			}finally{
				Pool.getInstance().freeConnection(_gcssDBProfile, getClass().getName(), con);
			}//finally
		}//if
		if (mainUser!=null){
			returnValue = mainUser.longValue();
		}//if
		return returnValue;
	}//getMainUserForProfile

	/**
	 * Maps a user id to its main user through the group helper, with the same caching and -1 rule
	 * as for profiles.
	 */
	private long getMainUserForUser(long userId)
		throws SQLException{

		Long mainUser = null;
		long returnValue = -1L;
		Connection con = null;
		Long user = new Long(userId);
		mainUser = (Long)_usersTable.get(user);
		if (mainUser==null){
			try{
				con = Pool.getInstance().getConnection(_gcssDBProfile, getClass().getName());
				synchronized (_objCriticalRegionUser){
					mainUser = (Long)_usersTable.get(user);
					if (mainUser==null){
						returnValue = GcssUserFunctionalGroupHelper.getMainUserInGroupOrHimself(con, userId);
						if (returnValue>-1){
							mainUser = new Long(returnValue);
							_usersTable.put(user, mainUser);
						}//if
					}//if
				}//synchronized
			}catch(SQLException sqle){
				throw sqle;
			}finally{
				Pool.getInstance().freeConnection(_gcssDBProfile, getClass().getName(), con);
			}//finally
		}//if
		if (mainUser!=null){
			returnValue = mainUser.longValue();
		}//if
		return returnValue;
	}//getMainUserForUser

	/**
	 * Reads security_profile, falling back to the default. It writes the static field, which is
	 * shared by all callers.
	 */
	private static void loadProperties(){
		URL url = PropertiesHelper.
						getTypicalPropertiesURL(SessionAuthorityManager.class);
		Properties prop = PropertiesLoader.getInstance().getProperties(url);

		// Getting property values
		PropertyInfo propsInfo[] = new PropertyInfo[]
			{
				new PropertyInfo_String(GCSS_DB_PROFILE_PROP_NAME, GCSS_DB_PROFILE_DEFAULT_VALUE)
			};
		Object props[] = PropertiesHelper.getAllValues(prop, propsInfo);
		int indexPropertyValue=0;
		// The values come back in the same order as propsInfo, so index 0 is security_profile.
		_gcssDBProfile = (String)props[indexPropertyValue++];
	}//loadProperties

	/**
	 * Abstract state of object.
	 *
	 * @return String
	 */
	public String toString (){
		String returnValue = new String("BusinessSecurity: "+"\n");

		returnValue += "  - profiles table (prfile, main user): ";
		if (!_profilesTable.isEmpty()){
			Set profileEntries = _profilesTable.keySet();
			for (Iterator iter = profileEntries.iterator(); iter.hasNext();) {
				Long profile = (Long) iter.next();
				Long mainUser = (Long) _profilesTable.get(profile);
				returnValue += "\n"+"\t"+profile+"\t"+mainUser;
			}//for
			returnValue += "\n";
		}else{
			returnValue += "EMPTY"+"\n";
		}//if-else

		returnValue += "  - users table (user, main user): ";
		if (!_usersTable.isEmpty()){
			Set userEntries = _usersTable.keySet();
			for (Iterator iter = userEntries.iterator(); iter.hasNext();) {
				Long user = (Long) iter.next();
				Long mainUser = (Long) _usersTable.get(user);
				returnValue += "\n"+"\t"+user+"\t"+mainUser;
			}//for
			returnValue += "\n";
		}else{
			returnValue += "EMPTY"+"\n";
		}//if-else

		returnValue += "  - business entries table (by main user): ";
		if (!_businessEntriesTable.isEmpty()){
			Set userEntries = _businessEntriesTable.keySet();
			for (Iterator iter = userEntries.iterator(); iter.hasNext();) {
				Long user = (Long)iter.next();

				returnValue += "\n"+"\t"+"  * user: "+user;
				returnValue += "\n"+"\t"+"  + entries list: ";

				List businessEntries = (List)_businessEntriesTable.get(user);
				// Only non-null lists are ever stored, so every value here has a size.
				int size = businessEntries.size();
				if (size==0){
					returnValue += "EMPTY"+"\n";
				}else{
					for (int i=0;i<size;i++){
						returnValue += "\n"+"\t"+"\t"+(String)businessEntries.get(i);
					}//for
				}//if-else
			}//for
			returnValue += "\n";
		}else{
			returnValue += "EMPTY"+"\n";
		}//if-else

		return returnValue;
	}//toString
}//BusinessSecurity
