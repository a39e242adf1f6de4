package isf.util.crypt;

import isf.util.ArgumentsManager;

/**
 * Encripta y desencripta un String en la linea de comandos.
 *
 */
public class SFEncrypt {
// No tiene sentido heredar de ella

public static void main(String[] args) throws Exception {

// Modo de uso y descripcion de argumentos.
	ArgumentsManager.ArgumentInfo[] descriptions = {
		new ArgumentsManager.ArgumentInfo("k", "Semilla de la clave", "k",
				null, "semilla", null, 0, false),
		new ArgumentsManager.ArgumentInfo("e", "Cadena a encriptar", "e",
				null, "cadena a encriptar", "", 0, false),
		new ArgumentsManager.ArgumentInfo("d", "Cadena a descifrar", "d",
				null, "cadena a descifrar", "", 0, false),
	};
	
	ArgumentsManager argumentsManager = new ArgumentsManager(descriptions,
				'-', args);

// Cabecera

	System.out.println("**********************************************");
	System.out.println("*  Ejemplo Software S.A.                     *");
	System.out.println("*  v10 Cipher v1.1                            *");
	System.out.println("**********************************************");
	System.out.println();

	if (false == argumentsManager.checkMandatory() ) {

		argumentsManager.printUsageAndDescriptions
		   (System.out, "SFEncrypt", "v10 Chiper");

// Fuerza que el proceso termine.
		System.exit(-1);

	}

// Semilla
	String semilla = (String)(argumentsManager.getValue("k"));

// Cadena para encriptar
	String szCrypted = null;
	String cadena = (String)(argumentsManager.getValue("e"));
	if (null != cadena && 0 != cadena.length()) {
		// Encripta
		szCrypted = EncryptionHelper.encryptString(cadena, semilla);
		System.out.println("Crypted String:[" + szCrypted + "]");
	} else {
// Cadena para desencriptar
		String szDecrypted = null;
		cadena = (String)(argumentsManager.getValue("d"));
		if (null != cadena && 0 != cadena.length()) {
			// Desencripta
			szDecrypted = EncryptionHelper.decryptString(cadena, semilla);
			System.out.println("Decrypted String:[" + szDecrypted + "]");		
		} else {
	// Imprime la ayuda de los argumentos y finaliza el programa
			argumentsManager.printUsageAndDescriptions
			  (System.out, "SFEncryptDeployer", "Pool security deployer");
			System.exit(-1);
		}
	}

// Si no se produce una excepcion se indica que el proceso ha terminado normalmente.
	System.exit(0);
	
}
}
