/*
 * Spanish messages for the delete service, keyed like the English bundle by "-11", "-12" and
 * "-13"; getContents returns the same static array on every call.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

public class SystemsUserDeleteServiceBundle_es extends ListResourceBundle {
	public Object[][] getContents()	{
		return contents;
	}


	static final Object[][] contents = {
			{Integer.toString(SystemsUserDeleteService.ERR_CANT_FIND_ENTITY), " No se ha encontrado la entidad que se debía modificar."},
			{Integer.toString(SystemsUserDeleteService.ERR_CANT_INVALID_SYSTEM), " No se puede borrar los usuarios de otro sistema."},
			{Integer.toString(SystemsUserDeleteService.ERR_CANT_DELETE_CALLING_USER) , " No se puede eliminar el usuario con el que se está trabajando."} 
	};
}//ends
