/*
 * Wraps a DOM document as a get-user-settings request by handing it to RequestDOMImp. It adds no
 * members, so getSessionId must come from the superclass.
 */
package isf.servlets.gcxs;

import isf.servlets.RequestDOMImp;

import org.w3c.dom.Document;

/**
 * Title:		GetUserSettingsRequestDOMImpl
 */
public class GetUserSettingsRequestDOMImpl
extends		RequestDOMImp
implements	GetUserSettingsRequest
{
	/**
	 * @param document org.w3c.dom.Document
	 */
	public GetUserSettingsRequestDOMImpl(final org.w3c.dom.Document document)
	{
		super(document);
	}
}
