package isf.domain.gcrs;

import java.util.Vector;

/**
 * Ordered list of the arguments of a query or of a report function.
 */
public class ArgumentList {
	protected Vector _arguments = new Vector();

	public ArgumentList() {
	}

	public Vector getArguments() {
		return _arguments;
	}

	public void addArgument(Argument argument) {
		_arguments.addElement(argument);
	}
}
