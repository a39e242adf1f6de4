package isf.servlets.gcqs;

import com.soluzionasf.ocsf.xml.StringBufferIncrementalBuilder;

/**
 * A <code>com.soluzionasf.ocsf.xml.StringBufferIncrementalBuilder</code> subclass which, when serializing attribute data (in attributes 
 * opening tags), performs the adequate escaping.
 */
public class QSStringBufferIncrementalBuilder extends StringBufferIncrementalBuilder {

	/**
	 * @param initialCapacity The capacity of the underlying <code>StringBuffer</code>.
	 * @param imminentSerialization The serialization imminence assumption.
	 */
	public QSStringBufferIncrementalBuilder(int initialCapacity, boolean imminentSerialization) {
		super(initialCapacity, imminentSerialization);
	}

	/**
	 * @param imminentSerialization The serialization imminence assumption.
	 */
	public QSStringBufferIncrementalBuilder(boolean imminentSerialization) {
		super(imminentSerialization);
	}
	
	public QSStringBufferIncrementalBuilder() {
		super();
	}

    /**
     * The value is escaped as it is appended, but the name is written as given, so callers must
     * pass a valid XML name. For example, a"b is stored as a&quot;b.
     */
    protected void appendAttr(String name, String value) {
    	s.append(' ').append(name).append('=').append('"').append(QSXMLSerialization.escapeAttr(value)).append('"');
    }
}
