/*
 * Checked exception whose message names the filter type or column that could not be read.
 */
package isf.domain.gcdr;

public class FilterTypeException extends Exception {
    public FilterTypeException(final String idFilterType)
    {
		super(idFilterType);    	
    }
    
    public FilterTypeException(){
        super();
    }

}
