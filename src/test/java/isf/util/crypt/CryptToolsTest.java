/*
 * Runs the crypt command-line tools and checks what they produce against EncryptionHelper or a
 * live connection pool. Some tools run in a separate JVM through Programs.java. The assertions
 * treat element 0 of its result as the exit status, compared with "0", and element 1 as the
 * printed text. Each test gets a fresh TemporaryFolder under target. The pool test writes a
 * generated class and a profile into target/classes and deletes both in finally.
 */
package isf.util.crypt;

import static isf.Programs.java;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import isf.db.Pool;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Jobs: SFEncrypt, FileEncryptDesEcbPkcs5PaddingHelper, KeyStoreMediator and SFEncryptDeployer. */
public class CryptToolsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder(new File("target"));

	@Test
	public void sfEncryptPrintsATextTheSeedDecrypts() throws Exception {
		String[] run = java(tmp.getRoot(), SFEncrypt.class.getName(), "-k", "secretphrase", "-e", "isf");
		assertEquals(run[1], "0", run[0]);
		// The hex text starts right after "Crypted String:[", which is 16 characters long, hence
		// the +16. It ends at the first ']' in the whole output.
		String hex = run[1].substring(run[1].indexOf("Crypted String:[") + 16, run[1].indexOf(']'));
		assertEquals("isf", EncryptionHelper.decryptString(hex, "secretphrase"));
	}

	@Test
	public void fileEncryptRoundTrip() throws Exception {
		File plain = tmp.newFile(), crypted = tmp.newFile(), back = tmp.newFile();
		Files.write(plain.toPath(), "some text\n".getBytes("UTF-8"));
		// Encrypts and then decrypts with the same key string, both in this JVM, so back should
		// match plain byte for byte.
		FileEncryptDesEcbPkcs5PaddingHelper.main(new String[] {"e", plain.getPath(), "desx79%&", crypted.getPath()});
		FileEncryptDesEcbPkcs5PaddingHelper.main(new String[] {"d", crypted.getPath(), "desx79%&", back.getPath()});
		// Reading the ciphertext as ISO-8859-1 maps each byte to one char, so arbitrary bytes
		// decode without error before the plaintext word is searched for.
		assertTrue(crypted.length() > 0 && !Files.readString(crypted.toPath(), java.nio.charset.StandardCharsets.ISO_8859_1).contains("some"));
		assertEquals("some text\n", Files.readString(back.toPath()));
	}

	@Test
	public void keyStoreMediatorSelfTestStoresAndReadsBack() throws Exception {
		// Runs from the project directory, where the configured relative store path
		// target/.keystore lands in an existing folder.
		String[] run = java(new File("."), KeyStoreMediator.class.getName());
		assertTrue(run[1], run[1].contains("Iguales") && run[1].contains("TEST02: Correcto!"));
	}

	@Test
	public void keyStoreMediatorSelfTestFailsWhenTheStoreCannotBeWritten() throws Exception {
		// the configured file:target/.keystore, from a folder that has no target/
		String[] run = java(tmp.getRoot(), KeyStoreMediator.class.getName());
		assertTrue(run[1], !run[0].equals("0") && run[1].contains("FileNotFoundException") && !run[1].contains("Iguales"));
	}

	@Test(timeout = 120000)
	public void deployedKeyDecryptsAnEncryptedPoolProfile() throws Exception {
		// Made absolute because the deployer runs with tmp as its working directory, where a
		// relative path would resolve elsewhere.
		File classes = new File("target/classes").getAbsoluteFile();
		File info = new File(classes, "isf/db/Info.class"), profile = new File(classes, "isf/db/isf.db.enc.properties");
		try {
			// Stores the key under alias isfpool in target/.keystore and, as the next assertion
			// expects, writes isf.db.Info into target/classes.
			String[] run = java(tmp.getRoot(), SFEncryptDeployer.class.getName(), "-p", "secretphrase", "-alias", "isfpool", "-alias_pwd", "aliaspwd",
				"-class_name", "isf.db.Info", "-ks_pwd", "isfks", "-ksfile", new File("target/.keystore").getAbsolutePath(), "-classdir", classes.getPath());
			assertEquals(run[1], "0", run[0]);
			assertTrue(info.exists());
			// The password is encryptString's output for the phrase given to the deployer, so
			// opening a connection depends on the pool decrypting it with the deployed key.
			Files.write(profile.toPath(), ("driver=oracle.jdbc.driver.OracleDriver\nurl=jdbc:oracle:thin:@localhost:1521:ISF\nuser=isf\nmax=1\nencrypted=ON\npassword="
				+ EncryptionHelper.encryptString("isf", "secretphrase") + "\n").getBytes("UTF-8"));
			// Opens a real connection to the url in the profile, so the database there must be
			// reachable within the two-minute timeout.
			Connection c = Pool.getInstance().getConnection("enc", "CryptToolsTest");
			ResultSet rs = c.createStatement().executeQuery("SELECT 1 FROM DUAL");
			assertTrue(rs.next());
			Pool.getInstance().freeConnection("enc", "CryptToolsTest", c);
		} finally {
			// Deleted even when the test fails, so later runs don't load this generated class or
			// the encrypted profile.
			info.delete();
			profile.delete();
		}
	}
}
