/*
 * Extends the token-based builder so that attribute values are XML-escaped with
 * QSXMLSerialization.escapeAttr when the tokens are written out. Attribute names are emitted as
 * given.
 */
package isf.servlets.gcqs;

import com.soluzionasf.ocsf.xml.TokensIncrementalBuilder;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

/**
 * A <code>com.soluzionasf.ocsf.xml.TokensIncrementalBuilder</code> subclass which, when serializing attribute data (in attributes 
 * opening tags), performs the adequate escaping.
 */
public class QSTokensIncrementalBuilder extends TokensIncrementalBuilder {

	public QSTokensIncrementalBuilder(int initSize, boolean causalSerializations, int maxScheldGrowthFactor) {
		super(initSize, causalSerializations, maxScheldGrowthFactor);
	}
	
	public QSTokensIncrementalBuilder(int initSize, boolean causalSerializations) {
		super(initSize, causalSerializations);
	}
	
	public QSTokensIncrementalBuilder(boolean causalSerializations) {
		super(causalSerializations);
	}
	
	public QSTokensIncrementalBuilder() {
		super();
	}

	/**
	 * Each attribute adds one ATTR token and two values, name first and value second.
	 * ATTR.serialize reads them back in that order, so the pair must stay adjacent.
	 */
	protected void appendAttr(String name, String value) {
		tokens.add(IBToken.ATTR);
		values.add(name);
		values.add(value);
	}
	
	abstract static class IBToken extends Token {

		public static final Token ATTR = new Token(){
			public void serialize(Iterator it, Writer writer) throws IOException {
				writer.write(" ");
				writer.write(((String)it.next()));
				writer.write("=\"");
				// Escaping happens here at write time, so the values list holds the raw text.
				writer.write(QSXMLSerialization.escapeAttr((String)(it.next())));
				writer.write("\"");
			}
		};
	}	
}
