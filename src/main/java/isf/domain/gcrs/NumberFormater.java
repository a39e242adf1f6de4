/*
 * Formats a numeric string with a DecimalFormat pattern taken from the argument list. resolve
 * parses the text as a long, else as a double, and hands it to resolveLong or resolveDouble.
 * Argument 0 is the pattern, falling back to the configured default; argument 1 is an optional
 * integer multiplier; for doubles, argument 2 is an optional decimal separator. Every parse or
 * format failure yields "0" instead of an exception, and resolve is synchronized.
 */
package isf.domain.gcrs;

import isf.util.log.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.util.Locale;
import java.util.Vector;

import org.w3c.dom.Node;

public class NumberFormater
implements Function {	

	/**
	 * Returned for empty input, unparsable numbers, a missing default pattern and formatting
	 * failures.
	 */
	private static final String CERO_LITERAL = "0";    

	public synchronized  Object resolve(String numValueString, ArgumentList argList, Node rootNode, Locale locale) {

		boolean isDouble = false;

		if (null == numValueString || 0 == numValueString.length()) {
			return CERO_LITERAL;
		}

		/*
		 *  El parametro sera una cadena que lleve un numero
		 *  -distinguimos si es entero o decimal
		 */
		long longNum = 0;
		double doubleNum = 0;
		
		// Integers are tried first, so "42" is formatted as a long, while "42.5" or "1e3" fail as
		// long and succeed as double.
		try {
			longNum = Long.parseLong(numValueString);
		}
		catch(NumberFormatException lnfex) {
			try {
				doubleNum = Double.valueOf(numValueString);
				isDouble = true;					
			}
			catch(NumberFormatException dnfex) {
				Log.getInstance().warning("La expresion : " + numValueString +
				" no es un decimal ni un entero.");
				return CERO_LITERAL;
			}					
		}
	       
		
		Object result = null;
		
		try {
			if ( false == isDouble) {				
				result = (String) resolveLong(longNum, argList);
			}
			else {				
				result = (String) resolveDouble(doubleNum, argList);
			}			
			
		}
		catch(Exception ex) {
			return CERO_LITERAL;
		}
		
	
		return result;
	}

	public Object resolveLong(long value, ArgumentList argList) {

		DecimalFormat df = null;
		String format = null;
		long result   = 0;
		int multiplier = 0;		
		StringBuffer formatedStr = null;		
		Vector argVector = argList.getArguments();
		int argCount = argVector.size();
		
		/*
		 *  Sacamos el formateo del parametro 1
		 */
		try {
			// A missing argument makes elementAt throw, which selects the configured default
			// pattern; a null default returns "0".
			format = ArgumentHelper.toString((Argument)argVector.elementAt(0));			
		}
		
		catch(Exception ex) {
			
			format = ConfigurationManager.getInstance().defaultNumberFormatOut();
			
			if ( null == format) {
				Log.getInstance().error("No se ha encontrado el formato " +
						"a aplicar a la expresion.");
			    
				return CERO_LITERAL;
			}
		}
		
		
        format = adaptExpresion(format);

		df = new DecimalFormat();

		/*
		 *  Si ademas nos piden multiplicar por algo ...
		 */
		try {			
			// A missing, non-numeric or zero multiplier leaves multiplier at 0, meaning none;
			// setMultiplier(0) throws, and the catch resets it to 0.
			multiplier = Integer.parseInt(ArgumentHelper.toString((Argument)argVector.elementAt(1)).trim());
			df.setMultiplier(multiplier);
		}
		catch(Exception ex) {
			multiplier = 0;
		}
		
		formatedStr = new StringBuffer();
		
		try {
			df.applyPattern(format);		
			// applyPattern resets the multiplier to 1, so it is set again here; the earlier call
			// only validates the argument. Pattern "#,##0.00" with multiplier 100 formats 5 as
			// "500.00" under an English default locale.
			if (multiplier != 0) {
				df.setMultiplier(multiplier);
			}
			df.format( value, formatedStr , new FieldPosition(0) );
		}
		catch(Exception dfex) {
		    Log.getInstance().error("Formato de entero : " + format +" erroneo.");
		    return CERO_LITERAL;
		}
		
		return formatedStr.toString();
	}

	public Object resolveDouble(double value, ArgumentList argList) {
	 
		DecimalFormat df = null;
		String format = null;
		long result   = 0;		
		StringBuffer formatedStr = null;		
		Object resultObj = null;
		int multiplier = 0;		
		char decimalSeparatorChar = ' ';		
		Vector argVector = argList.getArguments();
		int argCount = argVector.size();
		DecimalFormatSymbols dfs = null;
		/*
		 *  Sacamos el formateo del parametro 1
		 */
		try {
			format = ArgumentHelper.toString((Argument)argVector.elementAt(0));			
		}
		
		catch(Exception ex) {
			
			format = ConfigurationManager.getInstance().defaultNumberFormatOut();
			
			if ( null == format) {
				Log.getInstance().error("No se ha encontrado el formato " +
						"a aplicar a la expresion.");
			    
				return CERO_LITERAL;
			}
		}

        format = adaptExpresion(format);

		df = new DecimalFormat();
		
		try {
			// Applied early so a bad pattern returns "0" before the other arguments are read.
			df.applyPattern(format);		
		}
		catch(Exception dfex) {
		    Log.getInstance().error("Formato de entero : " + format +" erroneo.");
		    return CERO_LITERAL;
		}

		
		/*
		 *  Si ademas nos piden multiplicar por algo ...
		 */
		try {			
			multiplier = Integer.parseInt(ArgumentHelper.toString((Argument)argVector.elementAt(1)).trim());
			df.setMultiplier(multiplier);
		}
		catch(Exception ex) {
			multiplier = 0;
		}
		
		/*
		 *  Suponiendo que se diera el caso de que queramos usar un separador de 
		 *  coma distinto del punto observamos el 3 parametro
		 */
		try {
			// Only the decimal separator is replaced; the other symbols come from the default
			// locale. Without this argument, the default-locale symbols stay in place.
			decimalSeparatorChar = ArgumentHelper.toChar((Argument)argVector.elementAt(2));
			dfs = new DecimalFormatSymbols();
			dfs.setDecimalSeparator(decimalSeparatorChar);
			df.setDecimalFormatSymbols( dfs );
		}
		catch(Exception ex) {
			decimalSeparatorChar = ' ';
		}

		formatedStr = new StringBuffer();

		try {
			// Reapplying the pattern keeps the symbols set above but resets the multiplier, hence
			// the repeat.
			df.applyPattern(format);		
			if (multiplier != 0) {
				df.setMultiplier(multiplier);
			}
			df.format( value, formatedStr , new FieldPosition(0) );
		}
		catch(Exception dfex) {
		    Log.getInstance().error("Formato de entero : " + format +" erroneo.");
		    return CERO_LITERAL;
		}
		
		return formatedStr.toString();

	}
	
	protected String adaptExpresion(String format){
		// Replaces every '!' in the pattern with '|' before it reaches DecimalFormat.
		format = format.replace('!', '|');
		return format;
	}
}
