/*
 * Multiplies a numeric expression by 100 and formats it as currency. The configured pattern and
 * decimal digit count are used, with the caller's locale symbols. A formatting error is logged and
 * the original expression is returned. A non-numeric expression throws NumberFormatException from
 * the Double constructor, outside the try.
 */
package isf.domain.gcrs;

import isf.util.log.Log;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 *  Funcion que transforma un euro a centimos y lo formatea con el separador decimal
 */
public class EurosToCentsFormater implements Function {


    /**
     * Devuelve la expresion convertida a centimos y formateada
     */
    public Object resolve(String strExpression, ArgumentList argumentList, 
                                     org.w3c.dom.Node currentNode, Locale intl) {


        // For example, "12.345" becomes 1234.5.
        double dCents = new Double(strExpression).doubleValue() * 100;
        try {
            strExpression = formatCurrency(dCents, intl);
        }
        catch (Exception e){
            Log.getInstance().error("GridFormatterColumn: " + e);
        }
        
        return strExpression;
    }
    
    private static String formatCurrency (double dCents, Locale intl) {
    
        int iCentsDecimalNumber = 
            ConfigurationManager.getInstance().defaultCurencyDecimalDigitsOut();
        
        DecimalFormatSymbols  symbols = new DecimalFormatSymbols(intl);
        String strValue = null;
        
        // Rounds half-up to the configured digit count; with 0 digits, 1234.5 becomes 1235.
        BigDecimal bigDecimal = 
            (new BigDecimal(dCents)).setScale(iCentsDecimalNumber, 
                BigDecimal.ROUND_HALF_UP);
                
        bigDecimal.doubleValue();
        
        DecimalFormat formatter = null;
        String strFormat = ConfigurationManager.getInstance().defaultCurrencyFormatOut();
        // Appends '.' and one '#' per digit, so fractional digits are optional. For example,
        // "#,##0" with 2 digits becomes "#,##0.##".
        if (iCentsDecimalNumber > 0) {
            // manually append number of decimals
            StringBuffer buffer = new StringBuffer (strFormat.length() + iCentsDecimalNumber + 1);
            buffer.append (strFormat);
            buffer.append ('.');
            for (int i = 0; i < iCentsDecimalNumber; ++i) {
                buffer.append ('#');
            }
            strFormat = buffer.toString();
        }

        // The '.' and ',' in the pattern are pattern characters; the printed separators come from
        // the symbols of intl.
        formatter = new DecimalFormat(strFormat, symbols);
        formatter.setMaximumFractionDigits (iCentsDecimalNumber);

        strValue = formatter.format(bigDecimal);

    return strValue;
    }

}
