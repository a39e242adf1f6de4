package isf.util.ftp;

import java.io.IOException;

/**
 * Thrown when the ftp server answers with an error reply
 */
public class FTPProtocolException
extends IOException
{
	/**
	 * The message is the failing reply as CommandResult.toString, e.g. "(550)No such file".
	 */
	public FTPProtocolException(String strMessage)
	{
		super(strMessage);
	}
}
