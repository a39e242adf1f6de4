/*
 * Enumerates the files of one directory whose names end with a given suffix, opening each as a
 * NamedInputStream only when the enumeration reaches it. A lazily created singleton builds the
 * listing through a suffix filter.
 */
package isf.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.util.Enumeration;
import java.util.NoSuchElementException;

public class InputStreamSetFactory
	{
		private static Object objSingletonLock = new Object() ;
		
		/**
		 * volatile lets the double-checked locking in getInstance publish a fully built instance
		 * to other threads.
		 */
		private static volatile InputStreamSetFactory instance ;
		
		private InputStreamSetFactory()
			{
				
			}
		
		public static InputStreamSetFactory getInstance()
			{
				if(instance == null)
					{
						synchronized(objSingletonLock)
							{
								if(instance == null)
									{
										instance = new InputStreamSetFactory() ;	
									}
							}	
					}
					
				return instance ;	
			}
		
		public Enumeration getInputStreamSetByExt(File rootDir, String strExt)
			{
				// The test is plain endsWith, so "xml" matches a.xml and also axml, and an empty
				// suffix matches every entry; list gives null for a non-directory or an I/O error,
				// which yields an empty enumeration.
				String[] files = rootDir.list(new FilenameFilterByExt(strExt)) ;
				
				if(files == null)
					{
						files = new String[0] ;
					}
				
				return new FilesEnumeration(rootDir, files) ;	
			}
		
		private static class FilenameFilterByExt implements FilenameFilter
			{
				private String strExt ;
				
				public FilenameFilterByExt(String strExt)
					{
						this.strExt = strExt ;	
					}
					
				public boolean accept(File dir, String name)
					{
						return name.endsWith(strExt) ;	
					}	
			}
		
		private static class FilesEnumeration implements Enumeration
			{
				private File rootDir ;
				
				private String[] files ;
				
				private int nIndex ;	
			
				public FilesEnumeration(File rootDir, String[] files)
					{	
						nIndex = 0 ;
						
						this.rootDir = rootDir ;
						
						this.files = files ;	
					}
		
				/**
				 * hasMoreElements method comment.
				 * @return boolean. It returns true if this Enumeration object contains more elements; false otherwise.
				 */
				public boolean hasMoreElements()
					{
						return nIndex < files.length ;
					}
				/**
				 * nextElement method comment.
				 * @return java.lang.Object. A NamedInputStream reading the next matching file.
				 */
				public Object nextElement()
					{
						// The index advances before the file is opened, so a file removed since
						// the listing throws NoSuchElementException once and is skipped by the
						// next call.
						if(nIndex < 0 || nIndex >= files.length)
							{
								throw new NoSuchElementException() ;	
							}
						
						FileInputStream inputStream = null ;
						
						String strFile = files[nIndex++] ;
						
						try
							{
								// the listed names are relative to the listed directory
								inputStream = new FileInputStream(new File(rootDir, strFile)) ;	
							}
						catch(FileNotFoundException fnfe)
							{
								throw new NoSuchElementException(fnfe.getMessage()) ;	
							}
							
						// The caller owns the returned stream and must close it.
						return new NamedInputStream(strFile, inputStream) ;
					}	
			}	
	}
