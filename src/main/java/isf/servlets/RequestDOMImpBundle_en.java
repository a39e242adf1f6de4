/*
 * English messages for RequestDOMImp errors, keyed by the codes this class implements.
 * RequestDOMImp loads the bundle by its own class name plus "Bundle" and the request locale, then
 * fills $(0), $(1) and $(2) in the fetched text with StringHelper.replaceString.
 */
package isf.servlets;

import java.util.ListResourceBundle;

public class RequestDOMImpBundle_en extends ListResourceBundle implements RequestDOMImpBundle_ErrorCodes{

	/**
	 * Each text starts with a space. For ERROR_EXCEDED_MAX_CHILDREN, $(0) is the parent node, $(1)
	 * the actual child count and $(2) the limit, so 5 children against a limit of 3 reads "...:
	 * 5>=3.".
	 */
	private static final Object[][] contents={
			{Integer.toString( ERROR_MISSING_NODE ),  " Missing node '$(0)'"},
			{Integer.toString( ERROR_MISSING_ATTRIBUTE ),  " Missing attribute '$(1)' in node '$(0)'"},
			{Integer.toString( ERROR_EXCEDED_MAX_CHILDREN ),  " Exceded maximum of child nodes in node '$(0)': $(1)>=$(2)."},			
			{Integer.toString( ERROR_CANT_CREATE_ATTR),  " Can't create attribute $(1) on node $(0)."},
			{Integer.toString( ERROR_CHILD_NOT_EXPECTED ),  " Node '$(1)' not expected as children of '$(0)'."},
			{Integer.toString( ERROR_INVALID_FORMAT_NUMBER ),  " Invalid number format in attribute '$(1)' of node '$(0)'."},
			{Integer.toString( ERROR_INVALID_FORMAT_DATE ),  " Invalid date format in attribute '$(1)' of node '$(0)'."}
	};
	
	public Object[][] getContents(){
		return contents;
	}
}
