package isf.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownServiceException;

/**
 * Posts a message on a separate thread and gives up after a timeout. It is used either through
 * doPost directly or as a Runnable whose outcome result() reports.
 */
public class HTTPTimeoutClient implements Runnable
	{
		protected String strResult = null ;
		
		/**
		 * Default timeout is 10 seconds.
		 */
		protected long lDefaultTimeOut = 10 * 1000 ;
		
		/**
		 * Exception that happened
		 */
		protected Throwable exceptionThatHappened = null ;
		
		protected String strUrl = null ;
		protected String strMessage = null ;
		protected long lTimeout = 0 ;
		protected boolean bSendCompressed = false ;
		
		/**
		 * HTTPTimeoutClient constructor comment.
		 * @param strUrl java.lang.String. strUrl.
		 * @param strMessage java.lang.String. strMessage.
		 * @param lTimeout long. lTimeout.
		 */
		public HTTPTimeoutClient(String strUrl, String strMessage, long lTimeout)
			{
				this.strUrl = strUrl ;
				this.strMessage = strMessage ;
				this.lTimeout = lTimeout ;
				this.bSendCompressed = false ;
			}
		
		/**
		 * HTTPTimeoutClient constructor comment.
		 * @param strUrl java.lang.String.
		 * @param strMessage java.lang.String.
		 * @param lTimeout long.
		 * @param bSendCompressed boolean.
		 */
		public HTTPTimeoutClient(String strUrl, String strMessage, long lTimeout, boolean bSendCompressed)
			{
				this.strUrl = strUrl ;
				this.strMessage = strMessage ;
				this.lTimeout = lTimeout ;
				this.bSendCompressed = bSendCompressed ;
			}
			
		/**
		 * Posts the message and stores either the result or the exception that happened.
		 */
		public synchronized void run()
			{
				exceptionThatHappened = null ;
				strResult = null ;
				
				// Every throwable is stored rather than propagated, for result() to rethrow.
				try 
					{
						strResult = doPost(strUrl, strMessage, lTimeout, bSendCompressed) ;
					} 
				catch(Throwable t) 
					{
						exceptionThatHappened = t ;
					}	
			}
		
		/**
		 * doPost method comment.
		 * @return java.lang.String. the result code from the servlet call.
		 * @param strUrl java.lang.String. the URL of the servlet.
		 * @param strMessage java.lang.String. the message to post to the servlet.
		 * @param lTimeout long. the timeout in milliseconds. If this value is negative or 0, it takes default timeout.
		 */
		public synchronized String doPost(String strUrl, String strMessage, long lTimeout, boolean bSendCompressed) 
							throws InterruptedException, TimeOutException, MalformedURLException, UnknownServiceException, InvalidResponseFromServlet, FileNotFoundException, IOException, SecurityException
			{
				// check input parameters
				if(null == strUrl || null == strMessage)
					{
						throw new IllegalArgumentException() ;
					}
				// This local value shadows the field. Only run() stores the outcome in the field.
				String strResult = null ;
				
				// create http mediator
				HTTPSynchronousMediator mediator = null ;
				
				// The request runs on another thread so this one can stop waiting. The object lock
				// is held for the whole wait, blocking run(), result() and the getters meanwhile.
				mediator = new HTTPSynchronousMediator(strUrl, strMessage, bSendCompressed) ;
				
				// create thread
				Thread t = new Thread(mediator) ;
				
				// ask to run thread
				t.start() ;
				
				try 
					{
						// wait for the thread to finish... or timeout!
						long lTimeoutLocal = 0 ;
						
						// A zero or negative timeout uses the 10 s default: 0 waits 10000 ms,
						// while 2500 waits 2500 ms.
						lTimeoutLocal = (0 < lTimeout ? lTimeout : lDefaultTimeOut) ; 
						
						// join returns on completion or on expiry without saying which, so done()
						// decides below.
						t.join(lTimeoutLocal) ;
					}
				catch(InterruptedException ie) 
					{
						throw ie ;
					}	
				
				// stop the mediator thread
				try
					{
						// stop is called even when the mediator has already finished, and then it
						// has no effect.
						t.stop() ;
					}
				catch(SecurityException sex)
					{
						// A refusal by the security manager is traced before being rethrown.
						Tracer.getInstance().log(sex.toString()) ;
							
						throw sex ;					
					}					
				
				// get the thread result; an unfinished mediator means a timeout
				try
					{
						// A mediator that has not finished in time becomes a TimeOutException
						// carrying the URL.
						if(false == mediator.done())
							{
								throw new TimeOutException(strUrl) ;	
							}
								
						// The mediator's unchecked CompressionErrorsException passes through the
						// catches below unchanged.
						strResult = mediator.result() ;	
						
					}
				catch(MalformedURLException muex)
					{
						throw muex ;	
					}
				catch(UnknownServiceException usex)
					{
						throw usex ;
					} 
				catch(FileNotFoundException fnfex) 
					{
						throw fnfex ;
					} 
				catch(IOException ioex)
					{
						throw ioex ;
					} 
				catch(InvalidResponseFromServlet irfsex)
					{
						throw irfsex ;
					}
						
				// return result
				return strResult ;	
			}
		
		/**
		 * result method comment.
		 * @return java.lang.String.  The result of the execution
		 * @exception java.lang.IllegalArgumentException.
		 * @exception java.lang.InterruptedException.
		 * @exception isf.util.TimeOutException.
		 * @exception java.net.MalformedURLException.
		 * @exception java.net.UnknownServiceException.
		 * @exception isf.util.InvalidResponseFromServlet.
		 * @exception java.io.IOException.
		 */
		public synchronized String result() throws InterruptedException, TimeOutException, MalformedURLException, UnknownServiceException, InvalidResponseFromServlet, IOException, SecurityException
			{
				// Returns null when nothing has run yet.
				String strResult = null ;
				
				if(null != exceptionThatHappened)
					{
						if(exceptionThatHappened instanceof IllegalArgumentException)
							{
								throw (IllegalArgumentException)exceptionThatHappened ;			
							}
						if(exceptionThatHappened instanceof InterruptedException)
							{
								throw (InterruptedException)exceptionThatHappened ;			
							}
						if(exceptionThatHappened instanceof TimeOutException)
							{
								throw (TimeOutException)exceptionThatHappened ;			
							}
						if(exceptionThatHappened instanceof MalformedURLException)
							{
								throw (MalformedURLException)exceptionThatHappened ;			
							}
						if(exceptionThatHappened instanceof UnknownServiceException)
							{
								throw (UnknownServiceException)exceptionThatHappened ;			
							}
						if(exceptionThatHappened instanceof InvalidResponseFromServlet)
							{
								throw (InvalidResponseFromServlet)exceptionThatHappened ;			
							}
							
						if(exceptionThatHappened instanceof FileNotFoundException)
							{
								throw (FileNotFoundException)exceptionThatHappened ;			
							}
							
						if(exceptionThatHappened instanceof IOException)
							{
								throw (IOException)exceptionThatHappened ;			
							}	
						if(exceptionThatHappened instanceof SecurityException)
							{
								throw (SecurityException)exceptionThatHappened ;				
							}
							
						// Runtime exceptions and Errors not listed above, such as
						// CompressionErrorsException, are rethrown.
						if(exceptionThatHappened instanceof RuntimeException)
							{
								throw (RuntimeException)exceptionThatHappened ;
							}
						if(exceptionThatHappened instanceof Error)
							{
								throw (Error)exceptionThatHappened ;
							}
						// Any other stored type is only traced, and null is returned.
						Tracer.getInstance().log(exceptionThatHappened.toString()) ;									
					}
				else
					{				
						strResult = this.strResult ;
					}
				return strResult ;
			}
		
		/**
		 * Getter for strUrl member
		 * @return java.lang.String. The strUrl member
		 */
		public synchronized String getURL()
			{
				return strUrl ;
			}
		
		/**
		 * Getter for strMessage member
		 * @return java.lang.String. The strMessage member
		 */
		public synchronized String getMessage()
			{
				return strMessage ;
			}
		
		/**
		 * Getter for lTimeout member
		 * @return long. The lTimeout member
		 */
		public synchronized long getTimeout()
			{
				return lTimeout ;
			}
	}
