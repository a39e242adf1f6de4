package isf.domain.gcdb;

import java.io.InputStream;

public class PropertiesLoader {
	
	/*
	 * Este metodo obtiene las propiedades del fichero de propiedades.
	 * El fichero de propiedades debe ser situado en el mismo package
	 * donde se sitúa la clase PropertiesLoader
	 */
	public InputStream loadProperties(){
		// The name resolves inside this class's package. getResourceAsStream returns null when the
		// file is not there.
		return (this.getClass().getResourceAsStream("InitializePool.properties"));
	}
}
