/*
 * Exposes a local file or directory, found through a URL's path part, as a tree node: getAll
 * returns an enumeration that builds a new FileDirectoryBrowser for each directory entry only when
 * nextElement is called.
 */
package isf.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.NoSuchElementException;

class FileDirectoryBrowser implements IDirectoryBrowser
	{
		private File file ;
		
		private URL url ;
		
		public FileDirectoryBrowser(String sUrl) throws MalformedURLException
			{
				url = new URL(sUrl) ;
				file = new File(url.getFile()) ;
			}
		
		public FileDirectoryBrowser(URL url)
			{
				this.url = url ;
				file = new File(url.getFile()) ;
			}
		
		public Enumeration getAll()
			{
				File []fileArray ;
				
				if(file.isDirectory())
					{
						fileArray = file.listFiles() ;	
						// listFiles returns null when the directory can't be read; an empty array
						// keeps the enumeration usable.
						if(fileArray == null)
							{
								fileArray = new File[0] ;
							}
					}
					else
					{
						fileArray = new File[0] ;	
					}
				
				return new FileEnumeration(fileArray) ;
			}
		
		public URL getURL() throws MalformedURLException
			{
				return url ;
			}
		
		
		public boolean isContainer()
			{
				return file.isDirectory() ;
				
			}
			
		public boolean hasURL()
			{
				return true ;	
			}
			
		public class FileEnumeration implements Enumeration
			{
				private File[] fileArray ;
				
				private int nIndex ;	
			
				public FileEnumeration(File[] fileArray)
					{	
						this.fileArray = fileArray ;
						
						nIndex = 0 ;
					}
					
				public Object nextElement()
					{
						FileDirectoryBrowser browser = null ;
						
						try
							{
								// Call only while hasMoreElements is true; the index advances
								// before the URL conversion, so an entry that fails here is
								// skipped by the next call.
								browser = new FileDirectoryBrowser(fileArray[nIndex++].toURL()) ;
							}
						catch(MalformedURLException mfe)
							{
								throw new NoSuchElementException(mfe.getMessage()) ;
							}	

						return browser ;		
					}
	
				public boolean hasMoreElements()
					{
						return (nIndex < fileArray.length)  ;
					}
			}
	}
