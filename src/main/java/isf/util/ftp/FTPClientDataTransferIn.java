package isf.util.ftp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Provides mechanisms for fetching data from FTP server via FTP stream.
 */
class FTPClientDataTransferIn
	extends FTPClientDataTransfer {

	// Instance fields
	private final ConnectionListener connectionListener;


	/**
	 * Constructor
	 */
	public FTPClientDataTransferIn(PrintStream log, String remoteHost)
	throws IOException {
		super(log, remoteHost);

		connectionListener = new ConnectionListener(serverSocket);
	}

	/**
	 * Constructor
	 */
	public FTPClientDataTransferIn()
	throws IOException {
		this(null, null);
	}

	/**
	 * Constructor
	 */
	public FTPClientDataTransferIn(PrintStream log)
	throws IOException {
		this(log, null);
	}

	/**
	 * Constructor
	 */
	public FTPClientDataTransferIn(String remoteHost)
	throws IOException {
		this(null, remoteHost);
	}

	/**
	 * Establishes connection, reads data, handles failures.
	 */
	public void start(OutputStream out) throws IOException {
		// Runs on the caller's thread and blocks until the transfer ends; the server socket and
		// out are closed afterwards, so each instance serves one transfer.
		connectionListener.output = out;
		connectionListener.run();
	}


	// **********************************************************************
	private class ConnectionListener {

		/** Socket, associated with a free port. */
		private ServerSocket serverSocket;

		// Output of ConnectionListener
		private OutputStream output;


		/**
		 * Constructor
		 */
		public ConnectionListener(ServerSocket serverSocket) {
			this.serverSocket = serverSocket;
		}

		/**
		 * Establishes connection, reads data, handles failures.
		 */
		public void run() throws IOException {
			int     nBytes = 0;
			Socket  clientConnection = null;
			InputStream input = null;

			// accept() waits at most the configured timeout; a timeout is an IOException and is
			// rethrown after cleanup.
			try {
				// Listens for connection to serverSocket and
				// accepts it in two-way communicatio with the client
				clientConnection = serverSocket.accept();
				clientConnection.setSoTimeout(getSoTimeout());
				clientConnection.setSoLinger(true, getSoLinger());

				// Gets stream for transferring data from the client
				input = clientConnection.getInputStream();

				boolean bLoop = true;
				byte[]  baBuffer    = new byte[clientConnection.getReceiveBufferSize()];
				int     nReadBytes  = 0;

				FTPClientDataTransferIn.this.log("Begin receiving data");
				while (bLoop) {
					try {
						// A read failure, including a timeout, ends the loop and is rethrown
						// after cleanup; data received so far stays written.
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
				FTPClientDataTransferIn.this.log(ioEx.toString() + ":" + ioEx.getMessage());
				throw ioEx;
			}
			catch (Exception ex) {
				// Non-I/O exceptions are only logged, not thrown.
				FTPClientDataTransferIn.this.log(ex.toString() + ":" + ex.getMessage());
			}
			finally {
				try {

					if (input != null)
						input.close();
					if (clientConnection != null)
						clientConnection.close();
					// The caller's stream is closed here as well.
					if (output != null)
						output.close();
					serverSocket.close();
				}
				catch (IOException ex) {
					FTPClientDataTransferIn.this.log(ex.toString() + ":" + ex.getMessage());
				}
			}

			FTPClientDataTransferIn.this.log("End receiving data (" + nBytes + " bytes)");
		}
	}
}
