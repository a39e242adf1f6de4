/*
 * Spanish messages for UpdateExpiredCredentialsService errors.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

/**
 * This is the ResourceBundle for UpdateExpiredCredentialsService in Spanish.
 */
public class UpdateExpiredCredentialsServiceBundle_es extends ListResourceBundle{

    private final static Object[][] contents = {
	{"-11","El usuario $(0) no tiene ning\u00fan perfil en este sistema."},
	{"-12","Los antiguos credenciales son erroneos."},
	{"-13","Los nuevos credenciales son inv\u00e1lidos."},
	{"-14","La cuenta del usuario est\u00e1 temporalmente bloqueada. El usuario debe esperar antes de poder iniciar una sesi\u00f3n en el sistema."},
    };

    public Object[][] getContents(){
	return contents;
    }

}
