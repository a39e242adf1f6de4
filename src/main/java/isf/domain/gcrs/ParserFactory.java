/*
 * Hands out one shared ReportExpressionParser, created with empty input when the factory singleton
 * is first built.
 */
package isf.domain.gcrs;

import java.io.StringReader;

public class ParserFactory {

	private static Object _objCreationCriticalRegion = new Object();

	protected static ReportExpressionParser _parser = null;
	protected static volatile ParserFactory _instance        = null;	
	
	private ParserFactory() {
         _parser = new ReportExpressionParser( new StringReader("") );      
    }

	// lazily created singleton, double-checked on the creation lock
	public static ParserFactory getInstance() {
        // The volatile field plus the second null check inside the lock keeps concurrent first
        // calls from building two parsers.
        if ( null == _instance ) {
	        synchronized( _objCreationCriticalRegion ){
	        	if ( null == _instance ) {
				    _instance = new ParserFactory();
				}
			}
		}		 
		return _instance;
	}

    /**
     * Every caller gets the same parser object; the lock covers only returning the reference.
     */
    public synchronized ReportExpressionParser getParser() {		
    	return _parser;
	}
	
}
