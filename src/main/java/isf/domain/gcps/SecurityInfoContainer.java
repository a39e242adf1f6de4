package isf.domain.gcps;

import isf.util.crypt.EncryptionHelper;
import isf.util.crypt.KeyStoreMediator;
import isf.util.log.Log;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Hashtable;

import javax.crypto.SecretKey;

/**
 * Implements singleton mode
 *
 */
class SecurityInfoContainer {

	// concurrently accessible data
	private static Object objCreationCriticalRegion = new Object();
	
	private static Hashtable htQueryDecryptedPasswords = null;
    private static Hashtable htProcessDecryptedPasswords = null;

	private static volatile SecurityInfoContainer sic = null;
	
	private SecretKey key = null;
	private boolean bAlreadyTried = false;

	/**
	 * Returns SecurityInfoContainer singleton instance
	 *
	 */
	public static SecurityInfoContainer getInstance(){
		if (null == sic) {
			synchronized (objCreationCriticalRegion) {
				if (null == sic) {
					sic = new SecurityInfoContainer();
				}
			}
		}
		return sic;
	}
    
    private SecurityInfoContainer() {
        htQueryDecryptedPasswords = new Hashtable();
        htProcessDecryptedPasswords = new Hashtable();
    }
    
	/**
	 * Auxiliary method.
	 * Retrieves a decrypted password for a <code>connectionName</code> by looking up a hash table.
	 * If the hash table doesn't contain required password (contains null), this method will do the following:
	 * <ul>
	 * <li>Retrieve a <code>javax.crypto.SecretKey</code> by <code>retrieveSecretKey()</code> method</li>
	 * <li>Decrypt <code>encryptedPassword</code> with this secret key</li>
	 * <li>Store in a hash table by <code>connectionName</code> key the decrypted password</li>
	 * </ul>
	 *
	 * @param connectionName represents a connection name for compiled query
	 * @param encryptedPassword represents an encrypted password related with <code>connectionName</code>
	 * @return the decrypted ( clear) password
	 * @throws IllegalArgumentException if <code>connectionName</code> or <code>encryptedPassword</code> is null or empty 
	 * @throws isf.util.crypt.EncryptionHelper.DecryptException if decryption process failured
	 */
	public String getQSDecryptedPassword(String connectionName, String encryptedPassword) throws EncryptionHelper.DecryptException {
		
		if (connectionName == null || encryptedPassword == null || encryptedPassword.length() == 0 || connectionName.length() == 0) {
			throw new IllegalArgumentException();
		}
		
		String dps = null;
		
		connectionName = connectionName.trim();
		
		dps = (String) htQueryDecryptedPasswords.get(connectionName);
		
		if (dps == null) {
			SecretKey key = retrieveSecretKey();
			if (null == key) {
				Log.getInstance().criticalError("Can't retreive key from key store for QueryService. Check KeyStoreMediator.key_store_password value in configuration file. ");
				throw new RuntimeException("Can't retreive key from key store for QueryService.");
			}
			dps = EncryptionHelper.decryptString(encryptedPassword, key);
			htQueryDecryptedPasswords.put(connectionName, dps);
		}
		
		return dps;
		
	}
    
	/**
	 * Auxiliary method.
	 * Retrieves a decrypted password for a <code>connectionName</code> by looking up a hash table.
	 * If the hash table doesn't contain required password (contains null), this method will do the following:
	 * <ul>
	 * <li>Retrieve a <code>javax.crypto.SecretKey</code> by <code>retrieveSecretKey()</code> method</li>
	 * <li>Decrypt <code>encryptedPassword</code> with this secret key</li>
	 * <li>Store in a hash table by <code>connectionName</code> key the decrypted password</li>
	 * </ul>
	 *
	 * @param connectionName represents a connection name for process service sentence
	 * @param encryptedPassword represents an encrypted password related with <code>connectionName</code>
	 * @return the decrypted (clear) password
	 * @throws IllegalArgumentException if <code>connectionName</code> or <code>encryptedPassword</code> is null or empty 
	 * @throws isf.util.crypt.EncryptionHelper.DecryptException if decryption process failured
	 */
    public String getPSDecryptedPassword(String connectionName, String encryptedPassword) throws EncryptionHelper.DecryptException {
		
		if (connectionName == null || encryptedPassword == null || encryptedPassword.length() == 0 || connectionName.length() == 0) {
			throw new IllegalArgumentException();
		}
		
		String dps = null;
		
		connectionName = connectionName.trim();
		
		dps = (String) htProcessDecryptedPasswords.get(connectionName);
		
		if (dps == null) {
			SecretKey key = retrieveSecretKey();
			if (null == key) {
				Log.getInstance().criticalError("Can't retreive key from key store for ProcessService. Check KeyStoreMediator.key_store_password value in configuration file. ");
				throw new RuntimeException("Can't retreive key from key store for ProcessService.");
			}
			dps = EncryptionHelper.decryptString(encryptedPassword, key);
			htProcessDecryptedPasswords.put(connectionName, dps);
		}
		
		return dps;
		
	}
    
	/**
	 * Auxiliary method.
	 * If <code>this.key</code> hasn't been defined (<code>this.key == null</code>) and no attempt has been made yet, this 
	 * method will try to retrieve <code>javax.crypto.SecretKey key</code> from key store ( by calling <code>retreiveSecretKeyFromKeyStore()</code> method)
	 * @throws isf.domain.gcps.SecurityInfoContainer.InvalidStateException if it's not applicable to retrieve key again from key store
	 */
	private synchronized SecretKey retrieveSecretKey() {
		
		if (this.key == null) {
			if (!this.bAlreadyTried) {
				this.bAlreadyTried = true;
				this.key = retreiveSecretKeyFromKeyStore();
			} else 
				if (this.bAlreadyTried) {
					// Try to retreive key more than one time
					throw new InvalidStateException(this);
				}  
		}
		
		return this.key;
		
	}
	
	private SecretKey retreiveSecretKeyFromKeyStore() {
		
		Class classInfo = null;
		Object objInfo = null;
		Method mAlias = null;
		Method mPassword = null;
		
		String strAlias = null;
		String strPassword = null;
		
		Class [] parms = null;
		Object par [] = null; 
		
		try {
			classInfo = Class.forName("isf.domain.gcps.Info");
			objInfo = classInfo.newInstance();
			
				
			mAlias = classInfo.getDeclaredMethod("getAlias", parms);
			mPassword = classInfo.getDeclaredMethod("getPWD", parms);
			
			strAlias = (String) mAlias.invoke(objInfo, par);
			strPassword = (String) mPassword.invoke(objInfo, par);
			
			return KeyStoreMediator.getInstance().retrieve(strAlias, strPassword);
		} catch (ClassCastException e) {
			Log.getInstance().error(e.toString());
			throw new InvalidClassInfoException(this, e.toString());
		} catch(InvocationTargetException e) {
			Log.getInstance().error(e.toString());
			throw new InvalidClassInfoException(this, e.toString());
		} catch(ClassNotFoundException e) {
			Log.getInstance().error(e.toString());
			throw new InvalidClassInfoException(this, e.toString());
		} catch(InstantiationException e) {
			Log.getInstance().error(e.toString());
			throw new InvalidClassInfoException(this, e.toString());
		} catch(IllegalAccessException e) {
			Log.getInstance().error(e.toString());
			throw new InvalidClassInfoException(this, e.toString());
		} catch(NoSuchMethodException e) {
			Log.getInstance().error(e.toString());
			throw new InvalidClassInfoException(this, e.toString());
		} catch(SecurityException e) {
			Log.getInstance().error(e.toString());
			throw new InvalidClassInfoException(this, e.toString());
		} catch(NoSuchAlgorithmException e) {
			Log.getInstance().error(e.toString());
			throw new InvalidKeyStoreConfigurationException(this, e.toString());
		} catch(NoSuchProviderException e) {
			Log.getInstance().error(e.toString());
			throw new InvalidKeyStoreConfigurationException(this, e.toString());
		} catch(KeyStoreException e) {
			Log.getInstance().error(e.toString());
			throw new InvalidKeyStoreConfigurationException(this, e.toString());
		} catch(IOException e) {
			Log.getInstance().error(e.toString());
			throw new InvalidKeyStoreConfigurationException(this, e.toString());
		} catch(CertificateException e) {
			Log.getInstance().error(e.toString()); 
			throw new ErrorRetreiveKeyForKeyStoreException(this, e.toString());
		} catch(UnrecoverableKeyException e) {
			Log.getInstance().error(e.toString());
			throw new ErrorRetreiveKeyForKeyStoreException(this, e.toString());
		}
	}
	
	static class InvalidKeyStoreConfigurationException extends RuntimeException {
		public InvalidKeyStoreConfigurationException(SecurityInfoContainer sic, String message) {
			super(message);
		}
	}
	
	static class InvalidStateException extends RuntimeException {
		InvalidStateException(SecurityInfoContainer sic) {
		}
	}
	
	static class InvalidClassInfoException extends RuntimeException {
		public InvalidClassInfoException(SecurityInfoContainer sic, String message) {
			super(message);
		}
	}
	
	static class ErrorRetreiveKeyForKeyStoreException extends RuntimeException {
		public ErrorRetreiveKeyForKeyStoreException(SecurityInfoContainer sic, String message) {
			super(message);
		}
	}
}
