package isf.util.crypt;

import isf.util.log.Log;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Esta clase implementa metodos encargados de generar claves secretas de tipo
 * simetrico.
 *
 */
public class KeyBuilder {
	
/**
 * Crea una clave secreta DES pero no la almacena.
 * Si se le pasa una <i>semilla</i> siempre genera la misma clave; si no,
 * genera una clave aleatoria.
 *
 * @param szSeed cadena semilla con la que llegar a generar la clave
 */
	public static SecretKey createSecretKey(String szSeed) throws NoSuchAlgorithmException {
		SecretKey retValue = null;
		try {
			if (null == szSeed || 0 >= szSeed.length()) {
				KeyGenerator keyGenerator = KeyGenerator.getInstance("DES");
				keyGenerator.init(new SecureRandom());
				retValue = keyGenerator.generateKey();
			} else {
				DESKeySpec desKeySpec = new DESKeySpec(szSeed.getBytes());
				SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
				retValue = keyFactory.generateSecret(desKeySpec);
			}
		} catch (InvalidKeySpecException e) {
			Log.getInstance().error(e.toString());				
			throw new IllegalArgumentException(e.toString());
		} catch (InvalidKeyException e) {
			Log.getInstance().error(e.toString());				
			throw new IllegalArgumentException(e.toString());
		}
		return retValue;
	}
    
/**
 * Recupera los bytes de la clave.
 */
	public static byte[] makeBytesFromDESKey(SecretKey key)
		throws NoSuchAlgorithmException, InvalidKeySpecException {
		
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		DESKeySpec desKeySpec
			= (DESKeySpec)keyFactory.getKeySpec(key, desKeySpecClass == null ? (desKeySpecClass = classForName("javax.crypto.spec.DESKeySpec")) : desKeySpecClass);
		return desKeySpec.getKey();
	}

	static Class desKeySpecClass;
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
