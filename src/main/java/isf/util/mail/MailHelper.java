package isf.util.mail;

import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailHelper {
	/** Send simple e-mail
	 * @param host SMTP Host
	 * @param from E-mail sender
	 * @param to E-mails of the "To" field of the message
	 * @param cc E-mail of the "Cc" field of the message
	 * @param bcc E-mails of the "Bcc" field of the message
	 * @param subject Message subject
	 * @param body Message body
	 * @param attachmentFiles List with archive names which need to be atached
	 */
	public static void sendMail(String host, String from, String[] to, String[] cc, String[] bcc, String subject, String body, String[] attachmentFiles) throws MessagingException, AddressException {
		// No charset and no SMTP authentication.
		sendMail(host, from, to, cc, bcc, subject, body, attachmentFiles, null, null, null);
	}
	/** Send simple e-mail
	 * @param host SMTP Host
	 * @param from E-mail sender
	 * @param to E-mails of the "To" field of the message
	 * @param cc E-mails of the "Cc" field of the message
	 * @param bcc E-mails of the "Bcc" field of the message
	 * @param subject Message subject
	 * @param body Message body
	 * @param attachmentFiles List with archive names which need to be atached
	 * @param charset Charset nombre. P.ej.: "us_ascii", "iso-8859-1", etc.
	 */
	public static void sendMail(String host, String from, String[] to, String[] cc, String[] bcc, String subject, String body, String[] attachmentFiles, String charset) throws MessagingException, AddressException {
		// No SMTP authentication.
		sendMail(host, from, to, cc, bcc, subject, body, attachmentFiles, charset, null, null);
	}
	/** Send simple e-mail
	 * @param host SMTP Host
	 * @param from E-mail sender
	 * @param to E-mails of the "To" field of the message
	 * @param cc E-mails of the "Cc" field of the message
	 * @param bcc E-mails of the "Bcc" field of the message
	 * @param subject Message subject
	 * @param body Message body
	 * @param attachmentFiles List with archive names which need to be atached
	 * @param charset Charset nombre. P.ej.: "us_ascii", "iso-8859-1", etc.
	 * @param userName User name for SMTP authentication
	 * @param password User password for SMTP authentication
	 */
	public static void sendMail(String host, String from, String[] to, String[] cc, String[] bcc, String subject, String body, String[] attachmentFiles, String charset, final String userName, final String password) throws MessagingException, AddressException {
		// Init JavaMail
		Properties props  = (Properties) System.getProperties().clone();
	    // A copy of the JVM-wide properties is used, so the host and the auth flag apply only
	    // to this call.
	    props.put("mail.smtp.host", host);
	    
		// Authentication is used when either the user name or the password is non-empty.
		boolean authRequired = (userName != null && userName.length() > 0) || (password != null && password.length() > 0);
		Authenticator authenticator = null;
		if (authRequired) {
			props.put("mail.smtp.auth", "true");
			authenticator = new Authenticator() {
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(userName, password);
				}
			};
		}
		// A new Session is created on every call; only the authenticator differs between
		// authenticated and anonymous sends.
		Session session = Session.getInstance(props, authenticator);
		java.util.Date sentDate;
		// "to" must be non-null, while cc, bcc and attachmentFiles may be null. An invalid address
		// throws AddressException before anything is sent.
		Message msg = new MimeMessage(session);
		

		//message sender
		msg.setFrom(new InternetAddress(from));
	
		// To: receivers
		for (int recipientIndex = 0; recipientIndex < to.length; recipientIndex++)
			msg.addRecipient(Message.RecipientType.TO, new InternetAddress(to[recipientIndex]));
		
		//Cc: receivers
		if (cc != null) {
			for (int recipientIndex = 0; recipientIndex < cc.length; recipientIndex++)
				msg.addRecipient(Message.RecipientType.CC, new InternetAddress(cc[recipientIndex]));
		}

		//Bcc: receivers
		if (bcc != null) {
			for (int recipientIndex = 0; recipientIndex < bcc.length; recipientIndex++)
				msg.addRecipient(Message.RecipientType.BCC, new InternetAddress(bcc[recipientIndex]));
		}
				
		//subject
		if (subject != null)
			msg.setSubject(subject);
		else
			msg.setSubject("");

		MimeBodyPart mbp1 = new MimeBodyPart();
		if (body == null) body = "";
		mbp1.setText(body);
		// With a charset the text is set again in that charset, replacing the text set just above.
		if (charset != null)
			mbp1.setText(body, charset);
		else
			mbp1.setText(body);

		// Fill the message
		Multipart mp = new MimeMultipart();
		// The body is always the first part, and the message is multipart even with no
		// attachments.
		mp.addBodyPart(mbp1);

		// Part two is attachment
		if (attachmentFiles != null) {
			for (int fileIndex = 0; fileIndex < attachmentFiles.length; fileIndex++) {
				MimeBodyPart mbp = new MimeBodyPart();
				// The attachment is named after the file's base name. The file content is read
				// when the message is written out, so a missing file fails at send time.
				FileDataSource fds = new FileDataSource(attachmentFiles[fileIndex]);
				mbp.setDataHandler(new DataHandler(fds));
				mbp.setFileName(fds.getName());
		        mp.addBodyPart(mbp);
		    
			}
		}

		//Date Header
		sentDate = new Date();
		msg.setSentDate(sentDate);
		msg.setContent(mp);
		// Connects to the configured SMTP host and sends. A failure is thrown as
		// MessagingException.
		Transport.send(msg);
		
	}
}
