/*
 * Posts a string as text/xml over HTTP and returns the response body as a stream, or null with a
 * logged warning when the status is not 200. The plain path writes the message through a
 * PrintWriter. The compressed path encodes it with a Coder looked up by name from
 * EncodingImplFactory, falls back to plain sending when none is found, and decodes the response by
 * its Content-Encoding header.
 */
package isf.util;

import isf.servlets.Coder;
import isf.servlets.EncodingImplFactory;
import isf.util.log.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HTTPConnection
	{
		private static String CONTENT_ENCODING_HEADER_TAG = "Content-Encoding" ;
		private static String ACCEPT_ENCODING_HEADER_TAG = "Accept-Encoding" ;
		private static String CONTENT_TYPE_TAG = "Content-Type" ;
		
		private static String DEFAULT_ENCODING_ALGORITHM = "compress" ;
		
		public HTTPConnection()
			{
				
			}	
		
		/**
		 * Both arguments must be non-empty or IllegalArgumentException is thrown before
		 * connecting; the body is returned undecoded whatever Content-Encoding the server sets.
		 */
		public InputStream sendRequest(String strUrl, String oMessage) throws IOException, MalformedURLException
			{
				if(strUrl == null || strUrl.length() == 0)
					{
						throw new IllegalArgumentException(" Invalid URL parameter.") ;	
					}
				
				if(oMessage == null || oMessage.length() == 0)
					{
						throw new IllegalArgumentException(" Invalid Message parameter.") ;
					}
					
				HttpURLConnection connection = null ;
				
				URL url = new URL(strUrl) ;
				
				connection = (HttpURLConnection) url.openConnection() ;
				
				connection.setUseCaches(false) ;
				
				sendWithoutCoding(connection, oMessage) ;
				
				// getResponseCode sends the request if it is not yet sent, so the body must be
				// fully written first; a null return, not an exception, signals a bad status.
				if(HttpURLConnection.HTTP_OK != connection.getResponseCode())
					{
						Log.getInstance().warning("Erroneous HTTP response code received " + connection.getResponseCode()) ;
						
						return null ;
					}	
				
				return connection.getInputStream() ;
			}
		
		public InputStream sendRequest(String strUrl, String oMessage, boolean bSendCompressed) throws IOException, MalformedURLException, Coder.UnableToCodeException, Coder.UnableToDecodeException
			{
				if(strUrl == null || strUrl.length() == 0)
					{
						throw new IllegalArgumentException(" Invalid URL parameter.") ;	
					}
				
				if(oMessage == null || oMessage.length() == 0)
					{
						throw new IllegalArgumentException(" Invalid Message parameter.") ;
					}
					
				
				// With compression off this delegates to the plain overload, so the response is
				// then not decoded.
				if(false == bSendCompressed)
					{
						return sendRequest(strUrl, oMessage) ;			
					}
					
				HttpURLConnection connection = null ;
				
				URL url = new URL(strUrl) ;
				
				connection = (HttpURLConnection) url.openConnection() ;
				
				connection.setUseCaches(false) ;
				
				encode(DEFAULT_ENCODING_ALGORITHM, connection, oMessage) ;
				
				if(HttpURLConnection.HTTP_OK != connection.getResponseCode())
					{
						Log.getInstance().warning("Erroneous HTTP response code received " + connection.getResponseCode()) ;
						
						return null ;
					}
					
				// Decoding follows the algorithm the server names, not the one used to send; with
				// no header the raw stream is returned.
				return decode(connection.getContentEncoding(), connection) ;
			}
		
		/**
		 * Request headers are set before getOutputStream because opening the output stream
		 * connects, after which request properties can no longer be changed. The trimmed name is
		 * used both for the lookup and for the Content-Encoding header.
		 */
		private void encode(String strAlgorithm, HttpURLConnection connection, String strMessage) throws Coder.UnableToCodeException, IOException
			{
				String strTrimmedAlgorithm = strAlgorithm.trim() ;
				
				EncodingImplFactory encodingImplFactory = EncodingImplFactory.getInstance() ;
				
				Coder coderEncodeImpl = encodingImplFactory.getEncodigImpl(strTrimmedAlgorithm) ;
				
				if(null == coderEncodeImpl)
					{
						Log.getInstance().warning("Can't find Coder for algorithm " + strTrimmedAlgorithm + ". Please check service's configuration.") ;
						
						sendWithoutCoding(connection, strMessage) ;
						
						return ;			
					}
					
				connection.setDoOutput(true) ;
				connection.setDoInput(true) ;
				
				connection.setRequestProperty(CONTENT_TYPE_TAG, "text/xml") ;
				connection.setRequestProperty(CONTENT_ENCODING_HEADER_TAG, strTrimmedAlgorithm) ;
				connection.setRequestProperty(ACCEPT_ENCODING_HEADER_TAG, "compress, gzip") ;
				
				coderEncodeImpl.encode(connection.getOutputStream(), strMessage) ;	
			}	
		
		private void sendWithoutCoding(HttpURLConnection connection, String strMessage) throws IOException
			{
				connection.setRequestProperty(CONTENT_TYPE_TAG, "text/xml") ;
				
				connection.setDoOutput(true) ;
				connection.setDoInput(true) ;
				
				PrintWriter pwOut = new PrintWriter(connection.getOutputStream()) ;
				
				pwOut.println(strMessage) ;
				
				// Closing the writer flushes it and closes the connection's output stream,
				// completing the body; println appends a line separator to the message.
				pwOut.close() ;	
			}
		
		/**
		 * An unknown algorithm throws UnableToDecodeException rather than passing the bytes
		 * through; the decoded body is held whole in memory and served from a byte array.
		 */
		public static InputStream decode(String strAlgorithm, HttpURLConnection connection) throws IOException, Coder.UnableToDecodeException
			{
				if(null == strAlgorithm || strAlgorithm.length() == 0)
					{
						return connection.getInputStream() ;			
					}
					
				EncodingImplFactory encodingImplFactory = EncodingImplFactory.getInstance() ;
				
				Coder coderDecodeImpl = encodingImplFactory.getEncodigImpl(strAlgorithm) ;
				
				if(null == coderDecodeImpl)
					{
						throw new Coder.UnableToDecodeException("No coder found for algorithm " + strAlgorithm) ;				
					}
					
				byte[] decodedBytes = coderDecodeImpl.decode(connection.getInputStream()).getBytes() ;
				
				return new ByteArrayInputStream(decodedBytes) ;	
			}
		
		
		public static void main(String[] args) throws Exception
			{
				HTTPConnection httpTestConnector = new HTTPConnection() ;	
				
				httpTestConnector.sendRequest("http://localhost/servlet/isf.util.TestServlet", "ho", true) ;   	
				
				Log.getInstance().dump() ;
			}	
	}
