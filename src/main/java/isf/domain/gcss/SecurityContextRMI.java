/*
 * Runs a security-context service for one subsystem: it exports itself over RMI, records itself as
 * a row in a shared security-context table, and keeps an access mode (normal, transition or
 * restricted) agreed with the other contexts listed in that table. The constructor reads the
 * database profile and its own settings from properties, loads excluded IP addresses, reads the
 * central access mode, publishes its row and starts a timer that reloads sibling contexts and
 * excluded IPs. Switching to restricted writes the central mode and then asks each sibling to
 * enter transition mode; a one-shot timer in each sibling later sets restricted locally. Switching
 * to normal writes the central mode, the local mode and each sibling's mode.
 */
package isf.domain.gcss;

import isf.domain.gcqs.GcqsQuerySystem;
import isf.persistence.gcss.GcssExcludedIpAddresses;
import isf.persistence.gcss.GcssExcludedIpAddressesHelper;
import isf.persistence.gcss.GcssSecurityContextHelper;
import isf.persistence.gcss.GcssSystemVariablesHelper;
import isf.servlets.User;
import isf.util.GcqsQuerySystemException;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_Number;
import isf.util.PropertyInfo_String;
import isf.util.Timer;
import isf.util.Tracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * Lanza el objeto de SecurityContext como RMI y lo registra.
 */

class SecurityContextRMI extends UnicastRemoteObject implements ISecurityContextSibling
{
	/**
	 * Passed to StorableRemoteInfo.createServiceName as the suffix part of the RMI name this
	 * object is bound under.
	 */
	public static final String RMI_SERVICE_SUFFIX				= "ctx";
	protected static final String ACTIVE_EXCLUDED_IP_METHOD_NAME		= "getExcludedIPAddresses";
	/**
	 * Name of the query run through GcqsQuerySystem to count the functional groups that allow a
	 * user access in restricted mode.
	 */
	protected static final String RESTRICTED_ACCESS_QUERY				= "IS_USER_ATHORIZED_FOR_RESTRICTED_MODE_ACCESS";
	protected static final String SECURITY_USER_ID_TAG				= "security_user_id";
	protected static final String SECURITY_USER_NAME_TAG				= "security_user_name";
	protected static final String SECURITY_PROFILE_ID_TAG				= "security_profile_id";
	protected static final String IP_ADDRESS_COLUMN_NAME				= "IP_ADDRESS";
	protected static final String DATE_UNTIL_COLUMN_NAME				= "UNTIL";
	protected static final String NUM_FUNC_GROUP_COLUMN_NAME			= "NUM_FUNC_GROUP";
    protected static final String CANT_FIND_PROTERTIES_FILE				= 
		"isf.domain.gcss.SecurityContextRMI: can't find properties file.";
    protected static final String CANT_LOAD_EXCLUDED_IPS				= 
		"isf.domain.gcss.SecurityContextRMI: can't load excluded IPs.";
	protected static final String CANT_FIND_USER_ID					= 
		"isf.domain.gcss.SecurityContextRMI: No security user id specified. Using default user id.";
	protected static final String CANT_FIND_USER_NAME 				= 
		"isf.domain.gcss.SecurityContextRMI: No security user name specified. Using default user name";
	protected static final String CANT_FIND_PROFILE_ID 				= 
		"isf.domain.gcss.SecurityContextRMI: No security profile id specified. Using default profile id.";
	protected static final String CANT_GET_CURRENT_ACCESS_MODE 			= 
		"Unable to read current access mode."; 
	protected static final String INVALID_USER_ID 					= 
			"isf.domain.gcss.SecurityContextRMI: Invalid security user id specified. Using default user id.";
	protected static final String INVALID_PROFILE_ID 				= 
			"isf.domain.gcss.SecurityContextRMI: Invalid security profile id specified. Using default profile id.";
	protected static final String CANT_RELEASE_HIMSELF 				= 
			"isf.domain.gcss.SecurityContextRMI: Can't release this object on table SecurityContext.";
    protected static final String CANT_UNRELEASE_HIMSELF 				= 
		"isf.domain.gcss.SecurityContextRMI: Can't unrelease this object on table SecurityContext.";
    protected static final String CANT_GET_LOCAL_IP					= 
		"Unable to resolve local IP address.";
    /**
     * Key of the system variable that holds the shared access mode as a decimal string.
     */
    protected static final String MODE_VARNAME                  = 
		"ACCESS_MODE";

    /**
     * Defaults for the per-class properties file; loadConfigFile reads results by position, so
     * this order (user id, user name, profile id, reload lapse) must match the indexes 0 to 3 used
     * there.
     */
    private static final PropertyInfo[] infoProperties = 
	{
        new PropertyInfo_Number(SECURITY_USER_ID_TAG, ISecurityConstants.DEFAULT_USER_ID), 
		new PropertyInfo_String(SECURITY_USER_NAME_TAG, "Def. Security User"), 
		new PropertyInfo_Number(SECURITY_PROFILE_ID_TAG, ISecurityConstants.DEFAULT_PROFILE_ID),
		new PropertyInfo_Number("db_load_lapse", ISecurityConstants.DEFAULT_DB_LOAD_LAPSE)
	};
				
	/**
	 * Modo de acceso local (0: normal, 1: transición, 2: restringido).
	 */
	private int 											_nAccessMode = RESTRICTED_ACCESS_MODE;

	/**
	 * Direcciones IP excluidas...
	 */
	private volatile Hashtable 								_hashExcludedIPAddresses = null;

	/**
	 * Tabla de contextos de seguridad.
	 */
	protected Hashtable                                    _hashSecurityContexts = new Hashtable();

    /**
	 * Id del usuario de Seguridad
	 */
    protected long                                         lSecurityUserId;
	
	/**
	 * Nombre del usuario de seguridad.
	 */
	protected String                                       strSecurityUserName;
	
	/**
	 * Nombre Id del perfil de seguridad.
	 */
	protected long                                         lSecurityProfileId;

	/**
	 * Idioma.
	 */
	protected String									   strSecurityLanguage;

	/**
	 * País.
	 */
	protected String									   strSecurityCountry;

	/**
	 * Nombre del host en el que esta registrado el objeto.
	 */	
	protected String                                       strLocalHost;
	
	/**
	 * Full RMI service name built by createServiceName; it is the binding name, and also the key
	 * used to insert and remove this object's row in the security-context table.
	 */
	private String                                         _strId;
	/**
	 * Seconds between database reloads, read from "db_load_lapse"; the constructor multiplies it
	 * by 1000 for the loader timer.
	 */
	private int												nBDLoadLapse;
	private Timer                                          timerLoader = null;
	/**
	 * One-shot timer whose DelayedExecuter sets restricted mode; it is built with delay 0 but only
	 * started by setTransitionAccessMode, which sets the real delay first.
	 */
	private Timer                                          timerRestrictedMode = new Timer( 0, new DelayedExecuter());
	/**
	 * Static, so the database profile is read once per JVM and shared by every instance;
	 * loadProperties fills it only while it is still null.
	 */
	private static String                                  strDBProfile;

	/**
	 * Creates a new <code>SecurityContextRMI</code> instance.
	 * Para usar el objeto se aconseja llamar al metodo createRMIObject de
	 * esta clase en vez de usar el constructor.
	 * 
	 * @param strSysId - identificador del subsistema donde se lanza el 
	 * objeto de seguridad.
	 * @exception RemoteException 
	 */
	protected SecurityContextRMI( String strSysId) 
        throws RemoteException, SecurityContextException
    {
        // Order matters: the profile and the config values must be set before any database call,
        // and strLocalHost and _strId must be set before releaseHimself inserts them.
        loadProperties();
	    loadConfigFile();
	    readLocalSetttings();
		try 
        {
			// A failure here is only logged, so construction goes on without excluded IPs; a
			// failure while reading the access mode instead aborts construction.
			try {loadExcludedIPAddresses();}
			catch(SQLException e)
			{
				Tracer.getInstance().log( 
					"isf.domain.gcss.SecurityContextRMI.constructor: "+CANT_LOAD_EXCLUDED_IPS);
			}
			// Replaces the RESTRICTED default with the central value; an SQLException here becomes
			// the "unable to read current access mode" error below.
			_nAccessMode = getCentralizedAccessMode();
			strLocalHost = InetAddress.getLocalHost().getHostName();
            _strId = createServiceName( strSysId);
            // Inserts this object's row into the shared table, so other contexts can find it on
            // their next sibling reload.
            releaseHimself();
			// A configured lapse of 30 gives a delay argument of 30000 to the reload timer.
			timerLoader = new Timer( 1000*nBDLoadLapse,
                                     new BDLoader());
			// Runs one load right away, so siblings are known before the first timer tick.
			loadDataFromDB();
			timerLoader.start();
		}
		catch(SQLException e)
		{
			throw new SecurityContextException( "isf.domain.gcss.SecurityContextRMI.constructor: "+CANT_GET_CURRENT_ACCESS_MODE);
		}
		catch(java.net.UnknownHostException e)
		{
			throw new SecurityContextException( "isf.domain.gcss.SecurityContextRMI.constructor: "+CANT_GET_LOCAL_IP);
		}
	}

	//------------------------------------------------------------------------//
	private static void loadProperties()
	//------------------------------------------------------------------------//
    {
		// Only the first call in the JVM reads the file; later instances reuse the cached profile.
		if( strDBProfile == null)
        {
	        URL   url;
		    PropertiesLoader loader = PropertiesLoader.getInstance();

	        // The properties are found through the SessionAuthorityManager class, not this class;
	        // the Class object is looked up once and cached in sessionAuthorityManagerClass.
	        url = PropertiesHelper.getTypicalPropertiesURL( 
															   (sessionAuthorityManagerClass==null) 
															? (sessionAuthorityManagerClass=classForName("isf.domain.gcss.SessionAuthorityManager"))
															: (sessionAuthorityManagerClass)
														);

			// "dbarq" is the value used when the file has no "security_profile" entry.
			PropertyInfo info[] = { new PropertyInfo_String( "security_profile", "dbarq")};
	        Object[]     oResults = PropertiesHelper.getAllValues( loader.getProperties(url), info);
	        strDBProfile = (String)oResults[0];
        }
    }
	//------------------------------------------------------------------------//

	//------------------------------------------------------------------------//
	private void loadDataFromDB()
	//------------------------------------------------------------------------//
    {
	    // The two loads run independently, so a failed sibling load does not stop the excluded-IP
	    // load; both helpers already log their own errors before rethrowing.
	    try { loadSiblings(); }
		catch(SQLException e) {}
			
	    try { loadExcludedIPAddresses();}
		catch(SQLException e) {}
    }
	//------------------------------------------------------------------------//

	//------------------------------------------------------------------------//
	/**
	 * Lee el idioma y el país locales.
	 */
	private void readLocalSetttings()
	//------------------------------------------------------------------------//
	{
    	// Display names of the JVM default locale; they are passed to the query system as the
    	// language and country of the security user.
    	strSecurityLanguage = Locale.getDefault().getDisplayLanguage();
		strSecurityCountry = Locale.getDefault().getDisplayCountry();
    }
	//------------------------------------------------------------------------//

	//------------------------------------------------------------------------//
	/**
	 * Carga la información de contexto de seguridad del fichero de configuración.
	 */
	private void loadConfigFile()
	//------------------------------------------------------------------------//
	{
		URL                   url = null;
		PropertiesLoader loader = PropertiesLoader.getInstance();

		// Looked up by the runtime class, so a subclass reads its own properties file.
		url = PropertiesHelper.getTypicalPropertiesURL( getClass());

		Object[] results   = PropertiesHelper.getAllValues( loader.getProperties(url), infoProperties);
		// Numeric properties come back as Number and are narrowed here; the lapse becomes an int
		// because it is later multiplied into a timer delay.
		lSecurityUserId    = ((Number)results[0]).longValue();
		strSecurityUserName= (String)results[1];
		lSecurityProfileId = ((Number)results[2]).longValue();
		nBDLoadLapse	   = ((Number)results[3]).intValue();
	}
	//------------------------------------------------------------------------//

	//------------------------------------------------------------------------//
	protected void loadExcludedIPAddresses() throws SQLException
	//------------------------------------------------------------------------//
	{
        try
		{
            // Today's date is passed to the helper, which selects which exclusion rows to return.
            Date   fechaActual = new Date( System.currentTimeMillis());
            Vector vectorExcludedIP = GcssExcludedIpAddressesHelper.getAll( strDBProfile, fechaActual);

   			int nNumberOfIps = vectorExcludedIP.size();
			// A new table is filled and then assigned in one step, so concurrent callers of
			// checkIfExcludedIP see either the whole old set or the whole new one.
			Hashtable hashNewExcluded = new Hashtable( nNumberOfIps);

			String strIp = null;
			Date   dateUntil = null;
			for( int i = 0; i < nNumberOfIps; i++)
    		{
				GcssExcludedIpAddresses excludedIp = (GcssExcludedIpAddresses)vectorExcludedIP.elementAt(i);
				strIp = excludedIp.getIpAddress();
				dateUntil = excludedIp.getUntil();
				// Keyed by the IP string, so if two rows share an address the later one in the
				// vector wins.
				hashNewExcluded.put( strIp,
										  	  new ExcludedIPAddress( strIp, dateUntil));

            }
			_hashExcludedIPAddresses = hashNewExcluded;
        }
		catch( SQLException e)
		{
			Tracer.getInstance().log( 
					"isf.domain.gcss.SecurityContextRMI.loadExcludedIPAddresses: "+e.getMessage());
			// Rethrown after logging so callers can decide whether the failure is fatal; the
			// constructor and loadDataFromDB both just carry on.
			throw e;
		}
	}	

	//------------------------------------------------------------------------//
	protected boolean loadSiblings() throws SQLException
	//------------------------------------------------------------------------//
    {
		boolean bSibillingsChanged = false;

		try
		{
            // Each element is a SecurityContextInfo from the shared table; each entry is keyed by
            // its service name.
            Vector vectorSibillings = GcssSecurityContextHelper.getAll( strDBProfile);
			SecurityContextInfo ctx = null;

			// The existing table is cleared and refilled in place, keeping the same object that
			// getSiblings and warnSiblingsAccessModeChanged enumerate.
			if( null == _hashSecurityContexts)
				_hashSecurityContexts = new Hashtable( vectorSibillings.size());
			else
   				_hashSecurityContexts.clear();

   			int nElements = vectorSibillings.size();
			for( int i = 0; i < nElements; i++)
			{			
				ctx = (SecurityContextInfo) vectorSibillings.elementAt(i);
				_hashSecurityContexts.put( ctx.getService(), ctx);
			}

	    }
        catch(SQLException e)
		{                
			Tracer.getInstance().log( 
					"isf.domain.gcss.SecurityContextRMI.loadSiblings: "+e.toString());
			throw e;
		}

		return bSibillingsChanged;
    }

	//-----------------------------------------------------------------//
	/**
	 * Publica sus datos junto a los de los demas contextos de seguridad
	 * del sistema.
	 */
	protected synchronized void releaseHimself() throws SecurityContextException
	//-----------------------------------------------------------------//
	{
        try {
            // Records the profile, the security user name, the implementing class, the host and
            // the full service name, which is the key unReleaseHimself later deletes by.
            GcssSecurityContextHelper.insertSecurityContext(strDBProfile,          	//STR_GCDB
                                                            strSecurityUserName,    //STR_USER_NAME
                                                            getClass().getName(),
                                                            strLocalHost,
                                                            getFullServiceName());        
        }
		catch(Exception e)
		{
			Tracer.getInstance().log(
				"isf.domain.gcss.SecurityContextRMI.releaseHimself: "+CANT_RELEASE_HIMSELF+": "+e.toString());
			// Any failure, not only SQL, is turned into SecurityContextException, which aborts the
			// constructor.
			throw new SecurityContextException(CANT_RELEASE_HIMSELF+": "+e.getMessage());
		}
    }

	//-----------------------------------------------------------------//
	/**
	 * No publica sus datos junto a los de los demas contextos de seguridad
	 * del sistema.
	 */
	protected synchronized void unReleaseHimself() throws SecurityContextException
	//-----------------------------------------------------------------//
	{
            try 
            {
                // Deletes by full service name only, so this must match the name used by
                // releaseHimself.
                GcssSecurityContextHelper.removeSecurityContext( strDBProfile, getFullServiceName());
            }
            catch(Exception e)
            {
                Tracer.getInstance().log(
                    "isf.domain.gcss.SecurityContextRMI.unReleaseHimself: "+e.toString());
                throw new SecurityContextException( CANT_UNRELEASE_HIMSELF);
            }
        }

	//-----------------------------------------------------------------//
	private int getCentralizedAccessMode() throws SQLException
	//-----------------------------------------------------------------//
	{
		// Both a missing variable and a non-numeric one end in normal mode.
		int nAccessMode = NORMAL_ACCESS_MODE;
		try
        {
        	// For example, a stored "2" is parsed to 2 and returned; other values are returned as
        	// they are, without a range check.
        	String strAccessModeRestricted = GcssSystemVariablesHelper.getVariableValue( strDBProfile, MODE_VARNAME);

            try
			{	if( strAccessModeRestricted != null)
        			nAccessMode = Integer.parseInt(strAccessModeRestricted);
			}
			catch(NumberFormatException e)
			{
				// Setting this to null sends a bad value down the same path as a missing one, so
				// the bad value is overwritten in the database.
				strAccessModeRestricted = null;
				Tracer.getInstance().log( "isf.domain.gcss.SecurityContextRMI.getCentralizedAccessMode: "+e.toString());
			}

            if(strAccessModeRestricted == null)
			{
				nAccessMode = NORMAL_ACCESS_MODE;
				// Writes the default back, so the variable exists centrally after the first start.
				setCentralizedAccessMode( nAccessMode);
			}
		}
		catch(SQLException e)
		{
			Tracer.getInstance().log( 
					"isf.domain.gcss.SecurityContextRMI.getCentralizedAccessMode: Query system notified :"+e.toString());
			throw e;
		}
		return nAccessMode;
	}

	//-----------------------------------------------------------------//
	private void setCentralizedAccessMode(int nMode) throws SQLException
	//-----------------------------------------------------------------//
	{
		try
		{
            // The user name and class name are stored with the value, alongside the variable name
            // and the mode as a decimal string.
            GcssSystemVariablesHelper.setVariableValue( strDBProfile,
                                                        strSecurityUserName,
                                                        getClass().getName(),
                                                        MODE_VARNAME,
                                                        Integer.toString(nMode));
        }
		catch( Exception e)
		{
			Tracer.getInstance().log( getClass().getName()+".setCentralizedAccessMode: "+e.getMessage());
            // Any failure is turned into SQLException so callers handle all database errors in one
            // place; only the message is kept.
            throw new SQLException( e.getMessage());
		}

	}

	//-----------------------------------------------------------------//
	private int getLocalAccessMode()
	//-----------------------------------------------------------------//
    {
    	return _nAccessMode;
    }
	//-----------------------------------------------------------------//

	//-----------------------------------------------------------------//
	public String getFullServiceName() throws RemoteException
	//-----------------------------------------------------------------//
	{
		return _strId;
	}
	//-----------------------------------------------------------------//

	//-----------------------------------------------------------------//
	public void setLocalAccessMode(int nMode)
	//-----------------------------------------------------------------//
	{
        // Any pending transition timer is stopped, so a direct mode change cancels a delayed
        // switch to restricted.
        _nAccessMode = nMode;
		timerRestrictedMode.stop(); // en caso de que lo haya, se para.
	}

	//------------------------------------------------------------------------//
	private void warnSiblingsAccessModeChanged( boolean bNormalMode, int timeOut)
	//------------------------------------------------------------------------//
	{
		// Walks the sibling table as loaded by the last loadSiblings; each entry is looked up by
		// its full RMI name and called remotely.
		Enumeration _enum = _hashSecurityContexts.elements();
		ISecurityContextSibling sibbling = null;
		SecurityContextInfo ctx = null;
		long lStartTime = System.currentTimeMillis();
		int nNewTimeOut = timeOut;
		
		try
		{
			while(_enum != null && _enum.hasMoreElements())
			{
				try
				{	
					ctx = (SecurityContextInfo)_enum.nextElement();
					// A sibling that is not bound or whose name is malformed is skipped and the
					// loop goes on to the next one.
					sibbling = (ISecurityContextSibling) Naming.lookup( ctx.getFullRMIName());
					if( bNormalMode)
						sibbling.setLocalAccessMode(NORMAL_ACCESS_MODE);
					else
					{
						// Descuenta el tiempo ya transcurrido avisando a los demas.
						nNewTimeOut = timeOut-(int)(System.currentTimeMillis() - lStartTime);
						sibbling.setTransitionAccessMode( nNewTimeOut);
					}
				}
				catch(MalformedURLException e)
				{}
				catch(NotBoundException e)
				{}
			}
		}
		catch(RemoteException e)
		{}
	}
	//-----------------------------------------------------------------//

	//-----------------------------------------------------------------//
	public synchronized void setRestrictedAccessMode( int nTimeOut) 
	//-----------------------------------------------------------------//
		throws RemoteException, SecurityContextException
    {
		// Only starts from normal mode; in transition or restricted mode the call does nothing and
		// does not touch the database.
		if( getLocalAccessMode() == NORMAL_ACCESS_MODE)
		{
    		try
        	{
		        // The central value is written before siblings are warned, so a database failure
		        // aborts before any sibling changes mode; this object's own local mode is not set
		        // here.
		        setCentralizedAccessMode(RESTRICTED_ACCESS_MODE);
				warnSiblingsAccessModeChanged( false, nTimeOut);
			}
			catch(SQLException e)
			{
				throw new SecurityContextException(e.getMessage());
			}
        }
    }
	//-----------------------------------------------------------------//

	//-----------------------------------------------------------------//
	public synchronized void setNormalAccessMode() 
	//-----------------------------------------------------------------//
    	throws RemoteException, SecurityContextException
    {
		try
		{
			// Central first, then local, then siblings; if the database write fails, neither the
			// local mode nor any sibling is changed.
			setCentralizedAccessMode(NORMAL_ACCESS_MODE);
	        setLocalAccessMode(NORMAL_ACCESS_MODE);
			warnSiblingsAccessModeChanged(true, 0);
		}
		catch(SQLException e)
		{
			throw new SecurityContextException(e.getMessage());
		}
	}	
	//-----------------------------------------------------------------//

	//-----------------------------------------------------------------//
	public void setTransitionAccessMode( int nTimeOut) throws RemoteException
    //-----------------------------------------------------------------//
    {
        // Only a context in normal mode enters transition, so a repeated warning does not restart
        // a timer that is already running.
        if( getLocalAccessMode() == NORMAL_ACCESS_MODE)
        {
	        setLocalAccessMode( TRANSITION_ACCESS_MODE);
			timerRestrictedMode.stop();
            // nTimeOut is the time left before restricted mode, already reduced by the warning
            // sender.
            timerRestrictedMode.setInitialDelay(nTimeOut);  //  Debe empezar retrasada.
			timerRestrictedMode.setRepeats(false);			//  Para que sólo se active UNA vez.
            timerRestrictedMode.start();
        }
    }
	//-----------------------------------------------------------------//

	//-----------------------------------------------------------------//
	public synchronized int getAccessMode()
        throws RemoteException
	//-----------------------------------------------------------------//
    {
        return( getLocalAccessMode());
    }
	//-----------------------------------------------------------------//

	//-----------------------------------------------------------------//
	public synchronized boolean checkIfExcludedIP( String strIPAddressClient ) throws RemoteException
    {
		boolean bExcluded = false;
		// Reads the current table that loadExcludedIPAddresses last assigned to the volatile
		// field.
		ExcludedIPAddress period = (ExcludedIPAddress)_hashExcludedIPAddresses.get(strIPAddressClient);

        bExcluded = null != period;

		if( bExcluded)
		{
			java.util.Date dateNow = new Date( System.currentTimeMillis());
			java.util.Date dateUntil = period.getNextValidDate();

			// An address counts as excluded only from the date its entry reports onward, including
			// that exact instant; before that date it is treated as not excluded.
			bExcluded = ( dateNow.equals(dateUntil) || dateNow.after(dateUntil));
		}

	   	return(bExcluded);
    }
	//------------------------------------------------------------------------//
	
	//------------------------------------------------------------------------//
	public synchronized boolean checkRestrictedAccessAuthorization(User user)
	//------------------------------------------------------------------------//
	{
		boolean bAuthorized = false;
		ResultSet        rsetResult = null;

		long lNumGroups = 0;

		GcqsQuerySystem gcqsQuerySystem = null;

        try 
		{

			Vector vQueryResult;
			Vector vParametros = new Vector();
    		Vector vParametersForQuery = new Vector();
			// The user id is passed as a string, as the single parameter of the only parameter
			// set.
			vParametersForQuery.addElement(Long.toString(user.getId()));

        	vParametros.addElement(vParametersForQuery);
        	gcqsQuerySystem = new GcqsQuerySystem(RESTRICTED_ACCESS_QUERY,
            	                                  vParametros,
                	                              lSecurityUserId,
                    	                          strSecurityUserName,
                        	                      lSecurityProfileId,
                        	                      strSecurityLanguage,
                        	                      strSecurityCountry);
			gcqsQuerySystem.execute("");

			vQueryResult = gcqsQuerySystem.getResults();
			// The result is a vector of vectors; the ResultSet is element 1 of the first inner
			// vector.
			rsetResult = (ResultSet) ((Vector)(vQueryResult.elementAt(0))).elementAt(1);
			// If there is no row, getLong throws SQLException, which is caught below and leaves
			// the count at 0, so the user is denied.
			rsetResult.next();
			lNumGroups = rsetResult.getLong(NUM_FUNC_GROUP_COLUMN_NAME);
			try {rsetResult.close();} catch(SQLException e){}
		}
		catch(GcqsQuerySystemException e)
		{
			Tracer.getInstance().log(
				"isf.domain.gcss.SecurityContextRMI.checkRestrictedAccessAuthorization: Query system notified: "+e.getErrorCode()+". "+e.getDescription());
			bAuthorized = false;
		}
		catch(SQLException e)
		{
			Tracer.getInstance().log(
				"isf.domain.gcss.SecurityContextRMI.checkRestrictedAccessAuthorization: Persistence notified :"+e.getMessage());
			bAuthorized = false;
		}
		catch(Exception e)
		{
			Tracer.getInstance().log(
				"isf.domain.gcss.SecurityContextRMI.checkRestrictedAccessAuthorization: Query system notified :"+e.getMessage());
			bAuthorized = false;
		}
        finally
		{
			// Statements are always closed, even after a failure, and close errors are ignored so
			// they cannot change the answer.
			if( gcqsQuerySystem != null)
			{
				try {gcqsQuerySystem.closeStatements();} catch(SQLException e){}
			}
		}
		
		// The answer depends only on the count, so any failure before it was read means no
		// authorization.
		if( lNumGroups > 0)
			bAuthorized = true;

		return bAuthorized;
	}	
	//------------------------------------------------------------------------//

	/**
	 * Sale del gestor.
	 */
	public void shutDown() throws RemoteException, SecurityContextException
	{
		try
		{
			// The row is removed before unbinding; a failure in either step becomes
			// SecurityContextException and exit is skipped, so the process keeps running.
			unReleaseHimself();
			Naming.unbind(getFullServiceName());
		    // Exits the whole JVM, which also stops the reload timer and the RMI export.
		    System.exit(0);
        }
        catch(Exception e)
        {
            throw new SecurityContextException(e.getMessage());
        }
	}

	//------------------------------------------------------------------------//
	protected static String createServiceName(String strServiceName) 
		throws java.net.UnknownHostException
	//------------------------------------------------------------------------//
	{
		// The name is built from the local host name, the subsystem id and the "ctx" suffix; the
		// constructor calls this, so it can throw UnknownHostException there as well.
		return StorableRemoteInfo.createServiceName(
								java.net.InetAddress.getLocalHost().getHostName(),
								strServiceName,
								RMI_SERVICE_SUFFIX,
								null);
	}
	//------------------------------------------------------------------------//

	/**
	 * Registra el objeto RMI con un identificador fijo.
	 */
	public static ISecurityContext createRMIObject( String strSysID) 
		throws RemoteException, 
			   java.net.MalformedURLException,
 			   java.net.UnknownHostException,
 			   SecurityContextException
	{
		// Construction publishes the database row before the RMI binding exists, so for a short
		// time siblings may see a row whose name is not yet bound.
		ISecurityContext objSiblinig = new SecurityContextRMI(strSysID);
		// rebind replaces any object already bound under the same name, such as one left behind by
		// an earlier run on this host.
		Naming.rebind(objSiblinig.getFullServiceName(), objSiblinig);
		return objSiblinig;
	}

	//------------------------------------------------------------------------//
	public String[] getSiblings()
		throws RemoteException
	//------------------------------------------------------------------------//
	{
		Enumeration _enum = _hashSecurityContexts.elements();
		SecurityContextInfo securityContextInfo = null;
		int nSize = _hashSecurityContexts.size();
		String[] strArraySiblings = new String[nSize];
		for(int nIndex = 0; nIndex<nSize; nIndex++)
		{
			securityContextInfo = 
				(SecurityContextInfo)_enum.nextElement();
			strArraySiblings[nIndex] = securityContextInfo.getFullRMIName();
		}
		return strArraySiblings;
	}
	//------------------------------------------------------------------------//

	//------------------------------------------------------------------------//
	public static void main( String[] args)
	//------------------------------------------------------------------------//
	{
		try
		{
			// args[0] is the subsystem id used to build the service name.
			if(args.length < 1)
				System.out.println(
				"Invocacion: SecurityContextRMI subsystem");
			else
			{
				ISecurityContext objISecurityContextRMI = SecurityContextRMI.createRMIObject(args[0]);
				System.out.println(
												"SecurityContextRMI registered as ["+
												objISecurityContextRMI.getFullServiceName()+
												"]");
				// main returns after this line; the exported RMI object and the timers keep the
				// process alive until it is stopped or shutDown is called.
				System.out.println("-- Press [BREAK] to exit --");
			}
		}
		catch(RemoteException e)
		{
			System.err.println(e.toString());
			e.printStackTrace(System.err);
		}
		catch(java.net.MalformedURLException e)
		{
			System.err.println(e.toString());

			e.printStackTrace(System.err);
		}
		catch(java.net.UnknownHostException e)
		{
			System.err.println(e.toString());

			e.printStackTrace(System.err);
		}
		catch(SecurityContextException e)
		{
			System.err.println(e.toString());

			e.printStackTrace(System.err);
		}
	}
	//------------------------------------------------------------------------//

	//------------------------------------------------------------------------//
	private class BDLoader implements ActionListener
	//------------------------------------------------------------------------//
	{
		/**
		 * Called on each tick of the loader timer; it reloads siblings and excluded IPs, and
		 * errors are only logged by the loaders.
		 */
		public void actionPerformed( ActionEvent e)
		{
			loadDataFromDB();
		}
	}	
	//------------------------------------------------------------------------//

	//------------------------------------------------------------------------//
	private class DelayedExecuter implements ActionListener
	//------------------------------------------------------------------------//
	{
		/**
		 * Fires once after the transition delay; setLocalAccessMode also stops this timer, which
		 * has no other effect because it is one-shot.
		 */
		public void actionPerformed(ActionEvent e)
    	{
	        setLocalAccessMode(RESTRICTED_ACCESS_MODE);
   		}
	}	
	//------------------------------------------------------------------------//

	static Class sessionAuthorityManagerClass;
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked error, so
	 * loadProperties can call it inside an expression without declaring a checked exception.
	 */
	static Class classForName( String name) 
	{
		try {
			return Class.forName( name);
		}
		catch( ClassNotFoundException e) {
			throw new NoClassDefFoundError( e.getMessage());
		}
	}

}
