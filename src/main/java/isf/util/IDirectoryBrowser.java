/*
 * Node of a browsable tree: getAll enumerates its children, isContainer whether it holds any.
 */
package isf.util;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;

public interface IDirectoryBrowser
	{
		public Enumeration getAll() ;
		
		public URL getURL() throws MalformedURLException ;
		
		public boolean isContainer() ;
		
		public boolean hasURL() ;
	}
