package isf.im;

import isf.util.PropertiesLoader;
import isf.util.ResourceFileNotFound;
import isf.util.Tracer;

import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The ClassCatalog dictionary class helps maintaining a hashtable of classes names
 * (with their correspondent java.lang.Class object).
 */
public class ClassCatalog
{
  /**
   * Initial capacity only; the table grows as entries are added.
   */
  private static int DEFAULT_HASHTABLE_CAPACITY = 25;  
  private Hashtable _htClasses = null;

  /**
   * Creates a new ClassCatalog loading items from the URL passed.
   * If loading fails with an exception the catalog is left without classes.
	 * @params URL the URL to load configuration from.
	 * @see java.net.URL
   */
  public ClassCatalog(URL url)
  {
    try
    {
      //load from URL
      reload(url);
    }
    catch(Exception e)
    {
      // Null rather than an empty table marks a failed load; getClassFor then returns null for
      // every name.
      _htClasses = null;
    }
  }

  /**
   * Allows to reload the catalogs from a new url.
   * @param url The URL of the new catalog.
   */
  public synchronized void reload(URL url) throws CantReadPropertiesFileException
  {
    //clear any values
    if(null != _htClasses)
      _htClasses.clear();
    else 
      _htClasses = new Hashtable(DEFAULT_HASHTABLE_CAPACITY);

    // The table is cleared first, so names dropped from the file disappear. Loading inside this
    // synchronized method keeps lookups from seeing a half-filled catalog.
    reloadDiccionary(url);
  }

  /**
   * Allows to get a java.lang.Class instance of a class name.
   * @param name name of the class to get.
   * @returns null if there is no item in the catalogue with that name or if there is no catalogue. <br>
   * A java.lang.Class instance for the item in the catalogue with that name if it could be
   * found in the catalogue.
   */
  public synchronized Class getClassFor(String name)
  {
    if(null == _htClasses)
      return null;

    return ((Class)_htClasses.get(name));
  }
  
  
  /**
   * Use an Enumeration type variable to obtain all the properties and classes
   * within the configuration file.
   */
  protected void reloadDiccionary(URL url)
  {
    Properties properties = null;
    try
    {
      properties = PropertiesLoader.getInstance().getProperties(url);
    }
    catch(ResourceFileNotFound rfnf)
    {
      Tracer.getInstance().log(rfnf.toString());
      // A missing file is only logged; the catalog stays empty instead of failing.
      return;
    }

    Enumeration propEnum = properties.propertyNames();
    Class objClass; 
    Object objSession;
    String strValue;
    String strKey;
    while(propEnum.hasMoreElements())
    {
      //get the key
      strKey = "";
      strValue = "";
      objClass = null;
      objSession = null;

      strKey = (String)propEnum.nextElement();
      strKey.trim();

      // "default" marks a missing value, so an entry whose value is literally "default" is
      // skipped.
      strValue = properties.getProperty(strKey, "default"); 
      strValue = strValue.trim();
      if(!strValue.equals("default"))
      { 
        try
        {
          objClass = Class.forName(strValue);
          _htClasses.put(strKey, objClass);
        }
        catch(ClassNotFoundException cnfe)
        {
          // A class that can't be loaded is logged and skipped; the other entries still load.
          Tracer.getInstance().log(cnfe.toString()); 
        }
      }
    }
  }
  protected final Hashtable getClasses(){return _htClasses;}
  protected final void setClasses(Hashtable classes){_htClasses = classes;}
}
