/*
 * Spanish messages for the same two insert error keys, looked up when the request's language code
 * is es.
 */
package isf.domain.gcxs;

import java.util.ListResourceBundle;

public class SystemProfileInsertServiceBundle_es extends ListResourceBundle{
	public Object[][] getContents(){
		return contents;
	}

	static final Object[][] contents ={
			{"-11",  " Se está intentando actualizar el sistema equivocado." },
		 {"-12", " El código de perfil ha de ser único." }
	};
}
