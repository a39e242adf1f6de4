/*
 * Reformats a date string. The input is parsed with the query-system date-time format from
 * ConfigurationManager, with the alternate format as a fallback, and then printed with an output
 * pattern. That pattern is the first argument or, failing that, the configured default. Optional
 * second and third arguments give the language and country of the output locale; otherwise the
 * caller's locale is used. Every failure is logged and turned into an empty string instead of an
 * exception.
 */
package isf.domain.gcrs;

import isf.util.log.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * Funcion para dar formato de fecha a una expresion.
 */
public class DateFormater implements Function {

    /**
     * Error, no se puede retornar un objeto tipo Date
     */
    private static final String DATE_FORMAT_ERROR =
        "Invalid format for dates. Please check query_system_date_time_format in isf.ConfigurationManager.properties";

    
     /**
     * Error, no se puede retornar un objeto tipo Date
     */ 
    private static final String CANT_GET_DATE_FORMAT =
        
        "Coud'nt retreive date format. Isf.domain.gcrs.ConfigurationManager may not exist or its content may be invalid.";
    
    /** Mensaje de error */
    private static final String INVALID_INTERNATIONALIZACION_PARAMETERS =
        "Can't set configuration information for :";
        
      /** Mensaje de error */
    private static final String INVALID_DATE_FORMAT_EXPRESION =
        " is an invalid expression as a date format expression.";
        
     /** Mensaje de error */
     
     private static final String CANT_CONVERT_TO_DATE =
        "Can't convert input expression to Java Date. Please check input string date format.";
        
    /**
     * Logger used by the private parsing helpers; resolve fetches its own reference.
     */
    private Log _log = Log.getInstance();
    
    /**
     * Retorna el objeto String con el formato de fecha
     */
    public synchronized Object resolve(String strExpression,
                                   ArgumentList argumentList, 
                                   org.w3c.dom.Node currentNode,
                                   Locale intl) {

        Log log = Log.getInstance();
                                        
        // Null or empty input returns "" before any argument is read.
        if (null == strExpression || strExpression.length() == 0)
            return "";                               
                                   
        Date dt = null;
        String strDefaultDateFormat = null;
        String strDefaultDateFormatOut = null; 
        
        Vector arguments = argumentList.getArguments();
       
        String strPostgresDateFormatOut = null;
        
        // A missing first argument makes elementAt throw. Any such failure falls back to the
        // configured date_time_format_out, and if that is absent too, the result is "".
        try {
            strPostgresDateFormatOut = 
                ArgumentHelper.toString(
                    (Argument)arguments.elementAt(0));
        }   
        catch (Exception e) {
            strPostgresDateFormatOut = 
                ConfigurationManager.getInstance().defaultDateFormatOut();
            if (null == strPostgresDateFormatOut) {
                Log.getInstance().error(
                    "No default date format out found on configuration resource");
                return "";
            }
        }
        
        String strLanguage = null;
        try {
            // Language and country are optional; any failure to read them leaves them null.
            strLanguage = ArgumentHelper.toString((Argument)arguments.elementAt(1));
        }
        catch (Exception e) {}
        String strCountry = null;
        try {
            strCountry = ArgumentHelper.toString(
                    (Argument)arguments.elementAt(2));
        }
        catch (Exception e) {}
        
        Locale loc = null;
        // Both values are needed to build a locale; a language without a country, or the reverse,
        // is ignored and intl is used.
        if (null != strLanguage && null != strCountry) {
            loc = new Locale(strLanguage, strCountry);
            if (null == loc) {
                log.warning(this.getClass().getName() + " " + 
                               INVALID_INTERNATIONALIZACION_PARAMETERS +
                               strLanguage + " + " + strCountry);
                loc = intl;
            }
        }
        else
            loc = intl;
            
       // formato al que se lo pasamos a normal
        SimpleDateFormat dateFormat = null;
        try {
            // The locale's short date formatter supplies the locale-specific symbols, such as
            // month names, while applyPattern replaces its pattern. An example pattern is
            // "dd/MM/yyyy". The cast is caught when the formatter is not a SimpleDateFormat.
            dateFormat = (SimpleDateFormat) DateFormat.getDateInstance(
                DateFormat.SHORT, loc);
            dateFormat.applyPattern(strPostgresDateFormatOut);
        } catch (ClassCastException cce) {
            log.error(DATE_FORMAT_ERROR);
            return "";
        } catch (IllegalArgumentException ia) {
            log.warning(strPostgresDateFormatOut + 
                            INVALID_DATE_FORMAT_EXPRESION);
            return "";
        }
        
        // Parsing the input does not use loc; only the output formatter built above is
        // locale-specific.
        Date date = convertExpressionToDate(strExpression, loc);

        if (date == null) {
            log.error(CANT_CONVERT_TO_DATE);
            return "";
        }
        
        String strResult = null;
        
        if (date != null) {
            try {
                strResult = dateFormat.format(date);
            } catch (IllegalArgumentException ia) {
                log.warning(strPostgresDateFormatOut + 
                                INVALID_DATE_FORMAT_EXPRESION);
                return "";
            
            }
        }
        
        return strResult;
        
    }

    /**
     * Parses with query_system_date_time_format. It returns null when that key is absent, falls
     * back to the alternate format on ParseException, and logs any other exception and returns
     * null.
     */
    private Date convertExpressionToDate(String strExpression, Locale loc) {
         // Formato de entrada
        String strInFormat = 
            ConfigurationManager.getInstance().querySystemDateTimeFormat();
        if(null == strInFormat) {
            _log.error(CANT_GET_DATE_FORMAT);
            
           return null;
        }   
           
        SimpleDateFormat sdfInFormat = new SimpleDateFormat(strInFormat);
       
        Date date = null;
        
        try {
            date = sdfInFormat.parse(strExpression);
        }
        catch ( java.text.ParseException ex ){
            // ya ha fallado, miramos en el configurador por otra posibilidad
            date = convertWithAlternateDateFormat (strExpression, loc);
            
        }
        catch (Exception e){
            // Errores un poco mas serios
            _log.error(e.toString());
        }
        
        return date;

    }

    /**
     * Both the alternate pattern and the input are trimmed before parsing. Any failure,
     * ParseException included, is logged and gives null.
     */
    private Date convertWithAlternateDateFormat (String strExpression, Locale loc) {
        
        String strAlternateFormat = 
            ConfigurationManager.getInstance().alternateDateTimeFormat();
        if(null == strAlternateFormat) {
            _log.error(CANT_GET_DATE_FORMAT);
            
           return null;
        }   
           
        SimpleDateFormat sdfInFormat = new SimpleDateFormat(
              strAlternateFormat.trim());
       
       Date date = null;
        
        try {
            date = sdfInFormat.parse(strExpression.trim());
           
        }
        catch (Exception e){
            // Errores un poco mas serios
            _log.error(e.toString());
        }
        
        return date;
        
    }
   
}
