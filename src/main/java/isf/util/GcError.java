package isf.util;

/**
 * Holds an error code and its description. Until set, the code is 0 and the description is null.
 */
public class GcError
	{	
		
		/**
		 * The error code.
		 */
		private long errorCode ;
		
		/**
		 * The error description.
		 */
		private String errorDescription ;	
		
		/**
		 * Sets the error code.
		 * @param errorCode The error code to set.
		 */
		public void setErrorCode(long errorCode)
			{
			
				this.errorCode = errorCode ;
				
			}
		
		/**
		 * Gets an error code.
		 * @return The error code.
		 */
		public long getErrorCode()
			{	
				return errorCode ;
			}
		
		/**
		 * Gets an error description.
		 * @return The error description.
		 */
		public String getDescription()
			{	
				return errorDescription ;
			}
		
		/**
		 * Sets the error description.
		 * @param errorDescription The error description to set.
		 */
		public void setErrorDescription(String errorDescription)
			{
			
				this.errorDescription = errorDescription ;
				
			}
	}
