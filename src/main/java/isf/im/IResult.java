package isf.im;

/**
 * The <code>IResult</code> interface represents the basic contract 
 * between result from the Facade to the Interface Manager.
 * 
 *
 */

public interface IResult
{
		/**
		 * Returns the status code of the result.
		 * @return the status code of the result.
		 * @see #setStatusCode   
     */
		long getStatusCode();

		/**
     * Sets the status code of the result.
     * @param iStatusCode the status code of the result.
     * @see #getStatusCode
     */
    void setStatusCode(long iStatusCode);
}
