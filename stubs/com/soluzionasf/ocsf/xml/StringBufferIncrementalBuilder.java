// Stand-in written for ISF for the outside library com.soluzionasf.ocsf
// (only the members the ISF tree calls).
package com.soluzionasf.ocsf.xml;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Builder that formats and escapes the fragment into a StringBuffer as it is put. Nested
 * builders are remembered with their position in the buffer and written there on serialize.
 */
public class StringBufferIncrementalBuilder implements IncrementalBuilder
{
	/**
	 * The fragment text built so far (without the nested builders).
	 */
	protected final StringBuffer s;

	private final List<String> openTags = new ArrayList<String>();
	private final List<Integer> nestedAt = new ArrayList<Integer>();
	private final List<IncrementalBuilder> nested = new ArrayList<IncrementalBuilder>();
	private boolean startTagOpen = false;

	public StringBufferIncrementalBuilder()
	{
		this(256, true);
	}

	/**
	 * @param imminentSerialization a hint only
	 */
	public StringBufferIncrementalBuilder(boolean imminentSerialization)
	{
		this(256, imminentSerialization);
	}

	/**
	 * @param initialCapacity initial capacity of the buffer
	 * @param imminentSerialization a hint only
	 */
	public StringBufferIncrementalBuilder(int initialCapacity, boolean imminentSerialization)
	{
		s = new StringBuffer(Math.max(initialCapacity, 16));
	}

	public void putOpenTag(String tag)
	{
		closeStartTag();
		s.append('<').append(tag);
		openTags.add(tag);
		startTagOpen = true;
	}

	/**
	 * A null value leaves the attribute out.
	 */
	public void putAttr(String name, String value)
	{
		if(!startTagOpen)
		{
			throw new InvalidStateException("No open start tag for attribute " + name);
		}
		if(value != null)
		{
			appendAttr(name, value);
		}
	}

	/**
	 * Appends ' name="value"' with the value escaped.
	 */
	protected void appendAttr(String name, String value)
	{
		s.append(' ').append(name).append("=\"").append(XMLSerialization.escapeAttr(value)).append('"');
	}

	/**
	 * Null or empty text adds nothing.
	 */
	public void putText(String text)
	{
		if(text != null && text.length() > 0)
		{
			closeStartTag();
			s.append(XMLSerialization.escapeText(text));
		}
	}

	public void putComment(String comment)
	{
		closeStartTag();
		s.append("<!--").append(TokensIncrementalBuilder.safeComment(comment == null ? "" : comment)).append("-->");
	}

	public void putInstruction(String target, String data)
	{
		closeStartTag();
		s.append("<?").append(target);
		if(data != null && data.length() > 0)
		{
			s.append(' ').append(data);
		}
		s.append("?>");
	}

	/**
	 * The data is appended as it is, without escaping.
	 */
	public void putSpecialData(String data)
	{
		closeStartTag();
		if(data != null)
		{
			s.append(data);
		}
	}

	public void putCloseTag(String tag)
	{
		int last = openTags.size() - 1;

		if(last < 0 || !openTags.get(last).equals(tag))
		{
			throw new InvalidStateException(
				"Close tag " + tag + " does not match " + (last < 0 ? "any open tag" : "open tag " + openTags.get(last)));
		}
		openTags.remove(last);
		if(startTagOpen)
		{
			s.append("/>");
			startTagOpen = false;
		}
		else
		{
			s.append("</").append(tag).append('>');
		}
	}

	public void putTextTag(String tag, String text)
	{
		putOpenTag(tag);
		putText(text);
		putCloseTag(tag);
	}

	/**
	 * The nested builder is serialized at this point each time this builder is serialized.
	 */
	public void putBuilder(IncrementalBuilder builder)
	{
		if(builder == this)
		{
			throw new InvalidStateException("A builder cannot contain itself");
		}
		closeStartTag();
		if(builder != null)
		{
			nestedAt.add(Integer.valueOf(s.length()));
			nested.add(builder);
		}
	}

	public void serialize(Writer writer) throws IOException
	{
		if(!openTags.isEmpty())
		{
			throw new InvalidStateException("Unclosed tag " + openTags.get(openTags.size() - 1));
		}

		int from = 0;

		for(int i = 0; i < nested.size(); i++)
		{
			int at = nestedAt.get(i).intValue();

			writer.write(s.substring(from, at));
			nested.get(i).serialize(writer);
			from = at;
		}
		writer.write(s.substring(from));
	}

	private void closeStartTag()
	{
		if(startTagOpen)
		{
			s.append('>');
			startTagOpen = false;
		}
	}
}
