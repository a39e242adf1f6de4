/*
 * Forwards profile reads and writes to an IProfileProvider implementation whose class name is read
 * from the profile_module property. These cover menus, processes, access configuration,
 * server-side security, deletion and a user's profile codes per system. The singleton is built
 * lazily under a lock; its constructor reads the property and then instantiates the named class
 * through its no-argument constructor. If the name is missing, or the class can't be loaded,
 * instantiated or cast, a critical error is logged and the delegate stays null. The instance is
 * still cached, so every forwarding method throws InvalidConfigurationException from then on.
 */
package isf.domain.gcxs;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.log.Log;

import java.net.URL;
import java.util.List;

class ProfileProvider
{

  // SINGLETON
  private ProfileProvider()
  {
    // loadProfileProviderImpl reads strProfileProviderClassName, which loadConfigFile sets, so
    // these two calls can't be swapped.
    loadConfigFile();
    loadProfileProviderImpl();
  }

  /**
   * Volatile so that the unlocked null check in getInstance sees a fully constructed provider; it
   * is assigned once and never reset.
   */
  private static volatile ProfileProvider _instance = null;
  /**
   * Null whenever configuration or loading failed; every public forwarding method checks it before
   * delegating.
   */
  private IProfileProvider       pp = null;
  private String                 strProfileProviderClassName = null;

  private static Object          oCriticalRegion = new Object();

  public static ProfileProvider getInstance()
  {
    // Double-checked: the second test inside the lock stops two threads that both saw null from
    // building two providers.
    if (_instance == null)
    {
      synchronized (oCriticalRegion)
      {
        if (_instance == null)
        {
          _instance = new ProfileProvider();
        }
      }
    }
    return _instance;
  }

  private void loadConfigFile()
  {
    // Getting configurator.
    final URL url  =
      PropertiesHelper.getTypicalPropertiesURL(this.getClass());
    // The properties URL comes from the runtime class; profile_module is the only value read, and
    // a null result is handled in loadProfileProviderImpl.
    final PropertiesLoader configurator =
      PropertiesLoader.getInstance();

    final PropertyInfo listOfElements[] = {
      new PropertyInfo_String("profile_module", null)
    };

    final Object cfgValues[] = PropertiesHelper.getAllValues(
      configurator.getProperties(url), listOfElements);

    strProfileProviderClassName = (String) cfgValues[0];
  }

  private void loadProfileProviderImpl()
  {
    if (strProfileProviderClassName == null)
    {
      Log.getInstance().criticalError("Invalid security configuration file. Invalid 'profile_module' configuration value.");
      pp = null;
      return;
    }

    try
    {
      // The configured name is trimmed, so surrounding spaces in the properties value are
      // tolerated; the created object must implement IProfileProvider or the cast fails.
      pp = (IProfileProvider) Class.forName
        (strProfileProviderClassName.trim()).newInstance();
    }
    catch (ClassNotFoundException classNotFoundException)
    {
      // Each caught failure logs a critical error and leaves pp null instead of throwing, so these
      // errors don't stop construction or the caching of the instance.
      Log.getInstance().criticalError(
        "Invalid security configuration file loading profile_module " +
        "Exception : " + classNotFoundException.toString());
      pp = null;
    }
    catch (InstantiationException instantiationException)
    {
      Log.getInstance().criticalError(
          "Invalid security configuration file loading profile_module. " +
          "Exception : " + instantiationException.toString());
      pp = null;
    }
    catch (IllegalAccessException illegalAccessException)
    {
      Log.getInstance().criticalError(
        "Invalid security configuration file loading profile_module. " +
        "Exception : " + illegalAccessException.toString());
      pp = null;
    }
    catch (ClassCastException classCastException)
    {
      Log.getInstance().criticalError(
          "Invalid security configuration file loading profile_module. " +
          "Exception : " + classCastException.toString());
      pp = null;
    }
  }

  //-----------------------------------------------------------------------------------
  // Forwards calls to pp.

  public java.util.List getUsersProfilesInSystem(final String strUserCode,
    final String strSystemCode, final String strOrganizationCode)
  {
    // Returns the profile codes exactly as the delegate gives them; LoginService casts each
    // element to String and treats a null or empty list as a user with no profile.
    if (pp == null) throw new InvalidConfigurationException(this);
    return pp.getUsersProfilesInSystem(strUserCode, strSystemCode,
                                       strOrganizationCode);
  }

  public String getProfileMenu(final String strOrganizationCode,
      final String strSystemCode, final String strProfileCode)
  {
    // This method and getProfileProceses throw with an explanatory message, while the other
    // forwarding methods use the constructor without a message.
    if (pp == null)
    {
      throw new InvalidConfigurationException(
                  this,
                  "Invalid profile provider configuration file. Invalid 'profile_module' value.");
    }
    return pp.getProfileMenu(strOrganizationCode, strSystemCode, strProfileCode);
  }

  public String getProfileProceses(final String strOrganizationCode,
    final String strSystemCode, final String strProfileCode)
  {
    if (pp == null)
    {
      throw new InvalidConfigurationException(
                  this,
                  "Invalid profile provider configuration file. Invalid 'profile_module' value.");
    }
    return pp.getProfileProceses(strOrganizationCode, strSystemCode, strProfileCode);
  }


  public String getProfileAccessConfiguration(final String strOrganizationCode,
      final String strSystemCode, final String strProfileCode)
  {
    if (pp == null) throw new InvalidConfigurationException(this);
    return pp.getProfileAccessConfiguration(strOrganizationCode, strSystemCode, strProfileCode);
  }

  /**
   * The setters and deleteProfileInfo pass the delegate's checked ProviderUnavailableException and
   * UnknownProfileException straight through to the caller.
   */
  public void setProfileProceses(final String strOrganizationCode,
      final String strSystemCode,
      final String strProfileCode,
      final String strProfileProceses)
      throws IProfileProvider.ProviderUnavailableException,
      IProfileProvider.UnknownProfileException
  {
    if (pp == null) throw new InvalidConfigurationException(this);
    pp.setProfileProceses(strOrganizationCode, strSystemCode, strProfileCode,
                                     strProfileProceses);
  }

  public void setProfileAccessConfiguration(final String strOrganizationCode,
        final String strSystemCode,
        final String strProfileCode,
        final String strProfileAccessConfiguration)
        throws IProfileProvider.ProviderUnavailableException,
               IProfileProvider.UnknownProfileException
  {
     if (pp == null) throw new InvalidConfigurationException(this);
     pp.setProfileAccessConfiguration(strOrganizationCode,
                                      strSystemCode,
                                      strProfileCode,
                                      strProfileAccessConfiguration);
  }

  public void setProfileMenu(final String strOrganizationCode,
    final String strSystemCode, final String strProfileCode,
    final String strProfileMenu)
    throws IProfileProvider.ProviderUnavailableException,
           IProfileProvider.UnknownProfileException
  {
    if (pp == null) throw new InvalidConfigurationException(this);
    pp.setProfileMenu(strOrganizationCode, strSystemCode,
                                    strProfileCode, strProfileMenu);
  }

  public void setProfileServerSideSecurity(final String strOrganizationCode,
      final String strSystemCode, final String strProfileCode,
      final String strProfileServerSideSecurity)
      throws IProfileProvider.ProviderUnavailableException,
      IProfileProvider.UnknownProfileException
  {
    if (pp == null) throw new InvalidConfigurationException(this);
    pp.setProfileServerSideSecurity(strOrganizationCode, strSystemCode, strProfileCode,
                   strProfileServerSideSecurity);
  }

  public void deleteProfileInfo(final String strOrganizationCode,
    final String strSystemCode, final String strProfileCode)
    throws IProfileProvider.ProviderUnavailableException,
           IProfileProvider.UnknownProfileException
  {
    if (pp == null) throw new InvalidConfigurationException(this);
    pp.deleteProfileInfo(strOrganizationCode, strSystemCode, strProfileCode);
  }

  public String getProfileServerSideSecurity(
    final String strOrganizationCode, final String strSystemCode,
    final String strProfileCode)
  {
    if (pp == null) throw new InvalidConfigurationException(this);
    return pp.getProfileServerSideSecurity(strOrganizationCode, strSystemCode, strProfileCode);
  }

  //-----------------------------------------------------------------------------------
  public static class InvalidConfigurationException extends RuntimeException
  {
     /**
      * The exception is unchecked, so the forwarding methods need no throws clause for it; it
      * keeps a reference to the provider whose delegate was missing.
      */
     private final ProfileProvider provider;

     public InvalidConfigurationException(final ProfileProvider provider)
     {
       this.provider = provider;
     }

     public InvalidConfigurationException(final ProfileProvider provider,
                                          final String strExceptionMessage)
     {
       super(strExceptionMessage);
       this.provider = provider;
     }
  }
}
