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
 * To manage the functionality of the initialization and access to the configurations files.
 * This is a singleton class.
 *
 */

public class InterfaceManager
{

  /**
   * Singleton instance.
   */
  private static volatile InterfaceManager _instance = null;
 	/**
   * Critical region variable
	 */
  private static Object _objCreationCriticalRegion = new Object();
 	/**
   * Hashtable to save the catalog system
	 */
  protected Hashtable _htSourceSystemsInterfaceResolverCatalogs = null;

	/**
   * Private so instances are only created through getInstance.
	 */
  private InterfaceManager()
  {
    // Catalogs are loaded once, here; the singleton is never rebuilt, so later file changes are
    // not picked up.
    loadSourceSystemsInterfaceResolvers();
  }

	/**
   * Creates and load the configuration files
	 */
  private void loadSourceSystemsInterfaceResolvers()
  {
    // loading the content
    if (null == _htSourceSystemsInterfaceResolverCatalogs)
      _htSourceSystemsInterfaceResolverCatalogs = new Hashtable();

    _htSourceSystemsInterfaceResolverCatalogs.clear();

    String strClassName = this.getClass().getName();

    URL url = PropertiesHelper.getTypicalPropertiesURL(this.getClass());
    if(null == url)
    {
      Tracer.getInstance().log("InterfaceManager : Can\u00b4 find file :" + strClassName + ".properties");
      // Leaves an empty table, not null, so getFacade and getRequest throw
      // UnrecognizedSourceSystemID for every id instead of returning null.
      return;
    }

    Properties properties = null;
    try
    {
      properties = PropertiesLoader.getInstance().getProperties(url);
    }
    catch(ResourceFileNotFound rfnf)
    {
      Tracer.getInstance().log("InterfaceManager : " + rfnf.toString());
      return;
    }


    Enumeration propEnum = properties.propertyNames();
    Class objClass;
    InterfaceResolverCatalog objSession;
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

      // Key is the source system id and the value is an InterfaceResolverCatalog class name;
      // "default" marks an empty value, and such entries are skipped.
      strValue = properties.getProperty(strKey, "default");
      strValue = strValue.trim();
      if(!strValue.equals("default"))
      {
        try
        {
          objClass = Class.forName(strValue);
          // Needs an accessible no-argument constructor. A class of another type raises
          // ClassCastException, which is not caught here.
          objSession = (InterfaceResolverCatalog)objClass.newInstance();

          _htSourceSystemsInterfaceResolverCatalogs.put(strKey, objSession);
        }
        catch(ClassNotFoundException cnfe)
        {
          // Each failing entry is logged and skipped; the rest still load.
          Tracer.getInstance().log("InterfaceManager :" +cnfe.toString()); 
        }
        catch(InstantiationException ie)
        {
          Tracer.getInstance().log("InterfaceManager :" +ie.toString()); 
        }
        catch(IllegalAccessException iae)
        {
          Tracer.getInstance().log("InterfaceManager :" +iae.toString()); 
        }
      }
    }
  }
  
  /**
   *
   * @returns An instance of the InterfaceManager class.
   */
  public static InterfaceManager getInstance()
  {  
		/*
		 * The second test is to ensure creation happens only once in an
		 * atomic manner.
		 */
    if(null == _instance)
    {
      // The second null check inside the lock makes two threads that both saw null create only one
      // instance.
      synchronized(_objCreationCriticalRegion)
      {
        if(null == _instance)
          _instance = new InterfaceManager();
      }
    }
    return _instance;
  }
 
  /**
   * Factory method to create instances of the facade.
	 * @params The ID of the source system.
	 * @params The ID of the interface.
   * @returns An instance of <code>Facade</code> for the interface.
	 * @see isf.im.Facade 
   */
  public Facade getFacade(String sourceSystemId, String strInterfaceID)
  {
    if(null == _htSourceSystemsInterfaceResolverCatalogs)
    {
      return null;
    }
   
    InterfaceResolverCatalog objResolverCatalog=null;

    // An unknown source system is an unchecked error, while an unknown interface id below only
    // yields null.
    objResolverCatalog = (InterfaceResolverCatalog)_htSourceSystemsInterfaceResolverCatalogs.get(sourceSystemId);
    if(null==objResolverCatalog)
      throw new UnrecognizedSourceSystemID("InterfaceManager: Unrecognized source system id: "+sourceSystemId);

    InterfaceResolver objResolver = null;
    objResolver = objResolverCatalog.getInterfaceResolver(strInterfaceID);
    
    if (null == objResolver)
      return null; 
    // The same interface id selects both the resolver and the facade class within it.
    return objResolver.getFacade(strInterfaceID);
  }

  /**
   * Factory method to create instances of the derived from <IRequest> class.
	 * @params The ID of the source system.
	 * @params The ID of the interface.
   * @returns An instance of <code>IRequest</code> for the interface.
	 * @see isf.im.IRequest
   */
  public IRequest getRequest(String sourceSystemId, String strInterfaceID)
  {
    if(null == _htSourceSystemsInterfaceResolverCatalogs)
    {
      return null;
    }
  
    InterfaceResolverCatalog objResolverCatalog=null;

    // Same lookup rules as getFacade: an unknown source system throws, an unknown interface
    // returns null.
    objResolverCatalog = (InterfaceResolverCatalog)_htSourceSystemsInterfaceResolverCatalogs.get(sourceSystemId);
    if(null==objResolverCatalog)
      throw new UnrecognizedSourceSystemID("InterfaceManager: Unrecognized source system id: "+sourceSystemId);
    
    InterfaceResolver objResolver=null;
    objResolver = objResolverCatalog.getInterfaceResolver(strInterfaceID);

    if (null == objResolver)
      return null;
    return objResolver.getRequest(strInterfaceID);
  }
}
