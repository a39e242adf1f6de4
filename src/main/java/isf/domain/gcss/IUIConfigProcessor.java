package isf.domain.gcss;

import java.util.Vector;

/**
 * IUConfigProcessor matches the vectors with contains on Long values, so they must hold Long ids.
 * A null result means the XML had no root element.
 */
public interface IUIConfigProcessor{
	
	/**
	 * Procesa un xml de definición de IU eliminando todos los componentes sobre los que
	 * el usuario no está autorizado, según su perfil.
	 * @param i_strXML La definición de IU a procesar.
	 * @param menuIds Identificadores de los menús autorizados.
	 * @param toolbarIds Identificadores de los botones autorizados.
	 * @return la definición de IU procesada.
	 */
	public String generate(String i_strXML, Vector menuIds, Vector toolbarIds);
}
