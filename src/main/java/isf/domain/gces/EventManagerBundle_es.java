package isf.domain.gces;

import java.util.ListResourceBundle;

/**
 * Simple all-in-one Java ResourceBundle holding error / user
 * messages, that are displayed for any kind of user Error Message.
 *
 * <p>To easy externalization and translations, this ResourceBundle 
 * has been created.
 */

public class EventManagerBundle_es extends ListResourceBundle
{
	/**
	 * Return the contents of this <b>ResourceBundle</b>.
	 * <p> This is an implementación of ListResourceBundle.getContents()
	 */
	public Object[][] getContents () 
	{
		// Must hold the same keys "1" to "6" as the English bundle. Any key missing in both this
		// class and the base bundle makes getString throw.
		return contents;
	}
	
	/**
	 * Contents of this <b>ResourceBundle</b>. 
	 * Must be translated to each national language.
	 * <p> Each elemento lists contains two "strings": Key and message. 
	 */ 
	static final Object[][] contents =
	{		{"1", "Identificador de evento no válido"},
			{"2", "Código del evento no válido"},			
			{"3", "Datos del evento vacios"},
			{"4", "Error al crear el evento"},
			{"5", "Datos del usuario,perfil,pais,idioma y método vacios"},
			{"6", "Error procesando evento"}		
	};
}
