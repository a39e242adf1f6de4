/*
 * Reads a system code from this class's properties file, then looks up that code's numeric id in
 * the database for the current organization, and exposes both through a lazily built singleton.
 * The constructor runs loadProperties before loadRepresentedSystemInfo, because the lookup needs
 * the code. A missing or unknown code leaves the code null, so both getters throw
 * IllegalStateException. A SQL failure also sets bLoadFailed, which stops getInstance from caching
 * the object, so the next call tries again.
 */
package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.gcxs.GcxsSystemHelper;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.log.Log;

import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

class RepresentedSystem
{
	
	/**
	 * Volatile so that the unlocked read in getInstance sees a fully built object.
	 */
	private static volatile RepresentedSystem instance = null;
	/**
	 * Set only when the database lookup throws SQLException.
	 */
	private boolean bLoadFailed = false;
	/**
	 * Stays -1 unless the lookup succeeds.
	 */
	private long lRepresentedSystemId =-1;
	private String strRepresentedSystemCode = null;	
	private static Object oCriticalRegion = new Object();

	private RepresentedSystem()
	{
		loadProperties();
		loadRepresentedSystemInfo();		
	}
	
	public static RepresentedSystem getInstance()
	{
		RepresentedSystem representedSystem = instance;
		if(representedSystem==null)
		{
			synchronized(oCriticalRegion)
			{
				// Read again under the lock so that two racing threads do not both build an
				// instance.
				representedSystem = instance;
				if(representedSystem==null)
				{
					representedSystem = new RepresentedSystem();
					// A failed instance is still returned to this caller, whose getters will
					// throw, but it is not stored.
					if(!representedSystem.bLoadFailed)
						instance = representedSystem;
				}
			}
		}		
		return representedSystem;		
	}
	
	private void loadProperties()
	{		

		// Resolves and caches the Class object on first use to locate the typical properties file.
		URL prpFileURL = PropertiesHelper.getTypicalPropertiesURL( null == representedSystemClass ? ( representedSystemClass = classForName( "isf.domain.gcxs.RepresentedSystem" ) ) : representedSystemClass);
		Properties props = PropertiesLoader.getInstance().getProperties(prpFileURL);
			
		Object[] values =
			PropertiesHelper.getAllValues(
				props,
				new PropertyInfo[] {
					new PropertyInfo_String("system_code", null) });
		
		// Index 0 matches the single PropertyInfo; it is null when system_code is absent.
		this.strRepresentedSystemCode=(String)values[0];		
	}
	
	private void loadRepresentedSystemInfo()
	{
		if(strRepresentedSystemCode==null)
		{
			Log.getInstance().error("Invalid security configuration file. No RepresentedSystem code specified");
			return;
		}
		
		// The code is trimmed once here, so the getter returns the trimmed value.
		this.strRepresentedSystemCode = this.strRepresentedSystemCode.trim();

		Connection con = Pool.getInstance().getConnection(DatabaseProfile.getInstance().getDatabaseProfile(), "RepresentedSystem.loadRepresentedSystemInfo");		
		
		try
		{	
			con.setAutoCommit(false);
			
			this.lRepresentedSystemId = GcxsSystemHelper.getSystemId(con,Organization.getInstance().getOrganizationId(),strRepresentedSystemCode.trim());
		}catch(GcxsSystemHelper.UnknownSystemException e)
		{
	        		
			Log.getInstance().error("Can't find System for code " + strRepresentedSystemCode + ". ");
			this.strRepresentedSystemCode=null;
			return;
		}catch(SQLException e)
		{
			Log.getInstance().error(e.toString());
			this.strRepresentedSystemCode=null;
			this.bLoadFailed=true;
			return;
		}
		finally{
			// Runs on every path, including the early returns, so the pooled connection is always
			// given back.
			if(con!=null)Pool.getInstance().freeConnection(DatabaseProfile.getInstance().getDatabaseProfile(),"RepresentedSystem.loadRepresentedSystemInfo", con);
		}
	}
	
	public long getRepresentedSystemId()
	{
		// A null code means loading failed, so the id cannot be trusted.
		if(this.strRepresentedSystemCode==null)
		{
			Log.getInstance().error("Invalid security configuration file. No RepresentedSystem code specified");
			throw new IllegalStateException("Invalid security configuration file.");
		}
		return this.lRepresentedSystemId;
	}

	public String getRepresentedSystemCode()
	{
		if(this.strRepresentedSystemCode==null)
		{
			Log.getInstance().error("Invalid security configuration file. No RepresentedSystem code specified");
			throw new IllegalStateException("Invalid security configuration file.");
		}
		return strRepresentedSystemCode;
	}
	
	static Class representedSystemClass;
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, so callers need no checked handler.
	 */
	static Class classForName( String name )
	{
		try
		{
			return Class.forName( name );
		}
		catch ( ClassNotFoundException e )
		{
			throw new NoClassDefFoundError( e.getMessage() );		
		}
	}
}
