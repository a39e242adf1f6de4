package isf.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/** This class provides basic handling for resources like<UL>
    <LI> get resource content as String
	<LI> get resource content as byte array
	<LI> retrieve the root URL of the set of resources associated with a class.
*/
public class ResourceHelper
{
	/** Maximum buffer size for URL data receiving */	
	private static final int BUFFER_SIZE = 1024;
	/** A protocol name is finished by ':' */
	private static final char PROTOCOL_END = ':';
	/** The name of file protocol */
	public static final String PROTOCOL_FILE = "file";
  	/** The name of JAR protocol */
  	public static final String PROTOCOL_JAR = "jar";
  	/** The file separator in a JAR file (ie the separator between the JAR and file) */
  	public static final char FILE_SEPARATOR_IN_JAR_URL = '!';
  	/** A MS Dos drive ending character */
  	public static final char MS_DRIVE_SEPARATOR = ':';
  	/** Suffix for java class files */
  	public static final String SUFFIX_CLASS = ".class";

	/** Get a resource URL from resource list of the helping class.
		The resource availability depends on the resource list of the helping class.
		<BR>Return <TT>null</TT> if there is no such resource.
		@param clazz The helping class (not <TT>null</TT>)
		@param strResourceSuffix The suffix of the resource name
	*/
	public static URL getTypicalResourceURL(Class clazz, String strResourceSuffix)
	{
	  // The name is the fully qualified class name plus the suffix, with no leading '/'.
	  // getResource therefore resolves it inside the class's package: isf.util.ResourceHelper with
	  // ".txt" looks for isf/util/isf.util.ResourceHelper.txt.
	  return clazz.getResource(new StringBuffer().append(clazz.getName()).append(strResourceSuffix).toString());
	}


	/** Returns the base resource URL of a class, or <TT>null</TT> if it is malformed. */
	public static URL getBaseResourceURL(Class clazz)
	{
	  URL url = null;
	  try
	  {
	    url = new URL(getBaseResourceName(clazz));
	  }
	  catch (MalformedURLException eCannotHappen)
	  {
	    // Gives null instead of propagating when the built name is not a valid URL.
	    url = null;
	  }
	  return url;
	}


	/** Returns the resource name of a class. Returned name can be used to build a URL. */
	public static String getBaseResourceName(Class clazz)
	{
	  String sResource = clazz.getResource(getClassFileBaseName(clazz)).toString();
	  // The trailing '/' is kept, so ".../isf/util/ResourceHelper.class" becomes ".../isf/util/".
	  int nPosBackSlash = sResource.lastIndexOf('/');
	  if(nPosBackSlash>=0)
	  {
	    sResource = sResource.substring(0, nPosBackSlash+1);
	  }
	  return sResource;
	}


	/** Return the URL content as a String, available content character need to be handled */
	public static String getURLContent(URL url) throws IOException
	{
	  InputStream isUrl = url.openStream();
	  byte abData[];
	  try
	  {
	    abData = readInputStreamFully(isUrl);
	  }
	  finally
	  {
	    isUrl.close();
	  }
	  // The bytes are decoded with the platform default charset.
	  return new String(abData);
	}


	/** Read all bytes from an inputStream.
	@param isReader The inputStream to read all data (not <TT>null</TT>)
	@return All of the inputStream data as a byte array
	*/
	public static byte[] readInputStreamFully(InputStream isReader) throws IOException
	{
	  byte abData[] = new byte[0];
	  String strOutput = "";
	  byte abBuffer[] = new byte[BUFFER_SIZE];
	  int nDataRead;
	  do
	  {
	    nDataRead = isReader.read(abBuffer);
	    // read returns -1 at end of stream, which ends the loop. The array grows by exactly the
	    // bytes read, so no padding remains. The stream is left open for the caller.
	    if(nDataRead>0)
	    {
	      // Put data in global buffer
	      byte aDataCopy[] = abData;
	      abData = new byte[abData.length+nDataRead];

	      // First, old data
	      for(int nDataPos=0; nDataPos<aDataCopy.length; nDataPos++)
	      {
	        abData[nDataPos] = aDataCopy[nDataPos];
	      }
	      // Second, new data
	      for(int nDataPos=0; nDataPos<nDataRead; nDataPos++)
	      {
	        abData[aDataCopy.length+nDataPos] = abBuffer[nDataPos];
	      }
	    }
	  }
	  while(nDataRead > 0);
	  return abData;
	}

	/** Returns an absolute URL of a file that is stored in the same directory (or in the same directory component of a JAR)
		than a given class.
		@param clazz The class for which the URL will be returned. This class must be defined in the same package than the other file.
		@param sOtherFileName The name (without directory) of the other file that that the method will find out.
	*/
	public static URL getAbsoluteURL(Class clazz, String sOtherFileName) throws MalformedURLException, IOException
	{
	    // Find out the JAR name and look if we are in a JAR
	  String strClassFileBaseName = getClassFileBaseName(clazz);
	  URL classURL = clazz.getResource(strClassFileBaseName);
	  String strProtocol = classURL.getProtocol();
	  String strFileInfo = classURL.getFile();
	  URL myURL = null;	
	  if(strProtocol.equals(PROTOCOL_JAR))
	  {
	    int nIndex = strFileInfo.indexOf(FILE_SEPARATOR_IN_JAR_URL);
	    if(nIndex<0)
	    {
		  throw new MalformedURLException(new StringBuffer().append("URL '").append(classURL).append("' for class '").append(clazz).append("' is badly formed!").toString());
	    }
	    // strJARName keeps the '!' separator, for example "x.jar!". The remainder, minus the class
	    // file name, is the package directory inside the jar.
	    String strJARName = strFileInfo.substring(0, nIndex + 1);	
	    String strClassName = strFileInfo.substring(nIndex + 1);
	    String sDirectory = strClassName.substring(0, strClassName.length() - strClassFileBaseName.length());
	    File fOtherFileFullName = new File(new StringBuffer().append(sDirectory).append(sOtherFileName).toString());	
	    // Canonicalising resolves "." and ".." in sOtherFileName against that jar-internal
	    // directory.
	    String sCanonicalPath = fOtherFileFullName.getCanonicalPath();
	    // On Windows the canonical path begins with a drive such as "C:" and uses backslashes.
	    // Both are stripped so the entry reads "/isf/util/other.txt".
	    if (sCanonicalPath.length() > 1 && sCanonicalPath.charAt(1) == MS_DRIVE_SEPARATOR)
	    {
	      // MS Drive specifier
	      sCanonicalPath = sCanonicalPath.substring(2);
	      sCanonicalPath = sCanonicalPath.replace('\\', '/');
	    }
	    String strTarget = new StringBuffer().append("jar:").append(strJARName).append(sCanonicalPath).toString();
	    myURL = new URL(strTarget);
	  }
	  else
	  {
		// Any protocol other than jar is treated as a local file path.
		String strFileName = classURL.getFile();
	    String sFullName = new StringBuffer().append(strFileName.substring(0, strFileName.length() - strClassFileBaseName.length())).append(sOtherFileName).toString();	
	    myURL = new File(sFullName).getCanonicalFile().toURL();	    	
	  }
	  
	  return myURL;
	}

  /** Retrieve the name of a java class file name, without directory part. */
	public static String getClassFileBaseName(Class clazz)
	{
	  return new StringBuffer().append(getClassBaseName(clazz)).append(SUFFIX_CLASS).toString();
	}

  /** Retrieve the name of a java class (without extension, without directory) */
	public static String getClassBaseName(Class clazz)
	{
	  String sClassName = clazz.getName();
	  // For a nested class the '$' part stays, so "a.B$C" gives "B$C".
	  int nDirSeparatorPos = sClassName.lastIndexOf('.');
	  if(nDirSeparatorPos>=0)
	  {
		sClassName = sClassName.substring(nDirSeparatorPos+1);
	  }
		return sClassName;
	}
}
