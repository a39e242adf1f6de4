package isf.util.ftp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Provides mechanisms for sending data to FTP server via FTP stream.
 */
class FTPClientDataTransferOut
	extends FTPClientDataTransfer {

	// Instance fields
	private final ConnectionListener connectionListener;


	/**
	 * Constructor
	 */
	public FTPClientDataTransferOut(PrintStream log, String remoteHost)
	throws IOException
	{
		super(log, remoteHost);

		connectionListener = new ConnectionListener(serverSocket);
	}

	/**
	 * Constructor
	 */
	public FTPClientDataTransferOut()
	throws IOException
	{
		this(null, null);
	}

	/**
	 * Constructor
	 */
	public FTPClientDataTransferOut(PrintStream log)
	throws IOException
	{
		this(log, null);
	}

	/**
	 * Constructor
	 */
	public FTPClientDataTransferOut(String remoteHost)
	throws IOException
	{
		this(null, remoteHost);
	}

	/**
	 * Establishes connection, sends data, handles failures.
	 */
	public void start(InputStream in) throws IOException {
		// Runs on the caller's thread and blocks until the transfer ends; the server socket and in
		// are closed afterwards, so each instance serves one transfer.
		connectionListener.input = in;
		connectionListener.run();
	}


	// **********************************************************************
	private class ConnectionListener {

		/** Socket, associated with a free port. */
		private ServerSocket serverSocket;

		// Input of ConnectionListener
		private InputStream input;


		/**
		 * Constructor
		 */
		public ConnectionListener(ServerSocket serverSocket) {
			this.serverSocket = serverSocket;
		}

		/**
		 * Establishes connection, sends data, handles failures.
		 */
		public void run() throws IOException {
			int     nBytes = 0;
			Socket  clientConnection = null;
			OutputStream output = null;

			// accept() waits at most the configured timeout; a timeout is an IOException and is
			// rethrown after cleanup.
			try {
				// Listens for connection to serverSocket and
				// accepts it in two-way communicatio with the client
				clientConnection = serverSocket.accept();
				clientConnection.setSoTimeout(getSoTimeout());
				// With linger on, close() waits up to the configured seconds to deliver unsent
				// data.
				clientConnection.setSoLinger(true, getSoLinger());

				// Gets stream for transferring data to the client
				output = clientConnection.getOutputStream();

				boolean bLoop = true;
				byte[]  baBuffer    = new byte[clientConnection.getSendBufferSize()];
				int     nReadBytes  = 0;

				FTPClientDataTransferOut.this.log("Begin sending data");
				while (bLoop) {
					try {
						// A failure reading the caller's stream ends the transfer and is
						// rethrown, as are write failures on the socket below.
						nReadBytes = input.read(baBuffer);
					}
					catch(IOException eIO) {
						bLoop = false;
						nReadBytes = 0;
						throw eIO;
					}

					if (nReadBytes > 0) {
						output.write(baBuffer, 0, nReadBytes);
						nBytes += nReadBytes;
					}
					else {
						// Stop loop
						bLoop = false;
					}
				}
			} // try

			catch (IOException ioEx) {
				FTPClientDataTransferOut.this.log(ioEx.toString() + ":" + ioEx.getMessage());
				throw ioEx;
			}
			catch (Exception ex) {
				// Non-I/O exceptions are only logged, not thrown.
				FTPClientDataTransferOut.this.log(ex.toString() + ":" + ex.getMessage());
			}
			finally {
				try {

					if (output != null)
						output.close();
					if (clientConnection != null)
						clientConnection.close();
					// The caller's stream is closed here as well.
					if (input != null)
						input.close();
					serverSocket.close();
				}
				catch (IOException ex) {
					FTPClientDataTransferOut.this.log(ex.toString() + ":" + ex.getMessage());
				}
			}

			FTPClientDataTransferOut.this.log("End sending data (" + nBytes + " bytes)");
		}
	}
}
