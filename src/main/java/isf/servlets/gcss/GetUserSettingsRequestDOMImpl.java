/*
 * Wraps the request document. getSessionId is inherited from RequestDOMImp, since nothing here
 * declares it.
 */
package isf.servlets.gcss;

import isf.servlets.RequestDOMImp;

import org.w3c.dom.Document;

public class GetUserSettingsRequestDOMImpl extends RequestDOMImp implements GetUserSettingsRequest {
	public GetUserSettingsRequestDOMImpl(Document doc) {
		super(doc);
	}
}
