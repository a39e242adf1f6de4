package isf.im;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.ResourceFileNotFound;
import isf.util.Tracer;

import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * class used to retrieve registered interface resolvers for some system ID.
 * It loads and holds the information about the concrete interface resolvers
 * listed in its properties file.
 */

public class InterfaceResolverCatalog {
	
	/**
	* Holder for a shared instance
	*/
	private static InterfaceResolverCatalog _instance	=	null;

	/**
	 * Holds the registered interface resolvers. For
	 * each system ID will be an InterfaceResolver
	 */
	private Hashtable				_htInterfaceResolvers	=	null;

	/**
	 * The table is loaded once, at construction; a missing or unreadable properties file is only
	 * logged and leaves an empty table, so lookups then return null instead of failing.
	 */
	public InterfaceResolverCatalog()
	{
		// Load the interface resolver table from the propertie file
		loadInterfaceResolverTable();
	}
	
	/**
	 * method: 	getInterfaceResolver()
	* @param 	methodId A local or remote invokable method id.
	* 				 
	* @return	InterfaceResolver The interface resolver, or, null if not found
	 */
	public InterfaceResolver getInterfaceResolver(String methodId)
	{
		if (null == _htInterfaceResolvers)
			return	null;
			
		// extract the system ID from methodId
		String	strSystemID	=	getSystemID(methodId);
		// An id without a '.' has no system part and is rejected with an unchecked exception,
		// while a well-formed id whose system is not registered just yields null.
		if (null == strSystemID)
			throw new InvalidInterfaceMethodID("InterfaceResolverCatalog: Invalid remote method id: " + methodId);
			
		return	(InterfaceResolver)_htInterfaceResolvers.get(strSystemID);
	}

	/**
	* method:   getSystemID()
	* Extracts the system ID part (text before the first '.') from the method id
	*/
	private String getSystemID(String methodId)
	{
		// Only the text before the first dot counts, so "SIE.metodo.x" maps to system "SIE".
		int	ix	=	methodId.indexOf('.');
		if (-1 == ix)
			return	null;
		return	methodId.substring(0, ix);
	}
	
	/**
	* method:	loadInterfaceResolverTable()
	* Loads the interface resolvers table from the properties file and register the interface resolvers into the
	* registered resolver table
	*/
	private void loadInterfaceResolverTable()
	{
		// Prepare the table
		if (null == _htInterfaceResolvers)
			_htInterfaceResolvers	=	new Hashtable();
		// Clearing first makes a repeated load a full replacement rather than a merge.
		_htInterfaceResolvers.clear();
		
  	String strClassname = getClass().getName();
		URL urlProperties = PropertiesHelper.getTypicalPropertiesURL( getClass() );
		if ( null == urlProperties )
		{
			Tracer.getInstance().log	("InterfaceResolverCatalog : Can\u00b4 find file :" + strClassname + ".properties");
			return;
		}

		Properties  properties = null;
		try {
			properties = PropertiesLoader.getInstance().getProperties	( urlProperties );
		}
		catch ( ResourceFileNotFound ex )
		{
			Tracer.getInstance().log	("InterfaceResolverCatalog : " + ex.toString() );
			return;
		}
		String  nam = null;
		String key = null;
		String value = null;
		Enumeration 	enumeration	= 	properties.propertyNames();
		
		// Each property key is a system ID and its value the resolver class name; both are
		// trimmed, so "SIE = a.B" registers a.B under "SIE".
		while ( enumeration.hasMoreElements() ) {
			nam = "";
			value = "";
			key = (String)enumeration.nextElement();
			key = key.trim ();
			value = properties.getProperty ( key, "default" );
			value = value.trim ();
			
			// A value of "default" is skipped, so no class with that name can be registered.
			if ( !value.equals ("default"))		// jest prawidłowa nazwa
			{
				try {
					// The class needs an accessible no-argument constructor; a class that cannot
					// be found or created is logged and skipped while the rest still register.
					InterfaceResolver	ir			=	(InterfaceResolver)Class.forName(value).newInstance();
					
					// put the interface resolver into the table, using
					// the key as an identifier of the interface resolver.
					
					_htInterfaceResolvers.put (key, ir );
				}
				catch (ClassNotFoundException	ex)	{
					Tracer.getInstance().log	("InterfaceResolverCatalog :" + ex.toString() );
				} // catch
				catch (InstantiationException	ex)	{
					Tracer.getInstance().log	("InterfaceResolverCatalog :" + ex.toString() );
				} // catch
				catch (IllegalAccessException	ex)	{
					Tracer.getInstance().log	("InterfaceResolverCatalog :" + ex.toString() );
				} // catch
			} // if
		} // while keys
	} // loadInterfaceResolverTable
	
} // class
