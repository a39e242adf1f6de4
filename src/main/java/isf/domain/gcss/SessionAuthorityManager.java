/*
 * Keeps a table of session authorities, keyed by service id and reloaded from the database, and
 * routes IP checks, session creation, cancellation and inactive-session purges to authorities
 * reached through RMI lookups. getInstance builds one instance lazily, picking this class or
 * SessionAuthorityManagerLocal from the use_rmi property. The constructor reads the configuration,
 * fills the table once, then starts a Timer whose listener reruns the reload. Each entry counts
 * sessions created through it minus those cancelled, and getAvailableAuthority tries entries from
 * fewest hits up. objLockHitcounter is held while counts change, while entries are ordered and
 * while the table is reloaded.
 */
package isf.domain.gcss;

import isf.db.Pool;
import isf.persistence.gcss.GcssSessionAuthority;
import isf.servlets.User;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_Number;
import isf.util.PropertyInfo_String;
import isf.util.ResourceFileNotFound;
import isf.util.Timer;
import isf.util.log.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

/**
 * getInstance returns this class or its local subclass.
 */
class SessionAuthorityManager {
	
	/**
	 * Propiedades relevantes.
	 */
	private static final PropertyInfo[] infoProperties = new PropertyInfo[] {
		// puerto de acceso a los servicios AP
		new PropertyInfo_Number("port", new Integer(1099)),
		// nombre del subsistema
		new PropertyInfo_String("subsystem", null),
		// perfil de acceso a la base de datos
		new PropertyInfo_String("security_profile", "dbarq"),
		// lapso en segundos entre recargas de los autorizadores de sesion
		new PropertyInfo_Number("db_save_lapse", 5)
	};


	/**
	 * volatile lets the unsynchronized first check in getInstance see a completely constructed
	 * object.
	 */
	private static volatile SessionAuthorityManager _instance=null;

	//---------------------------------------------------------------------------

	private Hashtable _hashSessionAuthorities = new Hashtable();
	/**
	 * Built in the constructor only after loadConfigFile has set nBDSaveLapse.
	 */
	private Timer timer;

	/**
	 * Puerto para los objetos de acceso al mismo (RMI)
	 */
	private int nPort;
	/**
	 * Subsistema implementado.
	 */
	private String strSubsystem;
	/**
	 * Perfil de acceso a la base de datos
	 */
	private String strDBProfile;
	/**
	 * lapso en segundos entre recargas de los autorizadores de sesion
	 */
	private int nBDSaveLapse;
	
	//---------------------------------------------------------------------------
	
	private static Object objLockHitcounter=new Object();
	

	//---------------------------------------------------------------------------
	protected SessionAuthorityManager ()
	{
		// Must run first: the timer interval below and the DB profile used by
		// loadSessionAuthorities come from fields set here; with the default lapse of 5 the timer
		// gets 5000.
		loadConfigFile ();
		timer = new Timer (1000*nBDSaveLapse, new SessionAuthoritiesLoader ());
		// The first load runs before the timer starts, so the table already has entries when the
		// constructor returns.
		loadSessionAuthorities ();
		timer.start ();
	}

	//---------------------------------------------------------------------------
	
	public String getSubsystem ()
	{
		return strSubsystem;
	}
	
	/**
	 * Used both to borrow and to free the pool connection in loadSessionAuthorities, so both calls
	 * name the same profile.
	 */
	protected String getDBProfile ()
	{
		return strDBProfile;
	}
	
	//---------------------------------------------------------------------------

	private static final Object lock = new Object ();
	/**
	 * Double-checked locking on lock: the outer test skips synchronization once the instance
	 * exists, and the inner test stops two racing callers from each building one.
	 */
	public static SessionAuthorityManager getInstance ()
	{
		if (null == _instance) {
			synchronized (lock) {
				if (null == _instance) {
					// A true or missing use_rmi selects this class; any other value selects the
					// local subclass, whose constructor also runs this one, so it too loads the
					// table and starts the timer.
					if (useRMI ()) {
						_instance = new SessionAuthorityManager ();
					} else {
						_instance = new SessionAuthorityManagerLocal ();
					}
				}
			}
		}
		return _instance;
	}
	//---------------------------------------------------------------------------
	static Class sessionAuthorityManagerClass;
	/**
	 * Returns true unless the properties resource has use_rmi with a value other than "true" in
	 * any case; "TRUE" gives true, "yes" gives false, and a missing file or property gives true
	 * with a warning.
	 */
	private static boolean useRMI ()
	{
		Properties p = null;
		String valor = "true";

		try {
			// Caches the Class object in the static field on first use; classForName turns a
			// ClassNotFoundException into NoClassDefFoundError.
			URL urlPropiedades = PropertiesHelper.getTypicalPropertiesURL ((sessionAuthorityManagerClass == null)? (sessionAuthorityManagerClass = classForName ("isf.domain.gcss.SessionAuthorityManager")): sessionAuthorityManagerClass);
			p = PropertiesLoader.getInstance ().getProperties (urlPropiedades);
		}
		catch (ResourceFileNotFound e)
		{
			Log.getInstance ().warning ("Not found properties resource for SessionAuthorityManager. Using default values. " );
		}

		// p is still null when the resource was not found, which sends control to the default
		// branch.
		valor = (p == null) ? null : p.getProperty ("use_rmi");
		if (null == valor) {
			Log.getInstance ().warning ("Property use_rmi not found. Using default value (true).");
			return true;
		} else {
			return valor.equalsIgnoreCase ("TRUE");
		}
	}
	//---------------------------------------------------------------------------
	
	private class SessionAuthorityInfo_Hits
	extends SessionAuthorityInfo
	{
		/**
		 * Raised by createNewSession and lowered by cancelSessionAtAuthority; a reload that keeps
		 * the entry keeps the count, while putSessionAuthorityInfo resets it to zero.
		 */
		private int nHits;
		/**
		 * Time stamp of the last reload that found this id in the database; loadSessionAuthorities
		 * removes entries whose stamp differs from the current pass.
		 */
		private long lRefreshTic;
		private Object objLock=new Object();
		
		public SessionAuthorityInfo_Hits (String strAuthorityId)
		{
			super(strAuthorityId);
			nHits = 0;
		}
		
		//---------------------------------------------------------------------------
		public void incHits()
		{
			synchronized (objLock)
			{
				nHits++;
			}
		}
		
		//---------------------------------------------------------------------------
		public void decHits()
		{
			synchronized (objLock)
			{
				nHits--;
			}
		}
		
		//---------------------------------------------------------------------------
		public int getHits()
		{
			synchronized (objLock)
			{
				return nHits;
			}
		}
		
		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		public String toString() {
			return super.toString() + " (" + nHits + ")";
		}
		
		public long getRefreshTic() {
			return lRefreshTic;
		}
		
		public void setRefreshTic(long l) {
			lRefreshTic = l;
		}
		
	}

	//---------------------------------------------------------------------------
	private static SessionAuthorityInfo_Hits[] enumerationToArray (Enumeration eList)
	{
		// Snapshots the table values so the ordering below works on a fixed array; every value put
		// in the table is a SessionAuthorityInfo_Hits, which copyInto requires.
		SessionAuthorityInfo_Hits[] lista = null;

		Vector vector = new Vector ();
		while (eList.hasMoreElements ()) {
			vector.addElement (eList.nextElement ());
		}
		lista = new SessionAuthorityInfo_Hits[vector.size()];
		vector.copyInto (lista);

		return lista;
	}

	//---------------------------------------------------------------------------
	private static SessionAuthorityInfo_Hits[] orderArrayByHits ( SessionAuthorityInfo_Hits[] aHits )
	{
		// Sets the order in which getAvailableAuthority tries authorities. Each entry goes before
		// the first entry already placed in the output with more hits,
		// else to the end. Holding objLockHitcounter keeps the counts fixed meanwhile.
		int n,i,j;
		final int nLen = aHits.length;
		Vector outputVector = new Vector(nLen);
		synchronized (objLockHitcounter)
		{
			for (i=0; i<nLen; i++)
			{
				SessionAuthorityInfo_Hits current = aHits[i];
				SessionAuthorityInfo_Hits iter;
				boolean bAdded = false;
				n = 0;
				// Only the first i output slots are filled at this point, so the scan is bounded
				// by i. For hits [3,1,2]: 3 gives [3]; 1 is smaller than 3, giving [1,3]; 2 is not
				// smaller than 1 but is smaller than 3, giving [1,2,3].
				while (!bAdded && n<i)
				{
					iter = (SessionAuthorityInfo_Hits)outputVector.elementAt(n);
					// Strict comparison keeps entries with equal hits in their input order, that
					// is, the table's enumeration order.
					if (current.getHits()<iter.getHits())
					{
						bAdded  = true;
						outputVector.insertElementAt(current, n);
					}
					n++;
				}
				if (!bAdded)
					outputVector.addElement(current);
			}
		}

		// Each input entry is added exactly once, so the output has the input length; an empty
		// input gives an empty array.
		SessionAuthorityInfo_Hits[] aHitsOut = new SessionAuthorityInfo_Hits[nLen];
		outputVector.copyInto(aHitsOut);
		return aHitsOut;
	}

	//---------------------------------------------------------------------------
	protected ISessionAuthority getRMIObject (SessionAuthorityInfo aInfo)
    throws NotBoundException, MalformedURLException, UnknownHostException, RemoteException
	{
		// The stub is returned without a liveness check; getAvailableAuthority pings it
		// afterwards, resolveAuthority does not.
		return (ISessionAuthority)java.rmi.Naming.lookup (aInfo.getFullRMIName(nPort));
	}
	
	//---------------------------------------------------------------------------
	private void loadConfigFile ()
	{
		// ResourceFileNotFound is not caught here, so a missing file propagates out of the
		// constructor and getInstance, whereas useRMI falls back to defaults.
		URL urlPropiedades = PropertiesHelper.getTypicalPropertiesURL ((sessionAuthorityManagerClass == null)? (sessionAuthorityManagerClass = classForName ("isf.domain.gcss.SessionAuthorityManager")): sessionAuthorityManagerClass);	
		Properties properties = PropertiesLoader.getInstance ().getProperties (urlPropiedades);
		
		int indexPropertyValue = 0;
		// Values are read by position in infoProperties order (port, subsystem, profile, lapse),
		// so adding or reordering an entry there means changing the reads below.
		Object[] valueList = PropertiesHelper.getAllValues (properties, infoProperties);
		
		nPort = ((Number)valueList[indexPropertyValue++]).intValue ();
		strSubsystem = (String)valueList[indexPropertyValue++];
		strDBProfile = (String)valueList[indexPropertyValue++];
		nBDSaveLapse = ((Number)valueList[indexPropertyValue++]).intValue ();
	}
	
	//---------------------------------------------------------------------------
	protected boolean isSessionAuthorityActive (ISessionAuthority sa)
	{
		// getFullServiceName serves as a ping; any exception, remote or not, marks the authority
		// inactive.
		boolean bRet = false;
		
		try {
			sa.getFullServiceName ();
			bRet = true;
		} catch (Exception _e) {}

		return bRet;
	}

	//---------------------------------------------------------------------------
	protected SessionAuthorityInfo getSessionAuthorityInfo (String aid)
	{
		// Returns null for an id not in the table.
		return (SessionAuthorityInfo)_hashSessionAuthorities.get (aid);
	}

	//---------------------------------------------------------------------------
	protected synchronized void putSessionAuthorityInfo (ISessionAuthority authority) throws RemoteException
	{
		// Replaces any existing entry under the same name, so its hit count starts again at zero.
		_hashSessionAuthorities.put (authority.getFullServiceName(), new SessionAuthorityInfo_Hits(authority.getFullServiceName()));
	}
	
	//---------------------------------------------------------------------------
	public ISessionAuthority resolveAuthority (String strSAServiceName)
	throws SessionAuthorityNotFoundException
	{
		ISessionAuthority sa = null;
		// Only ids kept by the last reload resolve; every lookup failure is turned into
		// SessionAuthorityNotFoundException.
		SessionAuthorityInfo info = (SessionAuthorityInfo)_hashSessionAuthorities.get (strSAServiceName);
		if (info != null)
		{
			try {
				sa = getRMIObject (info);
			} catch (Exception _e) {
				sa = null;
			}
		}
		if (sa == null) {
			throw new SessionAuthorityNotFoundException ();
		}
		return sa;
	}
	//---------------------------------------------------------------------------
	protected ISessionAuthority getAvailableAuthority ()
		throws SessionAuthorityNotFoundException
	{
		ISessionAuthority sa = null;
		boolean bRetry = false;

		SessionAuthorityInfo_Hits[] sai = enumerationToArray (_hashSessionAuthorities.elements ());

		sai = orderArrayByHits (sai);
		// Stops at the first authority that both looks up and answers the ping. The IOException
		// handler covers RemoteException, MalformedURLException and the RMI UnknownHostException;
		// an empty table or no reachable entry leads to the throw below.
		for (int i=0, len=sai.length; sa == null && i < len; i++) {
			try {
				sa = getRMIObject (sai[i]);
				if (!isSessionAuthorityActive (sa)) {
					sa = null;
				}
			} catch (IOException _ioe) {
				sa = null;
			} catch (NotBoundException _nbe) {
				sa = null;
			}
		}
		if (sa == null) {
			throw new SessionAuthorityNotFoundException ();
		}
		return sa;
	}

	//---------------------------------------------------------------------------
	public boolean checkIfExcludedIP(String ip)
	throws SecurityManagementException
	{
		int retries = 0;

		try {
			// Any failure, including no reachable authority, is rethrown as
			// SecurityManagementException carrying only the original message.
			ISessionAuthority sa = getAvailableAuthority ();
			return sa.checkIfExcludedIP (ip);
		} catch (Exception _e) {
			throw new SecurityManagementException ("checkIfExcludedIP: " + _e.getMessage ());
		}
	}
	
	//---------------------------------------------------------------------------
	public GrantedSession createNewSession (User usuario, String terminalId)
		throws RemoteException, SessionAuthorityNotFoundException,
			   SessionAuthorityException
	{
		// Defaults to a session that is not read-only.
		return createNewSession (usuario, terminalId, false);
	}

	public GrantedSession createNewSession (
		User usuario,
		String terminalId,
		boolean bReadOnly
	) throws RemoteException, SessionAuthorityNotFoundException, SessionAuthorityException {

		ISessionAuthority sa = getAvailableAuthority ();
		// The entry can be missing when a reload removed it after getAvailableAuthority chose it;
		// the session is still created but not counted.
		SessionAuthorityInfo_Hits saInf = (SessionAuthorityInfo_Hits)_hashSessionAuthorities.get (sa.getFullServiceName());
		if (saInf != null)
		{
			synchronized (objLockHitcounter) {
					// The count is raised before the remote createNewSession, so it is raised even
					// when that call throws.
					saInf.incHits();
			}
		}
		else
		{
			System.err.println("SessionAuthorityManager.createNewSession: Not found authority "+sa.getFullServiceName()+" in local table");
		}
		return sa.createNewSession (usuario, terminalId, bReadOnly);
	}
	//---------------------------------------------------------------------------
	public void cancelSessionAtAuthority (String authorityId, String sessionId)
		throws SessionAuthorityNotFoundException, SessionNotFoundException, RemoteException
	{
		// Cancellation runs before the decrement, so an exception from cancelSession leaves the
		// count unchanged.
		ISessionAuthority sa = resolveAuthority (authorityId);

		sa.cancelSession (sessionId);

		SessionAuthorityInfo_Hits sai = (SessionAuthorityInfo_Hits)_hashSessionAuthorities.get (authorityId);
		if (sai != null)
		{
			synchronized (objLockHitcounter)
			{
				sai.decHits ();
			}
		}
	}
	//---------------------------------------------------------------------------
	protected void loadSessionAuthorities ()
	{
		Pool pool = Pool.getInstance ();
		Connection privateConnection = pool.getConnection ( getDBProfile (), getClass ().getName() + ".loadSessionAuthorities");

		try
		{
			Vector vGcssSA = GcssSessionAuthority.search (privateConnection, "", "");
			
			//Para no ocupar el pool de conexiones durante todo el ciclo
			pool.freeConnection ( getDBProfile (), getClass ().getName()+".loadSessionAuthorities", privateConnection);
			// Set to null so the finally block does not free the same connection again.
			privateConnection = null;

			int nLen = vGcssSA.size();
			synchronized (objLockHitcounter)
			{
				// One stamp is shared by every id found in this pass. With table {A,B} and
				// database {A,C}: A keeps its hits, C is added with zero hits, and B, left with an
				// older stamp, is removed by the second loop.
				long ll = System.currentTimeMillis();
				for (int i=0; i<nLen; i++) {
					String aid = ((GcssSessionAuthority)vGcssSA.elementAt (i)).getAuthorityId();
					SessionAuthorityInfo_Hits sai;
					// An id for which building the entry raises IllegalArgumentException is
					// skipped and gets no new stamp.
					try
						{
							sai = (SessionAuthorityInfo_Hits)_hashSessionAuthorities.get (aid);
							if (sai == null )
							{
								sai = new SessionAuthorityInfo_Hits(aid);
								_hashSessionAuthorities.put(aid, sai);
							}
							sai.setRefreshTic(ll);
						} 
					catch (IllegalArgumentException _e) {}
				}
				for (Enumeration enumeration = _hashSessionAuthorities.elements(); enumeration.hasMoreElements();)
				{
					SessionAuthorityInfo_Hits sai = (SessionAuthorityInfo_Hits)enumeration.nextElement();
					if (sai.getRefreshTic()!=ll)
						_hashSessionAuthorities.remove(sai.getService());
				}
			}
		} catch (SQLException _e) {
			//No encontro autorizadores de sesion
			Log.getInstance ().warning ("SessionAuthorityManager.loadSessionAuthorities: could not load session authorities: " + _e);
		} finally {
			// Non-null only when the search threw before the early release above; on SQLException
			// the table keeps its previous entries.
			if (privateConnection != null) {
				pool.freeConnection ( getDBProfile (), getClass ().getName()+".loadSessionAuthorities", privateConnection);
			}
		}
	}

	//---------------------------------------------------------------------------
	private class SessionAuthoritiesLoader
	implements ActionListener
	{
		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			// Each timer tick reruns the full reload.
			loadSessionAuthorities ();
		}
		
	}
	
	//---------------------------------------------------------------------------	
	public void removeInactiveSessions (int nSecInactivity)
	throws SecurityManagementException {
		// Iterates over a copy of the values, so reloads that change the table during the loop do
		// not affect it.
		Iterator it = new Vector (_hashSessionAuthorities.values ()).iterator ();
		while (it.hasNext ()) {
			ISessionAuthority sa;
			try {
				sa = getRMIObject ((SessionAuthorityInfo)it.next ());
			} catch (Exception e) {
				continue; // not bound: no sessions to remove there
			}
			// Only authorities implementing ISessionAuthorityAdmin are purged, and others are
			// skipped; a value of 30 seconds is passed on as 30000.
			if (sa instanceof ISessionAuthorityAdmin) {
				try {
					// the authorities take milliseconds
					((ISessionAuthorityAdmin)sa).removeInactiveSessions (1000 * nSecInactivity);
				} catch (RemoteException e) {
					// The first RemoteException ends the loop, so the authorities after it are not
					// purged.
					throw new SecurityManagementException (e.toString ());
				}
			}
		}
	}



    //---------------------------------------------------------------------------	
    static Class classForName (String className)
    {
        // Wraps the checked ClassNotFoundException in an Error so the call can sit inside the
        // conditional expressions in useRMI and loadConfigFile without a try block.
        Class c = null;
        try {
            c = Class.forName (className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError (cnfe.getMessage ());
        }
        return c;
    }
    
}
