package isf.util;

import java.util.Date;

/** 
 * Conversion de cosas a texto compatible Oracle.
 *
 */
public final class OracleConverse {

/**
 * Devuelve una cadena con el texto necesario para insertar una fecha en oracle.
 *
 * @param date la fecha que se quiere
 * @return la cadena con el texto compatible oracle, o una cadena vacia si la fecha es nula
 */
public static String dateToDateDB(Date date) {
	java.sql.Date ds;
	String strOut = new String("");

	if(date != null) {
		// The SQL date prints as yyyy-mm-dd in the default time zone, matching the mask below. The
		// time of day is dropped.
		ds = new java.sql.Date(date.getTime());
		strOut = "TO_DATE('" + ds.toString() + "','YYYY-MM-DD')";
	}

	return strOut;
}

}
