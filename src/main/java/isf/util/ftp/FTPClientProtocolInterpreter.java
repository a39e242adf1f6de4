package isf.util.ftp;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_Number;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Properties;

/**
 * Interprets the communication with the server for the main client class
 */
class FTPClientProtocolInterpreter {
	// constants
	// NL: new line characters
	private static final String		NL											= "\r\n"; // new line delimiter
	/**
	 * so_linger is in seconds and so_timeout in milliseconds, matching Socket.setSoLinger and
	 * setSoTimeout.
	 */
	private static final PropertyInfo[] PROPERTIES_INFO	= {
			new PropertyInfo_Number("so_linger", 10),
			new PropertyInfo_Number("so_timeout", 2000)
	};
	
	/**
	 * Only the first instance reads the file. Later instances reuse the static values.
	 */
	private static boolean bPropertiesRead = false;	//	properties only have to be read once per class
	private static int nSoTimeout;
	private static int nSoLinger;
	
	//	variables
	private String	strCharEncoding	= System.getProperty("file.encoding");
	private CommandResult lastResult;	//	last result received from the server
	private PrintStream log;
	
	private Socket					socket;
	private BufferedReader inputReader;
	private OutputStream						output;
	
	//	byte buffer, currently unused
	private transient byte[] buffer = new byte[2048];
	
	static Class classFTPClientProtocolInterpreter;
	
	public FTPClientProtocolInterpreter()
	{
		loadProperties();
	}
	
	// load the properties of this class
	private static void loadProperties() {
		if(!bPropertiesRead)
		{
			Properties properties = null;
			URL url_properties = PropertiesHelper.getTypicalPropertiesURL(classFTPClientProtocolInterpreter!=null?classFTPClientProtocolInterpreter:(classFTPClientProtocolInterpreter=loadClass("isf.util.ftp.FTPClientProtocolInterpreter")));
		
			try
			{
				properties = PropertiesLoader.getInstance().getProperties(url_properties);
			} catch (ResourceFileNotFound rfnf)
			{
				Log.getInstance().error("Can't read properties file for URL '" + url_properties + "'; using default values when set");
			}
			
			Object[] values = PropertiesHelper.getAllValues(properties, PROPERTIES_INFO);
			
			// Indices follow the order of PROPERTIES_INFO.
			nSoLinger = ((Number)values[0]).intValue();
			nSoTimeout = ((Number)values[1]).intValue();
			
			bPropertiesRead = true;
		}
	}
	
	public String getCharEncoding() {
		return strCharEncoding;
	}
	
	public void setCharEncoding(String strEncoding) {
		strCharEncoding = strEncoding;
	}
	
	public void setLog(PrintStream log) {
		this.log = log;
	}
	
	// for logging purposes
	private void log(String str) {
		if(log != null)
			log.println(str);
	}
	
	//	creates a socket connection with the remote host through the port specified
	public void init(InetAddress inetaddr_server, int nPort) throws IOException {
		//	init the socket connection
		socket = new Socket(inetaddr_server, nPort);
		boolean bInitDone = false;
		try
		{
			//	change socket proprerties for performance/timeout issues
			socket.setSoTimeout(nSoTimeout);
			// With linger on, close blocks up to nSoLinger seconds while unsent data drains. A read
			// waiting longer than nSoTimeout ms throws SocketTimeoutException.
			socket.setSoLinger(true, nSoLinger);
			
			//	create an easy input reader (though it won't provide real info on binary files)
			inputReader = new BufferedReader(new InputStreamReader(socket.getInputStream(), strCharEncoding));
			output = socket.getOutputStream();
			
			//	read the server's welcome message
			readResult();
			bInitDone = true;
		}
		finally
		{
			if(!bInitDone)
				socket.close();
		}
	}
	
	//	just writes to output stream
	protected void sendCommand(final String strCommand)
		throws IOException
	{
		// Cleared so that a command sent without waiting (QUIT) leaves no stale reply in
		// getLastResult.
		lastResult = null;
		
		// FTP commands end with CR LF.
		String strCommandSend = strCommand + NL;
		// send with new line at the end
		output.write(strCommandSend.getBytes(strCharEncoding));
		// the password is never written to the log
		log("SEND [" + (strCommand != null && strCommand.startsWith("PASS ") ? "PASS ****" : strCommand) + "]");
	}
	
	//	will wait for a command to be a result
	public CommandResult sendCommandWait(final String strCommand)
		throws IOException
	{
		sendCommand(strCommand);
		readResult();
		return getLastResult();
	}
	
	public void sendCommandNoWait(final String strCommand)
		throws IOException
	{
		sendCommand(strCommand);
	}
	
	//	last result
	public CommandResult getLastResult()
	{
		return lastResult;
	}
	
	// read result:
	//	mono-line
	//	multi-line: "code-result"...."code< >result"
	protected CommandResult readResult()
	    throws IOException
	{
	    String	strAllResult = "";
	    boolean	bHyphenReplyFound	= false;//	whether we are inside a multi-line reply
	    String	strCode	= "";				//	code that tell us the reply is over
	    
		do
		{
			// At end of stream readLine returns null, which is reported as an IOException.
			String strReply = inputReader.readLine();
			if(strReply == null)
				throw new IOException("Connection closed before the reply was complete");
		    
	        //	checks if the server returns a multi-line result (sign: hyphen until the result is obtained)
	        if(!bHyphenReplyFound)
	        {
	            //	if the answer uses more lines, then we have something like this "code-message*"
	            if((strReply.length() > 3) && (strReply.charAt(3) == Character.valueOf('-').charValue()))
	            {
	                // For example "220-Welcome" makes strCode "220 ". Lines are read until one
	                // starts with "220 ".
	                strCode = strReply.substring(0, 3);
	                strCode += " ";
	                
	                bHyphenReplyFound = true;
	            }
	        }
	        else if(strReply.startsWith(strCode))	//	if we're in hyphen mode, try to find the code told me to expect
	            bHyphenReplyFound = false;
		
		    // Lines are joined with no separator. The code is taken from the first line only.
		    strAllResult += strReply;
		}
	    while(bHyphenReplyFound);
		
		CommandResult result = new CommandResult(strAllResult);
		// Stored before the check below, so getLastResult also returns failing replies.
		lastResult = result;
		
		//	log
		log("RECV [" + lastResult + "]");
		
		//	if the command execution is not successful then throw an exception
		//	reply codes starting with 4 or 5 mean failure
		if(!(result.code.charAt(0) <= Character.valueOf('3').charValue()))
			throw new FTPProtocolException(result.toString());
		
		// Only codes starting with 1, 2 or 3 get here.
		return result;
	}
	
	public void close() throws IOException
	{
		inputReader.close();
		output.close();
		socket.close();
		
		lastResult = null;	
	}

	/**
	 * Loads a class object given its name
	 */
	static Class loadClass(String classname) {
		try {
			return Class.forName(classname);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/** Class that represents an FTP command result
	  * mainly code representing an error and some explanation message
	  * Both parts of the string need to be separated for easy logging and error processing,
	  * while also providing with a way to reconstruct the full message
	  */
	static class CommandResult
	{
		public final String code;
		public final String message;
		
		public CommandResult(String strFullMessage)
		{
			// "250 OK" gives code "250" and message "OK". A reply shorter than 3 characters
			// becomes the whole code with an empty message.
			code = strFullMessage.length() >= 3 ? strFullMessage.substring(0,3) : strFullMessage.substring(0, strFullMessage.length());
			message = strFullMessage.length() >= 3 ? strFullMessage.substring(3).trim() : "";
		}
		
		//	valid if the code has three digits
		public boolean isCodeValid()
		{
			return (code.length() == 3)
				&& Character.isDigit(code.charAt(0))
				&& Character.isDigit(code.charAt(1))
				&& Character.isDigit(code.charAt(2));
		}
		
		public String toString()
		{
			// Prints as "(250)OK".
			return "(" + code + ")" + message; // "(000)message"
		}
	}
}
