/*
 * Spanish messages for the same three delete error keys, found by getBundle when the request's
 * language code is es.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

public class SystemProfileDeleteServiceBundle_es extends ListResourceBundle{
	public Object[][] getContents() {
		return contents;
	}

	static final Object[][] contents =
	{
		{ "-11", " No se ha encontrado la entidad que se debía modificar." },
		{ "-12", " El perfil tiene asignados usuarios. Debe des-asignarlos antes de borrar el perfil." },
		{ "-13", " El proveedor de perfiles registrado ha reportado un error. "}
	};
}
