/*
 * English messages for FunctionFactory's failure keys; MessageFormat fills {0} with the function
 * identifier and {2} with the failure detail, while {1} receives whatever slot 1 holds.
 */
package isf.domain.gcrs;

public class FunctionFactoryBundle_en extends java.util.ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}
	static final Object[][] contents = {
		{ FunctionFactory.REQUESTED_FUNCTION_NOT_FOUND,			" No entry found for function {0}" },
		{ FunctionFactory.REQUESTED_FUNCTIONS_CLASS_NOT_FOUND,	" Class {1} not found for function {0}: {2}" },
		{ FunctionFactory.CANT_INSTANCIATE_CLASS,				" Error on instantiating class {1} for function {0}: {2} " },
		{ FunctionFactory.ACCESS_ERROR_INSTANCIATING,			" Error accessing default constructor of class {1} for function {0}: {2} " },
		{ FunctionFactory.INVALID_FUNCTION_FACTORY_FILE,		" Configuration file {2} not found!" }
	};
}
