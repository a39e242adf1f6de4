/*
 * Validates date and time strings at fixed character positions and does day arithmetic and
 * day-level comparisons. The shifting helpers go through a Calendar in the default time zone and
 * return java.sql.Date values. getNumDaysBetweenDates first cuts both dates to local midnight by a
 * round trip through DateConverse, and returns null when that fails.
 */
package isf.util;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Clase de utilidad para el manejo de fechas
 */
public final class DateHelper {

	/**
	 * 1000 * 60 * 60 * 24 = 86,400,000, which fits in an int.
	 */
	private static final int MSG_FOR_DAY = 1000 * 60 * 60 * 24;
	/**
	 * stringToDate synchronizes on this shared instance, because SimpleDateFormat keeps parsing
	 * state between calls.
	 */
	private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

	/**
	* Valida una cadena, para saber si es o no una fecha, con el formato "yyyy-mm-dd"
	*/
	public static boolean validateDate(String arg) {
		int anyo = 0; int mes = 0; int dia = 0;
		// The length must be exactly 10; a null argument throws NullPointerException here.
		if(arg.length() != 10) return false;
		
		try {	
			anyo = new Integer(arg.substring(0,4)).intValue();
		} catch(java.lang.NumberFormatException e) {
			return false;
		}  
		if(!arg.substring(4,5).equals("-")) return false;
				 
		try {	
			mes = new Integer(arg.substring(5,7)).intValue();
		} catch(java.lang.NumberFormatException e) {
			return false;
		}  
    
		// Month 13 passes this check but falls to the switch default, so only months 1 to 12
		// succeed.
		if(mes > 13 || mes < 1) return false;
		if(!arg.substring(7,8).equals("-")) return false;
		try {
			dia = new Integer(arg.substring(8)).intValue();
		} catch(java.lang.NumberFormatException ex) {
			return false;
		}
		
		switch(mes) {
			case 1: case 3: case 5: case 7: case 8: case 10: case 12:
				 if(dia > 31 || dia < 1) return false;
			    break;
			case 4: case 6: case 9: case 11:
				if(dia > 30 || dia < 1) return false;
			    break;
			case 2:
				// Leap years are those divisible by 4 but not by 100, or divisible by 400; a year
				// divisible by 100 but not 400 allows only 28 days.
				if((anyo%4 == 0 && anyo%100 != 0) || (anyo%400 == 0) ) {  
					if(dia > 29 || dia < 1) return false;
				} else {
					if(dia > 28 || dia < 1) return false;  
				}
				break;
		default: return false;
		}
		return true;
	}
	public static java.sql.Date addDays(java.sql.Date date, int nDays) {
		if(date == null) {
			return null;
		}
		// Works on a copy so the argument is left unchanged; setDate is lenient, so day 30 plus 5
		// moves into the next month and a negative nDays goes back.
		java.sql.Date result = new java.sql.Date(date.getTime());
		result.setDate(result.getDate()+nDays);
		return result;
	 }
		
	
	/**
	* Convierte una cadena en una fecha. Utiliza el
	* formato de entrada "AAAA-MM-DD".
	* @return una fecha o <code>null</code> si <code>strDate</code> == <code>null</code>
	* @exception ParseException pasa la excepción del formatter
	*/
	public static java.util.Date stringToDate(String strDate) throws ParseException {
		java.util.Date date = null;
		if (strDate == null) return date;
		synchronized (formatter) {
			date = formatter.parse(strDate);
		}
			
		if(date == null) {
			throw new ParseException("Formato de fecha incorrecto", 0);
		}
		return date;
	}
	
  	
  /**
   * java.sql.Date.toString gives "yyyy-mm-dd", so any time of day is ignored; a null on either
   * side, even both, gives false.
   */
  public static boolean compareDatesWithoutHours(java.sql.Date fecha1, java.sql.Date fecha2) {
  	boolean iguales = true;
  	if(null == fecha1 || null == fecha2) {
  		iguales = false;
  	} else if(fecha1.toString().compareTo(fecha2.toString()) != 0) {
  		iguales = false;
  	} 
  	return iguales;
  }    

  /**
   * Adds whole days to the current moment in the default time zone, keeping the current time of
   * day in the result.
   */
  public static java.sql.Date getRelatedDateToActual(int relative_to_actual_time) {
    Calendar calendarSolDate = Calendar.getInstance();
	  calendarSolDate.add(Calendar.DATE,relative_to_actual_time);
	  java.util.Date date = calendarSolDate.getTime();
	  return new java.sql.Date(date.getTime());  	
  }
	
    /**
     * Returns null for a null reference date; its time of day is kept in the result.
     */
    public static java.sql.Date getRelatedDateTo(java.util.Date fcReferencia, int daysAfterFc) {
    	if(null == fcReferencia) {
    		return null;
    	}
        Calendar calendarSolDate = Calendar.getInstance();
        calendarSolDate.setTime(fcReferencia);
        calendarSolDate.add(Calendar.DATE, daysAfterFc);
        java.util.Date date = calendarSolDate.getTime();
        return new java.sql.Date(date.getTime());
    }
    
    public static Long getNumDaysBetweenDates(java.util.Date fc1, java.util.Date fc2){
    	try {
	    	// A null date becomes "", which has no '-', so the parse throws and the method returns
	    	// null.
	    	fc1 = DateConverse.stringToDate(DateConverse.dateToString(fc1));
	    	fc2 = DateConverse.stringToDate(DateConverse.dateToString(fc2));
	    	java.util.Date starting = fc1;
	    	java.util.Date ending = fc2;
	    	
	        long milSecs1 = starting.getTime();
	        long milSecs2 = ending.getTime();
	        long diff = milSecs2 - milSecs1;
	        // se suma una hora de margen, en el sentido de la diferencia, antes de dividir
	        if (diff >= 0)
	            diff = diff + (60 * 60 * 1000);
	        else
	            diff = diff - (60 * 60 * 1000);
	            
	        long secondInMillis = (1000); // (1 seg es 1000 ms)
	        long minuteInMillis = (secondInMillis * 60);
	        long hourInMillis = (minuteInMillis * 60);
	        long dayInMillis = (hourInMillis * 24);
	
	        // Integer division truncates toward zero, so negative differences give negative day
	        // counts.
	        long elapsedDays = diff / dayInMillis;
    		return new Long(elapsedDays);
    	} catch(Exception e) {
    		return null;
    	}
        
    }
    
    //Devuelve 0 si iguales; -1 si la fecha es menor que la fecha2; 1 si la fecha es mayor que la fecha2
	public static int compareShortDates(java.util.Date fecha, java.util.Date fecha2) {
		Calendar fechaCal = Calendar.getInstance();
		fechaCal.setTime(fecha);
		// The hour, AM/PM, minute, second and millisecond fields are cleared on both calendars
		// alike, leaving only the day fields, so the comparison is by calendar day in the default
		// time zone.
		fechaCal.clear(Calendar.HOUR);
		fechaCal.clear(Calendar.HOUR_OF_DAY);
		fechaCal.clear(Calendar.MINUTE);
		fechaCal.clear(Calendar.SECOND);
		fechaCal.clear(Calendar.MILLISECOND);
		fechaCal.clear(Calendar.AM_PM);
		
		Calendar fechaCal2 = Calendar.getInstance();
		fechaCal2.setTime(fecha2);
		fechaCal2.clear(Calendar.HOUR);
		fechaCal2.clear(Calendar.HOUR_OF_DAY);
		fechaCal2.clear(Calendar.MINUTE);
		fechaCal2.clear(Calendar.SECOND);
		fechaCal2.clear(Calendar.MILLISECOND);
		fechaCal2.clear(Calendar.AM_PM);

		if(fechaCal.equals(fechaCal2)) {
			return 0;
		} else if(fechaCal.after(fechaCal2)) {
			return 1;
		}
		return -1;
	}
  
	/**
	* Valida una cadena, para saber si es o no una hora, con el formato "hh:mm:ss"
	*/
	public static boolean validateTime(String arg) {
		int hh = 0; int mm = 0; int ss = 0;
		// Exactly "hh:mm:ss": hours 0 to 23, minutes and seconds 0 to 59, with ':' at positions 2
		// and 5.
		if(arg.length() != 8) {
            return false;
        }
		try {
			hh = new Integer(arg.substring(0,2)).intValue();
		} catch(java.lang.NumberFormatException e) {
			return false;
		}
		if(hh >= 24 || hh < 0) return false;
		if(!arg.substring(2,3).equals(":")) return false;

		try {
			mm = new Integer(arg.substring(3,5)).intValue();
		} catch(java.lang.NumberFormatException e) {
			return false;
		}
		if(mm > 59 || mm < 0) return false;
		if(!arg.substring(5,6).equals(":")) return false;
		try {
			ss = new Integer(arg.substring(6)).intValue();
		} catch(java.lang.NumberFormatException e) {
			return false;
		}
		if(ss > 59 || ss < 0) return false;
		return true;
	}
	
	/**
	* Valida una cadena, para saber si es o no una fecha con hora, con el formato "yyyy-mm-dd hh:mm:ss"
	*/
	public static boolean validateDateTime(String arg) {
		 String arg_date = null;
		 String arg_time = null;
		// The date is taken from the first 10 characters and the time from position 11 on, so the
		// character between them is not checked; input shorter than 11 characters throws
		// StringIndexOutOfBoundsException.
		arg_date = arg.substring(0, 10);
		arg_time = arg.substring(11);
		boolean isDate = validateDate(arg_date);
		boolean isTime = validateTime(arg_time);
		if(isDate && isTime) {
			return true;
		} else {
			return false;
		}      
  }
}
