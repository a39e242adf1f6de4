package isf.servlets;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class ExchangeVariable_Date extends ExchangeVariable {
	
	/*
	 * Texto usado como nombre del tipo en el mensaje de error producido al introducir un formato no valido
	 */
	private static final String DATATYPE_NAME = "date"; 
	
	/**
	 * Formato de entrada por defecto
	 */
	private static final String DEFAULT_FORMAT = "yyyy-MM-dd";

	/**
	 * Must be initialised before FORMAT_IN and FORMAT_OUT, because static initialisers run in
	 * textual order.
	 */
	private static final Properties properties = readProperties();

	/**
	 * The format_in and format_out keys each fall back to yyyy-MM-dd on their own.
	 */
	private static final String FORMAT_IN = (properties.getProperty("format_in")==null?DEFAULT_FORMAT:properties.getProperty("format_in"));
	private static final String FORMAT_OUT = (properties.getProperty("format_out")==null?DEFAULT_FORMAT:properties.getProperty("format_out"));
	
	/**
	 * SimpleDateFormat is not thread-safe, so every use of these shared instances is synchronized
	 * on the formatter itself.
	 */
	private static DateFormat formatterIn = new SimpleDateFormat(FORMAT_IN);
	private static DateFormat formatterOut = new SimpleDateFormat(FORMAT_OUT);

	public ExchangeVariable_Date(String name, String description, java.util.Date value) {
		super(name, description, false, value);
	}

	public ExchangeVariable_Date(String name, String description, String value) {
		// An unparseable string gives a null Date, which leaves the variable empty instead of
		// throwing.
		super(name, description, false, parseString(value));
	}

	public ExchangeVariable_Date(String name, String description, boolean require) {
		super(name, description, require, null);
	}

	public ExchangeVariable_Date(String name, String description) {
		super(name, description, false, null);
	}

	/**
	 * Loads the properties for formatting the date according to the configuration. If it can not be loaded, an empty Properties object is returned.
	 * @return The loaded or empty Properties object.
	 */
	private static Properties readProperties() {
		Properties properties = null;
		URL propertyURL = PropertiesHelper.getTypicalPropertiesURL(ExchangeVariable_Date.class);
		if (propertyURL != null){
			try{
				properties = PropertiesLoader.getInstance().getProperties(propertyURL);
			}catch (ResourceFileNotFound e){/*falls back to defaults below*/}
		}
		// Both a missing URL and a missing file end up here, so class initialisation always
		// continues with the defaults.
		if (properties == null){
			Log.getInstance().warning("Properties file not found. Using default values");
			properties = new Properties();
		}
		return properties;

	}

	/**
	 * Interprets a string and returns the corresponding Object.
	 * 
	 * @param strValue
	 *            The string that must be interpreted.
	 * @return The Object with the represented Date.
	 * @exception InvalidValueFormatException
	 *                The value of the string is not formatted correctly
	 */
	public Object parse(String strValue) throws InvalidValueFormatException {
		Date ret = null;
		// The input is not trimmed here, unlike the numeric subtypes. DateFormat.parse may also
		// stop before the end of the text.
		if (strValue != null) {
			try {
	            synchronized (formatterIn) {
	            	ret = formatterIn.parse(strValue);
	            }
			} catch (Exception e) {
				throw new InvalidValueFormatException(createFormatErrorMessage(DATATYPE_NAME, strValue));
			}
		}
		return ret;
	}

	public String getValueStr() {
		String ret = null;
		if (getValueObj() != null) {
			synchronized (formatterOut) {
				ret = formatterOut.format((Date) getValueObj());
			}
		}
		return ret;
	}

	/**
	 * Formats the instance at index with the output format, which may differ from the input format.
	 */
	public String getValueStr(int index) {
		String ret = null;
		if (getValueObj(index) != null) {
			synchronized (formatterOut) {
				ret = formatterOut.format((Date) getValueObj(index));
			}
		}
		return ret;
	}

	protected static Date parseString(String strValue) {
		Date ret = null;
		try {
            synchronized (formatterIn) {
            	if (strValue != null) ret = formatterIn.parse(strValue);
            }
		} catch (ParseException e) {
		}
		return ret;
	}
}
