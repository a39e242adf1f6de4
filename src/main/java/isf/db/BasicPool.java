package isf.db;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_Boolean;
import isf.util.PropertyInfo_Number;
import isf.util.PropertyInfo_String;
import isf.util.ResourceFileNotFound;
import isf.util.crypt.EncryptionHelper;
import isf.util.log.Log;
import isf.util.tms.ServletCallInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.crypto.SecretKey;

/**
 * Clase para la reutilización de conexiones.
 * El funcionamiento es muy sencillo:
 *	- getConnection(nombrePerfil):
 *		si existe una disponible en el pool la retorna y eso.
 *		si no existe disponible y el perfil admite mas
 *		conexiones crea una nueva.
 *		si estoy en el limite se queda esperando a
 *		que alguien libere una conexion para darsela.
 *	- freeConnection(nombrePerfil, conexion): libera la conexion
 */


public final class BasicPool implements IPool {
	private static final long MAX_GRANTED_TIME_DEFAULT_VALUE =30 * 60 * 1000; //  30 min. in milliseconds
	private static final long MAX_UNUSED_INTERVAL_DEFAULT_VALUE = 60 * 60 * 1000; // 1 hour in milliseconds
	private static final long DEFAULT_THREAD_ACTIVATION_INTERVAL = 60 * 60 * 1000; // 1 hour in milliseconds
	private static final String MAX_UNUSED_TAG = "max_unused_interval";
	private static final String CONNECTION_VERIFICATION_TAG = "connection_verification_interval";
	private static final String MAX_GRANTED_TIME_TAG = "max_granted_time";
        private static IPool.SecurityInfoContainer sic = null;
	private static final String DEFAULT_PROFILE = "db";
	private static final String INITIAL_CONNECTIONS_PROPERTIES = "InitialConnections";

        private static final PropertyInfo PROFILE_PROPERTY_INFOS[] = { 
            new PropertyInfo_Boolean("WRITE_CLIENT_INFO",false),
            new PropertyInfo_Number(CONNECTION_VERIFICATION_TAG, DEFAULT_THREAD_ACTIVATION_INTERVAL),
            new PropertyInfo_String("kernel_profile", "dbarq") };
	    private static volatile BasicPool _instance;
    
	    private static Object _objCreationCriticalRegion = new Object();

	/**
	 * Keyed by Long of the connection's hashCode; the value is the time in milliseconds of its
	 * creation or last release, read by isConnectionOutdated.
	 */
	private Hashtable _htLastUsedDates = new Hashtable();
	/**
	 * Keyed by Long of the connection's hashCode; the value is the grant time, present only while
	 * the connection is checked out.
	 */
	private Hashtable _htGrantedDates = new Hashtable();
	private Hashtable checkedOut; // no. of connections currently caught, per profile
	private Hashtable caughtConnections; // connections currently caught, per profile
	private Hashtable freeConnections;
  private Hashtable profileList;
	private Hashtable initialConnections;
        /**
         * Keys are Long connection hash codes; values are the user ids passed to getConnection.
         */
        private Hashtable assignedToList;
        private boolean writeClientInfo = false;
        private long _lActivationThreadInterval = 0L;
        private Thread _threadOutdatedConnectionCollector;
private SecretKey key = null;
private Hashtable htDecryptedPasswords = null;

	private String KERNEL_PROFILE_ID;

    private static boolean _monitorizeConnection = false;

	protected BasicPool() {

			_threadOutdatedConnectionCollector = null;
			_lActivationThreadInterval = 0L;
			checkedOut = new Hashtable();
			caughtConnections = new Hashtable();
			freeConnections = new Hashtable();
			profileList = new Hashtable();
			initialConnections = new Hashtable();
                        assignedToList = new Hashtable();
			htDecryptedPasswords = new Hashtable();
        
		// This must run before the collector thread is built, because it supplies the sweep
		// interval, and before the initial connections, because it sets writeClientInfo.
		loadServiceProperties();
                // Created before loadInitialConnections, which fetches the decryption key through
                // it for encrypted profiles.
                sic = new IPool.SecurityInfoContainer();
                key = null;

		// A missing configuration file or driver here throws Error, and the pool is not built.
		loadInitialConnections();
			_threadOutdatedConnectionCollector = new Thread(
							new ConnectionCollectorActivity(this,_lActivationThreadInterval));
				// As a daemon, the sweeper never keeps the JVM alive.
				_threadOutdatedConnectionCollector.setDaemon(true);
				_threadOutdatedConnectionCollector.start();
            initMonitoring();
	}

	public synchronized IPool.PoolProfileStatistics getProfileStatistics(String sProfileId) {
		Properties prop = getProfile(sProfileId);

		if (prop == null)
			throw new NullPointerException("Profile not found: " + sProfileId);

		// optimizar: cachear freeSet dentro de profileList
		List lst = (Vector)freeConnections.get(sProfileId);

		if (lst == null)
			lst = Collections.EMPTY_LIST;

		Set freeSet = new HashSet((lst.size()));

		for (Iterator iter = lst.iterator(); iter.hasNext();) {
			freeSet.add(iter.next());
		}

		// optimizar: cachear assignedConns dentro de profileList
		Map assignedConns = new HashMap(assignedToList.size() * 2); // TODO: cambiar por mas eficiente

		// Inverts assignedToList so that keys are user ids; a user holding several connections
		// keeps only one of them here.
		for (Iterator iter = assignedToList.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry)iter.next();

			assignedConns.put(entry.getValue(), entry.getKey());
		}

		// optimizar: cachear sharedConnectionList dentro de profileList
		Vector sharedConnectionList = (Vector)caughtConnections.get(sProfileId);

		if (sharedConnectionList == null)
			sharedConnectionList = new Vector(0);

		Map sharedConnections = new HashMap(sharedConnectionList.size() * 2); // TODO: cambiar por mas eficiente

		for (Iterator iter = sharedConnectionList.iterator(); iter.hasNext();) {
			Connection conn = (Connection)iter.next();

			sharedConnections.put(
				conn,
				new IPool.SharedConnectionInfo(
					conn,
					(String)assignedToList.get(new Long(conn.hashCode())), // userid
					(Long)_htGrantedDates.get(new Long(conn.hashCode())), // time
					true // shared explicitly
				));
		}

		Number number = (Number)initialConnections.get(sProfileId);
		int nInitial = (number == null) ? 0 : number.intValue();
		int nIncrement = -1;
		// A missing or non-numeric max makes parseInt throw NumberFormatException. The increment
		// is always reported as -1.
		String sMax = prop.getProperty("max");

		return new IPool.PoolProfileStatistics(
			sProfileId,
			Integer.parseInt(sMax),
			nInitial,
			nIncrement,
			getMaxGrantedIntervalForProfile(sProfileId),
			Collections.unmodifiableSet(freeSet),
			sharedConnections, // keys: Connection, values: IPool.SharedConnectionInfo

			assignedConns // keys: String (userId), values: Long (connection hashCode)
		);


	}

	// implements
	public Enumeration enumProfileIds() {
		return profileList.keys();
	}

	// implements
	public Properties getProfile(String sProfileId) {
		Properties prop = (Properties) profileList.get(sProfileId);

		// A profile loaded here is not stored in profileList, so it is loaded again on each call
		// until getOneConnection registers it.
		if (prop == null) {
			/**
			Si no fue cargado, sea porque es invalido o porque se agrego despues de
			que se creo el pool (el otro caso es que se haya borrado, pero en ese caso ya nunca
			va a existir por mas que mandemos a recrearlo). Tratamos de cargarlo...
			*/
			prop = loadPoolProperties(sProfileId);

			if (prop == null)
				throw new NullPointerException("Invalid profile " + sProfileId);
		}

		return prop;
	}

	//implements
	public void addListener(IPoolListener poolListener) {
		throw new UnsupportedOperationException();
	}

	//implements
	public void addProfileListener(String profile, IPoolListener poolListener) {
		throw new UnsupportedOperationException();
	}

	//implements
	public void removeListener(IPoolListener poolListener) {
		throw new UnsupportedOperationException();
	}

	//implements
	public void removeProfileListener(String profile, IPoolListener poolListener) {
		throw new UnsupportedOperationException();
	}
    
	/**
	 * Carga las propiedades generales del pool.
	 */
	private void loadServiceProperties() 
	{
		Properties allProps = null;
		// Property files are located relative to the class named isf.db.Pool, resolved once and
		// kept in poolClass.
		URL urlProperties =
				PropertiesHelper.getTypicalPropertiesURL( ( poolClass==null?(poolClass=loadClass("isf.db.Pool")):poolClass) );
		try
		{
			allProps = PropertiesLoader.getInstance().getProperties( urlProperties );
		}
		catch(ResourceFileNotFound rfn)
		{
			//There are default values for properties, so that failure in 
			//getting the values won't be fatal
			Log.getInstance().error(
			"Can't read Pool properties file '"+urlProperties+"'. Using default values." );
                        allProps = null;
		}
		
		Object[] oaValues = PropertiesHelper.getAllValues( allProps, PROFILE_PROPERTY_INFOS );
		
		// These indexes follow the order of PROFILE_PROPERTY_INFOS; reordering that array breaks
		// the casts.
		writeClientInfo = ((Boolean)oaValues[0]).booleanValue();
		_lActivationThreadInterval = ((Number)oaValues[1]).longValue();
		KERNEL_PROFILE_ID = (String)oaValues[2];

	}

	public static BasicPool getInstance()
	{
		// Creation is guarded by a lock so only one pool is built; later calls return the same
		// instance.
		if( null == _instance )
		{
			synchronized(_objCreationCriticalRegion)
			{
				if( null == _instance )
				_instance = new BasicPool();
			}
		}
		return _instance;
	}

	/**
	 * Use the default profile
	 * @param con da connection
	 */
	public synchronized void freeConnection(Connection con) {
		freeConnection(DEFAULT_PROFILE, con);
	}

	/**
	 * libera una conexion que se habia conseguido
	 * @param str_Profile perfil de conexion utilizado
	 * @param sUserId   id de usuario de la sesion
	 * @param con the connection
	 */
	public synchronized void freeConnection(String str_Profile, String sUserId, Connection con) {
		

		if (null != con)
		{
			String sAssignedTo = (String) assignedToList.get(new Long(con.hashCode()));

			// The user mapping is removed only when the caller's id matches, ignoring case; the
			// connection itself is freed either way.
			if ((sAssignedTo != null) && sAssignedTo.equalsIgnoreCase(sUserId))
				assignedToList.remove(new Long(con.hashCode()));
			  
			freeConnection(str_Profile, con);
		}
	}
    
	/**
	 * libera una conexion que se habia conseguido
	 * @param str_Profile perfil de conexion utilizado
	 * @param con the connection
	 */
	public synchronized void freeConnection(String str_Profile, Connection con)
	{
		try
		{
		if (con != null)
		{
				Vector cConns = (Vector) caughtConnections.get(str_Profile);
				if (cConns == null)
				{
					StringWriter out = new StringWriter(2048);
					(new Throwable()).printStackTrace(new PrintWriter(out));

					Log.getInstance().error(
						"Invalid profile " + str_Profile +
							" freeing connection " + con +
							" stacktrace=" + out.toString()
					);

					return;
				}

				// A connection not in the caught list, such as one already freed or closed by the
				// hung-connection sweep, is logged and otherwise ignored, so the count is never
				// decremented twice.
				if (cConns.contains(con))
				{
					// Released connections go to the head and getOneConnection takes the first
					// element, so reuse is last-in, first-out. Busy connections keep cycling while
					// idle ones drift to the tail, where their last-used time ages until the
					// collector closes them.
					cConns.removeElement(con);
					((Vector) freeConnections.get(str_Profile)).insertElementAt(con, 0);
					
					// decrementar la cantidad de conexiones atrapadas
					int nCheckedOut = ((Integer) checkedOut.get(str_Profile)).intValue();
					nCheckedOut--;
					Integer checkedOutCount = new Integer(nCheckedOut);
					checkedOut.put(str_Profile, checkedOutCount);
					// The granted time is dropped and the last-used time restarts, so the idle
					// check measures from this release. Only one connection became free, so notify
					// wakes a single waiter.
					deleteGrantedDateForConneccion(con);
					setLastUpdateDateForConneccion(con);
					// wake up the guys waiting
					this.notify();
					//Monitorizando final de uso
					connectionMonitoringEnd(con);
				}
				else
				{
					StringWriter out = new StringWriter(2048);
					(new Throwable()).printStackTrace(new PrintWriter(out));

					Log.getInstance().error(
						"Connnection " + con.hashCode() + 
							" from profile " + str_Profile +
							" not assigned in call to freeConnection: stacktrace=" + out.toString()
					);
				}
		}
		}
		catch(Exception wsf)
		{
			Log.getInstance().error(wsf.toString());
		}
		
	}

	/**
	 * Consigue una conexion
	 * @param str_Profile nombre del perfil que se utilizara
	 * @return a conexion
	 */
	private Connection getOneConnection(String str_Profile)
	{
		Connection connection = null;
		int maxConnections;
		String strProfile;
		strProfile = str_Profile.trim();
		// The first use of a profile registers its properties together with empty free, caught and
		// count entries; every other method expects all four to exist.
		if (false == profileList.containsKey(strProfile))
		{

			//La primera vez que se trata de consegir una conexion del perfil
			//es necesario cargar sus propiedades y preparar
			//los elementos necesario para guardar las conexiones
			Properties profileProperties = null;
			try
			{
				profileProperties = loadPoolProperties(strProfile);
			}
			catch(Exception wsf)
			{
				Log.getInstance().error(
					"Can't find properties file for profile : " + str_Profile);
				return null;
			}
			profileList.put(strProfile, profileProperties);
			freeConnections.put(strProfile, new Vector());
			checkedOut.put(strProfile, new Integer(0));
			caughtConnections.put(strProfile, new Vector());
		}
		
	  
		// get max allowed for this profile
		maxConnections =
    	Integer.parseInt(
    	((Properties) profileList.get(strProfile)).getProperty("max"));
	  
		// intentar conseguir una disponible
		Vector vectAvailable = (Vector) freeConnections.get(strProfile);
		// A free connection is always preferred. Otherwise a new one is created only while the
		// checked-out count is below max, or in every case when max is 0. Free connections do not
		// count against max; checkedOut is raised by getConnection, not here.
		if (false == vectAvailable.isEmpty())
		{
			connection = (Connection) vectAvailable.firstElement();
			vectAvailable.removeElementAt(0);
			// verifica que siga apuntando a algun lado
			try
			{
				// Rollback checks that the connection still answers and discards any uncommitted
				// work left by its previous holder. If it fails, the connection is closed and
				// dropped and another attempt is made. If close also fails, the thread pauses two
				// seconds first, still holding the pool monitor.
				connection.rollback();
			}
			catch (SQLException e)
			{
				Log.getInstance().error("Error on rollback: "+e.toString());
				try { connection.close(); } catch(SQLException e1) {
					try
					{
						// si no se pudo cerrar la conexion se espera un tiempo antes de reintentar
						Thread.currentThread().sleep(2000);
					}
					catch(InterruptedException ie)
					{
						Log.getInstance().error("Interrupted: "+ie.toString());   
					}
				}
				connection = getOneConnection(strProfile);
			}
		}
	  
		else if ( (maxConnections == 0) // 0 = no limitado
		|| (((Integer) checkedOut.get(strProfile)).intValue() < maxConnections) )
		{
			// create new connection
			connection = newConnection(strProfile);
			// A failed connect is reported to the caller, not waited on as if the profile were full.
			if (null == connection)
				throw new DBNotAvailableException("Couldn't establish connection with '"+strProfile+"' profile.");
		}

		// si pasa es porque no se encontro una libre y el perfil ya no admite mas
		// conexiones
		if (null == connection)
		{
			// si super el limite de conexiones se queda esperando una liberacion
			try
			{
				// This runs with the pool monitor held by getConnection, so wait() releases it
				// until a freeConnection notify or a collector notifyAll, and then the whole
				// attempt starts over.
				wait();
			}
			catch (InterruptedException e)
			{
				Log.getInstance().error("Interrupted: "+e.toString());   
			}
			// getConnection repeats the attempt after the wait.
			return null;
		}
	  
		return connection;
	}

	/**
	 * getConnection
	 *
	 * Devuelve una conexion del perfil por default.
	 *
	 * @return Conexion
	 */
	public Connection getConnection()
	{
		return getConnection(DEFAULT_PROFILE);
	}

	/**
	 * Get a connection
	 * @param str_Profile nombre del perfil que se utilizara
	 * @return una conexion
	 */
	public Connection getConnection(String str_Profile)
	{

		return getConnection(str_Profile, null);
	}

	/**
	 * Get a connection
	 * @param str_Profile nombre del perfil que se utilizara
	 * @param sUserId id del usuario de la sesion
	 * @return una conexion
	 */
	public synchronized Connection getConnection(String str_Profile, String sUserId)
	{

		Date fechaConIn = new Date();
		// getProfile throws for an unknown profile, so unknown names are rejected before any pool
		// state is created for them.
		if((str_Profile==null) || (getProfile(str_Profile)==null)) {
	          throw new NullPointerException("Invalid profile "+str_Profile +" requested by " + sUserId);
		}

		// The loop repeats until getOneConnection yields a connection. The checked-out count,
		// caught list and granted time are updated only afterwards, and freeConnection undoes
		// exactly these.
		Connection connection = null;
		while ( null == (connection = getOneConnection(str_Profile)));
	
		// incrementar el trafico del perfil
		int nCheckedOut = ((Integer) checkedOut.get(str_Profile)).intValue();
		nCheckedOut++;
		Integer checkedOutCount = new Integer(nCheckedOut);
		checkedOut.put(str_Profile, checkedOutCount);
	
		// agregarlo a la que consegio en este momento
		Vector cConns = (Vector) caughtConnections.get(str_Profile);
		cConns.addElement(connection);
		// The granted time, user assignment and last-used time are all keyed by new
		// Long(hashCode()); an Integer key would not match.
		setGrantedDateForConneccion(connection);
	
		// agregar este usuario a la lista de usuarios
		if (sUserId != null)
			assignedToList.put(new Long(connection.hashCode()), sUserId);

		//Monitorizando inicio de uso de la conexion
           connectionMonitoringBegin( connection , str_Profile , fechaConIn , sUserId);
		return connection;
	}

	/**
	 * Crea una nueva conexion
	 * @param str_Profile propiedades del perfil
	 * @return conexion nueva
	 */
	private Connection newConnection(String str_Profile)
	{
		
		Connection connection = null;
		try
		{
			// cargar el driver
			Properties prop = (Properties) profileList.get(str_Profile);
			Class.forName(prop.getProperty("driver"));

        	String password = null;
            // "encrypted" is compared case-insensitively to ON; any other value uses the password
            // exactly as written.
            if((prop.getProperty("encrypted")!=null) && (prop.getProperty("encrypted").toUpperCase().equals("ON"))) {
            	try {
            		password = (String) htDecryptedPasswords.get(str_Profile.trim());
            		if (null == password) {
                		if(null == key) {
			            key = sic.retrieveSecretKey();
                       			} //null==key
                	if(null == key) {
                	Log.getInstance().criticalError("Can't retreive key from key store in DB Pool. " +
					"Check KeyStoreMediator.key_store_password value in configuration file. ");
                	throw new RuntimeException("Can't retreive key from key store in DB Pool.");
            			} //null==key
                	password = EncryptionHelper.decryptString(prop.getProperty("password"),key);
		      		htDecryptedPasswords.put(str_Profile.trim(),password);
		      		} //null == password
		} catch(EncryptionHelper.DecryptException de) {
	                Log.getInstance().criticalError(de.toString());
	                throw new RuntimeException(de.toString());
	                } //catch
                } else
                	password = prop.getProperty("password");

		connection = DriverManager.getConnection(
	    		prop.getProperty("url"),
	    		prop.getProperty("user"),
	    		password);

                //Cada vez que se crea una nueva conexion la incorporamos en _htLastUsedDates
                //(la clave es el identificador del objeto Connection,
                //el valor el Timestamp que determina cuando fue usada por ultima vez) 
                setLastUpdateDateForConneccion(connection);
                if(writeClientInfo)
                    writeConnectionInformation(connection);
		}
		catch (SQLException e)
		{
			Log.getInstance().error(e.toString());
		}
		catch( Exception wsf)
		{
			Log.getInstance().error(wsf.toString());
		}
	
		// Returns null on any failure; getOneConnection then throws DBNotAvailableException.
		return connection;
	}

	/**
	 * Devuelve la secuencia del nombre que se ingrese.
	 * Si no existe crea una nueva y la devuelve con la convencion de
	 * que las secuencias comienzan en 1.
	 * @param sSequenceName nombre de la secuencia
	 * @return secuencia actual
	 * @exception java.sql.SQLException Error de base de datos
	 */
	public long readOrCreateSequence(String sSequenceName) throws SQLException {
		if (sSequenceName == null)
			throw new NullPointerException("Invalid sequence name: " + sSequenceName);

		//(a) buscar sequence
		long lSeq       = 1;
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement stmt0 =  null;
		PreparedStatement stmt1 = null;
		boolean bAutoCommit = true;

		try
		{
			// This uses the kernel profile from the pool properties, default "dbarq". Auto-commit
			// is switched off here and restored before the connection goes back to the pool.
			conn = this.getConnection(KERNEL_PROFILE_ID);
			
			// start a transaction here
			bAutoCommit = conn.getAutoCommit();
			conn.setAutoCommit(false);

			// get the sequence, or create a new one if not found
			stmt0 = conn.prepareStatement(
				"SELECT " +
					"VALUE " +
				"FROM " +
					"GCKE_SEQUENCE " +
				"WHERE " +
					"NAME = ? " +
				"FOR UPDATE"
			);

			// FOR UPDATE locks the matched row until commit or rollback, so concurrent callers on
			// the same name take turns. The name is matched exactly.
			stmt0.setString(1, sSequenceName);

			rs = stmt0.executeQuery();

			if (rs.next()) {
				// The value increments by one: a stored 41 yields and stores 42. A missing row is
				// inserted with 1, the first value.
				lSeq = rs.getLong("VALUE") + 1;

				stmt1 = conn.prepareStatement(
					"UPDATE " +
						"GCKE_SEQUENCE " +
					"SET " +
						"VALUE = ? " +
					"WHERE " +
						"NAME = ?"
				);
			}
			else {
				stmt1 = conn.prepareStatement(
					"INSERT INTO " +
						"GCKE_SEQUENCE " +
						"(VALUE, NAME) " +
					"VALUES " +
						"(?, ?)"
				);
			}

			stmt1.setLong(1, lSeq);
			stmt1.setString(2, sSequenceName);

			stmt1.executeUpdate();

			// commit!
			conn.commit();
		}
		catch (SQLException e)
		{
			Log.getInstance().error(e.toString() + " when working with sequence " + sSequenceName);
			// The rollback releases the row lock before the connection returns to the pool; the
			// exception is then rethrown.
			conn.rollback();
			throw e;
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			finally
			{
				try
				{
					if (stmt0 != null)
						stmt0.close();
				}
				finally
				{
					try
					{
						if (stmt1 != null)
							stmt1.close();
					}
					finally
					{

						// The connection must be freed under the profile it was taken from; under
						// another profile it would be logged and left checked out.
						if (conn != null)
						{
							try
							{
								conn.setAutoCommit(bAutoCommit);
							}
							finally
							{
								freeConnection(KERNEL_PROFILE_ID, conn);
							}
						}
					}
				}
			}
			}

		return lSeq;
	}

	public long getSequence(String sSequenceName) throws SQLException
	{
		long lSeqid = -1;

		try
		{
			// intencionada: intentar una vez mas en caso de error
			try
			{
				// Exactly one retry: a second SQLException propagates to the caller.
				lSeqid = readOrCreateSequence(sSequenceName);
			}
			catch (SQLException e)
			{
				lSeqid = readOrCreateSequence(sSequenceName);
			}

		}
		catch (SQLException ex)
		{
			throw ex;
		}

		return lSeqid;
	}

	/**
	 * Elimina (cierra) la conexion
	 * @param conId identificador de la conexion
	 * @param str_Profile nombre del perfil
	 * @param isFree indicador de si pertenece a las libres
	 */
	public void deleteConnection(int conId, String str_Profile, boolean isFree)
	{
		// Not synchronized itself; the sweeps call it while holding the pool monitor. It closes
		// the first connection whose hashCode equals conId, then clears the entries belonging to
		// its list: granted time and checked-out count for caught ones, last-used time for free
		// ones. When nothing matches, nothing changes.
		try
		{
			Connection thisConn = null;
			boolean found = false;
			
			if (!isFree)
			{
				int i = 0;
				Vector cConns = (Vector) caughtConnections.get(str_Profile);

				if (cConns == null)
				{
					Log.getInstance().error("Invalid profile " + str_Profile);

					return;
				}
				
				while (i < cConns.size() && found == false)
				{
					thisConn = (Connection) cConns.elementAt(i);
					if (conId == thisConn.hashCode())
					{
						found = true;
						thisConn.close();
					}
					else i++;
				}
				
				if (found) // cerrado, ahora eliminar de cConns
				{
					deleteGrantedDateForConneccion(thisConn);
					cConns.removeElementAt(i);
					
					// decrementar la cantidad de conexiones atrapadas
					int nCheckedOut = ((Integer) checkedOut.get(str_Profile)).intValue();
					nCheckedOut--;
					Integer checkedOutCount = new Integer(nCheckedOut);
					checkedOut.put(str_Profile, checkedOutCount);
				}
			}
			else // borra las que estan libres
			{
				int i = 0;
				Vector vectAvailable = (Vector) freeConnections.get(str_Profile);
				while (i < vectAvailable.size() && found == false)
				{
					thisConn = (Connection) vectAvailable.elementAt(i);
					if (conId == thisConn.hashCode())
					{ // found
						found = true;
						thisConn.close();
					}
					else i++;
				}
				if (found) {
					deleteLastUpdateDateForConneccion(thisConn);
					vectAvailable.removeElementAt(i);
				}
			}
		}
		catch(Exception wsf)
		{
			Log.getInstance().error("Error deleting connection: "+wsf.toString());
		}
  }


	/** Informational methods
	 */
	public Vector getFreeConnections(String perfil)
	{
		// Returns the live Vector rather than a copy, so the caller sees later changes made by the
		// pool.
		return (Vector) freeConnections.get(perfil);
	}

        public Hashtable getClassNamesOfAssignedConnections() {
          return assignedToList;
        }

        /**
         * getAssignedConnections
         * @param perfil
         * @return aqui se guardan todas las conexiones tomadas.
         */
	public Vector getAssignedConnections(String perfil)
	{
		return (Vector) caughtConnections.get(perfil);
	}

	public Hashtable getProfileList()
	{
		return profileList;
	}

	/**
	 * TODO: procesar los punteros a NULL que se dejan
	 * Carga las propiedades del pool.
	 * Se llama desde el constructor.
	 */
	private void loadInitialConnections()
	{
		Properties prop  = null;
		try {
			Object m_InitConnURL=PropertiesHelper.getPropertiesURL( (poolClass==null?(poolClass=loadClass("isf.db.Pool")):poolClass) ,INITIAL_CONNECTIONS_PROPERTIES );
			prop = PropertiesLoader.getInstance().getProperties( (URL)m_InitConnURL );
			} 
			catch(Exception wsf) 
			{
	    		String err = "Can't read configuration file: " + INITIAL_CONNECTIONS_PROPERTIES + ".properties.";
	    		Log.getInstance().criticalError(err);
	    		throw new Error(err);
			}

			// por cada profile con conexiones iniciales
			int nInitialConnections = 0;
			int maxConnections = 0;
			Properties profileProperties = null;
			String password = null;
			String strInitialProfile = null;
			Enumeration enumInitialConnectionsList = prop.propertyNames();
			while (enumInitialConnectionsList.hasMoreElements()) {

	  			// obtener el nombre del perfil
	  			strInitialProfile = (String) enumInitialConnectionsList.nextElement();
	
	  			// cargar las conexiones iniciales
	  			nInitialConnections = Integer.parseInt(prop.getProperty(strInitialProfile));
	  			initialConnections.put(strInitialProfile, new Integer(nInitialConnections));
	
	  			// cargar las propiedades del perfil
	  			try {
					profileProperties = loadPoolProperties(strInitialProfile);
	  			} catch(Exception wsf) {
	    			String err =
	      			"Can't read configuration file for profile: " + strInitialProfile;
	    			Log.getInstance().criticalError(err);
	    			throw new Error(err);
	  			}

	  			profileList.put(strInitialProfile, profileProperties);
	  			freeConnections.put(strInitialProfile, new Vector());
	  			checkedOut.put(strInitialProfile, new Integer(0));
	  			caughtConnections.put(strInitialProfile, new Vector());
	  			maxConnections =
	  				Integer.parseInt(profileProperties.getProperty("max"));

					// The initial count is clamped to max: 10 requested with max 5 gives 5. Since
					// 0 means unlimited elsewhere, a max of 0 clamps any positive count to 0 here.
					if (nInitialConnections > maxConnections) {
		    		Log.getInstance().warning(
		      		"Number of initial connections for profile: " + strInitialProfile +
		      		" is greater than maximun allowed connections." +
		      		"Using maximun allowed connection as initial connection");
		    				nInitialConnections = maxConnections;
	  				}
	
	  				// cargar el driver
	  				try 
	  				{
	    				Class.forName(profileProperties.getProperty("driver"));
	  				} 
	  				catch (ClassNotFoundException e) {
	    				String err =
	      			"Invalid JDBC driver: " + e.toString() + " in profile : " + strInitialProfile;
	    				Log.getInstance().criticalError(err);
	    				throw new Error(err);
	  				}
	  				// crear las primeras conexiones para el perfil actual
	  				Vector vectAvailable = (Vector) freeConnections.get(strInitialProfile);
	  				// An SQLException stops creating connections for this profile but keeps those
	  				// already made, and the loop goes on with the next profile.
	  				try 
	  				{
	    				for (int j = 0; j < nInitialConnections; j++) 
	    				{
	      					password = null;
	      					if((profileProperties.getProperty("encrypted")!=null) && (profileProperties.getProperty("encrypted").toUpperCase().equals("ON"))) 	{
		      					try {
		      					// The decrypted password is cached per trimmed profile name and
		      					// the key is kept once retrieved, so decryption runs once per
		      					// profile.
		      					password = (String) htDecryptedPasswords.get(strInitialProfile.trim());
		      					if (null == password) {
		      						if(null == key) {
			      						key = sic.retrieveSecretKey();
		      							}//null==key
		      						if(null == key){
                						Log.getInstance().criticalError("Can't retreive key from key store in DB Pool. " +
							"Check KeyStoreMediator.key_store_password value in configuration file. ");
                						throw new RuntimeException("Can't retreive key from key store in DB Pool.");
              						}//null==key
              						password = EncryptionHelper.decryptString(profileProperties.getProperty("password"),key);
			      						htDecryptedPasswords.put(strInitialProfile.trim(), password);
		   	 							} //null == password
              					}catch(EncryptionHelper.DecryptException de) {
                        		Log.getInstance().criticalError(de.toString());
                        		throw new RuntimeException(de.toString());
                        		} //catch

                    			}else
                    					password = profileProperties.getProperty("password");
	
	      				Connection connection = DriverManager.getConnection(
	        			profileProperties.getProperty("url"),
	        			profileProperties.getProperty("user"), password);
	                        
	                        setLastUpdateDateForConneccion(connection);
	                        if(writeClientInfo)
	                            writeConnectionInformation(connection);
	                        // Initial connections go straight to the free list and are not counted
	                        // in checkedOut.
	                        vectAvailable.addElement(connection);
	    				} //for j

	  			} catch (SQLException e) {
	    			Log.getInstance().error(e.toString());
	  		}
		}
	}

        private void writeConnectionInformation(Connection connection) {
            PreparedStatement stmt = null;
            CallableStatement cStmt = null;
            CallableStatement siStmt = null;
            String sMessage = "";

            try {
                // Calls the Oracle DBMS_APPLICATION_INFO procedures to label the session with a
                // module, an action and the local host as client info. Failures are only logged,
                // and the connection is used regardless.
                cStmt = connection.prepareCall(connection.nativeSQL("{call dbms_application_info.set_module(?,?)}"));

                cStmt.setString(1, "Adm.de Contratos");
                cStmt.setString(2, "");
                cStmt.executeQuery();

                siStmt = connection.prepareCall(connection.nativeSQL("{call dbms_application_info.set_action(?)}"));

                siStmt.setString(1, "New connection created");
                siStmt.executeQuery();

                sMessage = InetAddress.getLocalHost().toString();

                stmt = connection.prepareCall(connection.nativeSQL("{call dbms_application_info.set_client_info(?)}"));
                stmt.setString(1, sMessage);
                stmt.executeQuery();
            }
                        catch (UnknownHostException e) {
                            Log.getInstance().error("Error on monitorizing (Absurd): " + e.toString());
                        }
                        catch (SQLException e) {
                            Log.getInstance().error("Error on monitorizing (SQL): " + e.toString());
                            return;
                        }
                        finally {
                            try {
                                if (cStmt != null)
                                    cStmt.close();
                                if (siStmt != null)
                                    siStmt.close();
                                if (stmt != null)
                                    stmt.close();
                            }
                            catch (SQLException e) {
                                Log.getInstance().error("Error closing statements: " + e.toString());
                            }
                        }
        }

    //Metodo llamado desde el 'ConnectionCollectorActivity' para filtrar las connexiones disponibles
    //basamento en su timestamp, si pasaron mas tiempo cerradas que el especificado las quita del pool.
    public synchronized void freeProfilesOutdatedConnections(String profileId) {
        long ltempCount = 0;
        Vector actualList = null;
        try {
            actualList = getFreeConnections(profileId);
            if(null == actualList || actualList.isEmpty())
                    return;  //Si es null esto significa que nuestro profile no tiene conexiones disponibles
           
            // Candidates are gathered first and deleted afterwards, so no Vector changes while it
            // is being enumerated. This local freeConnections shadows the field and holds the
            // survivors.
            Vector connectionsToDelete = new Vector();
            Vector freeConnections = new Vector();

            for (Enumeration enumActualList = actualList.elements(); enumActualList.hasMoreElements(); ) {
                Connection nextConnection = (Connection)enumActualList.nextElement();
                if(true == isConnectionOutdated(nextConnection,profileId)) {
                    ++ltempCount;
                    connectionsToDelete.add(nextConnection);
                }
                else {
                    freeConnections.add(nextConnection);
                }
            }
            
            if(ltempCount >0) {
                for (Enumeration enumConnToDelete = connectionsToDelete.elements(); enumConnToDelete.hasMoreElements();) {
                    Connection nextConn = (Connection)enumConnToDelete.nextElement();
                    deleteConnection(nextConn.hashCode(), profileId, true);

                }
                // deleteConnection has already removed the closed ones from this same Vector;
                // rebuilding it from the survivors keeps their order.
                actualList.clear();
                for (Enumeration enumKeep = freeConnections.elements(); enumKeep.hasMoreElements(); ) {
                    Connection delta = (Connection)enumKeep.nextElement();
                    actualList.add(delta);
                }
                StringBuffer logActivity = new StringBuffer(100);
                    logActivity.append("Removed ");
                    logActivity.append(ltempCount);
                    logActivity.append(" connections from ");
                    logActivity.append(profileId);
                    logActivity.append(" profile.");
                    Log.getInstance().detail(logActivity.toString());
            }
        }
        finally {
            // notifyAll runs on every path so that waiting getConnection calls rerun their checks.
            this.notifyAll();
        }

    }
   
   //Metodo llamado desde el 'ConnectionCollectorActivity' para eliminas las connexiones que fueron
   //entregadas pero nunca devueltas (fuga de conexiones).
   public synchronized void freeProfilesHungedConnections(String profileId) {
           long ltempCount = 0;
           Vector actualList = null;
           try {
               actualList = getAssignedConnections(profileId);
               if(null == actualList || actualList.isEmpty())
                       return;  //Si es null esto significa que nuestro profile no tiene conexiones asignadas

               Vector connectionsToDelete = new Vector();
               Vector outputConnections = new Vector();

               for (Enumeration enumActualList = actualList.elements(); enumActualList.hasMoreElements(); ) {
                   Connection nextConnection = (Connection)enumActualList.nextElement();
                   // A connection held for at least max_granted_time is closed while its holder
                   // still has it; that holder's later freeConnection is logged as not assigned
                   // and ignored.
                   if(true == isConnectionPotenciallyHunged(nextConnection,profileId)) {
                       ++ltempCount;
                       connectionsToDelete.add(nextConnection);
                   }
                   else {
                       outputConnections.add(nextConnection);
                   }
               }

               if(ltempCount >0) {
                   String classNameAssignedTo = null;
                    for (Enumeration enumConnToDelete = connectionsToDelete.elements(); enumConnToDelete.hasMoreElements();) {
                       Connection nextConn = (Connection)enumConnToDelete.nextElement();
                       classNameAssignedTo = (String)( assignedToList.get((new Long(nextConn.hashCode()))) );
                       if(null == classNameAssignedTo)
                               classNameAssignedTo = "Unknown User";
                       StringBuffer logActivity = new StringBuffer(100);
                       logActivity.append(" Connection number : ");
                       logActivity.append(nextConn.hashCode());
                       logActivity.append(" has been removed while it was in use by : ");
                       logActivity.append(classNameAssignedTo);
                       logActivity.append(".");
                       Log.getInstance().error(logActivity.toString());
                       // Passing false also lowers the checked-out count, so after the notifyAll a
                       // waiting caller may create a new connection.
                       deleteConnection(nextConn.hashCode(), profileId, false);

                   }
                   actualList.clear();
                   for (Enumeration enumKeep = outputConnections.elements(); enumKeep.hasMoreElements(); ) {
                       Connection delta = (Connection)enumKeep.nextElement();
                       actualList.add(delta);
                   }
               int totalGranted = ((Integer) checkedOut.get(profileId)).intValue();
               StringBuffer logActivity = new StringBuffer(100);
               logActivity.append("Profile ");
               logActivity.append(profileId);
               logActivity.append(" has ");
               logActivity.append(totalGranted);
               logActivity.append(" assigned connections after removing ");
               logActivity.append(ltempCount);
               logActivity.append(" granted connections.");
               Log.getInstance().info(logActivity.toString());
               }
           }
           finally {
               this.notifyAll();
           }
   }
   
    //Metodo que obtiene el parametro que indica la cantidad maxima de tiempo permitido por el cual una conexion
    //puede estar tomada
    /***
     *
     * @param profileId String
     * @return long
     */
    private long getMaxGrantedIntervalForProfile(String profileId)
    {
        String profileItemValue = null;
        long maxGrantedTime = 0;
        Properties specificProfileProperties = (Properties)profileList.get(profileId);
        if(null == specificProfileProperties)
        {
            Log.getInstance().warning("No Pool properties file for profile " + profileId + ". Using default value.");
            return MAX_GRANTED_TIME_DEFAULT_VALUE;
        }
        profileItemValue = specificProfileProperties.getProperty(MAX_GRANTED_TIME_TAG);
        if(null == profileItemValue)
        {
            Log.getInstance().warning("max_granted_time entry not found in Pool properties file for profile " + profileId +
                                                        ". Using default value.");
            return MAX_GRANTED_TIME_DEFAULT_VALUE;
        }
        try
        {
            // The value is in milliseconds and may have surrounding spaces; anything unparseable
            // falls back to 1,800,000.
            maxGrantedTime = Long.parseLong( (profileItemValue.trim()) );
        }
        catch(NumberFormatException nkd)
        {
            Log.getInstance().warning("Invalid value for tag max_granted_time in Pool properties file for profile " + profileId +
                                                        ". Using default value.");
            return MAX_GRANTED_TIME_DEFAULT_VALUE;
        }
        return maxGrantedTime;
    }	    
    
	//Metodo que obtiene el parametro que indica la cantidad maxima de tiempo permitido por el cual una conexion
	//puede estar sin ser tomada
	private long getMaxUnusedIntervalForProfile(String profileId)
	{
		String profileItemValue = null;
		long maxUnusedTime = 0;
		Properties specificProfileProperties = (Properties)profileList.get(profileId);
		if(null == specificProfileProperties)
		{
			Log.getInstance().warning("No Pool properties file for profile " + profileId + ". Using default value.");
			return MAX_UNUSED_INTERVAL_DEFAULT_VALUE;
		}
		profileItemValue = specificProfileProperties.getProperty(MAX_UNUSED_TAG);
		if(null == profileItemValue)
		{
			Log.getInstance().warning("max_unused_interval entry not found in Pool properties file for profile " + profileId +
			                                            ". Using default value ("+MAX_UNUSED_INTERVAL_DEFAULT_VALUE+").");
			return MAX_UNUSED_INTERVAL_DEFAULT_VALUE;
		}
		try
		{
			// The value is in milliseconds, default 3,600,000. A value of 0 or less makes every
			// free connection outdated on the next sweep.
			maxUnusedTime = Long.parseLong( (profileItemValue.trim()) );
		}
		catch(NumberFormatException nkd)
		{
			Log.getInstance().warning("Invalid value for tag max_unused_interval in Pool properties file for profile " + profileId +
			                                            ". Using default value ("+MAX_UNUSED_INTERVAL_DEFAULT_VALUE+").");
			return MAX_UNUSED_INTERVAL_DEFAULT_VALUE;
		}
		return maxUnusedTime;
	}	
        
    protected boolean isConnectionOutdated(Connection connectionObject, String profileId) {
        Long timeStampWhenConnectionCreated = getLastUpdateDateForConneccion(connectionObject);
        long connIntervalValue = System.currentTimeMillis() - timeStampWhenConnectionCreated.longValue();
        // Idle time counts from creation or the last release. Reaching the limit counts as
        // outdated: with the one-hour default, a connection idle for 3,600,000 ms is removed.
        if(getMaxUnusedIntervalForProfile(profileId) <= connIntervalValue )
            return true;
        else
            return false;
     }

    protected boolean isConnectionPotenciallyHunged(Connection connectionObject, String profileId)
    {
        boolean potenciallyHunged = false;
        Long timeStampWhenConnectionWasGranted = getGrantedDateForConneccion(connectionObject);
        long connIntervalValue = System.currentTimeMillis() - timeStampWhenConnectionWasGranted.longValue();
        // With the 30-minute default, a connection granted 1,800,000 ms or more ago is treated as
        // hung. A limit of 0 or less marks every checked-out connection on each sweep.
        if(getMaxGrantedIntervalForProfile(profileId) <= connIntervalValue )
            potenciallyHunged = true;
        return potenciallyHunged;
     }
    private void setLastUpdateDateForConneccion(Connection connectionObject)
    {
        Long currentTimeStamp = new Long(System.currentTimeMillis());
        Long connectionObjectHashCode = new Long(connectionObject.hashCode());
        _htLastUsedDates.put(connectionObjectHashCode ,currentTimeStamp);
    }
    
    private void deleteLastUpdateDateForConneccion(Connection connectionObject)
    {
        Long connectionObjectHashCode = new Long(connectionObject.hashCode());
        _htLastUsedDates.remove(connectionObjectHashCode);
    }
    private Long getLastUpdateDateForConneccion(Connection connectionObject)
    {
        Long connectionObjectHashCode = new Long(connectionObject.hashCode());
        return (Long)_htLastUsedDates.get(connectionObjectHashCode);
    }
    private void setGrantedDateForConneccion(Connection connectionObject)
    {
        Long currentTimeStamp = new Long(System.currentTimeMillis());
        Long connectionObjectHashCode = new Long(connectionObject.hashCode());
        _htGrantedDates.put(connectionObjectHashCode ,currentTimeStamp);
    }

    private void deleteGrantedDateForConneccion(Connection connectionObject)
    {
        Long connectionObjectHashCode = new Long(connectionObject.hashCode());
        _htGrantedDates.remove(connectionObjectHashCode);
    }
    private Long getGrantedDateForConneccion(Connection connectionObject)
    {
        Long connectionObjectHashCode = new Long(connectionObject.hashCode());
        return (Long)_htGrantedDates.get(connectionObjectHashCode);
    }

    // carga las propiedades del perfil; null si no se encuentra el archivo
    private Properties loadPoolProperties(String profileId)
    {
        URL urlProperties = PropertiesHelper.getPropertiesURL(
                (poolClass==null?(poolClass=loadClass("isf.db.Pool")):poolClass), profileId);
        Properties profileProperties = null;
        try
        {
            profileProperties = PropertiesLoader.getInstance().getProperties(urlProperties);
        }
        catch(ResourceFileNotFound rfn)
        {
            Log.getInstance().error("Pool.loadPoolProperties: " + rfn.getMessage());
        }
        return profileProperties;
    }

    private static final void initMonitoring()
    {
        _monitorizeConnection = ServletCallInfo.monitorizeConnections();
    }

    private static final void connectionMonitoringBegin(Connection connection, String profileId, Date grantedDate, String userId)
    {
        if(_monitorizeConnection)
            ServletCallInfo.connectionMonitoringBegin(connection, profileId, grantedDate, userId);
    }

    private static final void connectionMonitoringEnd(Connection connection)
    {
        if(_monitorizeConnection)
            ServletCallInfo.connectionMonitoringEnd(connection);
    }

	static Class poolClass;

    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

	/**
	 * Thread que periodicamente elimina del pool las conexiones libres sin uso
	 * y las conexiones tomadas por demasiado tiempo.
	 */
	private class ConnectionCollectorActivity implements Runnable
	{
		private BasicPool _pool = null;
		private final long DEFAULT_SLEEP_TIME = (1000 * 60 * 30);
		private long _lSleepTime = DEFAULT_SLEEP_TIME;

		public ConnectionCollectorActivity(BasicPool pool,long sleepTime)
		{
		    _pool = pool;
		    // A non-positive interval falls back to 30 minutes. The constructor passes
		    // connection_verification_interval, which defaults to one hour.
		    if(sleepTime > 0)
		        _lSleepTime = sleepTime;
		}

		public void run() {
			Enumeration enumProfileList = null;
			String strCurrentProfile = null;
			while(true)
			{
				try
				{
				    // The thread sleeps first, so the first sweep runs one interval after the pool
				    // is built.
				    Thread.currentThread().sleep(_lSleepTime);
				    //Obtenemos de la lista ocupada por los perfiles los 'profileIds', y los envolvemos en un
				    //Enumeration para poder trabajar con ellos
				    enumProfileList = _pool.getProfileList().keys();
				    while(enumProfileList.hasMoreElements())
				    {
				        strCurrentProfile = (String)enumProfileList.nextElement();
				        // Each call takes the pool monitor separately, so getConnection can run
				        // between profiles and between the two sweeps.
				        _pool.freeProfilesOutdatedConnections(strCurrentProfile);
				        _pool.freeProfilesHungedConnections(strCurrentProfile);
				        strCurrentProfile = null;
				    }
				}catch(InterruptedException iwe)
				{
				    Log.getInstance().error("Interrupted: "+iwe.toString());   
				    // Interruption ends the thread for good; any other Throwable is logged and the
				    // loop goes on.
				    break;
				}
				catch( Throwable bex )
				{
				    java.io.StringWriter out = new java.io.StringWriter();
				    bex.printStackTrace(new java.io.PrintWriter(out));
				    Log.getInstance().error(bex.toString() + " exception in freeConnection Thread: Stack trace="+out.toString() );   
				}
				
				} // end of while loop


		}//end of run()

	} //end of the class



}
