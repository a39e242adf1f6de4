// Stand-in written for ISF for the outside library com.soluzionasf.ocsf
// (only the members the ISF tree calls).
package com.soluzionasf.ocsf.xml;

import java.io.IOException;
import java.io.Writer;

/**
 * Builds an XML fragment piece by piece and writes it out later. Attributes attach to the last
 * open start tag; a nested builder is written when this one is serialized, not when it is put.
 */
public interface IncrementalBuilder
{
	void putOpenTag(String tag);

	void putAttr(String name, String value);

	void putText(String text);

	void putComment(String comment);

	void putInstruction(String target, String data);

	void putSpecialData(String data);

	void putCloseTag(String tag);

	void putTextTag(String tag, String text);

	void putBuilder(IncrementalBuilder builder);

	void serialize(Writer writer) throws IOException;

	/**
	 * Thrown by a put call made in a state where it is not allowed (an attribute with no open
	 * start tag, a close tag that does not match the open one, unclosed tags on serialize).
	 */
	class InvalidStateException extends RuntimeException
	{
		public InvalidStateException(String message)
		{
			super(message);
		}
	}
}
