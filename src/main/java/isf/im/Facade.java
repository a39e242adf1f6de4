package isf.im;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.net.URL;
import java.util.Properties;

/**
 * Base class of the facades; gives access to the local properties of the
 * facade class and to the properties of its source system.
 */
public abstract class Facade
{
  /**
   * Sentinel default so a missing key can be told apart; a value equal to this string is also
   * treated as unset.
   */
  private static String DEFAULT_VALUE = "_-_-_-_-_-_";
  private Properties _localProps = null;
  private Properties _systemProps = null;

  public Facade()
  {
    // Loaded at construction from the properties file of the runtime class, so each subclass reads
    // its own file.
    loadLocalProperties();
  }

  public abstract IResult execute(IRequest request) throws InterfaceException;

  /**
   * @param key the property name
   * @returns the local property value, or null if it isn't set
   */
  protected String getLocalProperty(String key)
  {
    String strValue = null;
    if(null == _localProps)
    {
      // No local file was found or it failed to load; every lookup then returns null.
      return null;
    }
    strValue = _localProps.getProperty(key, DEFAULT_VALUE);
    if(strValue.equals(DEFAULT_VALUE))
      return null;
    else 
      return strValue;
  }
  /**
   * @param key the property name
   * @returns the system property value, or null if it isn't set
   */
  protected String getSystemProperty(String key)
  {
    String strValue = null;
    if(null == _systemProps)
      return null;

    strValue = _systemProps.getProperty(key, DEFAULT_VALUE);
    if(strValue.equals(DEFAULT_VALUE))
      return null;
    else 
      return strValue;
  }

  protected synchronized void loadLocalProperties()
  {
    URL url = PropertiesHelper.getTypicalPropertiesURL(this.getClass());
    if(null == url)
    {
      _localProps = null;
      return;
    }

    try
    {
      _localProps = PropertiesLoader.getInstance().getProperties(url);
    }
    catch(ResourceFileNotFound rnfe)
    {
      // A load failure is only logged and _localProps stays null.
      Log.getInstance().error(rnfe.getMessage());
    }
  }

  protected synchronized void setSystemProperties(Properties properties)
  {
    // Until this is called, getSystemProperty returns null for every key.
    _systemProps = properties;
  }
}
