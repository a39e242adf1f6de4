package isf.util;

import java.net.URL;
import java.util.Properties;

/**
 * Base of the factories that create objects by identifier: the properties file of the concrete
 * factory class (its typical properties URL) maps each identifier to the class to instantiate.
 */
public abstract class AbstractFactory {

	private Properties properties;

	protected AbstractFactory() {
	}

	/**
	 * @return a new instance of the class configured for strIdentifier
	 */
	protected Object getObject( String strIdentifier) throws AbstractFactoryException {
		String strClassName = getProperties().getProperty( strIdentifier);
		if( strClassName == null)
			throw new RequestedIdentifierNotFoundException( strIdentifier);
		try {
			return Class.forName( strClassName.trim()).newInstance();
		} catch( ClassNotFoundException e) {
			throw new RequestedFunctionsClassNotFoundException( e.toString());
		} catch( InstantiationException e) {
			throw new CantInstanciateClassException( e.toString());
		} catch( IllegalAccessException e) {
			throw new AccessErrorInstanciatingException( e.toString());
		}
	}

	private synchronized Properties getProperties() throws ConfigurationNotFoundException {
		if( properties == null) {
			URL url = PropertiesHelper.getTypicalPropertiesURL( getClass());
			try {
				properties = PropertiesLoader.getInstance().getProperties( url);
			} catch( ResourceFileNotFound e) {
				throw new ConfigurationNotFoundException( String.valueOf( url));
			}
		}
		return properties;
	}

	/**
	 * Base of the errors of a factory; the detail tells the file, identifier or class concerned.
	 */
	public static class AbstractFactoryException extends Exception {
		private final String strDetail;

		public AbstractFactoryException( String strDetail) {
			super( strDetail);
			this.strDetail = strDetail;
		}

		public String getDetail() {
			return strDetail;
		}
	}

	public static class ConfigurationNotFoundException extends AbstractFactoryException {
		public ConfigurationNotFoundException( String strDetail) { super( strDetail); }
	}

	public static class RequestedIdentifierNotFoundException extends AbstractFactoryException {
		public RequestedIdentifierNotFoundException( String strDetail) { super( strDetail); }
	}

	public static class RequestedFunctionsClassNotFoundException extends AbstractFactoryException {
		public RequestedFunctionsClassNotFoundException( String strDetail) { super( strDetail); }
	}

	public static class CantInstanciateClassException extends AbstractFactoryException {
		public CantInstanciateClassException( String strDetail) { super( strDetail); }
	}

	public static class AccessErrorInstanciatingException extends AbstractFactoryException {
		public AccessErrorInstanciatingException( String strDetail) { super( strDetail); }
	}
}
