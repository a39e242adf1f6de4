/*
 * Browses a zip or jar archive through URLs of the form jar:<archive URL>!/<dir>/<entry>.
 * splitName breaks such a URL into archive, directory and entry name, and an empty entry name
 * marks a directory. getAll on a directory lists its distinct immediate children as new
 * ZipDirectoryBrowser objects. The archive is opened only briefly, in the constructor and in
 * getAll, and closed again each time, so no file handle is held between calls.
 */
package isf.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;


class ZipDirectoryBrowser implements IDirectoryBrowser{


	public static final String JAR_NAME_INI = "jar:";


	public static final String JAR_NAME_END = "!/";

	private String strFileName;
	private String strDirName;
	private String strEntryName;
	private ZipFile file;
	private URL url;


	/**
	 * Opening the archive fails with IOException if it cannot be read; url is kept only if a
	 * stream on the full URL opens, so hasURL is false otherwise.
	 */
	public ZipDirectoryBrowser( String strEntry) throws IOException{
		splitName( strEntry);
		file = new ZipFile( getZipPath());
		file.close();
		try{
			URL url = new URL( strEntry);
			InputStream ins = null;
			try{
				ins = url.openStream();
				this.url = url;
				ins.close();
			}catch( IOException e){
			}
		}
		catch( MalformedURLException e){
			this.url = null;
		}
	}


	public ZipDirectoryBrowser( URL url) throws IOException{
		this( url.toString());
	}

	private String getZipPath() throws IOException{
		String strPath = new URL( strFileName).getFile();
		// Plus signs are escaped first so URLDecoder keeps them instead of turning them into
		// spaces; other %-escapes in the path are decoded.
		return URLDecoder.decode( strPath.replace( "+", "%2B"), "UTF-8");
	}

	/**
	 * For "jar:file:/a/b.jar!/x/y/z.txt" this gives file name "file:/a/b.jar", directory "x/y/"
	 * and entry "z.txt"; a URL ending in '/' gives an empty entry. Without both markers the fields
	 * stay null.
	 */
	private void splitName( String strUrlEntry){
		int nIni = strUrlEntry.indexOf( JAR_NAME_INI);
		if( nIni >= 0){
			int nEnd = strUrlEntry.indexOf( JAR_NAME_END, nIni);
			if( nEnd >= 0){
				strFileName = strUrlEntry.substring( nIni + JAR_NAME_INI.length(), nEnd);
				int nDirEnd = strUrlEntry.lastIndexOf( '/');
				strEntryName = strUrlEntry.substring( nDirEnd + 1);
				strDirName = strUrlEntry.substring( nEnd + JAR_NAME_END.length(), nDirEnd + 1);
			}
		}
	}



	public URL getURL() throws MalformedURLException{
		if( url == null)
			throw new MalformedURLException( strDirName + " has no entry in " + strFileName);
		return url;
	}


	public boolean isContainer(){
		return strEntryName.length() == 0;

	}



	public boolean hasURL(){
		return url != null;
	}


	public Enumeration getAll(){
		Enumeration it;
		if( strEntryName.length() == 0){
			try{
				file = new ZipFile( getZipPath());
				try{
					it = getDistinctPrefixes( file.entries(), strDirName);
				}finally{
					file.close();
				}
			}catch( IOException e){
				throw new NoSuchElementException( e.getMessage());
			}
		}
		else{
			it = new EmptyEnumeration();

		}
		return new FileEnumeration( it);

	}

	public class FileEnumeration implements Enumeration{

		private Enumeration names;

		public FileEnumeration( Enumeration iNames){
			names = iNames;
		}


		public Object nextElement(){
			try{
				String strPath = strDirName;
				String strName = (String)names.nextElement();
				// Rebuilds the full jar URL for the child, so a child name ending in '/' yields a
				// directory browser.
				String strEntry = JAR_NAME_INI + strFileName + JAR_NAME_END + strDirName +strName;
				return new ZipDirectoryBrowser( strEntry);
			}catch( IOException e){
			 throw new NoSuchElementException( e.getMessage());
			}
		}

		public boolean hasMoreElements(){
			return names.hasMoreElements();
		}

  }



	/**
	 * Hashtable keys serve as a set, so each child appears once, in no set order.
	 */
	private Enumeration getDistinctPrefixes( Enumeration iEntries, String strPrefix){
		Hashtable set = new Hashtable();
		while( iEntries.hasMoreElements()){
			String strEntry = ((ZipEntry)iEntries.nextElement()).getName();
			String strPart = getParentChild( strEntry, strPrefix);
			if( strPart != null){
				if( !set.containsKey( strPart))
					set.put( strPart, new Object());
			}
		}
		return set.keys();
	}



 /**
  * Returns the first path part after the prefix, keeping its trailing slash; with prefix "x/",
  * "x/y/z.txt" gives "y/" and "x/a.txt" gives "a.txt". Names not under the prefix, or equal to it,
  * give null.
  */
 private static String getParentChild( String strName, String strPrefix){
	 int nStart = -1;
	 int nEnd = -1;
	 int nPrefLen = strPrefix.length();
	 if( nPrefLen < strName.length()){
		 if( strName.startsWith( strPrefix)){
		   nStart = nPrefLen;
			 nEnd = strName.indexOf( '/', nStart);
			 if( nEnd < 0)
			   nEnd = strName.length();
			 else
			   nEnd++;
		 }
	 }
	 return nStart >= 0 ? strName.substring( nStart, nEnd) : null;
 }




	public class EmptyEnumeration implements Enumeration{

		public Object nextElement(){
			throw new NoSuchElementException( "This is an empty enumeration!");
		}

		public boolean hasMoreElements(){
			return false;
		}

	}

}
