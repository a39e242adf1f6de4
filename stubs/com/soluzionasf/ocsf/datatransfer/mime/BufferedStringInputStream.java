// Stand-in written for ISF for the outside library com.soluzionasf.ocsf
// (only the members the ISF tree calls).
package com.soluzionasf.ocsf.datatransfer.mime;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

/**
 * Stream over the bytes of a string in the given charset.
 */
public class BufferedStringInputStream extends ByteArrayInputStream
{
	public BufferedStringInputStream(String text, String charset)
		throws UnsupportedEncodingException
	{
		super(text.getBytes(charset));
	}
}
