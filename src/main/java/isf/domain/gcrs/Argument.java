package isf.domain.gcrs;

/**
 * An argument of a query or of a report function: a single value, kept as written (quotes
 * included), or an array of values.
 */
public class Argument {
	protected String _value = null;
	protected String[] _values = null;

	public Argument() {
	}

	public String getValue() {
		return _value;
	}

	public void setValue(String value) {
		_value = value;
	}

	public String[] getValues() {
		return _values;
	}

	public void setValues(String[] values) {
		_values = values;
	}

	public boolean isArray() {
		return null != _values;
	}
}
