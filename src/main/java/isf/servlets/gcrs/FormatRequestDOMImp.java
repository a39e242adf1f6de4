/*
 * Wraps a DOM request document and reads its ReportTemplate element. Error messages come from
 * InvalidRequestBundle for the request's language and country. getReportTemplate takes the first
 * ReportTemplate element and builds a ReportTemplate whose ID is the element's direct text
 * content.
 */
package isf.servlets.gcrs;

import isf.domain.gcrs.ReportTemplate;
import isf.servlets.InvalidRequest;
import isf.servlets.RequestDOMImp;
import isf.xml.XMLHelper;

import java.util.Locale;
import java.util.ResourceBundle;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FormatRequestDOMImp
  extends RequestDOMImp
  implements FormatRequest
{
  protected String _reportTemplateTag = "ReportTemplate";
  protected final String _claseBundle = "isf.servlets.gcrs.InvalidRequestBundle";
  protected ResourceBundle _resourceBundle = null;
  protected final int ELEMENT_ERROR = -2;
  protected final int ATTRIBUTE_ERROR = -3;
  
  public FormatRequestDOMImp(Document document)
  {
    super(document);
    try
    {
      // Any exception here, whether from reading the language or country or from the bundle
      // lookup, falls back to the default locale.
      this._resourceBundle = ResourceBundle.getBundle("isf.servlets.gcrs.InvalidRequestBundle", new Locale(getLanguage().getLanguageCode(), getCountry().getCountryCode()));
    }
    catch (Exception e)
    {
      // If the bundle is missing for the default locale too, getBundle throws
      // MissingResourceException and the constructor fails.
      this._resourceBundle = ResourceBundle.getBundle("isf.servlets.gcrs.InvalidRequestBundle", Locale.getDefault());
    }
  }
  
  public String getDocumentAsString()
  {
    return XMLHelper.getDocumentXML(this._document);
  }
  
  public ReportTemplate getReportTemplate()
    throws InvalidRequest
  {
    ReportTemplate _template = new ReportTemplate();
    
    String l_sId = null;
    try
    {
      // Only the first ReportTemplate element in the whole document is used. Any others are
      // ignored.
      Element l_elId = (Element)this._document.getElementsByTagName(this._reportTemplateTag).item(0);
      if (null == l_elId) {
        throw new InvalidRequest(new StringBuffer().append(this._resourceBundle.getString("-2")).append(this._reportTemplateTag).toString());
      }
      if (true == l_elId.hasChildNodes())
      {
        NodeList l_nl = l_elId.getChildNodes();
        int l_nSize = l_nl.getLength();
        StringBuffer l_sbValue = new StringBuffer();
        for (int i = 0; i < l_nSize; i++) {
          // Node type 3 is the DOM text node. CDATA sections and nested elements are skipped. Each
          // text piece is trimmed and prefixed with a space, so "A<b/>B" gives " A B" and "  R1 "
          // gives " R1".
          if (3 == l_nl.item(i).getNodeType()) {
            l_sbValue.append(" ").append(l_nl.item(i).getNodeValue().toString().trim());
          }
        }
        _template.setID(l_sbValue.toString());
      }
      else
      {
        // An element with no children at all is rejected the same way as a missing one.
        throw new InvalidRequest(new StringBuffer().append(this._resourceBundle.getString("-2")).append(this._reportTemplateTag).toString());
      }
    }
    catch (Exception e)
    {
      // This catch also wraps the InvalidRequests thrown above. Callers therefore see the inner
      // exception's toString as the message.
      throw new InvalidRequest(e.toString());
    }
    return _template;
  }
}
