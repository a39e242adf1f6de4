/*
 * Loads the text of a report template file for a session through one shared instance. The name is
 * trimmed and resolved against the configured reports URL, and names that leave the reports
 * directory are rejected. The whole stream is then decoded with the configured input encoding.
 * Each failure becomes a ReportTemplateNotFound whose message starts with a text looked up in the
 * locale of the session: -1 for an empty name, -4 for a bad or outside URL, -2 when the file
 * cannot be opened, and -3 when it cannot be read.
 */
package isf.domain.gcrs;

import isf.servlets.Session;
import isf.util.LocaleHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;

/**
 * Reads the template files under the url_path of ConfigurationManager, in its input encoding.
 */
public class ReportTemplateCatalogFileImpl implements ReportTemplateCatalog {
	protected static ReportTemplateCatalogFileImpl _instance = null;
	protected final String _claseBundle = "isf.domain.gcrs.ReportTemplateCatalogFileImplBundle";

	private ReportTemplateCatalogFileImpl() {
	}

	/**
	 * The method is synchronized so that concurrent first callers cannot create two instances.
	 */
	public static synchronized ReportTemplateCatalogFileImpl getInstance() {
		if (null == _instance)
			_instance = new ReportTemplateCatalogFileImpl();
		return _instance;
	}

	public String getReportTemplate(String strFileName, Session session) throws ReportTemplateNotFound {
		ResourceBundle rb = ResourceBundle.getBundle(_claseBundle, LocaleHelper.getLocale(session));
		if (null == strFileName || 0 == strFileName.trim().length())
			throw new ReportTemplateNotFound(rb.getString("-1") + strFileName);
		URL url = null;
		InputStream in = null;
		try {
			URL base = ConfigurationManager.getInstance().getReportsURL();
			// A name that is itself an absolute URL replaces the base when resolved, so it fails
			// the isUnder test that follows.
			url = new URL(base, strFileName.trim());
			if (!isUnder(base, url))
				throw new ReportTemplateNotFound(rb.getString("-4") + strFileName);
		} catch (MalformedURLException e) {
			throw new ReportTemplateNotFound(rb.getString("-4") + strFileName);
		}
		try {
			in = url.openStream();
		} catch (IOException e) {
			throw new ReportTemplateNotFound(rb.getString("-2") + strFileName);
		}
		try {
			return new String(in.readAllBytes(), ConfigurationManager.getInstance().inputEncoding());
		} catch (IOException e) {
			throw new ReportTemplateNotFound(rb.getString("-3") + strFileName);
		} finally {
			// A failure while closing the stream is ignored, so it cannot hide the text already
			// returned or the exception already thrown.
			try { in.close(); } catch (IOException e) { }
		}
	}

	/**
	 * Computes the directory of the base by resolving "x" against it and dropping that last
	 * character. A base of file:/r/tpl/ and a base of file:/r/tpl/main.cfg both give the prefix
	 * file:/r/tpl/, and the resolved URL must start with that prefix.
	 */
	private static boolean isUnder(URL base, URL url) throws MalformedURLException {
		String b = new URL(base, "x").toExternalForm();
		b = b.substring(0, b.length() - 1);
		String u = url.toExternalForm();
		if (!u.startsWith(b))
			return false;
		// Encoded dots, slashes and backslashes are decoded first, so "a/%2E%2E/b" becomes
		// "a/../b". Its ".." segment is then caught by the split on slash, backslash, "?" and "#".
		String rest = u.substring(b.length()).toLowerCase().replace("%2e", ".").replace("%2f", "/").replace("%5c", "\\");
		for (String seg : rest.split("[/\\\\?#]"))
			if (seg.equals(".."))
				return false;
		return true;
	}
}
