package isf.servlets.gcvs;

import isf.util.IDirectoryBrowser;
import isf.util.NotAvailableURLBrowser;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Lazily created singleton that holds one VersionInfo per product, keyed by product name.
 */
public class VersionManager {

	public static final String PRODUCT_KEY = "product"; //$NON-NLS-1$
	public static final String DATE_KEY = "date"; //$NON-NLS-1$
	public static final String VERSION = "version"; //$NON-NLS-1$

	/**
	 * volatile is needed for the double-checked locking in getInstance. Without it, another thread
	 * could see a non-null reference to an object not yet fully constructed.
	 */
	private static volatile VersionManager versionManager = null;
	private static Object objLockVersionManager = new Object();

	private Hashtable versionsInfo = null;

	/**
	 * Not allowed contrirub.
	 */
	private VersionManager() {
	}

	/**
	 * Re-scan all the available directories for properties files. 
	 * @throws java.io.IOException
	 */
	public void refreshVersionsInfo() throws IOException {

		try {

			PropertiesHelper.getTypicalPropertiesURL(getClass());

			// The browser is looked up by this class's fully qualified name.
			// NotAvailableURLBrowser is turned into an IOException below.
			IDirectoryBrowser browser = PropertiesLoader.getInstance()
					.getBrowserForURL(getClass().getName());

			/* Scanning the whole directory */
			Hashtable newVersionsInfo = new Hashtable();

			Enumeration e = browser.getAll();

			while (e.hasMoreElements()) {
				IDirectoryBrowser b = (IDirectoryBrowser) e.nextElement();

				// Entries without a URL are skipped.
				if (b.hasURL()) {
					VersionInfo versionInfo = extractVersionInfoFromURL(b
							.getURL());

					if (versionInfo != null && versionInfo.getProduct() != null) {
						// Hashtable rejects null keys, so a properties file without the product
						// key is skipped. If two files name the same
						// product, the one enumerated last wins.
						newVersionsInfo.put(versionInfo.getProduct(),
								versionInfo);
					}
				}
			}

			// The first scan becomes the table. Later scans never replace it; they only record a
			// next version on products already known, and products seen only later are not added.
			if (versionsInfo == null) {
				versionsInfo = newVersionsInfo;
			} else {
				checkVersions(newVersionsInfo, versionsInfo);

			}

		} catch (NotAvailableURLBrowser browserException) {
			throw new java.io.IOException(browserException.getMessage());
		}
	}

	/**
	 * If URL is a properties file with the specified information, returns the
	 * VersionInfo object, otherwise returns null.
	 * @param url
	 * @throws java.io.IOException
	 */
	private VersionInfo extractVersionInfoFromURL(URL url) throws IOException {

		VersionInfo vi = null;

		Hashtable properties = PropertiesLoader.getInstance()
				.getProperties(url);

		// A null table means the URL gave no properties and the caller skips it. Any missing key
		// leaves that field null.
		if (properties != null) {
			vi = new VersionInfo((String) properties.get(PRODUCT_KEY),
					(String) properties.get(DATE_KEY), (String) properties
							.get(VERSION));
		}

		return vi;
	}

	/**
	 * Compare the 2 structures to determine if the version has change. Use
	 * those informations to complete the old structure and make it more
	 * accurate.
	 * @param newVersionsInfo
	 * @param oldVersionsInfo
	 */
	private void checkVersions(Hashtable newVersionsInfo,
			Hashtable oldVersionsInfo) {

		// Only products present in both scans are touched. Old entries absent from the new scan
		// keep their previous next version.
		Enumeration products = newVersionsInfo.keys();

		while (products.hasMoreElements()) {
			String product = (String) products.nextElement();
			VersionInfo versionInfoNew = (VersionInfo) newVersionsInfo
					.get(product);
			VersionInfo versionInfoOld = (VersionInfo) oldVersionsInfo
					.get(product);

			if (versionInfoOld != null) {
				// Example: old current "1.0" and new scan "1.1" leave the old entry at current
				// "1.0" with next "1.1".
				versionInfoOld.setNextVersion(versionInfoNew
						.getCurrentVersion());
			}
		}
	}

	/**
	 * Returns an enumeration of VersionInfo.
	 */
	public Enumeration getVersionsInfo() {
		return versionsInfo.elements();
	}

	/**
	 * Returns the VersionInfo object of the specified product. 
	 * @param strProduct
	 */
	public VersionInfo getVersionInfoFromProduct(String strProduct) {
		return (VersionInfo) versionsInfo.get(strProduct);
	}

	/**
	 * The outer check avoids locking once the instance exists; the inner check stops two threads
	 * from both constructing it. The new instance holds no versions until refreshVersionsInfo
	 * runs.
	 */
	public static VersionManager getInstance() {

		if (versionManager == null) {
			synchronized (objLockVersionManager) {
				if (versionManager == null) {
					versionManager = new VersionManager();
				}
			}
		}

		return versionManager;
	}

	public static class VersionInfo {

		private String strProduct;
		private String strReleaseDate;
		private String strCurrentVersion;
		private String strNextVersion;

		public VersionInfo(String strProduct, String strReleaseDate,
				String strCurrentVersion) {
			super();

			this.strProduct = strProduct;
			this.strReleaseDate = strReleaseDate;
			this.strCurrentVersion = strCurrentVersion;
			// Next version starts equal to the current one, so an unchanged product reports the
			// same value for both.
			this.strNextVersion = strCurrentVersion;
		}

		public String toString() {

			StringBuffer buff = new StringBuffer();
			buff.append("{product=").append(strProduct)
					.append(", release=").append( //$NON-NLS-1$
							strReleaseDate).append(", cur.version=").append( //$NON-NLS-1$
							strCurrentVersion).append(", nex.version=").append( //$NON-NLS-1$
							strNextVersion).append("}"); //$NON-NLS-1$

			return buff.toString();
		}

		public void setNextVersion(String strNextVersion) {
			this.strNextVersion = strNextVersion;
		}

		public String getProduct() {
			return strProduct;
		}

		public String getReleaseDate() {
			return strReleaseDate;
		}

		public String getCurrentVersion() {
			return strCurrentVersion;
		}

		public String getNextVersion() {
			return strNextVersion;
		}
	}
}
