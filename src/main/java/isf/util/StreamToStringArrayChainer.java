package isf.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Collects the bytes written to its output stream and gives them back as text lines decoded
 * with the given character encoding.
 */
public class StreamToStringArrayChainer {
	private final String strCharEncoding;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	public StreamToStringArrayChainer( String strCharEncoding) {
		this.strCharEncoding = strCharEncoding;
	}

	public OutputStream getOutputStream() {
		return out;
	}

	/**
	 * @return the lines written so far, without their CR/LF ends; empty lines are dropped
	 */
	public String[] getLines() throws IOException {
		String strText = strCharEncoding == null ? out.toString() : out.toString( strCharEncoding);
		Vector lines = new Vector();
		String[] split = strText.split( "\r\n|\r|\n");
		for( int i=0; i < split.length; i++)
			if( split[ i].length() > 0)
				lines.add( split[ i]);
		return (String[]) lines.toArray( new String[ lines.size()]);
	}
}
