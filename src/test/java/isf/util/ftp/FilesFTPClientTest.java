/*
 * Starts an Apache FtpServer on a free local port with a temporary home directory, then drives
 * FilesFTPClient built from FTPClientFactory against it. Each test creates its own server through
 * start and stops it in finally. The first test runs one folder's life in order: create, enter,
 * upload, append, rename, list, download, delete, leave and remove. Each step depends on the
 * server state the previous step left.
 */
package isf.util.ftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Test;

/** Job: the FTP client, as the factory makes it, against an FTP server on this machine. */
public class FilesFTPClientTest {
	@Test
	public void listUploadDownloadAppendRenameDeleteAndFolders() throws Exception {
		File root = Files.createTempDirectory("ftp-server").toFile();
		File local = Files.createTempDirectory("ftp-client").toFile();
		FtpServerFactory factory = new FtpServerFactory();
		FtpServer server = start(factory, root);
		try {
			// local is the client's own folder: put reads a.txt from it, and getFile returns a
			// file placed on the local side.
			FilesFTPClient ftp = new FilesFTPClient(FTPClientFactory.getInstance().getFTPClient(), local);
			ftp.open(InetAddress.getByName("127.0.0.1"), factory.getListener("default").getPort());
			ftp.login("isf", "isf");
			ftp.makeDir("box");
			ftp.setCurrentPath("box");
			Files.write(new File(local, "a.txt").toPath(), "one".getBytes());
			ftp.put("a.txt");
			// Sends the same three-byte local file again in append mode, so the remote file
			// becomes "oneone".
			ftp.putAppend("a.txt");
			ftp.rename("a.txt", "b.txt");
			assertArrayEquals(new String[] { "b.txt" }, ftp.listPath());
			File[] files = ftp.listFilesInPath();
			assertEquals("b.txt", files[0].getName());
			// Three bytes uploaded plus three appended give six.
			assertEquals(6, files[0].length());
			assertEquals("oneone", new String(Files.readAllBytes(ftp.getFile("b.txt").toPath())));
			ftp.delete("b.txt");
			ftp.goCurrentPathUp();
			ftp.removeDir("box");
			// After leaving box and removing it, the user's home is empty again.
			assertEquals(0, ftp.listPath().length);
			ftp.close();
		} finally {
			server.stop();
		}
	}

	@Test
	public void aListedFolderExists() throws Exception {
		File root = Files.createTempDirectory("ftp-server").toFile();
		FtpServerFactory factory = new FtpServerFactory();
		FtpServer server = start(factory, root);
		try {
			// Here the client's local folder is the server home itself, so the File for a listed
			// folder points at something that exists.
			FilesFTPClient ftp = new FilesFTPClient(FTPClientFactory.getInstance().getFTPClient(), root);
			ftp.open(InetAddress.getByName("127.0.0.1"), factory.getListener("default").getPort());
			ftp.login("isf", "isf");
			ftp.makeDir("box");
			File[] files = ftp.listFilesInPath();
			assertEquals("box", files[0].getName());
			assertTrue(files[0].exists());
			ftp.close();
		} finally {
			server.stop();
		}
	}

	/** Starts an FTP server on a free port, with the user isf/isf at home in root. */
	private static FtpServer start(FtpServerFactory factory, File root) throws Exception {
		ListenerFactory listener = new ListenerFactory();
		// Port 0 lets the system pick a free port, and the tests read it back through
		// getListener("default").getPort().
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("isf");
		user.setPassword("isf");
		user.setHomeDirectory(root.getPath());
		// Write permission is what makeDir, put, rename, delete and removeDir need.
		user.setAuthorities(Arrays.asList(new Authority[] { new WritePermission() }));
		factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		// Saves isf/isf with root as the home directory, so every path the client uses resolves
		// inside root.
		factory.getUserManager().save(user);
		FtpServer server = factory.createServer();
		server.start();
		return server;
	}
}
