// Stand-in written for ISF for the outside library com.soluzionasf.ocsf
// (only the members the ISF tree calls).
package com.soluzionasf.ocsf.datatransfer.zip;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Registry of stream compressors ("compansors") by HTTP content coding.
 * <p>
 * Defaults: gzip and x-gzip (GZIP format), compress, x-compress and deflate (zlib streams of
 * Deflater/Inflater, as ISF's compress coder). A Properties object, when given and not empty,
 * replaces them: each key is a coding name and each value is "gzip", "deflate" or the name of a
 * class implementing {@link Compansor} with a public no-argument constructor.
 */
public class CompansorManager
{
	private final Map<String, CompansorKey> keys = new LinkedHashMap<String, CompansorKey>();

	public CompansorManager()
	{
		Compansor gzip = new GzipCompansor();
		Compansor deflate = new DeflateCompansor();

		add("gzip", gzip);
		add("x-gzip", gzip);
		add("compress", deflate);
		add("x-compress", deflate);
		add("deflate", deflate);
	}

	/**
	 * @throws CompansorManagerException when a value names no usable compansor
	 */
	public CompansorManager(Properties properties)
	{
		this();
		if(properties == null || properties.isEmpty())
		{
			return;
		}
		keys.clear();

		for(String id : new TreeSet<String>(properties.stringPropertyNames()))
		{
			String value = properties.getProperty(id).trim();
			Compansor compansor;

			if(value.equalsIgnoreCase("gzip"))
			{
				compansor = new GzipCompansor();
			}
			else if(value.equalsIgnoreCase("deflate"))
			{
				compansor = new DeflateCompansor();
			}
			else
			{
				try
				{
					compansor = (Compansor)Class.forName(value).getDeclaredConstructor().newInstance();
				}
				catch(Exception e)
				{
					throw new CompansorManagerException("Invalid compansor '" + value + "' for '" + id + "': " + e);
				}
			}
			add(id, compansor);
		}
	}

	private void add(String id, Compansor compansor)
	{
		String key = id.trim().toLowerCase();

		keys.put(key, new CompansorKey(key, compansor));
	}

	/**
	 * The compansor for a content coding (case and blanks ignored), or null if unknown.
	 */
	public CompansorKey getCompansor(String encoding)
	{
		return encoding == null ? null : keys.get(encoding.trim().toLowerCase());
	}

	/**
	 * Names of the known codings.
	 */
	public Enumeration getAvailableCompansors()
	{
		return Collections.enumeration(new ArrayList<String>(keys.keySet()));
	}

	/**
	 * Chooses the coding for a response: the known coding with the highest q value in
	 * Accept-Encoding (first listed wins a tie; "*" stands for the request's coding if known, else
	 * the first known one not refused); null when none fits. Without Accept-Encoding the request's
	 * own Content-Encoding is used if known.
	 */
	public CompansorKey getBestCompansor(String contentEncoding, String acceptEncoding)
	{
		if(acceptEncoding == null)
		{
			return getCompansor(contentEncoding);
		}

		List<String> refused = new ArrayList<String>();
		CompansorKey best = null;
		double bestQ = 0;
		boolean star = false;
		double starQ = 0;
		String[] items = acceptEncoding.split(",");

		for(int i = 0; i < items.length; i++)
		{
			String[] parts = items[i].split(";");
			String coding = parts[0].trim().toLowerCase();
			double q = 1;

			for(int j = 1; j < parts.length; j++)
			{
				String p = parts[j].trim();

				if(p.startsWith("q=") || p.startsWith("Q="))
				{
					try
					{
						q = Double.parseDouble(p.substring(2).trim());
					}
					catch(NumberFormatException e)
					{
						q = 0;
					}
				}
			}
			if(q <= 0)
			{
				refused.add(coding);
				continue;
			}
			if(coding.equals("*"))
			{
				star = true;
				starQ = q;
				continue;
			}

			CompansorKey key = keys.get(coding);

			if(key != null && q > bestQ)
			{
				best = key;
				bestQ = q;
			}
		}
		if(star && starQ > bestQ)
		{
			CompansorKey key = getCompansor(contentEncoding);

			if(key != null && !refused.contains(key.id))
			{
				return key;
			}
			for(CompansorKey k : keys.values())
			{
				if(!refused.contains(k.id))
				{
					return k;
				}
			}
		}
		return best;
	}

	/**
	 * Wraps streams to compress or expand them.
	 */
	public interface Compansor
	{
		OutputStream getZipperStream(OutputStream out) throws IOException;

		InputStream getUnzipperStream(InputStream in) throws IOException;
	}

	/**
	 * A coding name with its compansor.
	 */
	public static class CompansorKey
	{
		public final String id;
		public final Compansor compansor;

		public CompansorKey(String id, Compansor compansor)
		{
			this.id = id;
			this.compansor = compansor;
		}
	}

	/**
	 * Bad configuration.
	 */
	public static class CompansorManagerException extends RuntimeException
	{
		public CompansorManagerException(String message)
		{
			super(message);
		}
	}

	private static class GzipCompansor implements Compansor
	{
		public OutputStream getZipperStream(OutputStream out) throws IOException
		{
			return new GZIPOutputStream(out);
		}

		public InputStream getUnzipperStream(InputStream in) throws IOException
		{
			return new GZIPInputStream(in);
		}
	}

	private static class DeflateCompansor implements Compansor
	{
		public OutputStream getZipperStream(OutputStream out) throws IOException
		{
			return new DeflaterOutputStream(out);
		}

		public InputStream getUnzipperStream(InputStream in) throws IOException
		{
			return new InflaterInputStream(in);
		}
	}
}
