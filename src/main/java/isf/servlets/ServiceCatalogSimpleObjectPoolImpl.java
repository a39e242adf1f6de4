/*
 * Loads a catalog file from a URL, where each line that is not a comment maps a method code to an
 * implementation class and a request class. It loads both classes with Class.forName and stores
 * them in two tables keyed by the code. setSourceURL stores the URL, creates fresh tables and
 * fills them through reloadServices. The two search methods look up a Method's name in the
 * matching table and throw ServiceNotFound, with a message from the bundle, when no URL is set or
 * the code is absent. reloadServices and both searches synchronize on the instance; setSourceURL
 * does not.
 */
package isf.servlets;

import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class  ServiceCatalogSimpleObjectPoolImpl	
		implements  ServiceCatalog {

	/**
	 * Maps a method code (String) to its implementation Class; filled by reloadServices and read
	 * by searchServicesClass.
	 */
	protected Hashtable _services;

	/**
	 * Maps the same method codes to their request Class, kept in step with _services.
	 */
	protected Hashtable _parameters;

	/**
	 * Null means there is no usable catalog: reloadServices only prints to standard error, and the
	 * searches throw ServiceNotFound.
	 */
	protected URL _catalogURL;

	/**
	 * A line whose trimmed text starts with this is skipped, so "  # note" counts as a comment
	 * too.
	 */
	protected static final String _commentCharacter=
		"#";

	/**
	 * StringTokenizer treats every delimiter character as a separator and drops empty tokens, so
	 * "a;;b;c" gives the three tokens a, b and c.
	 */
	protected static final String _delimiterCharacter=
		";";

	/**
	 * Base name that both search methods pass to ResourceBundle.getBundle for their error texts.
	 */
	protected final String _claseBundle=
		"isf.servlets.BaseServletBundle";

	protected final String NO_CATALOG_FILE_ERROR=
    	"Catalog file not found for requested servlet.";

	/**
	 * Bundle key for the message used when a search runs with no catalog URL.
	 */
	protected final String NO_CATALOG_FILE_ERROR_ID=
		"-9";

	protected final String MALFORMED_SERVICES_URL=
    	"Services file url is incorrectly transcribed in servlet configuration file.";


	/**
	 * The tables are replaced before loading so that nothing from an earlier URL remains. If
	 * loading fails, all three fields are set to null, so later searches report a missing catalog
	 * instead of returning partial data.
	 */
	public void setSourceURL(URL urlSource)
	throws ResourceFileNotFound {
		try {
			_catalogURL= urlSource;

			_services= new Hashtable();
			_parameters= new Hashtable();
			reloadServices();
		}
		catch (ResourceFileNotFound rnfe) {
			_catalogURL= null;
			_services= null;
			_parameters= null;
			throw rnfe;
		}
	}

	/**
	 * Entries are added to the existing tables, which are never cleared. On a reload, codes
	 * removed from the file stay, and a repeated code keeps its last line. A file that cannot be
	 * opened throws ResourceFileNotFound, leaving the tables as they were.
	 */
	public synchronized void reloadServices() {
		// 0 while loading the implementation class, 1 while loading the request class
		int nLoadingClass= 0;
		BufferedReader br= null;
		String sLinea= null;
		String sTrim= null;
		StringTokenizer st= null;
		String sCodigo= null;
		String sClaseRequest= null;
		String sClaseImpl= null;
		Class claseImplementacion= null;
		Class claseRequest= null;

		if (null == _catalogURL	) {
			System.err.println(
				getClass().getName()
				+ "."
				+ "reloadServices" 
				+ "():" 
				+ NO_CATALOG_FILE_ERROR);
			return;
		}

		try {
			br= new BufferedReader(new InputStreamReader(_catalogURL.openStream()));
		}
		catch (SecurityException se) {
			Log.getInstance().error
				(getClass().getName()
				+ "."
				+ "reloadServices" 
				+ "():" 
				+ se.toString());
			return;
		}
		catch (IOException ioe) {
			Log.getInstance()
				.error(getClass().getName()
				+ "."
				+ "reloadServices" 
				+ "():" 
				+ ioe.toString());
			throw new ResourceFileNotFound(ioe.toString());
		}
		try {
			// readLine returns null at end of stream, which ends the loop.
			while (null != (sLinea= br.readLine())) {
				sTrim= sLinea.trim();

				if (false == sTrim.startsWith(_commentCharacter)
					&& 0 < sTrim.length()) {
					// Line format: method code;implementation class;request class
					st= new StringTokenizer(sTrim,_delimiterCharacter);
					try {

						// Resets the previous line's values, so a short line does not log stale
						// names in its error message.
						sCodigo= null;
						sClaseImpl= null;
						sClaseRequest= null;

						nLoadingClass= 0;
						// A line with fewer than three tokens throws NoSuchElementException and is
						// logged and skipped; for example, "get;a.B" fails on the third token.
						// Tokens after the third are ignored.
						sCodigo= st.nextToken();
						sClaseImpl= st.nextToken();
						sClaseRequest= st.nextToken();

						claseImplementacion= Class.forName(sClaseImpl);

						nLoadingClass= 1;
						claseRequest= Class.forName(sClaseRequest);

						// Both puts run only after both classes have loaded, so a line never adds
						// to one table without the other.
						_services.put(sCodigo,claseImplementacion);
						_parameters.put(sCodigo, claseRequest);
					}
					catch (NoSuchElementException nsee) {
						Log.getInstance()
							.error(getClass().getName()
							+ "."
							+ "reloadServices" 
							+ "():" 
							+ "Invalid line : "
							+ sTrim
							+ "."
							+ nsee.toString());
					}
					catch (ClassNotFoundException cnfe){
						String sClase= null;
						// nLoadingClass tells which of the two names failed: 0 points to the
						// implementation class, 1 to the request class.
						sClase= (0 == nLoadingClass)?sClaseImpl:sClaseRequest;
						Log.getInstance()
							.error(getClass().getName()
							+ "."
							+ "reloadServices" 
							+ "():" 
							+ "Loading method : "
							+ sCodigo
							+ ". "
							+ "Class : "
							+ sClase
							+ " not found. "
							+ cnfe.toString());
					}
					catch (NoClassDefFoundError ncdfe){
						String sClase= null;
						sClase= (0 == nLoadingClass)?sClaseImpl:sClaseRequest;
						Log.getInstance()
							.error(getClass().getName()
							+ "."
							+ "reloadServices" 
							+ "():" 
							+ "Loading method : "
							+ sCodigo
							+ ". "
							+ "Class : "
							+ sClase
							+ " not found. "
							+ ncdfe.toString());
					}
					catch (LinkageError lnke){
						String sClase= null;
						sClase= (0 == nLoadingClass)?sClaseImpl:sClaseRequest;
						Log.getInstance()
							.error(getClass().getName()
							+ "."
							+ "reloadServices" 
							+ "():" 
							+ "Loading method : "
							+ sCodigo
							+ ". "
							+ "Class : "
							+ sClase
							+ " is invalid or corrupted. "
							+ lnke.toString());
					}
				}
			}
			// Runs only when the whole file was read; the IOException path closes the reader in
			// its own catch.
			br.close();
		}
		catch (IOException ioe){
			Log.getInstance()
				.error(getClass().getName()
				+ "."
				+ "reloadServices" 
				+ "():" 
				+ ioe.toString());
			try {
				br.close();
			}
			catch (IOException ignore) {
				// A failure to close is dropped, and reloadServices still returns normally.
				br= null;
			}
		}
		return;
	}

	/**
	 * Picks the bundle locale from the session's language and country, or the default locale when
	 * the session is null. A code missing from _services gives ServiceNotFound with the text for
	 * key "-7".
	 */
	public synchronized Class searchServicesClass(
		Method met, Session ses)
		throws 

			ServiceNotFound,
			ServiceImplementationNotAvailable {
		ResourceBundle wrkBundle= null;

		if (null == ses) {
				wrkBundle= 
					ResourceBundle.getBundle(
						_claseBundle, 
						Locale.getDefault());
		}
		else {
			wrkBundle= 
				ResourceBundle.getBundle(
					_claseBundle, 
					new Locale(
						(ses.getLanguage()).getLanguageCode(),
						(ses.getCountry()).getCountryCode()));
		}

		Class claseImplementacion= null;

		if (null == _catalogURL	) {
			Log.getInstance()
				.error(getClass().getName()
				+ "."
				+ "reloadServices" 
				+ "():" 
				+ NO_CATALOG_FILE_ERROR);
			throw new ServiceNotFound(
				met.getMethodName()
				+ "."
				+ wrkBundle.getString(NO_CATALOG_FILE_ERROR_ID));
		}

		// The method name must match the first token of a catalog line exactly, since Hashtable
		// keys are compared with String.equals.
		claseImplementacion= (Class) _services.get(met.getMethodName());

		if (null == claseImplementacion) {
			throw new ServiceNotFound(
				met.getMethodName()
				+ "."
				+ wrkBundle.getString("-7"));
		}

		return claseImplementacion;
	}


	/**
	 * Works like searchServicesClass but reads _parameters, returning the request class for the
	 * method's code.
	 */
	public synchronized Class searchServicesRequestParameter(
		Method met, Session ses)
		throws 
			ServiceNotFound,
			ServiceParameterImplementationNotAvailable {
		ResourceBundle wrkBundle= null;

		if (null == ses) {
				wrkBundle= 
					ResourceBundle.getBundle(
						_claseBundle, 
						Locale.getDefault());
		}
		else {
			wrkBundle= 
				ResourceBundle.getBundle(
					_claseBundle, 
					new Locale(
						(ses.getLanguage()).getLanguageCode(),
						(ses.getCountry()).getCountryCode()));
		}

		Class claseRequest= null;

		if (null == _catalogURL	) {
			Log.getInstance()
				.error(getClass().getName()
				+ "."
				+ "reloadServices" 
				+ "():" 
				+ NO_CATALOG_FILE_ERROR);
			throw new ServiceNotFound(
				met.getMethodName()
				+ "."
				+ wrkBundle.getString(NO_CATALOG_FILE_ERROR_ID));
		}

		claseRequest= (Class) _parameters.get(met.getMethodName());

		if (null == claseRequest) {
			throw new ServiceNotFound(
				met.getMethodName()
				+ "."
				+ wrkBundle.getString("-7"));
		}

		return claseRequest;
	}
}
