/*
 * Opens output streams on files named relative to one root directory, creating or truncating each
 * file as FileOutputStream does.
 */
package isf.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileOutputStreamFactory implements IOutputStreamFactory
	{
		private File fileRoot ;
		
		public FileOutputStreamFactory(File fileRoot)
			{
				this.fileRoot = fileRoot ;
			}	
		
		public OutputStream getOutputStream(String strName) throws IOException
			{
				return new FileOutputStream(new File(fileRoot, strName)) ;	
			}
	}
