package isf.util;

public class GcqsQuerySystemException extends Exception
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
		 * GcqsQuerySystemException constructor.
		 * @param err long. An error code.
		 * @param errorDescription java.lang.String. An error description, may be null.
		 */
		public GcqsQuerySystemException(long err, String errorDescription)
			{
				// getErrorDesc must be static because it runs before the superclass constructor
				// finishes. Code 42 with "timeout" gives the message "42 : timeout"; with null it
				// gives "42".
				super(err + getErrorDesc(errorDescription)) ;
				
				this.errorCode = err ;
				
				this.errorDescription = errorDescription ;
			}
		
		/**
		 * Builds the description suffix of the exception message.
		 * @return java.lang.String. An empty string if desc is null, " : " followed by desc otherwise.
		 * @param desc java.lang.String.
		 */
		private static final String getErrorDesc(String desc)
			{
				String strError = null ;
				
				if(null == desc)
					{
						strError = "" ;		
					}
					else
					{
						strError = " : " + desc ;	
					}
				
				return strError ;
			}
		
		/**
		 * Sets the error code.
		 * @param errorCode The error code to set.
		 */
		public void setErrorCode(long errorCode)
			{
			
				// The setters change only the fields. The message fixed at construction keeps the
				// old values.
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
