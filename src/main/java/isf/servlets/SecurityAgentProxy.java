package isf.servlets;

import isf.domain.gcss.NotEnoughRightsException;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.net.URL;
import java.util.Properties;

/**
 * Proxy del agente de seguridad Basde en el modelo singleton, carga otros agentes
 * de seguridad segun el objeto definido en el archivo de configuracion
 * @see ISecurityAgent
 */
public final class SecurityAgentProxy {

	
	
	/**
	 * Lazily created single instance. The agent class is resolved once, when this instance is
	 * built.
	 */
	private static volatile SecurityAgentProxy _instance = null; //_singelton's_instance;
	private ISecurityAgent sa = null;
	private String strSecurityAgentClassName = null;
	
	/**
	 * Lock used only to create the instance.
	 */
	private static Object oCriticalRegion = new Object();
	
	/**
	 * Used only when the properties file cannot be found, not when it lacks the key.
	 */
	private final static String DEFAULT_SECURITY_MODULE = "isf.domain.gcss.SecurityAgentAdapter";

	/**
	 * Fabricated method, create object instance at first demand
	 * @return
	 */
	public static SecurityAgentProxy getInstance(){
		// Determine for build instance 
		if (null == _instance) {
			// A second null check inside the lock ensures that threads which all passed the first
			// check create only one instance.
			synchronized(oCriticalRegion){
				if (null == _instance) {
					_instance = new SecurityAgentProxy();
				}
			}
		}
		
		return _instance;
	}
	
	/**
	 * Constructor
	 */
	private SecurityAgentProxy(){
		super();
		// Must run before loadSecurityAgent, which reads the class name set here.
		loadConfigFile();
		loadSecurityAgent();
	}
		
	/**
	 * Carga el archivo de configuracion
	 */
	private void loadConfigFile(){
		URL urlFile = null;
		try {
			urlFile = PropertiesHelper.getTypicalPropertiesURL( this.getClass() );
			
			// The single key "security_module" defaults to null, so a file without it leaves the
			// agent unset.
			PropertyInfo[] arrPropInfo ={
					new PropertyInfo_String( "security_module", null ) 
											};
				
			Properties propProperties = PropertiesLoader.getInstance().getProperties(urlFile);
			
			Object[] arrValues = PropertiesHelper.getAllValues(propProperties, arrPropInfo);

			strSecurityAgentClassName = (String) arrValues[0];
			
		} catch (ResourceFileNotFound rfnf) {
			// Only ResourceFileNotFound falls back to the default module; any other exception
			// propagates out of the constructor.
			Log.getInstance().warning( "No security module definined. Using default value (GCSS)" );
			strSecurityAgentClassName = DEFAULT_SECURITY_MODULE; 
		}
	}
	
	/**
	 * Carga el objeto que implementa ISecurityAgent
	 */
	private void loadSecurityAgent(){
		// A missing class name is logged rather than thrown, so getInstance still succeeds, and
		// every check then raises IllegalStateException.
		if ( null == strSecurityAgentClassName ) {
			Log.getInstance().criticalError("Invalid security configuration file. 'security_module' not specified.");
			sa = null;
			return;
		}
		
		try {
			// Type is: ISecurityAgent
			sa = (ISecurityAgent) Class.forName( strSecurityAgentClassName.trim() ).newInstance();
		} catch (ClassNotFoundException cnfe) {
			Log.getInstance().criticalError( 
				"Invalid security configuration file. Exception : " + cnfe.toString() );
			sa = null;
		} catch (InstantiationException ie) {
			Log.getInstance().criticalError("Invalid security configuration file. Exception : " + ie.toString() );
			sa = null;
		} catch (IllegalAccessException iae) {
			Log.getInstance().criticalError("Invalid security configuration file. Exception : " + iae.toString() );
			sa = null;
		} catch (ClassCastException cce) {
			Log.getInstance().criticalError( 
					"Invalid security configuration file. Exception : " + cce.toString() );
			sa = null;
		}
	}
	
	/**
	 * Verifica que session este autorizada para usar el metodo especificado.
	 * @param Session session - objeto con la informacion del usuario y el metodo.
	 * @see Session
	 */
	public boolean isUserAuthorizedForMethod( Session session ) 
			throws NotEnoughRightsException {
				
		// With no agent loaded, every check throws instead of granting or denying.
		if ( null == sa )
			throw new IllegalStateException( "Invalid security service configuration. No one is authorired policy!" );
		
		return sa.isUserAuthorizedForMethod( session );
	}

	/**
	 * Verifica que session este autorizada para usar el metodo transferido como
	 * parametro de consulta de otro metodo de consulta.
	 * @param session
	 * @param queryMethod
	 * @return boolean
	 * @throws NotEnoughRightsException
	 */
	public boolean isUserAuthorizedForQueryMethod( Session session, String queryMethod ) 
			throws NotEnoughRightsException {
				
		if ( null == sa )
			throw new IllegalStateException( "Invalid security service configuration. No one is authorired policy!" );
		
		return sa.isUserAuthorizedForQueryMethod( session, queryMethod );
	}	

	/**
	 * Actualiza la base de datos de cache del SecurityServices en el administrador de seguridad.
	 * Si existe un background cache de los perfiles de usuario este metodo debe actualizar los datos definidos
	 * @see ISecurityAgent
	 * @param profileId
	 * @return boolean
	 */
	public boolean updateProfileCaches( long profileId ) {				
		if ( null == sa )
			throw new IllegalStateException( "Invalid security service configuration. No one is authorired policy!" );
		return sa.updateProfileCaches( profileId );
	}	

}
