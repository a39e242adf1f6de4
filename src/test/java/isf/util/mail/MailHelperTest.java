/*
 * Starts a GreenMail SMTP server on a dynamic port and sends through MailHelper.sendMail. sendMail
 * is pointed at that server through the mail.smtp.port system property. The first test checks what
 * each recipient receives: the subject, the cc header, no bcc header, and a multipart with the
 * text and the attached file. The second test checks that an authenticated send doesn't stop a
 * later send with no credentials from going out.
 */
package isf.util.mail;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

/** Job: a mail with cc, bcc and an attachment, sent to an SMTP server on this machine. */
public class MailHelperTest {
	@Test
	public void mailArrivesWithItsParts() throws Exception {
		GreenMail smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		smtp.start();
		try {
			// sendMail is given only a host, so the port travels in this JVM-wide property, which
			// stays set after the test.
			System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
			File file = File.createTempFile("report", ".txt");
			Files.write(file.toPath(), "attached".getBytes());
			MailHelper.sendMail("127.0.0.1", "isf@localhost", new String[] { "to@localhost" }, new String[] { "cc@localhost" },
				new String[] { "bcc@localhost" }, "Report", "See the file", new String[] { file.getPath() });
			MimeMessage[] got = smtp.getReceivedMessages();
			// GreenMail keeps one copy per recipient, so one to, one cc and one bcc make three.
			assertEquals(3, got.length);
			assertEquals("Report", got[0].getSubject());
			assertEquals("cc@localhost", got[0].getRecipients(Message.RecipientType.CC)[0].toString());
			// The bcc recipient receives the mail but is not written into its headers.
			assertEquals(null, got[0].getRecipients(Message.RecipientType.BCC));
			// Part 0 is the text body and part 1 is the attachment, named after the temp file.
			MimeMultipart parts = (MimeMultipart) got[0].getContent();
			assertEquals("See the file", GreenMailUtil.getBody(parts.getBodyPart(0)));
			assertEquals(file.getName(), parts.getBodyPart(1).getFileName());
			assertEquals("attached", GreenMailUtil.getBody(parts.getBodyPart(1)));
		} finally {
			smtp.stop();
		}
	}

	@Test
	public void anAnonymousMailStillGoesAfterAnAuthenticatedOne() throws Exception {
		GreenMail smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		smtp.setUser("isf@localhost", "isf", "isf");
		smtp.start();
		try {
			System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
			// The longer overload also takes a user and password, which match the account set up
			// on the server.
			MailHelper.sendMail("127.0.0.1", "isf@localhost", new String[] { "to@localhost" }, null, null, "One", "with login", null, null, "isf", "isf");
			MailHelper.sendMail("127.0.0.1", "isf@localhost", new String[] { "to@localhost" }, null, null, "Two", "without login", null);
			assertEquals(2, smtp.getReceivedMessages().length);
		} finally {
			smtp.stop();
		}
	}
}
