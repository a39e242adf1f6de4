/*
 * Records the call stack when constructed, by printing a new Throwable's stack trace into an
 * in-memory byte stream and parsing each frame line into a class name and a method name. The
 * column and the character that ends a method name are learned from this class's own splitLines
 * frame, then applied to every later line. Queries walk the entries to find the first frame of
 * another class after a given callee's frames.
 */
package isf.util.pool;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * CallStackMonitor.
 *
 * Captures the call stack at construction time by printing the stack trace
 * of a new Throwable into an in-memory stream and parsing it line by line
 * into class/method entries. The entries can then be queried for the caller
 * of a given class.
 */

public class CallStackMonitor
{
	/**
	 * Filled during construction, so the first entry is this class's constructor frame and later
	 * entries lead outward to whoever created the monitor.
	 */
	private StackPoint[] callEntries = splitLines();

	private StackPoint[] splitLines()
	{
		MyOutputStream out = new MyOutputStream(this);
		(new Throwable()).printStackTrace(new PrintStream(out));
		InputStream in = out.getInputStream();

		List list = new ArrayList(20);
		String str;
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		int nIni = -1;
		int nEnd = -1;
		int nIniTag = -1;
		int nEndTag = -1;
		char charStarter = '\0';
		if (monitorClass == null)
			monitorClass = classForName("isf.util.pool.CallStackMonitor");
		String className = monitorClass.getName();
		try
		{
			while ( (str = reader.readLine()) != null)
			{
				if (nIni < 0)
				{
					// locate this method's own frame to learn the column and
					// the character that follows a method name
					nIni = str.indexOf(className);
					if (nIni >= 0)
					{
						// A line is accepted only if it names splitLines after the class name;
						// otherwise the search resumes on later lines.
						nEnd = str.indexOf("splitLines", nIni +
										   className.length());
						if (nEnd >= 0)
						{
							nIniTag = nEnd - (nIni + className.length());
							nEndTag = nEnd + "splitLines".length();
							// For a frame like "at isf.util.pool.CallStackMonitor.splitLines(...)"
							// this character is '(', which then ends the method name on every
							// later line.
							if (nEndTag < str.length())
								charStarter = str.charAt(nEndTag);
						}
						else
							nIni = -1;
					}
				}
				else
				{
					// Later frames are cut from the same column: text up to the last dot before
					// charStarter is the class, the rest the method, so "a.B.m(" gives class a.B
					// and method m.
					nEnd = str.indexOf(charStarter, nIni);
					if (nEnd >= 0)
					{
						int n1 = str.lastIndexOf('.', nEnd);
						if (n1 >= 0)
						{
							list.add(new StackPoint(
								str.substring(nIni, n1),
								str.substring(n1 + 1, nEnd)));
						}
					}
				}
			}
		}
		catch (IOException ex)
		{
			System.err.println(ex);
		}

		return (StackPoint[])list.toArray(new StackPoint[0]);
	}

	public String getCallerClassName(Class classCallee, int nLevel)
		throws NoCallerException
	{
		return getCaller(classCallee, nLevel).strClass;
	}

	public String getCallerMethodName(Class classCallee, int nLevel)
		throws NoCallerException
	{
		StackPoint sp = getCaller(classCallee, nLevel);
		return sp.strClass + '.' + sp.strMethod;
	}

	private final StackPoint getCaller(Class classCallee, int nLevel)
		throws NoCallerException
	{
		String strName = classCallee.getName();
		boolean bCalleeSeen = false;
		int i;
		StackPoint sp = null;
		// Consecutive callee frames are passed over; the first frame of any other class after them
		// is level 0, and nLevel counts further outward from there.
		for (i = 0; sp == null && i < callEntries.length; i++)
		{
			if (callEntries[i].strClass.equals(strName))
			{
				if (! bCalleeSeen)
					bCalleeSeen = true;
			}
			else
			{
				if (bCalleeSeen)
					sp = callEntries[i + nLevel];
			}
		}

		// Reached when the callee never appears, or no frame of another class follows it.
		if (sp == null)
			throw new NoCallerException(strName);

		return sp;
	}

	static Class classForName(String strClass)
	{
		try
		{
			return Class.forName(strClass);
		}
		catch (ClassNotFoundException ex)
		{
			// A missing class becomes an unchecked error, so callers need not declare it.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	private static class MyOutputStream extends OutputStream
	{
		private final int minIncrement;
		private byte[] bytes;
		private int nPos;
		private final CallStackMonitor c;

		public MyOutputStream(CallStackMonitor c)
		{
			this.c = c;
			minIncrement = 1024;
			bytes = new byte[0];
			nPos = 0;
		}

		private void allocate(int nSize)
		{
			// The buffer grows to at least 1024 bytes past the write position, so single-byte
			// writes don't reallocate each time.
			nSize = Math.max(nSize, minIncrement);
			byte[] bytesTemp = new byte[nPos + nSize];
			System.arraycopy(bytes, 0, bytesTemp, 0, nPos);
			bytes = bytesTemp;
		}

		public void write(int i) throws java.io.IOException
		{
			if (bytes.length - nPos < 1)
				allocate(1);
			bytes[nPos] = (byte)i;
			nPos++;
		}

		public void write(byte[] bytes, int off, int len)
			throws java.io.IOException
		{
			if (this.bytes.length - nPos < len)
				allocate(len);
			System.arraycopy(bytes, off, this.bytes, nPos, len);
			nPos += len;
		}

		public InputStream getInputStream()
		{
			// Exposes only the nPos bytes written, not the spare capacity.
			return new ByteArrayInputStream(bytes, 0, nPos);
		}
	}

	private class StackPoint
	{
		public String strClass;
		public String strMethod;
		public StackPoint(String strClass, String strMethod)
		{
			this.strClass = strClass;
			this.strMethod = strMethod;
		}
		public String toString()
		{
			return "class=" + strClass + ", method=" + strMethod;
		}
	}
	static Class monitorClass;
}
