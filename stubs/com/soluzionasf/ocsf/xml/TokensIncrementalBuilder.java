// Stand-in written for ISF for the outside library com.soluzionasf.ocsf
// (only the members the ISF tree calls).
package com.soluzionasf.ocsf.xml;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builder that stores the fragment as a list of tokens plus a list of values; nothing is
 * formatted or escaped until serialize. Each token takes its own values, in order, from one
 * iterator over values.
 */
public class TokensIncrementalBuilder implements IncrementalBuilder
{
	/**
	 * Tokens in output order.
	 */
	protected final List<Token> tokens;

	/**
	 * Values read by the tokens while serializing.
	 */
	protected final List<Object> values;

	private final List<String> openTags = new ArrayList<String>();
	private boolean startTagOpen = false;

	public TokensIncrementalBuilder()
	{
		this(16, true);
	}

	public TokensIncrementalBuilder(boolean causalSerializations)
	{
		this(16, causalSerializations);
	}

	/**
	 * @param initSize expected number of tokens (a sizing hint only)
	 * @param causalSerializations a hint only
	 */
	public TokensIncrementalBuilder(int initSize, boolean causalSerializations)
	{
		tokens = new ArrayList<Token>(Math.max(initSize, 1));
		values = new ArrayList<Object>(Math.max(initSize, 1));
	}

	/**
	 * @param maxScheldGrowthFactor a hint only
	 */
	public TokensIncrementalBuilder(int initSize, boolean causalSerializations, int maxScheldGrowthFactor)
	{
		this(initSize, causalSerializations);
	}

	public void putOpenTag(String tag)
	{
		closeStartTag();
		tokens.add(OPEN);
		values.add(tag);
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
	 * Stores one attribute of the open start tag; the value is escaped when serialized.
	 */
	protected void appendAttr(String name, String value)
	{
		tokens.add(ATTR);
		values.add(name);
		values.add(value);
	}

	/**
	 * Null or empty text adds nothing.
	 */
	public void putText(String text)
	{
		if(text != null && text.length() > 0)
		{
			closeStartTag();
			tokens.add(TEXT);
			values.add(text);
		}
	}

	public void putComment(String comment)
	{
		closeStartTag();
		tokens.add(COMMENT);
		values.add(comment == null ? "" : comment);
	}

	public void putInstruction(String target, String data)
	{
		closeStartTag();
		tokens.add(INSTRUCTION);
		values.add(target);
		values.add(data == null ? "" : data);
	}

	/**
	 * The data is written as it is, without escaping.
	 */
	public void putSpecialData(String data)
	{
		closeStartTag();
		if(data != null)
		{
			tokens.add(SPECIAL);
			values.add(data);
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
			tokens.add(EMPTY_END);
			startTagOpen = false;
		}
		else
		{
			tokens.add(CLOSE);
			values.add(tag);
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
			tokens.add(BUILDER);
			values.add(builder);
		}
	}

	public void serialize(Writer writer) throws IOException
	{
		if(!openTags.isEmpty())
		{
			throw new InvalidStateException("Unclosed tag " + openTags.get(openTags.size() - 1));
		}

		Iterator<Object> it = values.iterator();

		for(int i = 0; i < tokens.size(); i++)
		{
			tokens.get(i).serialize(it, writer);
		}
	}

	private void closeStartTag()
	{
		if(startTagOpen)
		{
			tokens.add(GT);
			startTagOpen = false;
		}
	}

	/**
	 * One piece of output. serialize must take from the iterator exactly the values the token
	 * was stored with.
	 */
	protected static class Token
	{
		public Token()
		{
		}

		public void serialize(Iterator values, Writer writer) throws IOException
		{
		}
	}

	private static final Token OPEN = new Token()
	{
		public void serialize(Iterator it, Writer w) throws IOException
		{
			w.write('<');
			w.write((String)it.next());
		}
	};

	private static final Token GT = new Token()
	{
		public void serialize(Iterator it, Writer w) throws IOException
		{
			w.write('>');
		}
	};

	private static final Token EMPTY_END = new Token()
	{
		public void serialize(Iterator it, Writer w) throws IOException
		{
			w.write("/>");
		}
	};

	private static final Token ATTR = new Token()
	{
		public void serialize(Iterator it, Writer w) throws IOException
		{
			w.write(' ');
			w.write((String)it.next());
			w.write("=\"");
			w.write(XMLSerialization.escapeAttr((String)it.next()));
			w.write('"');
		}
	};

	private static final Token TEXT = new Token()
	{
		public void serialize(Iterator it, Writer w) throws IOException
		{
			w.write(XMLSerialization.escapeText((String)it.next()));
		}
	};

	private static final Token COMMENT = new Token()
	{
		public void serialize(Iterator it, Writer w) throws IOException
		{
			w.write("<!--");
			w.write(safeComment((String)it.next()));
			w.write("-->");
		}
	};

	private static final Token INSTRUCTION = new Token()
	{
		public void serialize(Iterator it, Writer w) throws IOException
		{
			w.write("<?");
			w.write((String)it.next());
			String data = (String)it.next();
			if(data.length() > 0)
			{
				w.write(' ');
				w.write(data);
			}
			w.write("?>");
		}
	};

	private static final Token SPECIAL = new Token()
	{
		public void serialize(Iterator it, Writer w) throws IOException
		{
			w.write((String)it.next());
		}
	};

	private static final Token CLOSE = new Token()
	{
		public void serialize(Iterator it, Writer w) throws IOException
		{
			w.write("</");
			w.write((String)it.next());
			w.write('>');
		}
	};

	private static final Token BUILDER = new Token()
	{
		public void serialize(Iterator it, Writer w) throws IOException
		{
			((IncrementalBuilder)it.next()).serialize(w);
		}
	};

	/**
	 * "--" may not appear inside a comment, nor may it end with '-'.
	 */
	static String safeComment(String comment)
	{
		String safe = comment;

		while(safe.indexOf("--") >= 0)
		{
			safe = safe.replace("--", "- -");
		}
		return safe.endsWith("-") ? safe + " " : safe;
	}
}
