/*
 * Spanish counterpart of RequestDOMImpBundle_en, picked when the locale that RequestDOMImp builds
 * from the language and country attributes is Spanish. It uses the same keys and the same $(n)
 * markers.
 */
package isf.servlets;

import java.util.ListResourceBundle;

public class RequestDOMImpBundle_es extends ListResourceBundle implements RequestDOMImpBundle_ErrorCodes{

	/**
	 * The keys must match the English table, since both come from RequestDOMImpBundle_ErrorCodes.
	 * If a key is absent here, getString searches the parent bundle and throws
	 * MissingResourceException when no bundle has it.
	 */
	private static final Object[][] contents={
			{Integer.toString( ERROR_MISSING_NODE ),  " Falta nodo '$(0)'"},
			{Integer.toString( ERROR_MISSING_ATTRIBUTE ),  " Falta atributo '$(1)' en nodo '$(0)'"},
			{Integer.toString( ERROR_EXCEDED_MAX_CHILDREN ),  " Superado el maximo nº de hijos admitidos en el nodo '$(0)': $(1)>=$(2)."},			
			{Integer.toString( ERROR_CANT_CREATE_ATTR),  " No se puede crear el atributo $(1) en el nodo $(0)."},
			{Integer.toString( ERROR_CHILD_NOT_EXPECTED ),  " Nodo '$(1)' no debe ser hijo de '$(0)'."},
			{Integer.toString( ERROR_INVALID_FORMAT_NUMBER ),  " Formato numerico incorrecto en el atributo '$(1)' del nodo '$(0)'."},
			{Integer.toString( ERROR_INVALID_FORMAT_DATE ),  " Formato de fecha incorrecto en el atributo '$(1)' del nodo '$(0)'."}
	};
	
	public Object[][] getContents(){
		return contents;
	}
}
