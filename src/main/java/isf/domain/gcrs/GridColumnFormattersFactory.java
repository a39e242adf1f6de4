/*
 * Single shared factory for column formatters, which are Function objects looked up by identifier
 * through the inherited getObject. Lookup failures become FunctionNotFound messages, as in
 * FunctionFactory. Construction also loads an "aligns" properties file that maps upper-case type
 * names to alignments, which getAlignFor reads.
 */
package isf.domain.gcrs;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.log.Log;

import java.net.URL;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

public class GridColumnFormattersFactory extends isf.util.AbstractFactory {

	protected static final String REQUESTED_FUNCTION_NOT_FOUND			= "-2";
	protected static final String REQUESTED_FUNCTIONS_CLASS_NOT_FOUND	= "-3";
	protected static final String CANT_INSTANCIATE_CLASS				= "-4";
	protected static final String ACCESS_ERROR_INSTANCIATING			= "-5";
	protected static final String INVALID_FUNCTION_FACTORY_FILE			= "-6";
	private static Object _objCreationCriticalRegion	= new Object();
	/**
	 * Volatile for the double-checked creation in getInstance, so other threads see the properties
	 * loaded by the constructor fully built.
	 */
	protected static volatile GridColumnFormattersFactory _instance	= null;

	/**
	 * Slot 0 receives the identifier and slot 2 the failure detail; the array is shared by all
	 * calls, so getFormatterFor is synchronized.
	 */
	private transient Object [] objMessageParams = { null, null, null };
	
	protected Properties propAligns;


	private GridColumnFormattersFactory() {
		super();
		// A missing file only logs a warning; construction still goes on, and propAligns gets
		// whatever the loader returns for that URL.
		URL url = PropertiesHelper.getTypicalPropertiesURL(GridColumnFormattersFactory.class, "aligns");
		if(url == null){
			Log.getInstance().warning("Configuration file for "
				+ GridColumnFormattersFactory.class.getName() + " not found");
		}
		propAligns  = PropertiesLoader.getInstance().getProperties(url);
	}


	private final String getFullMessage(ResourceBundle resBundle, String strKey) {
		String strMessage = resBundle.getString(strKey);
		if (null == strMessage)
			strMessage = "(Not specified)";
		else
			strMessage = java.text.MessageFormat.format(strMessage, this.objMessageParams);
		return strMessage;
	}

	public static GridColumnFormattersFactory getInstance() {
		if (null == _instance) {
			synchronized (_objCreationCriticalRegion) {
				if (null == _instance)
					_instance = new GridColumnFormattersFactory();
			}
		}

		return _instance;
	}

	public synchronized Function getFormatterFor(String strIdentifier, isf.servlets.Session session) throws FunctionNotFound{
		objMessageParams[0] = strIdentifier;
		java.util.Locale locale = null;
		if(session!=null){
			locale = new Locale(session.getLanguage().getLanguageCode(), session.getCountry().getCountryCode());
		}else{
			locale = Locale.getDefault();
		}
		// Messages are looked up under this class's name plus "Bundle", in the session's language
		// and country or in the default locale.
		ResourceBundle resBundle = ResourceBundle.getBundle(getClass().getName() + "Bundle", locale);
		try	{
			// A configured class that is not a Function fails this cast with a ClassCastException,
			// which is not turned into FunctionNotFound.
			return (Function)getObject(strIdentifier);
		}
		catch(isf.util.AbstractFactory.RequestedIdentifierNotFoundException e) {
			objMessageParams[2] = e.getDetail();
			throw (new FunctionNotFound(getFullMessage(resBundle, REQUESTED_FUNCTION_NOT_FOUND)));
		}
		catch(isf.util.AbstractFactory.ConfigurationNotFoundException e) {
			objMessageParams[2] = e.getDetail();
			throw (new FunctionNotFound(getFullMessage(resBundle, INVALID_FUNCTION_FACTORY_FILE)));
		}
		catch(isf.util.AbstractFactory.RequestedFunctionsClassNotFoundException e) {
			objMessageParams[2] = e.getDetail();
			throw (new FunctionNotFound(getFullMessage(resBundle, REQUESTED_FUNCTIONS_CLASS_NOT_FOUND)));
		}
		catch(isf.util.AbstractFactory.CantInstanciateClassException e) {
			objMessageParams[2] = e.getDetail();
			throw (new FunctionNotFound(getFullMessage(resBundle, CANT_INSTANCIATE_CLASS)));
		}
		catch(isf.util.AbstractFactory.AccessErrorInstanciatingException e) {
			objMessageParams[2] = e.getDetail();
			throw (new FunctionNotFound(getFullMessage(resBundle, ACCESS_ERROR_INSTANCIATING)));
		}
		catch (isf.util.AbstractFactory.AbstractFactoryException e){
			throw (new FunctionNotFound(e.toString()));
		}
	}

	/**
	 * Type names are upper-cased before the lookup, so "date" reads the key DATE; the result is
	 * null when no properties were loaded or the key is absent.
	 */
	public String getAlignFor(String strType){
			if (strType!= null){
				strType = strType.toUpperCase();
			}
			return ((propAligns!= null) ? propAligns.getProperty(strType):null);
	}

}
