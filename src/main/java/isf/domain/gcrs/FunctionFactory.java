/*
 * Single shared factory that returns the Function configured for an identifier through the
 * inherited getObject lookup. Each kind of lookup failure becomes a FunctionNotFound whose message
 * comes from FunctionFactoryBundle in the session's language and country, or in the default
 * locale. The message is formatted with the identifier as {0} and the failure detail as {2}.
 */
package isf.domain.gcrs;

import java.util.Locale;
import java.util.ResourceBundle;

public class FunctionFactory extends isf.util.AbstractFactory {

	/**
	 * Keys into the message bundles, one for each kind of failure.
	 */
	protected static final String REQUESTED_FUNCTION_NOT_FOUND			= "-2";
	protected static final String REQUESTED_FUNCTIONS_CLASS_NOT_FOUND	= "-3";
	protected static final String CANT_INSTANCIATE_CLASS				= "-4";
	protected static final String ACCESS_ERROR_INSTANCIATING			= "-5";
	protected static final String INVALID_FUNCTION_FACTORY_FILE			= "-6";
	private static Object _objCreationCriticalRegion	= new Object();
	/**
	 * Volatile so that the double-checked creation in getInstance publishes a fully built
	 * instance.
	 */
	protected static volatile FunctionFactory _instance					= null;

	/**
	 * Shared by all calls, so getFunctionFor is synchronized to keep one call's values from mixing
	 * with another's; slot 1 is not filled here, so {1} prints as "null".
	 */
	private transient Object [] objMessageParams = { null, null, null };

	private FunctionFactory() {
		super();
	}

	public static FunctionFactory getInstance() {
		if (null == _instance) {
			synchronized (_objCreationCriticalRegion) {
				if (null == _instance)
					_instance = new FunctionFactory();
			}
		}

		return _instance;
	}

	private final String getFullMessage(ResourceBundle resBundle, String strKey) {
		String strMessage = resBundle.getString(strKey);
		if (null == strMessage)
			strMessage = "(Not specified)";
		else
			strMessage = java.text.MessageFormat.format(strMessage, this.objMessageParams);
		return strMessage;
	}

	public synchronized Function getFunctionFor(String strIdentifier, isf.servlets.Session session) throws FunctionNotFound {
		objMessageParams[0] = strIdentifier;
		java.util.Locale locale = null;
		if(session!=null){
			locale = new Locale(session.getLanguage().getLanguageCode(), session.getCountry().getCountryCode());
		}else{
			locale = Locale.getDefault();
		}
		// The base name resolves to FunctionFactoryBundle, and the locale picks a variant such as
		// _en or _es.
		ResourceBundle resBundle = ResourceBundle.getBundle(getClass().getName() + "Bundle", locale);
		try	{
			return (Function)getObject(strIdentifier);
		}
		catch (isf.util.AbstractFactory.ConfigurationNotFoundException e) {
			objMessageParams[2] = e.getDetail();
			throw (new FunctionNotFound(getFullMessage(resBundle, INVALID_FUNCTION_FACTORY_FILE)));
		}
		catch (isf.util.AbstractFactory.RequestedIdentifierNotFoundException e) {
			objMessageParams[2] = e.getDetail();
			throw (new FunctionNotFound(getFullMessage(resBundle, REQUESTED_FUNCTION_NOT_FOUND)));
		}
		catch (isf.util.AbstractFactory.RequestedFunctionsClassNotFoundException e) {
			objMessageParams[2] = e.getDetail();
			throw (new FunctionNotFound(getFullMessage(resBundle, REQUESTED_FUNCTIONS_CLASS_NOT_FOUND)));
		}
		catch (isf.util.AbstractFactory.CantInstanciateClassException e) {
			objMessageParams[2] = e.getDetail();
			throw (new FunctionNotFound(getFullMessage(resBundle, CANT_INSTANCIATE_CLASS)));
		}
		catch (isf.util.AbstractFactory.AccessErrorInstanciatingException e) {
			objMessageParams[2] = e.getDetail();
			throw (new FunctionNotFound(getFullMessage(resBundle, ACCESS_ERROR_INSTANCIATING)));
		}
		catch (isf.util.AbstractFactory.AbstractFactoryException e) {
			throw (new FunctionNotFound(e.toString()));
		}
	}


}
