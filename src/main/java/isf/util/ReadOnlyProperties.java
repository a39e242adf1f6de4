package isf.util;

import java.util.Properties;

/**
 * Avoids changes in the Properties bundle.
 * By now only avoids adding or changing elements.
 * A read-only Properties is as static as its resource file!
 */
public class ReadOnlyProperties

extends Properties {

	/**
	 * Builds a R/O Properties.
	 * If a Properties is passed as default, we hope that the argument is also
	 * R/O as no way to make the assert is available...
	 */
	public ReadOnlyProperties(Properties defaults) {
		// The own table stays empty, so lookups come only from defaults. These stay changeable
		// through any other reference to them.
		super(defaults);
	}

	// Overrides
	public Object put(Object key, Object value) {
		// setProperty calls put, so it is blocked as well.
		throw new UnsupportedOperationException("This is a read-only object");
	}
}
