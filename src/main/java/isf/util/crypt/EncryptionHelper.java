package isf.util.crypt;

import isf.util.StringHelper;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Esta clase implementa utilidades de encriptacion con generacion de claves simetricas
 * para objetos String.
 *
 */
public final class EncryptionHelper {
	// No puede heredar de ninguna clase
	
	private static final String ALGORITHM = "DES";
	private static final String MODE = "ECB";
	private static final String PADDING = "PKCS5Padding";
    
	/**
	 * Encripta un String mediante la implementacion de JCE de DES. La clave es generada a partir de
	 * una <i>semilla</i>.
	 * - Solo genera Strings en una sola linea
	 *
	 * @param szString cadena de caracteres a encriptar
	 * @param szSeed semilla para la generacion de la clave.
	 * @return una cadena de bytes encriptada y re-codificada en una cadena de caracteres hexadecimal
	 * @exception EncryptException si no es posible encriptar el String por algun motivo
	 */
	public static String encryptString(String szString, String szSeed) 
		throws EncryptException {
		String szCrypted = null;
		
		try {
//			Crea la clave
			if (szSeed.trim().length() == 0) {
				throw new EncryptException("Invalid seed: empty");
			}
			Key key = KeyBuilder.createSecretKey(szSeed.trim());
			SecretKeySpec generatedKey = new SecretKeySpec(key.getEncoded(), ALGORITHM);

//			Encripta el String
			Cipher cipher = Cipher.getInstance(ALGORITHM + "/" + MODE + "/" + PADDING);
			cipher.init(Cipher.ENCRYPT_MODE, generatedKey);
			byte[] abDancedString=cipher.doFinal(szString.getBytes());

			szCrypted = StringHelper.bytesToHex(abDancedString);
		} catch (NoSuchAlgorithmException e) {
			throw new EncryptException("No such algorithm: " + e.getMessage());
		} catch (NoSuchPaddingException e) {
			throw new EncryptException("No such padding: " + e.getMessage());
		} catch (InvalidKeyException e) {
			throw new EncryptException("Invalid key: " + e.getMessage());
		} catch (IllegalBlockSizeException e) {
			throw new EncryptException("Illegal block size: " + e.getMessage());
		} catch (BadPaddingException e) {
			throw new EncryptException("Bad padding exception: " + e.getMessage());
		}
		
		return szCrypted; 
	}

	/**
	 * Desencripta un String mediante la implementacion de JCE de DES. La clave es generada a partir de
	 * una <i>semilla</i>.
	 *
	 * @param szCyphertext un objeto String en forma de una sola linea y con codificacion hexadecimal. Esta cadena
	 * de caracteres debe provenir de la encriptacion usando {@link EncryptionHelper#encryptString}
	 * @param szSeed semilla para la generacion de la clave
	 * @return la cadena de caracteres desencriptada
	 * @exception DecryptException si no es posible desencriptar el String por algun motivo
	 */
	public static String decryptString(String szCyphertext, String szSeed)
		throws DecryptException {
		String szDecrypted = null;

        try {
//			Crea la clave
			Key key = KeyBuilder.createSecretKey(szSeed.trim());
			SecretKeySpec generatedKey = new SecretKeySpec(key.getEncoded(), ALGORITHM);

//			Desencripta el String
			Cipher cipher = Cipher.getInstance(ALGORITHM + "/" + MODE + "/" + PADDING);
			cipher.init(Cipher.DECRYPT_MODE, generatedKey);
			byte[] abDecryptedString = cipher.doFinal(StringHelper.hexToByteArray(szCyphertext));
			
			szDecrypted = new String(abDecryptedString);

		} catch (NoSuchAlgorithmException e) {
			throw new DecryptException("No such algorithm: " + e.getMessage());
		} catch (NoSuchPaddingException e) {
			throw new DecryptException("No such padding: " + e.getMessage());
		} catch (InvalidKeyException e) {
			throw new DecryptException("Invalid key: " + e.getMessage());
		} catch (IllegalBlockSizeException e) {
			throw new DecryptException("Illegal block size: " + e.getMessage());
		} catch (BadPaddingException e) {
			throw new DecryptException("Bad padding exception" + e.getMessage());
		}
		
		return szDecrypted;
	}

	  
	/**
	 * Encripta un String mediante la implementacion de JCE de DES. La clave se especifica mediante un objeto
	 * SecretKey. Para este metodo puede utilizarse KeyStoreMediator :)
	 *
	 * - Solo genera Strings en una sola linea
	 *
	 * @param szString cadena de caracteres a encriptar
	 * @param key clave secreta que se utiliza para la encriptacion. La clave puede ser recuperada de un almacen
	 * seguro.
	 * @return una cadena de bytes encriptada y re-codificada en una cadena de caracteres hexadecimal
	 * @exception EncryptException si no es posible encriptar el String por algun motivo
	 */
	public static String encryptString(String szString, SecretKey key) 
		throws EncryptException {
		String szCrypted = null;
		
		try {
//			Crea la clave
			SecretKeySpec generatedKey = new SecretKeySpec(key.getEncoded(), ALGORITHM);

//			Encripta el String
			Cipher cipher = Cipher.getInstance(ALGORITHM + "/" + MODE + "/" + PADDING);
			cipher.init(Cipher.ENCRYPT_MODE, generatedKey);
			byte[] abDancedString=cipher.doFinal(szString.getBytes());

			szCrypted = StringHelper.bytesToHex(abDancedString);
		} catch (NoSuchAlgorithmException e) {
			throw new EncryptException("No such algorithm: " + e.getMessage());
		} catch (NoSuchPaddingException e) {
			throw new EncryptException("No such padding: " + e.getMessage());
		} catch (InvalidKeyException e) {
			throw new EncryptException("Invalid key: " + e.getMessage());
		} catch (IllegalBlockSizeException e) {
			throw new EncryptException("Illegal block size: " + e.getMessage());
		} catch (BadPaddingException e) {
			throw new EncryptException("Bad padding exception: " + e.getMessage());
		}
		
		return szCrypted; 
	}

	/**
	 * Desencripta un String mediante la implementacion de JCE de DES. La clave se especifica mediante un objeto
	 * SecretKey.
	 *
	 * @param szCyphertext un objeto String en forma de una sola linea y con codificacion hexadecimal. Esta cadena
	 * de caracteres debe provenir de la encriptacion usando {@link EncryptionHelper#encryptString}
	 * @param key clave secreta que se utiliza para la desencriptacion. La clave puede ser recuperada de un almacen
	 * seguro.
	 * @return la cadena de caracteres desencriptada
	 * @exception DecryptException si no es posible desencriptar el String por algun motivo
	 */
	public static String decryptString(String szCyphertext, SecretKey key)
		throws DecryptException {
		String szDecrypted = null;

        try {
//			Crea la clave
			SecretKeySpec generatedKey = new SecretKeySpec(key.getEncoded(), ALGORITHM);

//			Desencripta el String
			Cipher cipher = Cipher.getInstance(ALGORITHM + "/" + MODE + "/" + PADDING);
			cipher.init(Cipher.DECRYPT_MODE, generatedKey);
			byte[] abDecryptedString = cipher.doFinal(StringHelper.hexToByteArray(szCyphertext));
			
			szDecrypted = new String(abDecryptedString);

		} catch (NoSuchAlgorithmException e) {
			throw new DecryptException("No such algorithm: " + e.getMessage());
		} catch (NoSuchPaddingException e) {
			throw new DecryptException("No such padding: " + e.getMessage());
		} catch (InvalidKeyException e) {
			throw new DecryptException("Invalid key: " + e.getMessage());
		} catch (IllegalBlockSizeException e) {
			throw new DecryptException("Illegal block size: " + e.getMessage());
		} catch (BadPaddingException e) {
			throw new DecryptException("Bad padding exception" + e.getMessage());
		}
		
		return szDecrypted;
	}

// Exceptions
	/**
	 * Esta excepcion se lanza cuando el metodo {@link EncryptionHelper#encryptString(String, String)}
	 * no es capaz de encriptar el String adecuadamente.
	 */
	public static class EncryptException extends Exception {
		public EncryptException(String msg) {
			super(msg);
		}
	}
	
	/**
	 * Esta excepcion se lanza cuando el metodo {@link EncryptionHelper#decryptString(String, String)}
	 * no es capaz de desencriptar el String adecuadamente.
	 */	
	public static class DecryptException extends Exception {
		public DecryptException(String msg) {
			super(msg);
		}
	}
}
