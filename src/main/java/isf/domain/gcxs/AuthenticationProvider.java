/*
 * Lazily creates one shared instance that reads the "authentication_module" class name from this
 * class's properties file, loads that class by reflection and passes credential checks,
 * expired-credential updates, user listing and user-name lookups on to it. The constructor reads
 * the configuration first because the loader needs the name it stores. If the name is missing, or
 * the class cannot be found, created or cast, the error is logged and the delegate stays null. In
 * that state, checkCredentials and updateExpiredCredencials throw InvalidConfigurationException.
 */
package isf.domain.gcxs;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.log.Log;

import java.net.URL;
import java.util.List;

public class AuthenticationProvider
{
	/**
	 * The order matters: loadAuthenticationProviderImpl reads strAuthenticationProviderClassName,
	 * which only loadConfigFile sets.
	 */
	private AuthenticationProvider()
	{
		loadConfigFile();
		loadAuthenticationProviderImpl();
	}

	/**
	 * Volatile so that a thread that skips the lock in getInstance sees a fully constructed
	 * instance rather than a partly written one.
	 */
	private static volatile AuthenticationProvider _instance = null;

	//IAuthenticationProvider proveedor de contraseñas
	private IAuthenticationProvider pp = null;

	/**
	 * Null when the property is absent, because the default given to PropertyInfo_String is null;
	 * loadAuthenticationProviderImpl treats that as a configuration error.
	 */
	private String strAuthenticationProviderClassName = null;

	//mutex
	private static Object oCriticalRegion = new Object();

	/**
	 * Double-checked locking: the second null test inside the lock keeps two racing first callers
	 * from each building an instance and loading the implementation twice.
	 */
	public static AuthenticationProvider getInstance()
	{
		if ( null == _instance)
		{
			synchronized (oCriticalRegion)
			{
				if (null == _instance)
				{
					_instance = new AuthenticationProvider();
				}
			}
		}

		return _instance;
	}

	private void loadConfigFile()
	{
		URL urlConfigFile = PropertiesHelper.getTypicalPropertiesURL(this.getClass());

		PropertyInfo propertiesToRead[] = new PropertyInfo[]
		{
			new PropertyInfo_String("authentication_module", null)
		};

		Object propertyValues[] = PropertiesHelper.getAllValues(
			PropertiesLoader.getInstance().getProperties(urlConfigFile), propertiesToRead);
		// Index 0 matches the single entry in propertiesToRead; adding properties means keeping
		// the array order and the indexes in step.
		this.strAuthenticationProviderClassName = (String) propertyValues[0];
	}

	private void loadAuthenticationProviderImpl()
	{
		if (null == strAuthenticationProviderClassName)
		{
			Log.getInstance().criticalError(
				"Invalid security configuration file. Invalid 'authentication_module' configuration value.");
			this.pp = null;
			return;
		}

		try
		{
			// Trimmed so that spaces or a trailing newline around the value in the properties file
			// do not make the class lookup fail.
			Class c = Class.forName(strAuthenticationProviderClassName.trim());
			// The class needs an accessible no-argument constructor, and the cast fails with
			// ClassCastException if it does not implement IAuthenticationProvider.
			pp = (IAuthenticationProvider) c.newInstance();
		}
		catch (ClassNotFoundException ex)
		{
			// Each failure is logged and leaves pp null instead of propagating, so the singleton
			// is still built and the error appears on the next delegated call.
			Log.getInstance().criticalError(
				new StringBuffer()
					.append("Invalid security configuration file loading authentication_module ")
					.append("Exception : ")
					.append(ex.toString())
					.toString());
			this.pp = null;

		}
		catch (InstantiationException ex)
		{
			Log.getInstance().criticalError(
				new StringBuffer()
					.append("Invalid security configuration file loading authentication_module. ")
					.append("Exception : ")
					.append(ex.toString())
					.toString());
			this.pp = null;

		}
		catch (IllegalAccessException ex)
		{
			Log.getInstance().criticalError(
				new StringBuffer()
					.append("Invalid security configuration file loading authentication_module. ")
					.append("Exception : ")
					.append(ex.toString())
					.toString());
			this.pp = null;
		}
		catch (ClassCastException ex)
		{
			Log.getInstance().criticalError(
				new StringBuffer()
					.append("Invalid security configuration file loading authentication_module. ")
					.append("Exception : ")
					.append(ex.toString())
					.toString());
			this.pp = null;
		}
	}

	/**
	  * Check whether the provides user name and credential
	  * are correct.
	  *
	  * @param strUserName the name of the user.
	  * @param strUserAuthenticationInf the credential of the user.
	  * @param strOriginIpAddress a String with the origin IP Address.
	  */
	public String checkCredentials(
		String strUserName,
		String strUserAuthenticationInf,
		String strOriginIpAddress,
		String strSessionId)
		throws
		IAuthenticationProvider.InvalidUserCredentialsException,
		IAuthenticationProvider.ExpiredCredencialsException,
		IAuthenticationProvider.ProviderUnavailableException,
		IAuthenticationProvider.UserLoginCapabilityTemporaryBloquedException
	{
		// InvalidConfigurationException is unchecked, so it does not appear in the throws clause
		// and callers handling only the declared exceptions will not catch it.
		if (pp == null)
		{
			throw new InvalidConfigurationException(
				this,
				"Invalid profile provider configuration file. "
					+ "Invalid 'authentication_module' value.");
		}
		else
		{
			// The delegate's return value and its declared exceptions pass through unchanged.
			return pp.checkCredentials(
				strUserName,
				strUserAuthenticationInf,
				strOriginIpAddress,
				strSessionId);
		}
	}

	public boolean updateExpiredCredencials(
		String strUserName,
		String strCurrentCredential,
		String strNewCredencial,
		String strNewCredencialConfirmation,
		String strOriginIpAddress)
		throws
			IAuthenticationProvider.InvalidUserCredentialsException,
			IAuthenticationProvider.UserCredentialsPolicyViolatedException,
			IAuthenticationProvider.ProviderUnavailableException,
			IAuthenticationProvider.UserLoginCapabilityTemporaryBloquedException
	{
		if (pp == null)
		{
			throw new InvalidConfigurationException(
				this,
				"Invalid profile provider configuration file. "
					+ "Invalid 'authentication_module' value.");
		}
		else
		{
			// Returns the delegate's boolean as is. The new credential and its confirmation are
			// passed on separately, so this method does not compare them.
			return pp.updateExpiredCredencials(
				strUserName,
				strCurrentCredential,
				strNewCredencial,
				strNewCredencialConfirmation,
				strOriginIpAddress);
		}
	}

	public java.util.List getRegisteredUsers()
		throws IAuthenticationProvider.ProviderUnavailableException
	{
		// Calls the delegate without the null test used by the two methods above.
		return pp.getRegisteredUsers();
	}

	public String getUsersName(String userName)
		throws
			IAuthenticationProvider.ProviderUnavailableException,
			IAuthenticationProvider.UnknownUserException
	{
		return pp.getUsersName(userName);
	}

	/**
	 * Carries the provider instance that raised it, so a handler can tell which configuration
	 * failed.
	 */
	public static class InvalidConfigurationException extends RuntimeException
	{
		private final AuthenticationProvider owner;

		public InvalidConfigurationException(AuthenticationProvider owner)
		{
			super();
			this.owner = owner;
		}

		public InvalidConfigurationException(AuthenticationProvider owner, String message)
		{
			super(message);
			this.owner = owner;
		}
	}
}
