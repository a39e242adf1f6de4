package isf.util.crypt;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.util.Properties;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Esta clase gestion las operaciones sobre almacenes de claves necesarias para
 * la encriptacion. El almacen de claves que utiliza es de tipo
 * JCEKS del proveedor SunJCE.
 * Los parametros de configuracion como contraseña del almacen y localizacion del
 * mismo se especifican en el fichero de configuracion de la clase.
 *
 */
public class KeyStoreMediator {
	
	private static volatile KeyStoreMediator _instance = null; 
	private static Object _objCreationCriticalRegion = new Object();
	public static KeyStoreMediator getInstance() {
		if (null == _instance) {
			synchronized( _objCreationCriticalRegion) {
				if (null == _instance) {
					_instance = new KeyStoreMediator();
				}
			}
		}
		return _instance;
	}
	private static KeyStore keyStore = null;
	private static String strKSPassword = null;
	private static String strKSFilePath = null;
	// Propiedades de configuracion
	private static final String KEY_STORE_TYPE = "JCEKS";
	private static final String KEY_STORE_PROVIDER = "SunJCE";
	private static final String KEY_STORE_PASSWORD_TAG = "key_store_password";
	private static final String KEY_STORE_FILE_PATH_TAG = "key_store_file_path";
	private static final String DEFAULT_KEY_STORE_PASSWORD = "";
	// No puede heredar de ninguna clase

	private KeyStoreMediator() {
		loadProperties();
	}

/**
 * Recupera una clave de un almacen.
 *
 * @param kestoreFile fichero del almacen al que se quiere acceder
 * @param strKeystorePassword contraseña del almacen
 * @param entryID identificador de la clave que se quiere recuperar
 * @param passwordKey contraseña de la clave
 * @exception IllegalArgumentException si <i>entryID</i> es nulo
 */
	public SecretKey retrieve (File kestoreFile, String strKeystorePassword,
							   String entryID, String passwordKey)
		throws
			KeyStoreException,
			IOException,
			NoSuchAlgorithmException,
			UnrecoverableKeyException,
			NoSuchProviderException,
			CertificateException {
		if (null == entryID) {
			throw new IllegalArgumentException("Null value for alias in " +
							   "method KeyStoreMediator.retrieve().");
		}

// Recupera la clave del almacen
		char[] keyPass = null;
		if (null == passwordKey) {
			keyPass = null;
		} else {
			keyPass = passwordKey.toCharArray();
		}
		return (SecretKey)(getKeyStore(kestoreFile, strKeystorePassword))
			   			 .getKey(entryID, keyPass);
	}
	public SecretKey retrieve (String entryID, String passwordKey)
		throws
			KeyStoreException,
			IOException,
			NoSuchAlgorithmException,
			UnrecoverableKeyException,
			NoSuchProviderException,
			CertificateException {
		if (null == entryID) {
			throw new IllegalArgumentException("Null value for alias in " +
							   "method KeyStoreMediator.retrieve().");
		}

// Recupera la clave del almacen
		char[] keyPass = null;
		if (null == passwordKey) {
			keyPass = null;
		} else {
			keyPass = passwordKey.toCharArray();
		}
		return (SecretKey)(getKeyStore()).getKey(entryID, keyPass);
	}

	
/**
 * Almacena una clave de forma segura. Puede recuperarse mediante
 * {@link KeyStoreMediator#retrieve(String, String)}
 *
 * @param key clave a almacenar
 * @param entryID identificador de la clave
 * @param passwordKey contraseña con la que se quiere proteger la clave.
 * @exception IllegalArgumentException si <i>key</i> o <i>entryID</i> son nulos
 */
	public void store(SecretKey key, String entryID, String passwordKey)
		throws
			KeyStoreException,
			IOException,
			NoSuchAlgorithmException,
			InvalidKeySpecException,
			NoSuchAlgorithmException,
			NoSuchProviderException {
		// Validation arguments
		if (null == key) {
			throw new IllegalArgumentException("Null value for key argument in " +
							"method KeyStoreMediator.store().");						
		}

		if (null == entryID) {
			throw new IllegalArgumentException("Null value for Entry ID argument in " +
							"method KeyStoreMediator.store().");				
		}
// Keystore operations
		try {
			KeyStore keyStore = getKeyStore();

// Entry addition
			storeSecretKeyInKeyStore(keyStore, key, entryID, passwordKey);

// Store (serialize keystore)
			makeKeyStorePersistence(keyStore);

		} catch (CertificateException e) {
// Log exception and end function
			Log.getInstance().error(e.toString());
		}
	}

/**
 * Almacena una clave de forma segura. Puede recuperarse mediante
 * {@link KeyStoreMediator#retrieve(File, String, String, String)}
 *
 * @param key clave a almacenar
 * @param kestoreFile fichero del almacen al que se añade la entrada
 * @param strKeystorePassword contraseña del almacen
 * @param entryID identificador de la clave
 * @param passwordKey contraseña con la que se quiere proteger la clave.
 * @exception IllegalArgumentException si <i>key</i> o <i>entryID</i> son nulos
 */
	public void store(SecretKey key, File kestoreFile,
				String strKeystorePassword, String entryID, String passwordKey)
		throws
			KeyStoreException,
			IOException,
			NoSuchAlgorithmException,
			InvalidKeySpecException,
			NoSuchAlgorithmException,
			NoSuchProviderException {
		// Validation arguments
		if (null == key) {
			throw new IllegalArgumentException("Null value for key argument in " +
							"method KeyStoreMediator.store().");						
		}

		if (null == entryID) {
			throw new IllegalArgumentException("Null value for Entry ID argument in " +
							"method KeyStoreMediator.store().");				
		}
// Keystore operations
		try {
			KeyStore keyStore = getKeyStore(kestoreFile, strKeystorePassword);

// Entry addition
			storeSecretKeyInKeyStore(keyStore, key, entryID, passwordKey);

// Store (serialize keystore)
			makeKeyStorePersistence(keyStore, kestoreFile, strKeystorePassword);

		} catch (CertificateException e) {
// Log exception and end function
			Log.getInstance().error(e.toString());
		}
	}

	private static String getDefaultFilePath() {
		String strUserHome = System.getProperty("user.home");
		StringBuffer sb = new StringBuffer();
		sb.append(strUserHome);
		sb.append(System.getProperty("file.separator"));
		sb.append(".keystore");
		return sb.toString();
	}

/**
 * Lee la configuracion.
 */
	private void loadProperties() {
		// Load properties file and validation
		URL url =
			PropertiesHelper.getTypicalPropertiesURL(this.getClass());
		if (null == url) {
			Log.getInstance().warning("Can't find configuration file. "
				   + "Using default value for KS password and file's path.");
			strKSPassword = DEFAULT_KEY_STORE_PASSWORD;
			strKSFilePath = getDefaultFilePath();
			return;
		}
		Properties properties = PropertiesLoader.getInstance().getProperties(url);
		
// Load KS password
		String strObtainedValueOfKSPassword = properties.getProperty(KEY_STORE_PASSWORD_TAG);
		if (null == strObtainedValueOfKSPassword) {			
			Log.getInstance().warning("Can't find key store password entry in " +
						"configuration file. Using default value. ");
			strKSPassword = DEFAULT_KEY_STORE_PASSWORD;
		} else {
			strKSPassword = strObtainedValueOfKSPassword.trim();
		}

// Load KS file path
		strObtainedValueOfKSPassword = null;
		strObtainedValueOfKSPassword = properties.getProperty(KEY_STORE_FILE_PATH_TAG);
		if (null == strObtainedValueOfKSPassword) {
			Log.getInstance().warning("Can't find key store fine path tag in " +
						"configuration file. Using default value for file's path.");				
			strKSFilePath = getDefaultFilePath(); 
		} else {
			try {
				strKSFilePath = // CAREFUL: this way only works as long as URL and file paths are consistent
					URLDecoder.decode(new URL(strObtainedValueOfKSPassword.trim()).getPath().replace("+", "%2B"), "UTF-8");
			} catch (IOException mue) {				
				Log.getInstance().warning("Invalid entry key store file path in " +
							"configuration file. Using default value for file's path.");
				strKSFilePath = getDefaultFilePath();
			}
		}
	}

	private void makeKeyStorePersistence(KeyStore keyStore)
		throws
			KeyStoreException,
			IOException,
			NoSuchAlgorithmException,
			CertificateException {
// Store (serialize keystore)
		try {
			makeKeyStorePersistence(keyStore, new File(strKSFilePath), strKSPassword);
		} catch (FileNotFoundException e) {
// Can't create keystore file. Rethrow it: the key is not persisted.
			throw e;
		}
	}

	private void makeKeyStorePersistence(KeyStore keyStore, File file, String strKeystorePassword)
		throws
			FileNotFoundException,
			KeyStoreException,
			IOException,
			NoSuchAlgorithmException,
			CertificateException {		
			FileOutputStream fos = new FileOutputStream(file);
			try {
				keyStore.store(fos, strKeystorePassword.toCharArray());
				fos.flush();
			} finally {
				fos.close();
			}
	}
	
	private void storeSecretKeyInKeyStore
		(KeyStore keyStore, SecretKey key, String entryID, String passwordKey)
		throws
			InvalidKeySpecException,
			KeyStoreException,
			NoSuchProviderException,
			IOException,
			NoSuchAlgorithmException,
			CertificateException {
		Certificate[] chain = null;
				char[] keyPass = null; 			
				if (null == passwordKey) {
					keyPass = null;
				} else {
					keyPass = passwordKey.toCharArray();
				}
		keyStore.setKeyEntry(entryID, key, keyPass, chain);
	}
	
	private void storeSecretKeyInKeyStore
		(SecretKey key, String entryID, String passwordKey)
		throws
			InvalidKeySpecException,
			KeyStoreException,
			NoSuchProviderException,
			IOException,
			NoSuchAlgorithmException,
			CertificateException {
		storeSecretKeyInKeyStore(getKeyStore(), key, entryID, passwordKey);
		}

	/**
	 * Recupera el almacen de claves, lo crea si no existe.
	 *
	 * @return el almacen de claves
	 */
	private KeyStore getKeyStore (File kestoreFile, String strKeystorePassword)
		throws
			FileNotFoundException,
			KeyStoreException,
			IOException,
			NoSuchAlgorithmException,
			NoSuchProviderException,
			CertificateException {

		KeyStore keyStore = null;
		
// Load keystore

			// Create keyStore
			keyStore = KeyStore.getInstance(KEY_STORE_TYPE, KEY_STORE_PROVIDER);
			if (false == kestoreFile.exists()) {
					keyStore.load(null, strKeystorePassword.toCharArray());
			} else {
					FileInputStream fis = new FileInputStream(kestoreFile);
					try {
						keyStore.load(fis, strKeystorePassword.toCharArray());
					} finally {
						fis.close();
					}
			}
		
		return keyStore;
	}
	
	/**
	 * Recupera el almacen de claves configurado, cargandolo una sola vez.
	 *
	 * @return el almacen de claves
	 */
	private KeyStore getKeyStore ()
		throws
			KeyStoreException,
			IOException,
			NoSuchAlgorithmException,
			NoSuchProviderException,
			CertificateException {

		if (keyStore == null) {
			
				// Create keyStore
			KeyStore newKeyStore = KeyStore.getInstance(KEY_STORE_TYPE, KEY_STORE_PROVIDER);
			try {
			// Create new store
				File storeFile = new File(strKSFilePath);

				if (false == storeFile.exists()) {
						newKeyStore.load(null, strKSPassword.toCharArray());
				} else {
						FileInputStream fis = new FileInputStream(storeFile);
						try {
							newKeyStore.load(fis, strKSPassword.toCharArray());
						} finally {
							fis.close();
						}
				}
				keyStore = newKeyStore;
			} catch (FileNotFoundException e) {
	// Can't create keystore. Log exception and rethrow it.
				Log.getInstance().error(e.toString());
				throw e;
			}
		}
		return keyStore;
	}
	
	static Class unrecoverableKeyExceptionClass;
	public static void main(String[] args) throws Exception {
		KeyStoreMediator mediator = KeyStoreMediator.getInstance();
		String entryID = "prueba";
		SecretKey key2;
		SecretKey key, key3;
		String passwordKey = "password";
		DESKeySpec desKeySpec = 
			new DESKeySpec("listillo".getBytes());
		SecretKeyFactory keyFactory = 
			SecretKeyFactory.getInstance("DES");
		key = keyFactory.generateSecret(desKeySpec);
		mediator.store(key, entryID, passwordKey);
		key2 = mediator.retrieve(entryID, passwordKey);
		if (key2.equals(key)) {
			System.out.println("Iguales");
		}

		System.out.println("Adios!!");
		// TEST 02: recupera una entrada con un password invalido

		try {
			System.out.println("TEST02: Recuperando entrada "
					   + "con password invalida");
			key3 = mediator.retrieve(entryID, "passwordInvalida");
		} catch (Exception e) {
			if (e.getClass() == (unrecoverableKeyExceptionClass == null ? (unrecoverableKeyExceptionClass = classForName("java.security.UnrecoverableKeyException")) : unrecoverableKeyExceptionClass)) {
				System.out.println("TEST02: Correcto! ");
			} else {
				System.err.println(e.toString());
			}
		}

		// TEST 03: almacena una clave con un password invalido
		try {
			System.out.println("TEST03: Almacenando entrada "
					   + "con password invalida");
			mediator.store(key, entryID, "passwordInvalida");
			key3 = mediator.retrieve(entryID, "passwordInvalida");
		} catch (Exception e) {
			System.err.println(e.toString());
		}
// 	NULL pointer cases
		try{
			mediator.store(null, null, null);
		}catch(Throwable e){
			System.out.println(e.toString());
		}
		try{ 
			mediator.store(key, null, null);
		}catch(Throwable e){
			System.out.println(e.toString());
		}
		try{
			mediator.store(key, "hola", null);
		}catch(Throwable e){
			System.out.println(e.toString());			
		}
		try{
			mediator.retrieve(null, null);
		}catch(Throwable e){
			System.out.println(e.toString());			
		}
		try{
			mediator.retrieve("hola", null);
		}catch(Throwable e){
			System.out.println(e.toString());			
		}
		try{
			key3=mediator.retrieve("adios", "adios");
			if(key3==null){
				System.out.println("No se ha encontrado la clave ");
			}
		}catch(Throwable e){
			System.out.println(" kkdkdkdkdkd : ");
			System.out.println(e.toString());			
		}
	}
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
