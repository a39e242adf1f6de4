/*
 * Converts between java.util.Date values and strings in several fixed layouts. The formatting
 * methods read fields through the deprecated Date getters or a default-zone Calendar and zero-pad
 * them by hand, while dateToStringFormat builds a SimpleDateFormat on each call from a FormatDate
 * pattern. The two parsers split the text on its separators and build the result with the
 * deprecated Date constructors, so the fields are taken in local time and are not range-checked. A
 * null Date gives "" and a null string gives null.
 */
package isf.util;

import isf.util.log.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Clase para convertir fechas en cadenas y cadenas en fechas.
 */
public final class DateConverse {

  static final String DD_MM_AAAA_SEP_BARRA = "dd/MM/yyyy";
  static final String DD_MM_AAAA_SEP_GUION = "dd-MM-yyyy";
  static final String DD_MM_AA_SEP_BARRA = "dd/MM/yy";
  static final String DD_MM_AA_SEP_GUION = "dd-MM-yy";
  static final String AAAA_MM_DD_SEP_BARRA = "yyyy/MM/dd";
  static final String AAAA_MM_DD_SEP_GUION = "yyyy-MM-dd";
  static final String AAAA_MM_DD = "yyyyMMdd";

	static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	static SimpleDateFormat formatterToQS = new SimpleDateFormat("yyyyMMdd");
	static Exception ex = new Exception("Formato de fecha incorrecto");
	static SimpleDateFormat formatter2 = new SimpleDateFormat("dd-MM-yy HH:mm:ss");
	static SimpleDateFormat formatter3 = new SimpleDateFormat("yyyyMMdd HH:mm:ss.SSS");
	static SimpleDateFormat formatter4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  /**
   * FormatDate is private, so code outside this class can only pass these constants to
   * dateToStringFormat.
   */
  public static final FormatDate FD_DD_MM_AAAA_SEP_BARRA = new FormatDate(DD_MM_AAAA_SEP_BARRA);
  public static final FormatDate FD_DD_MM_AAAA_SEP_GUION = new FormatDate(DD_MM_AAAA_SEP_GUION);
  public static final FormatDate FD_DD_MM_AA_SEP_BARRA = new FormatDate(DD_MM_AA_SEP_BARRA);
  public static final FormatDate FD_DD_MM_AA_SEP_GUION = new FormatDate(DD_MM_AA_SEP_GUION);
  public static final FormatDate FD_AAAA_MM_DD_SEP_BARRA = new FormatDate(AAAA_MM_DD_SEP_BARRA);
  public static final FormatDate FD_AAAA_MM_DD_SEP_GUION = new FormatDate(AAAA_MM_DD_SEP_GUION);

  /**
   * Holds a SimpleDateFormat pattern string so a pattern can be passed as a typed value.
   */
  private static class FormatDate {
    public String str_format;
    public FormatDate(String str_format) {
      this.str_format = str_format;
    }
  }


  /**
   * Devuelve la diferencia absoluta en horas completas entre ambas fechas.
   **/
  public static long daysBetween(java.util.Date starting, java.util.Date ending){
    // Two instants 90 minutes apart differ by 5,400,000 ms, which is 5,400 s and so truncates to 1
    // hour; Math.abs makes the argument order irrelevant.
    long milSecs1 = starting.getTime();
    long milSecs2 = ending.getTime();
    long diff = Math.abs(milSecs2 - milSecs1);
    long secondInMillis = ( 1000L);
    long secondsInHour = 3600L;
    return (diff / secondInMillis) / secondsInHour;
  }


  public static String dateToStringFormat(java.util.Date date, FormatDate formatDate) {
    String res = "";
    if(date == null) {
      res =  "";
    } else {
      try {
        res = "";
        // A formatter is built per call, so no formatter state is shared between calls; any
        // exception, such as from a bad pattern, is logged and "" is returned.
        SimpleDateFormat formatter = new SimpleDateFormat(formatDate.str_format);
        res = formatter.format(date);
      } catch(Exception e) {
        res = "";
        Log log = Log.getInstance();
        log.warning("Error al convertir la fecha '"+date+"' : " + e.getMessage());
      }
    }
    return res;
  }


  /**
   * Pads only values below 10 and expects a non-negative value: 7 gives "07", 12 gives "12".
   */
  private static final void appendInTwoDigitsWithZeroPadding(StringBuffer stringBuffer, int i) {
    if(i<10) stringBuffer.append('0');
    stringBuffer.append(Integer.toString(i));
  }
  /**
   * 5 gives "005", 42 gives "042", 123 gives "123".
   */
  private static final void appendInThreeDigitsWithZeroPadding(StringBuffer stringBuffer, int i) {
    if(i<10) {
      stringBuffer.append("00");
    } else if(i<100) {
      stringBuffer.append('0');
    }
    stringBuffer.append(Integer.toString(i));
  }

	/**
   * Convierte una fecha en una cadena con el
   * formato "YYYY-MM-DD".
   */
	public static String dateToString(java.util.Date date) {
      String res = "";
      if(date == null) {
            res =  "";
      } else {
            StringBuffer res_sb = new StringBuffer(10);
            // getYear counts from 1900 and getMonth from 0, hence the added 1900 and 1; getMonth 2
            // is written as "03".
            res_sb.append(Integer.toString(1900+date.getYear())).append('-');
            appendInTwoDigitsWithZeroPadding(res_sb, 1+date.getMonth());
            res_sb.append('-');
            appendInTwoDigitsWithZeroPadding(res_sb, date.getDate());
            res = res_sb.toString();
      }
      return res;
	}

	/**
   * Convierte una cadena en una fecha. Utiliza el
   * formato de entrada "YYYY-MM-DD".
   * @throws ParseException
   */
	public static java.util.Date stringToDate(String arg) throws Exception {
   // The year is the text before the first '-', the month the text up to the next '-', and the day
   // the run of digits after it, so any trailing text such as a time part is ignored.
   java.util.Date date = null;
		if (arg != null) {
        int inigio = 0;
        int fin = arg.indexOf('-');
        int year;
        if(fin < 0) {
          // The error offsets differ by failing part: the string length when a separator is
          // missing, 0 for a bad year, the month start for a bad month, and one past the digit run
          // for a bad day.
          throw new ParseException("Unparseable date: \"" + arg + "\"", arg.length());
        }
        final String year_s = arg.substring(inigio, fin);
        try {
			      year = Integer.parseInt(year_s.trim());
        } catch (NumberFormatException e_NumberNonInt) {
         throw new ParseException("Unparseable date: \"" + arg + "\"", 0);
        }
        inigio = fin + 1;
        fin = arg.indexOf('-', inigio);
        if(fin < 0) {
         throw new ParseException("Unparseable date: \"" + arg + "\"", arg.length());
        }
        final String month_s = arg.substring(inigio, fin);
        int month;
        try {
			      month = Integer.parseInt(month_s.trim());
        } catch (NumberFormatException e_NumberNonInt) {
         throw new ParseException("Unparseable date: \"" + arg + "\"", inigio);
        }
        inigio = fin + 1;
        fin = inigio;
        // el día termina en el primer carácter que no sea un dígito
        for(; fin < arg.length() && Character.isDigit(arg.charAt(fin)); fin++) {
        }
        // For a day part "07 10:30" the loop stops at the space and day_s is "07"; if no digits
        // follow the second '-', day_s is "" and parsing fails with a ParseException.
        final String day_s = arg.substring(inigio, fin).trim();
        int day;
        try {
			      day = (int)Double.parseDouble(day_s);
        } catch (NumberFormatException e_NumberNonInt) {
         throw new ParseException("Unparseable date: \"" + arg + "\" (day:'" + day_s + "')", fin+1);
        }
        // The deprecated constructor gives local midnight and is lenient, so month 13 or day 32
        // roll over into the following year or month instead of failing.
        date = new java.util.Date(year-1900, month-1, day);
		}
		return date;
	}

	/**
   * Convierte una fecha en una cadena con el formato "YYYYMMDD".
   */
	public static String dateToQSInputStream(java.util.Date date) {
      // Same layout as dateToString without separators, eight characters for four-digit years.
      String res = "";
      if(date == null) {
            res =  "";
      } else {
            StringBuffer res_sb = new StringBuffer(8);
            res_sb.append(Integer.toString(1900+date.getYear()));
            appendInTwoDigitsWithZeroPadding(res_sb, 1+date.getMonth());
            appendInTwoDigitsWithZeroPadding(res_sb, date.getDate());
            res = res_sb.toString();
      }
      return res;
  }

	/**
	 * Lays out "dd-MM-yy HH:mm:ss" from a Calendar in the default time zone, using the 24-hour
	 * clock.
	 */
	public static String dateToString_ddMMyyhhmmss (java.util.Date date_mas_hora) {
      String res = "";
      if(date_mas_hora == null) {
            res =  "";
      } else {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(date_mas_hora);
            StringBuffer res_sb = new StringBuffer(17);
            appendInTwoDigitsWithZeroPadding(res_sb, calendar.get(Calendar.DAY_OF_MONTH));
            res_sb.append('-');
            appendInTwoDigitsWithZeroPadding(res_sb, 1+calendar.get(Calendar.MONTH));
            res_sb.append('-');
            // (year - 1900) % 100 keeps the last two digits of any year from 1900 on.
            appendInTwoDigitsWithZeroPadding(res_sb, (calendar.get(Calendar.YEAR)-1900)%100);
            res_sb.append(' ');
            appendInTwoDigitsWithZeroPadding(res_sb, calendar.get(Calendar.HOUR_OF_DAY));
            res_sb.append(':');
            appendInTwoDigitsWithZeroPadding(res_sb, calendar.get(Calendar.MINUTE));
            res_sb.append(':');
            appendInTwoDigitsWithZeroPadding(res_sb, calendar.get(Calendar.SECOND));
            res = res_sb.toString();
      }
      return res;
	}

  /**
   * Lays out "yyyyMMdd HH:mm:ss.SSS" with milliseconds padded to three digits.
   */
  public static String dateToString_yyyyMMddHHmmss (java.util.Date date_mas_hora) {
      String res = "";
      if(date_mas_hora == null) {
            res =  "";
      } else {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(date_mas_hora);
            StringBuffer res_sb = new StringBuffer(21);
            res_sb.append(Integer.toString(calendar.get(Calendar.YEAR)));
            appendInTwoDigitsWithZeroPadding(res_sb, 1+calendar.get(Calendar.MONTH));
            appendInTwoDigitsWithZeroPadding(res_sb, calendar.get(Calendar.DAY_OF_MONTH));
            res_sb.append(' ');
            appendInTwoDigitsWithZeroPadding(res_sb, calendar.get(Calendar.HOUR_OF_DAY));
            res_sb.append(':');
            appendInTwoDigitsWithZeroPadding(res_sb, calendar.get(Calendar.MINUTE));
            res_sb.append(':');
            appendInTwoDigitsWithZeroPadding(res_sb, calendar.get(Calendar.SECOND));
            res_sb.append('.');
            appendInThreeDigitsWithZeroPadding(res_sb, calendar.get(Calendar.MILLISECOND));
            res = res_sb.toString();
      }
      return res;
	}

  /**
   * Lays out "yyyy-MM-dd HH:mm:ss" with no milliseconds.
   */
  public static String dateToString_yyyy_MM_dd_HHmmss (java.util.Date date_mas_hora) {
      String res = "";
      if(date_mas_hora == null) {
         res = "";
      } else {
         final Calendar calendar = Calendar.getInstance();
         calendar.setTime(date_mas_hora);
         StringBuffer res_sb = new StringBuffer(19);
         res_sb.append(Integer.toString(calendar.get(Calendar.YEAR)));
         res_sb.append('-');
         appendInTwoDigitsWithZeroPadding(res_sb, 1+calendar.get(Calendar.MONTH));
         res_sb.append('-');
         appendInTwoDigitsWithZeroPadding(res_sb, calendar.get(Calendar.DAY_OF_MONTH));
         res_sb.append(' ');
         appendInTwoDigitsWithZeroPadding(res_sb, calendar.get(Calendar.HOUR_OF_DAY));
         res_sb.append(':');
         appendInTwoDigitsWithZeroPadding(res_sb, calendar.get(Calendar.MINUTE));
         res_sb.append(':');
         appendInTwoDigitsWithZeroPadding(res_sb, calendar.get(Calendar.SECOND));
         res = res_sb.toString();
      }
		return res;
	}
	
	/**
      Convierte una cadena mayor "YYYY-MM-DD HH:MM:SS" en una fecha.
      */
	public static java.util.Date stringLargerToDate(String arg) throws Exception {
      // Needs two '-', a space after the day and two ':'; each part is trimmed and parsed on its
      // own, and hours and minutes are not range-checked.
      java.util.Date date = null;
      if(arg != null) {
		int inigio = 0;
		int fin = arg.indexOf('-');
		int year;
		if(fin < 0) {
			throw new ParseException("Unparseable date: \"" + arg + "\"", arg.length());
		}
		final String year_s = arg.substring(inigio, fin);
		try {
			year = Integer.parseInt(year_s.trim());
		} catch (NumberFormatException e_NumberNonInt) {
			throw new ParseException("Unparseable date: \"" + arg + "\"", 0);
		}
		inigio = fin + 1;
		fin = arg.indexOf('-', inigio);
		if(fin < 0) {
			throw new ParseException("Unparseable date: \"" + arg + "\"", arg.length());
		}
		final String month_s = arg.substring(inigio, fin);
		int month;
		try {
			month = Integer.parseInt(month_s.trim());
		} catch (NumberFormatException e_NumberNonInt) {
			throw new ParseException("Unparseable date: \"" + arg + "\"", inigio);
		}
		inigio = fin + 1;
		// Unlike stringToDate, the day must be followed by a space, otherwise a ParseException is
		// thrown.
		fin = arg.indexOf(' ', inigio);
		if(fin < 0) {
			throw new ParseException("Unparseable date: \"" + arg + "\"", arg.length());
		}
		final String day_s = arg.substring(inigio, fin);
		int day;
		try {
			day = Integer.parseInt(day_s.trim());
       } catch (NumberFormatException e_NumberNonInt) {
			throw new ParseException("Unparseable date: \"" + arg + "\"", inigio);
       }

      inigio = fin + 1;
		fin = arg.indexOf(':',inigio);
		if(fin < 0) {
			throw new ParseException("Unparseable date: \"" + arg + "\"", arg.length());
		}
		String hour_s = arg.substring(inigio, fin);
		int hour;
		try {
			hour = Integer.parseInt(hour_s.trim());
		} catch (NumberFormatException e_NumberNonInt) {
			throw new ParseException("Unparseable date: \"" + arg + "\"", inigio);
		}
		
		inigio = fin + 1;
		fin = arg.indexOf(':', inigio);
		if(fin < 0) {
			throw new ParseException("Unparseable date: \"" + arg + "\"", arg.length());
		}
		final String min_s = arg.substring(inigio, fin);
		int min;
		try {
			min = Integer.parseInt(min_s.trim());
		} catch (NumberFormatException e_NumberNonInt) {
			throw new ParseException("Unparseable date: \"" + arg + "\"", inigio);
		}
		
		inigio = fin + 1;
		// Everything after the second ':' is the seconds; parsing it as a double lets "05.750"
		// through, and the cast drops the fraction to give 5.
		final String sec_s = arg.substring(inigio).trim();
		int second;
		try {
			second = (int)Double.parseDouble(sec_s);
		} catch (NumberFormatException e_NumberNonInt) {
			throw new ParseException("Unparseable date: \"" + arg + "\"", inigio);
		}
		
		// The result is in local time with zero milliseconds, and the constructor rolls
		// out-of-range fields over.
		date = new java.util.Date(year-1900, month-1, day, hour, min, second);
      }
		return date;
	}
	
}
