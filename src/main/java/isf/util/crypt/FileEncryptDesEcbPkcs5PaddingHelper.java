package isf.util.crypt;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * FileEncrypt es una clase para para cifrar ficheros. El cifrado es con DES 
 * utilizando el sistema de padding PKCS5Padding (DES/ECB/PKCS5Padding).
 * <p>
 * Este clase puede utilizarse desde linea de comandos o programaticamente. Ejemplo de uso:
 * <p>
 * 
 * <blockquote>
 * En linea de comandos:
 * <pre> 
 * java FileEncrypt e myFile.encrypt.doc myKey myFile.doc
 * </pre>
 * </blockquote>
 * <blockquote>
 * En codigo java:
 * <pre>
 * convertFile(true, inputFileName, keyStr, outputFileName);
 * convertFile(false, inputFileName, keyStr, outputFileName);
 * </pre>
 * </blockquote>
 */
public class FileEncryptDesEcbPkcs5PaddingHelper {

	private FileEncryptDesEcbPkcs5PaddingHelper() {
		// nothing.
	}

	/**
	 * Cifra (si bEncryptFlag=true) o descifra (si bEncryptFlag=false) un 
	 * fichero con el algoritmo DES/ECB/PKCS5Padding.
	 * @param szInputFileName El fichero que se desea cifrar o descifrar.
	 * @param szKey La clave de cifrado.
	 * @param szOutputFileName El fichero de salida o codificado.
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeyException
	 * @throws IOException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public static void convertFile(
			boolean bEncryptFlag,
			String szInputFileName,
			String szKey,
			String szOutputFileName)
		throws
			NoSuchAlgorithmException,
			NoSuchPaddingException,
			InvalidKeyException,
			IOException,
			IllegalBlockSizeException,
			BadPaddingException {

// Create a DES key from the key bytes.
		SecretKeySpec desKey = new SecretKeySpec(szKey.getBytes(), "DES");

// Get a DES Cipher instance.
		Cipher desCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
// Initialize the cipher to encrypt or decrypt.
		if (bEncryptFlag) {
			desCipher.init(Cipher.ENCRYPT_MODE, desKey);
		} else {
			desCipher.init(Cipher.DECRYPT_MODE, desKey);
		}

// Wrap the output file in a cipher stream. Closing it flushes the
// remaining padded data and closes the file.
		FileInputStream fileIn = new FileInputStream(szInputFileName);
		try {
			FileOutputStream fileOut = new FileOutputStream(szOutputFileName);
			CipherOutputStream cipherOut = new CipherOutputStream(fileOut, desCipher);
			try {

// Read and write the text to the file.
				int nReadLen = -1;
				final int BUFFER_SIZE = 8192;
				byte array[] = new byte[BUFFER_SIZE];

				while ((nReadLen = fileIn.read(array)) != -1) {
					cipherOut.write(array, 0, nReadLen);
				}
			} finally {
				cipherOut.close();
			}
		} finally {
			fileIn.close();
		}
	}

	/**
	 * Vuelca la informacion del error por la salida estandar.
	 */
	private static void printError() {
		System.out.println("Syntax Error.");
		System.out.println( "java FileEncrypt <mode> <input file name> <key> <output file name>");
		System.out.println( "\t <mode>=convert mode. e (encryp), d(decrypt).");
		System.out.println( "\t <input file name>="
							+ "input file name to encrypt with <key> value throug DES/ECB/PKCS5Padding"
						);
		System.out.println( "\t <key>=key to encrypt input file");
		System.out.println( "\t <output file name>=output file name");
	}
/**
 * Permite cifrar y descifrar ficheros usando DES sobre las primitivas cryptography JCE.
 * Si el numero de argumentos no es correcto se imprime la ayuda. Para cifrar un fichero
 * tendre que introducir lo siguiente:
 *
 * java isf.util.crypt.FileEncryptDesEcbPkcs5PaddingHelper e inputFile1.txt desx79%& outPutFile1.txt
 *
 * Para descrifrar el fichero creado utilizare el siguiente comando:
 *
 * java isf.util.crypt.FileEncryptDesEcbPkcs5PaddingHelper d outPutFile1.txt desx79%& inputFile2.txt
 *
 * @param args argumentos de con las indicaciones para cifrar desifrar ficheros.
 */
public static void main(String[] args) {
	if (args.length != 4) {
// Imprime el error si el numero de argumentos no es correcto
		printError();
		System.exit(-1);
	}

	try {
		convertFile(args[0].equalsIgnoreCase("e"), args[1], args[2], args[3]); 
	} catch (Exception exception) {
		exception.printStackTrace();
		printError();
	}

}

}
