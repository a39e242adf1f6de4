package isf.util.crypt;

import isf.util.ArgumentsManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;

/**
 *	Provides utilities for the deployment process.
 *  <p/>
 *	The secret phrase is converted to a secret key which is stored in a
 *  <code>KeyStore</code> file (by default the file <code>.keystore</code>
 *  in the current directory), protected by the keystore password and by
 *  the alias password. A small data container class holding the alias and
 *  its password is generated and compiled as well.</p>
 */
public class SFEncryptDeployer
{
	/**
	 * <p>Deploys the process</p>
	 */
	public void deploy(String phrase, String alias, String aliasPassword, String qualifiedClassName,
										 String keyStorePassword, File keyStoreFile, File classDir)
																								 throws IOException, InterruptedException,
																													KeyStoreException, NoSuchAlgorithmException,
																													InvalidKeySpecException, NoSuchProviderException
	{
		//	Test the size
		if (phrase.length() < 8) throw new IllegalArgumentException("Secret phrase should have at least 8 characters.");

		// The length check above runs before any file is touched, so a short phrase leaves earlier
		// files in place. A name with no dot yields a null package and the whole string as the
		// class name.
		String packageName = getPackageName(qualifiedClassName);
		String className = getClassName(qualifiedClassName);

		//	1.- Clean
		deletePreviousFiles();

		//	2.- It is time to create the Info.java file data container class
		createDataContainerClass(packageName, className, alias, aliasPassword);

		//	3.- Compilation
		compileDataContainerClass(classDir);

		//	4.- Key creation
		SecretKey key = KeyBuilder.createSecretKey(phrase.toString());

		//	5.- Save it
		KeyStoreMediator.getInstance().store(key, keyStoreFile, keyStorePassword, alias, aliasPassword);
	}

	/********
	 * Main *
	 ********/
	public static void main(String[] args) throws Throwable
	{
		// The ksfile entry builds the path of .keystore in the current directory from the platform
		// file separator, so it works on both Windows and Unix.
		final ArgumentsManager.ArgumentInfo args_info[] =
			{
				new ArgumentsManager.ArgumentInfo("phrase", "Semilla de la clave", "p", null, "semilla", null, 0, false),
				new ArgumentsManager.ArgumentInfo("ks_pwd", "Password general del Key store", "ks_pwd", null, "pwd ks", "", 0, false),
				new ArgumentsManager.ArgumentInfo("alias", "Alias donde se almacenará la clave", "alias", null, "alias", null, 0, false),
				new ArgumentsManager.ArgumentInfo("alias_pwd", "El password para acceder al alias", "alias_pwd", null, "pwd alias", null, 0, false),
				new ArgumentsManager.ArgumentInfo("class_name", "El nombre de la clase a generar", "class_name", null, "class_name", null, 0, false),
				new ArgumentsManager.ArgumentInfo("ksfile", "Fichero keystore", "ksfile", null, "ksfile", "." + System.getProperty("file.separator") + ".keystore", 0, false),
				new ArgumentsManager.ArgumentInfo("classdir", "Ouput directory for generated .class files", "classdir", null, "classdir", ".", 0, false)
			};
		ArgumentsManager	manager = new ArgumentsManager(args_info, '-', args);

		System.out.println("**********************************************");
		System.out.println("*  Example Systems                           *");
		System.out.println("*  v10 Security Deployer  v.1.0              *");
		System.out.println("**********************************************");
		System.out.println();
		// When a mandatory argument is missing, usage is printed and the tool exits with status 1
		// before anything is written.
		if (false == manager.checkMandatory())
		{
			manager.printUsageAndDescriptions(System.out, "SFEncryptDeployer", "Security deployer");
			System.exit(1);
		}

		//	Report
		String	phrase	= (String)manager.getValue("phrase");
		String	alias	 = (String)manager.getValue("alias");
		String	pwd_alias = (String)manager.getValue("alias_pwd");
		String	strClass = (String)manager.getValue("class_name");
		String	pwd_ks		= (String)manager.getValue("ks_pwd");
		File		auxFile		= new File((String)manager.getValue("ksfile"));
		File		classDir	 = new File((String)manager.getValue("classdir"));

		// Only IllegalArgumentException, raised for a secret phrase under 8 characters, is
		// reported briefly with status 1. Any other failure propagates out of main, which declares
		// Throwable.
		try
		{
			(new SFEncryptDeployer()).deploy(phrase, alias, pwd_alias, strClass, pwd_ks, auxFile, classDir);
			System.out.println("Process successful.");
			System.out.println();
			System.out.println("WARNING: ");
			System.out.println("--------------------------------------------------");
			System.out.println("Please remember to include " + strClass + " into one of your application jar files.");
			System.out.println("Remember too, to copy the .keystore file to your production environment and ");
			System.out.println("to update KeyStoreMediator's entries in the corresponding configuration files. ");
		}
		catch (IllegalArgumentException ex)
		{
			System.err.println(ex.getMessage());
			System.exit(1);
		}
		// An explicit exit ends the JVM normally, so the deleteOnExit request on Info.java still
		// takes effect.
		System.exit(0);
	}


	/*******************************************************************
	* Returns de package name of the provided name of the class.
	*
	* @param qualifiedName A name of a Java class with the package
	* included (FQCN).
	*******************************************************************/
	private static String getPackageName(String qualifiedName)
	{
		// The last dot separates package from class, so nested packages stay intact: "a.b.Info"
		// gives package "a.b".
		int pos = qualifiedName.lastIndexOf((int)'.');
		String retValue = null;
		if (pos != -1)
			retValue = qualifiedName.substring(0, pos).trim();
		return retValue;
	}


	/*******************************************************************
	* Returns de class name of the provided name of the class.
	*
	* @param qualifiedName A name of a Java class with the package
	* included (FQCN).
	*******************************************************************/
	private static String getClassName(String qualifiedName)
	{
		// Mirrors getPackageName: "a.b.Info" gives "Info", and a name without a dot is returned
		// untrimmed.
		int pos = qualifiedName.lastIndexOf((int)'.');
		String retValue = null;
		if (pos != -1)
			retValue = qualifiedName.substring(pos + 1, qualifiedName.length()).trim();
		else
			retValue = qualifiedName;
		return retValue;
	}


	/*******************************************************************
	* Compiles the data container class named Info.java with the JDK
	* javac into the given output directory.
	*******************************************************************/
	private static void compileDataContainerClass(File classDir)
																								throws IOException, InterruptedException
	{
		String javacName = null;
		// Only the executable name differs by platform. Either way javac must be reachable through
		// the PATH of this process.
		if (-1 != System.getProperty("os.name").indexOf("Windows"))
		{
			javacName = "javac.exe";
		}
		else
		{
			//	Non-Windows systems
			javacName = "javac";
		}

		// Info.java is a path relative to the current directory, where createDataContainerClass
		// writes it. With -d, javac places the class file under package subdirectories of
		// classDir.
		String[] cmdarray = new String[] { javacName, "-d", classDir.toString(), "Info.java" };
		Process compController = Runtime.getRuntime().exec(cmdarray);
		// waitFor must come first, because exitValue throws IllegalThreadStateException while the
		// process is still running.
		compController.waitFor();
		if (0 != compController.exitValue()) throw new IOException("Compilation failed!");
	}


	/*******************************************************************
	* Deletes files Info.java and Info.class in current directory.
	*******************************************************************/
	private static void deletePreviousFiles()
	{
		// Both files are looked up in the current directory, the same place Info.java is written
		// and compiled from.
		File temp = new File("Info.java");
		if (true == temp.exists()) temp.delete();
		temp = new File("Info.class");
		if (true == temp.exists()) temp.delete();
		temp = null;
	}


	/*******************************************************************
	* Escapes backslashes and double quotes so the value can be placed
	* inside a Java string literal.
	*******************************************************************/
	private static String escapeJavaString(String value)
	{
		if (null == value) return null;
		// Backslashes are doubled before quotes are escaped. Otherwise the backslash added for a
		// quote would be doubled again. Example: a"b\c becomes a\"b\\c.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}


	/*******************************************************************
	* Creates the data container class in current directory.
	*
	* @param packageName	The name of the package of the data container
	* class.
	* @param className		A name of the data container class.
	* @param alias			Alias to get the keystore entry.
	* @param aliasPassword	The alias password.
	*******************************************************************/
	private static void createDataContainerClass(String packageName, String className,
																							 String alias, String aliasPassword)
																								throws IOException
	{
		StringWriter strWrt = new StringWriter();
		PrintWriter prtWrt = new PrintWriter(strWrt);

		//	Package
		if (null != packageName)
			prtWrt.println("package " + packageName + ";");
		prtWrt.println();
		// The generated class is not public, so javac accepts it in a file named Info.java
		// whatever className is.
		prtWrt.println("class " + className.trim());
		prtWrt.println("{");
		// The values are escaped so a quote or backslash in the alias or its password cannot end
		// the string literal early.
		prtWrt.println("private static final String strAlias = \"" + escapeJavaString(alias) + "\";");
		prtWrt.println("private static final String strAliasPWD = \"" + escapeJavaString(aliasPassword) + "\";");
		prtWrt.println();
		prtWrt.println("public String getAlias() { return strAlias; }");
		prtWrt.println("public String getPWD() { return strAliasPWD; }");
		prtWrt.println("}");
		File temp = new File("Info.java");
		if (true == temp.exists()) temp.delete();
		// Only the source is scheduled for deletion at JVM exit. The compiled class in classDir
		// stays.
		temp.deleteOnExit();
		// FileWriter uses the platform default charset, so non-ASCII alias text depends on that
		// charset matching the one javac reads.
		FileWriter tempWrt = new FileWriter(temp);
		tempWrt.write(strWrt.toString());
		tempWrt.flush();
		tempWrt.close();
	}
}
