/*
 * Holds an input stream together with a name, both fixed once the constructor sets them.
 */
package isf.util;

import java.io.InputStream;

public class NamedInputStream {
	
	public final String name;
	public final InputStream input;
	
	
	public NamedInputStream( final String name
							 , final InputStream input
							 ){
		this.name = name;
		this.input = input;
	}
}
