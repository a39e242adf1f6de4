/*
 * Supplies a writable stream for a given name, such as a file.
 */
package isf.util;

import java.io.IOException;
import java.io.OutputStream;

public interface IOutputStreamFactory
	{
		public OutputStream getOutputStream(String strName) throws IOException ;	
	}
