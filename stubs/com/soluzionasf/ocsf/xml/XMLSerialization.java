// Stand-in written for ISF for the outside library com.soluzionasf.ocsf
// (only the members the ISF tree calls).
package com.soluzionasf.ocsf.xml;

import java.io.IOException;
import java.io.Writer;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * XML text helpers: declaration, escaping and DOM serialization.
 */
public final class XMLSerialization
{
	private XMLSerialization()
	{
	}

	/**
	 * Returns the XML declaration, e.g. &lt;?xml version="1.0" encoding="UTF-8"?&gt;. A null
	 * charset leaves out the encoding; a non-null second argument is written as the standalone
	 * value.
	 */
	public static String getHeader(String charset, String standalone)
	{
		StringBuffer header = new StringBuffer("<?xml version=\"1.0\"");

		if(charset != null)
		{
			header.append(" encoding=\"").append(charset).append('"');
		}
		if(standalone != null)
		{
			header.append(" standalone=\"").append(standalone).append('"');
		}
		return header.append("?>").toString();
	}

	/**
	 * Escapes a value for use inside a double-quoted attribute (&amp; &lt; &gt; &quot; and the
	 * line break and tab characters). Null gives null.
	 */
	public static String escapeAttr(String value)
	{
		return escape(value, true);
	}

	/**
	 * Escapes character data (&amp; &lt; &gt;). Null gives null.
	 */
	static String escapeText(String value)
	{
		return escape(value, false);
	}

	private static String escape(String value, boolean attr)
	{
		if(value == null)
		{
			return null;
		}

		StringBuffer escaped = null;
		int len = value.length();

		for(int i = 0; i < len; i++)
		{
			char c = value.charAt(i);
			String rep = null;

			switch(c)
			{
				case '&':
					rep = "&amp;";
					break;
				case '<':
					rep = "&lt;";
					break;
				case '>':
					rep = "&gt;";
					break;
				case '"':
					rep = attr ? "&quot;" : null;
					break;
				case '\n':
					rep = attr ? "&#10;" : null;
					break;
				case '\r':
					rep = "&#13;";
					break;
				case '\t':
					rep = attr ? "&#9;" : null;
					break;
				default:
			}
			if(rep != null && escaped == null)
			{
				escaped = new StringBuffer(len + 16);
				escaped.append(value, 0, i);
			}
			if(escaped != null)
			{
				if(rep != null)
				{
					escaped.append(rep);
				}
				else
				{
					escaped.append(c);
				}
			}
		}
		return escaped == null ? value : escaped.toString();
	}

	/**
	 * Writes the document as XML text to the writer, preceded by the declaration for charset when
	 * withHeader is true. Characters the charset cannot hold are written as character references.
	 */
	public static void serializeDocument(
		Document doc, Writer writer, String charset, boolean withHeader)
		throws IOException
	{
		if(withHeader)
		{
			writer.write(getHeader(charset, null));
		}
		try
		{
			Transformer t = TransformerFactory.newInstance().newTransformer();

			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			t.setOutputProperty(OutputKeys.METHOD, "xml");
			if(charset != null)
			{
				t.setOutputProperty(OutputKeys.ENCODING, charset);
			}
			t.transform(new DOMSource(doc), new StreamResult(writer));
		}
		catch(TransformerException e)
		{
			throw new IOException(e.toString());
		}
		writer.flush();
	}
}
