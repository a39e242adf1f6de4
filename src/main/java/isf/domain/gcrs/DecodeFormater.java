/*
 * Translates an expression through a lookup list given as arguments. The first argument is the
 * default description, and each later argument is a "code@description" pair. The expression is
 * compared exactly against the codes in argument order; the first match wins, and otherwise the
 * default is returned. Bad arguments yield the literal "Incorrect Argument" instead of an
 * exception. Arguments are checked before the null-expression test, so a null expression with bad
 * arguments still gets that text.
 */
package isf.domain.gcrs;

import java.util.Locale;
import java.util.Vector;

/**
 * Funcion para decodificar una expresion a partir de parejas codigo@descripcion.
 */
public class DecodeFormater implements Function {

    /**
     * One parsed pair: the code is the text before the first '@' and the description is everything
     * after it.
     */
    private class CodeDescription {
        private String str_code=null;
        private String str_desc=null;
        
        protected CodeDescription(String str_code,String str_desc) {
            this.str_code = str_code;
            this.str_desc = str_desc;
        }
        
        protected String getCode() {
            return str_code;
        }
        
        protected String getDescription(){
            return str_desc;
        }
    
    }
    
   

   private final static String INVALID_ARGUMENT = "Incorrect Argument";
    
    
   
    /**
     * Retorna el valor decodificado dado una serie de parejas codigo@descripcion
     */
    public synchronized Object resolve(String strExpression,
                                   ArgumentList argumentList, 
                                   org.w3c.dom.Node currentNode,
                                   Locale intl) {

                                        
        Vector vArguments  = argumentList.getArguments();
       
       
        int iMaxNumberOfArguments = vArguments.size();
        
        String strResult = "";
        String strCode = null;
        String strDescription = null;
        String strDefaultDescription = null;
        
        CodeDescription cd = null;
       
        Vector vecCodeDescription = new Vector();
        
        // With no arguments at all, the result is "".
        if (0 == iMaxNumberOfArguments)
            return strResult;
        
        //El primer argumento es el valor por defecto
        try {
            strDefaultDescription = ArgumentHelper.toString((Argument)vArguments.elementAt(0));
           
        }
        catch (Exception e){
            // no le damos importacia y retornamos error
            return INVALID_ARGUMENT;
        }
        
        // El fallo esta en el argumento
        if ( null == strDefaultDescription )
            return INVALID_ARGUMENT;    
        try {
            for ( int i = 1 ; i < iMaxNumberOfArguments ; i ++){
            
                String strPair = ArgumentHelper.toString((Argument)vArguments.elementAt(i));
                if (null == strPair)
                    return INVALID_ARGUMENT;
        
                // Pairs with no '@', or with '@' first (an empty code), are skipped silently.
                // "a@b@c" splits into code "a" and description "b@c".
                int iIndex = strPair.indexOf("@");
                if (iIndex > 0) {
                    strCode = strPair.substring(0,iIndex);
                    strDescription = strPair.substring(iIndex + 1);
                    
                    vecCodeDescription.add(new CodeDescription(strCode,strDescription));
                }
            }
        }
        catch (Exception e){
            // no le damos importacia y retornamos error
            return INVALID_ARGUMENT;
        }

        // Ya tenemos todo el array
        if (null == strExpression)
            return "";

        
        int iLength = vecCodeDescription.size();
        
        for (int i = 0 ; i < iLength ; i++) {
        
            cd = (CodeDescription) vecCodeDescription.elementAt(i);
            
            // The match is exact and case-sensitive. With arguments "N/A", "1@One", "1@Uno", the
            // expression "1" gives "One" and "2" gives "N/A".
            if (strExpression.compareTo(cd.getCode()) == 0) {
                return cd.getDescription();
            }
        }
        
        strResult = strDefaultDescription; 
        
        return strResult;
        
    }
}
