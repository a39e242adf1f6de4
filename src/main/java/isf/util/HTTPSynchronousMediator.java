package isf.util;

import isf.servlets.Coder;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.UnknownServiceException;

/**
 * Runs one HTTPConnection request on its own thread. The owner polls done() and then calls
 * result(), which rethrows any stored failure.
 */
public class HTTPSynchronousMediator implements Runnable
	{
		protected String strUrl = null ;
		protected String strParam = null ;
		protected boolean bDone = false ;
		protected String strResult = null ;
		protected Throwable exceptionThatHappened = null ;
		protected boolean bSendCompressed = false ;
		
		/**
		 * HTTPSynchronousMediator constructor comment.
		 * @param strUrl java.lang.String. The Servlet URL.
		 * @param strParam java.lang.String. The servlet parameter.
		 */
		public HTTPSynchronousMediator(String strUrl, String strParam)
			{
				this.strUrl = strUrl ;
				this.strParam = strParam ;
				this.bDone = false ;
				this.bSendCompressed = false ;
			}
		
		/**
		 * HTTPSynchronousMediator constructor comment.
		 * @param strUrl java.lang.String. The Servlet URL.
		 * @param strParam java.lang.String. The servlet parameter.
		 * @param bSendCompressed boolean. Whether the request is sent compressed.
		 */
		public HTTPSynchronousMediator(String strUrl, String strParam, boolean bSendCompressed)
			{
				this.strUrl = strUrl ;
				this.strParam = strParam ;
				this.bDone = false ;
				this.bSendCompressed = bSendCompressed ;
			}
			
		/**
		 * Sends the request and stores either the response text or the exception that happened.
		 */
		public void run()
			{
				// The flag is reset first so a rerun is not taken as finished before it completes.
				done(false) ;
				
				exceptionThatHappened = null ;
				strResult = null ;
				
				String strLine = null ;
				
				StringBuffer strText = new StringBuffer() ;
				
				BufferedReader inBuffer = null ;
				
				try 
					{
						HTTPConnection httpConnection = new HTTPConnection() ;
						
						InputStream inStream = httpConnection.sendRequest(strUrl, strParam, bSendCompressed) ;
						
						// A status other than 200 gives no stream, and is stored like an empty body.
						if(null == inStream)
							{
								exceptionThatHappened = new InvalidResponseFromServlet() ;
								
								done(true) ;
								
								return ;
							}
						
						inBuffer = new BufferedReader(new InputStreamReader(inStream)) ;
						
						while(null != (strLine = inBuffer.readLine()))
							{
								// Each line gets a leading CRLF, so the lines "a" and "b" become
								// "\r\na\r\nb".
								strText.append("\r\n" + strLine) ;
							}
							
						strResult = strText.toString() ;
						
						// An empty body is stored as InvalidResponseFromServlet, yet the run still
						// counts as done.
						if(null == strResult || strResult.equals(""))
							{
								exceptionThatHappened = new InvalidResponseFromServlet() ;
							}
						
						inBuffer.close() ;
						
						// done(true) is reached only on success, a missing stream or a listed exception. Any other
						// throwable leaves done false, and HTTPTimeoutClient then reports a
						// timeout.
						done(true) ;
					}
				catch(MalformedURLException muex) 
					{
						exceptionThatHappened = muex ;
							
						done(true) ;
					}
				catch (UnknownServiceException usex) 
				{				
						exceptionThatHappened = usex ;

						done(true) ;
				} 
				catch (FileNotFoundException fnfex) 
				{		
						exceptionThatHappened = fnfex ;					
								
						done(true) ;
				} 
				catch (IOException ioex)
				{				
						exceptionThatHappened = ioex ;				

						closeReader(inBuffer) ;

						done(true) ;
				} 
				catch(Coder.UnableToCodeException utce)
					{
						exceptionThatHappened = utce ;				

						done(true) ;	
					}
				catch(Coder.UnableToDecodeException utde)
					{
						exceptionThatHappened = utde ;				

						done(true) ;	
					}
			}
		
		private static void closeReader(BufferedReader reader)
			{
				if(null != reader)
					{
						try
							{
								reader.close() ;
							}
						catch(IOException e)
							{
							}
					}
			}
		
		/**
		 * done method comment.
		 * @param bValue boolean.  A value to put bDone member to
		 */
		protected synchronized void done(boolean bValue)
			{
				// Synchronized so the thread that waits sees the flag written by the request
				// thread.
				bDone = bValue ;
			}
		
		/**
		 * done method comment.
		 * @return boolean  The bDone member
		 */
		public synchronized boolean done()
			{
				return bDone ;
			}
		
		/**
		 * result method comment.
		 * @return java.lang.String.  The result of the execution
		 */
		public synchronized String result() throws MalformedURLException, UnknownServiceException, FileNotFoundException, IOException, InvalidResponseFromServlet
			{
				// Coder failures are rewrapped as the unchecked CompressionErrorsException with
				// their toString text. With nothing stored, strResult is returned, and it is null
				// if the run never finished.
				if(null != exceptionThatHappened)
					{
						if(exceptionThatHappened instanceof MalformedURLException)
							{
								throw (MalformedURLException)exceptionThatHappened ;			
							}
							
						if(exceptionThatHappened instanceof UnknownServiceException)
							{
								throw (UnknownServiceException)exceptionThatHappened ;			
							}
							
						if(exceptionThatHappened instanceof FileNotFoundException)
							{
								throw (FileNotFoundException)exceptionThatHappened ;			
							}

						if(exceptionThatHappened instanceof IOException)
							{
								throw (IOException)exceptionThatHappened ;			
							}
							
						if(exceptionThatHappened instanceof InvalidResponseFromServlet)
							{
								throw (InvalidResponseFromServlet)exceptionThatHappened ;			
							}
							
						if(exceptionThatHappened instanceof Coder.UnableToCodeException)
							{
								throw new CompressionErrorsException(this, ((Coder.UnableToCodeException)exceptionThatHappened).toString()) ;		
							}
							
						if(exceptionThatHappened instanceof Coder.UnableToDecodeException)
							{
								throw new CompressionErrorsException(this, ((Coder.UnableToDecodeException)exceptionThatHappened).toString()) ;		
							}								
					}
					
				return strResult;
			}
			
		/**
		 * Unchecked, so result() can report coder failures without listing them in its throws
		 * clause.
		 */
		public static class CompressionErrorsException extends RuntimeException
			{
				private final HTTPSynchronousMediator mediator ;
				
				public CompressionErrorsException(HTTPSynchronousMediator httpSynchronousMediator, String message)
					{
						super(message) ;
						
						mediator = httpSynchronousMediator ;
					}

			}
	}
