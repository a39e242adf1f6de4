package isf.im;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.Tracer;

import java.net.URL;
import java.util.Properties;

/**
 * The InterfaceResolver class is used to load the different configurations
 * for the <code>execute</code> methods, that way all the resolution to different
 * facades are transparents to the user.
 *
 * A catalog should be an InterfaceResolverCatalog. 
 */
public class InterfaceResolver
{
  /**
   * Class Catalog variable.
   */
  protected ClassCatalog _catalogFacade = null;
  /**
   * Class Catalog variable.
   */
  protected ClassCatalog _catalogRequest = null;
  /**
   * Properties to build a Facade.
   */
  protected static String FACADES ="Facades";
  /**
   * Properties to build an IRequest object.
   */
  protected static String REQUESTS ="Requests";

  /**
   * Properties variable.
   */
  protected Properties _propsSystem = null;



  /**
   * The constructor creates the environment to get the correct  
	 * configurations files for the local interface catalog.
   * @see isf.util.PropertiesHelper
   */ 
  public  InterfaceResolver()
  {
    URL url = null;
    URL urlrequest = null;
    URL urlsystem = null;

    Class currentClass = this.getClass();
    String strName = currentClass.getName();

    // Three files are derived from the runtime class: its Facades and Requests sub-properties and
    // its own properties. Each subclass therefore reads its own set.
    url = PropertiesHelper.getTypicalSubPropertiesURL(currentClass, FACADES);
   
    urlrequest = PropertiesHelper.getTypicalSubPropertiesURL(currentClass, REQUESTS);
    urlsystem = PropertiesHelper.getTypicalPropertiesURL(currentClass);

    // A ClassCatalog that fails to load resolves nothing, so getFacade and getRequest then return
    // null.
    _catalogRequest = new ClassCatalog(urlrequest);
    _catalogFacade = new ClassCatalog(url);
    // One Properties object shared by every facade this resolver creates.
    _propsSystem = PropertiesLoader.getInstance().getProperties(urlsystem);

  }

	/**
   * Creates the facade of an interface.
	 * @params A concat key identifying the interface and the source system
	 * @returns A facade 
   */ 
  public Facade getFacade(String strInterfaceID)
  {
    if(null == _catalogFacade)
      return null;

    Class classFacade = _catalogFacade.getClassFor(strInterfaceID);
    
    if(null == classFacade)
      return null;

    Facade oFacade = null;
    try
    {
      // Needs an accessible no-argument constructor; otherwise the failure is logged and null is
      // returned.
      oFacade = (Facade)classFacade.newInstance();
    }
    catch(IllegalAccessException iae)
    {
      //inform the error.
      Tracer.getInstance().log("InterfaceResolver: " + "Can\u00b4t instanciante object of class : " + classFacade.getName());
      Tracer.getInstance().log("InterfaceResolver: " + iae.toString());
      return null;
    }
    catch(InstantiationException ie)
    { 
      Tracer.getInstance().log("InterfaceResolver: " + "Can\u00b4t instanciante object of class : " + classFacade.getName());
      Tracer.getInstance().log("InterfaceResolver: " + ie.toString());
      return null;
    }

    // Set after construction, so a facade's constructor can't read system properties yet.
    oFacade.setSystemProperties( _propsSystem );
    return oFacade;
  }
  

	/**
   * Creates a request obeject for a source system.
	 * @params strInterfaceID The key ID to select the correct catalog  
	 * @returns An IRequest object. 
	 * @see isf.im.IRequest
   */ 
  public IRequest getRequest(String strInterfaceID)
  {
    if(null == _catalogRequest)
      return null;

    Class classIRequest = null;
    classIRequest = _catalogRequest.getClassFor(strInterfaceID);
    
    if(null == classIRequest)
      return null;

    try
    {
      // A new request object on every call; failures are logged and return null.
      return (IRequest)classIRequest.newInstance();
    }
    catch(IllegalAccessException iae)
    {
      Tracer.getInstance().log("InterfaceResolver: " + "Can\u00b4t instanciante object of class : " + classIRequest.getName());
      Tracer.getInstance().log("InterfaceResolver: " + iae.toString());
      return null;
    }
    catch(InstantiationException ie)
    { 
      Tracer.getInstance().log("InterfaceResolver: " + "Can\u00b4t instanciante object of class : " + classIRequest.getName());
      Tracer.getInstance().log("InterfaceResolver: " + ie.toString());
      return null;
    }
  }
}
