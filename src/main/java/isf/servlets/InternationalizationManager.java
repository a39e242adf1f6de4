package isf.servlets;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;

import java.net.URL;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Process-wide singleton holding this server's encoding, language, country and version. They are
 * read once from its properties file, with JVM properties as fallback.
 */
public class InternationalizationManager 
{
	/**
	 * This field belongs to the tag used by a <version> that provides a way to identify
	 * each element that comes into an XML response object. 
	 */  
	protected static String VERSION_TAG = "version";		 
	/**
	 * This field belongs to the tag used by an <encoding character> that specifies the 
	 * character encoding used. 
	 */  	
	protected static String ENCODING_CHARACTER_TAG = "encoding";
	/**
	 * This field indicates the server request method. 
	 */  		
	protected static String METHOD_TAG = "method";
	/**
	 * The user login name. 
	 */  		
	protected static String USER_TAG = "user";
	/**
	 * This field states the user's complete name
	 */  			
	protected static String USER_NAME_TAG = "userName";
	/**
	 * This field states the profileId. 
	 */  		
	protected static String PROFILE_ID_TAG = "profileId";

	/**
	 * This field specifies the current language code. 
	 */  			
	protected static String LANGUAGE_TAG = "language";
	/**
	 * This field provides information about the locale or region used by this server. 
	 */  		
	protected static String COUNTRY_TAG = "country";
	/**
	 * This field states the more detailed content descriptions.
	 */  		
	protected static String CONTENT_TAG = "content";
	
	private static volatile InternationalizationManager _instance = null;
	/**
	 * Both statics are assigned by the constructor, so they are only set once the instance exists.
	 */
	private static PropertiesLoader _propsLoader = null;
	protected static Properties _props = null;	
    
    private static Object _objCreationCriticalRegion = new Object();    
    
    private ResourceBundle errorBundle;
	private final Language language;
	private final Country country;
	private final Locale locale;
	
	private final String encoding;	
	private final String version;		
		
	/**
	 * Creates the only instance of this class
	 */
	private InternationalizationManager()
	{
		language = new Language();
		country = new Country();
		
		// Gets the session configuration element
		_propsLoader = PropertiesLoader.getInstance();		
		URL url_prop = PropertiesHelper.getTypicalPropertiesURL(this.getClass());
		_props = _propsLoader.getProperties(url_prop);
					
		// Gets file of different values
		encoding = getProperty(_props, ENCODING_CHARACTER_TAG, System.getProperty("file.encoding"));	
		// Each value falls back to its JVM system property when the key is absent. The locale
		// below must be built after both codes are set.
		language.setLanguageCode(getProperty(_props, LANGUAGE_TAG, System.getProperty("user.language")));
		country.setCountryCode(getProperty(_props, COUNTRY_TAG, System.getProperty("user.region", System.getProperty("user.country", ""))));
		locale = new Locale(language.getLanguageCode(), country.getCountryCode());
		
		// Defaults to "0" when the file has no version key.
		version = getProperty(_props, VERSION_TAG, "0");
	}
	
	/**
     * Returns a property for the given key if it is in the properties file, otherwise
     * returns a default value.   
     */
	private final String getProperty (Properties props, String key, String defaultValue)
	{
		// Only a missing key falls back; a key present with an empty value is returned as empty.
		String value = props.getProperty(key);
		if(value == null)
		{
			value = defaultValue;
		}
		return value;
	}
	
	/**
	 * Only the first caller creates the instance; once it is set, later calls skip the lock.
	 */
	public static InternationalizationManager getInstance()
    {
        /*
         * Double-Checked Locking
         */
        if (null == _instance)
        {
            synchronized (_objCreationCriticalRegion)
            {
                if (null == _instance)
                {
                    _instance = new InternationalizationManager();
                }
            }
        }
        return _instance;
    }
		
	// Getters
	public String getVersion()
	{
		return version;
	}
	
	public String getCharacterEncoding()
	{
		return encoding;
	}
	
	public Language getCurrentLanguage()
	{
		return this.language;
	}

	public Country getCurrentCountry()
	{
		return this.country;
	}
	
	public Locale getCurrentLocale()
	{
		return this.locale;
	}
	
	private Element setAttributeValue(Element elem, String attrName, String attrValue)
	{
		elem.setAttribute(attrName, attrValue);				
		return elem;
	}
	
	/**
	 * A null node is returned unchanged; otherwise the node must be an Element. Null values are
	 * written as empty strings, except language and country, which fall back to this server's
	 * codes.
	 */
	public Node setContentAttributes(Node node, 
			String method, String user, 
			String userName, String profileId, 
			String language, String country)
	{
		if(node != null)
		{
			//set element attributes
			if(null == method)
			 setAttributeValue((Element)node, METHOD_TAG, "");
			else
			 setAttributeValue((Element)node, METHOD_TAG, method);  
			
			if(null == user)
			 setAttributeValue((Element)node, USER_TAG, "");
			else
			 setAttributeValue((Element)node, USER_TAG, user); 
			
			if(null == userName)
			 setAttributeValue((Element)node, USER_NAME_TAG, "");
			else
			 setAttributeValue((Element)node, USER_NAME_TAG, userName);
			
			if(null == profileId)
			 setAttributeValue((Element)node, PROFILE_ID_TAG, "");  
			else 
			 setAttributeValue((Element)node, PROFILE_ID_TAG, profileId);
			
			if(null == language)
			 setAttributeValue((Element)node, LANGUAGE_TAG, 
			 	getCurrentLanguage().getLanguageCode());
			else
			 setAttributeValue((Element)node, LANGUAGE_TAG, language);
			
			if(null == country)
			 setAttributeValue((Element)node, COUNTRY_TAG, 
			 	getCurrentCountry().getCountryCode());					   
			else
			 setAttributeValue((Element)node, COUNTRY_TAG, country);					   					   						
		}
		
		return node;
	} 
	
	/**
	 * Loads the bundle on first use and caches it. For example, the base name is
	 * isf.servlets.InternationalizationManagerBundle, looked up with this server's locale.
	 */
	private ResourceBundle initBundle()
	{
		if(errorBundle == null)
		{
			String baseName = InternationalizationManager.class.getName() + "Bundle";
			errorBundle = ResourceBundle.getBundle(baseName, locale);
		}
		return errorBundle;	
	}

}
