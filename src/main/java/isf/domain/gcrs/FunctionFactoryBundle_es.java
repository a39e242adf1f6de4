/*
 * Spanish messages for the same failure keys as the English bundle; getBundle picks this one for
 * Spanish locales, and {0} and {2} receive the function identifier and the failure detail.
 */
package isf.domain.gcrs;

public class FunctionFactoryBundle_es extends java.util.ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}
	static final Object[][] contents = {
		{ FunctionFactory.REQUESTED_FUNCTION_NOT_FOUND,			" No se ha encontrado entrada para la función {0}" },
		{ FunctionFactory.REQUESTED_FUNCTIONS_CLASS_NOT_FOUND,	" No se ha encontrado la clase {1} para la función {0}: {2}" },
		{ FunctionFactory.CANT_INSTANCIATE_CLASS,				" No se ha podido instanciar un objeto de clase {1} para la función {0}: {2} " },
		{ FunctionFactory.ACCESS_ERROR_INSTANCIATING,			" Error de acceso al instanciar un objeto de clase {1} para la función {0}: {2} " },
		{ FunctionFactory.INVALID_FUNCTION_FACTORY_FILE,		" No existe el fichero de configuración {2} " }
	};
}
