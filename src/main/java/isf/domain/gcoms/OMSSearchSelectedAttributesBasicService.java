/*
 * Performs the same attribute-matching directory search as the basic search service but asks the
 * context to return only named attributes for each hit. execute loads the message bundle for the
 * request locale, validates the request, borrows a pooled connection with auto-commit off and
 * opens the context through OMSInitialConnectionHelper. It then builds the matching set and the
 * list of attribute names to return, searches, and decodes each hit's parsed name through
 * OMSNameHelper into a result context with path, codes, depth and the selected attributes. Naming
 * failures roll back and become BusinessRuleException codes -2000 to -2005 with text from the
 * bundle, and the connection is returned in finally.
 */
package isf.domain.gcoms;

import isf.db.Pool;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcoms.IOMSSearchResult;
import isf.servlets.gcoms.IOMSSearchSelectedAttributesRequest;
import isf.servlets.gcoms.OMSSearchResultDOMImpl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchResult;

/**
 * This class implements interface Service and perform search and selection on 
 * OMS
 */
public class OMSSearchSelectedAttributesBasicService implements Service {
  /**
   * Bundle base name; the error handlers read it using keys such as "-2002", the error code turned
   * into a string.
   */
  protected static final String BUNDLE_CLASS_NAME = "isf.domain.gcoms"
      + ".GcomsServletBundle";
  /**
   * Reassigned on every execute call and consulted by the catch blocks, so error text follows the
   * locale of the request that loaded it.
   */
  protected ResourceBundle resourceBundle = null;

  /**
   * Execute method
   */
  public Result execute(Request request)
                        throws BusinessRuleException, InvalidRequest,
                        InvalidResult, InvalidValueFormatException,
                        MissingMandatoryFieldException, SQLException {
    // Local variables declaration
    DirContext ctx = null;
    String codLingua = null;
    String codPaese = null;

    // Connection object declaration
    Pool m_pool = null;
    // Held outside the try so rollback in the handlers and freeConnection in finally can reach it.
    Connection conn = null;

    // Start of code
    // ----------------------------------------------------------------------
    // Cast from generic Request to specific IOMSSearchSelectedAttributesRequest
    // ----------------------------------------------------------------------
    IOMSSearchSelectedAttributesRequest req = (IOMSSearchSelectedAttributesRequest) request;
    // Created before the try so the return at the end hands back whatever contexts were added.
    IOMSSearchResult result = new OMSSearchResultDOMImpl();
    // The same profile value is reused in finally so the connection is freed against the profile
    // it came from.
    String dbProfile = GcomsProperties.getDBProfile();

  // ----------------------------------------------------------------------
  // Get the country code and the language code to load the
  // correct resource bundle for messages
  // ----------------------------------------------------------------------

    try {
      // Language and country form the Locale, e.g. "en" and "GB" give en_GB; missing exact bundles
      // fall back to broader ones.
      codPaese = req.getCountry().getCountryCode();
      codLingua = req.getLanguage().getLanguageCode();
      resourceBundle = ResourceBundle.getBundle(BUNDLE_CLASS_NAME,
                          new Locale(codLingua, codPaese));

      // ---------------------------------------------------------------
      // Validate request
      // ---------------------------------------------------------------
      req.validateMandatoryFields();
      // The system and version from these properties go to the context helper.
      IOMSSearchSelectedAttributesRequest.Properties properties = req.
               getProperties();

      // ---------------------------------------------------------------
      // Get connection
      // ---------------------------------------------------------------
      m_pool = Pool.getInstance();
      // The caller tag "OMSSearchSelectedAttributes.execute" is repeated verbatim when freeing the
      // connection.
      conn = m_pool.getConnection(dbProfile, "OMSSearchSelectedAttributes."
                                  + "execute");
      // Auto-commit is switched off so the rollback in each naming handler has uncommitted work to
      // undo.
      conn.setAutoCommit(false);

      // ---------------------------------------------------------------
      // Get GJNDI context
      // ---------------------------------------------------------------
      ctx = OMSInitialConnectionHelper.getInitialContext(conn,
                          String.valueOf(req.getUser().getId()),
                          req.getMethod().getMethodName(), properties.
                          getSystem(), properties.getVersion());

      // ---------------------------------------------------------------
      // Create context to search
      // ---------------------------------------------------------------
      String context = req.getContext().getName();

      // ---------------------------------------------------------------
      // Create Attribute list
      // ---------------------------------------------------------------
      Attributes matchingAttr = new BasicAttributes();
      // Builds one BasicAttribute per request attribute with all its values; a later attribute
      // with the same case-sensitive ID replaces the earlier one when put.
      for (int j = 0; j < req.getAttributeCount(); j++) {
        IOMSSearchSelectedAttributesRequest.Attribute a = req.getAttribute
                                                              (j);
        String attributeLabel = a.getName();
        Attribute attr = new BasicAttribute(attributeLabel);
        for (int i = 0; i < a.getValueCount(); i++) {
          attr.add(a.getValue(i));
        }
        matchingAttr.put(attr);
      }

      // ---------------------------------------------------------------
      // Create Attribute string list to return
      // ---------------------------------------------------------------
      int listSize = req.getAttributeToReturnCount();
      // Sized exactly to the count of attributes to return, so a count of zero gives an empty
      // array, which under the DirContext contract returns no attributes for each hit.
      String attributesList[] = new String[listSize];
      for (int k = 0; k < listSize; k++) {
        // Only the names are kept; these become the attribute IDs the context is asked to return.
        attributesList[k] = req.getAttributeToReturn(k).getName();
      }

      // The context's own parser is used so hit names follow that context's syntax.
      NameParser gnp = ctx.getNameParser("");

      // ---------------------------------------------------------------
      // Execute search and fill return data
      // ---------------------------------------------------------------
      SearchResults matchingBindings = (SearchResults) ctx.search(context,
                          matchingAttr, attributesList);
      SearchResult tmp;
      Name tmpName;
      String absolutePath;

      // The result of ctx.search must be this package's SearchResults for the cast to hold; each
      // hit yields one result context, in the order held.
      while (matchingBindings.hasMoreElements()) {
        IOMSSearchResult.Context contextlocal = new IOMSSearchResult.Context();
        tmp = (SearchResult) matchingBindings.nextElement();
        // Unparsable hit names throw InvalidNameException, reported as -2003.
        tmpName = gnp.parse(tmp.getName());
        // fill return data
        // fill context informations
        absolutePath = OMSNameHelper.getAbsolutePath(tmpName);
        contextlocal.setPath(absolutePath);
        contextlocal.setCode(OMSNameHelper.getAbsoluteCode(tmpName));
        contextlocal.setResidualName(OMSNameHelper.getResidualPath(
                            tmpName));
        contextlocal.setResidualCode(OMSNameHelper.getResidualCode(
                            tmpName));
        // Depth comes from the absolute path string rather than from the Name.
        contextlocal.setDepth(OMSNameHelper.getPathLevelsCount(absolutePath));

        // fill result's context attributes informations
        BasicAttributes currAttrs = (BasicAttributes) tmp.getAttributes();
        // Iterates the attributes returned for this hit, which are limited by attributesList; the
        // cast requires a BasicAttributes from the context.
        NamingEnumeration ne = currAttrs.getAll();
        while (ne.hasMore()) {
          IOMSSearchResult.Context.Attribute currAttr = new
                    IOMSSearchResult.Context.Attribute();
          BasicAttribute ba = (BasicAttribute) ne.next();
          currAttr.setName(ba.getID());
          NamingEnumeration currValues = ba.getAll();
          while (currValues.hasMore()) {
            // Values are cast to String, so every returned value must be a String.
            currAttr.addValue(((String) currValues.next()));
          }
          contextlocal.addAttribute(currAttr);
        }
        result.addContext(contextlocal);
      }
    } catch (javax.naming.CommunicationException ce) {
        // The handler rolls back before building the message, whose key is the code as text, e.g.
        // "-2001". Subclass handlers precede the NamingException one, since Java rejects a
        // subclass catch placed after its superclass.
        conn.rollback();
        String errorMessage = resourceBundle.getString(String.valueOf(-2001));
        throw new BusinessRuleException(errorMessage, -2001L);
    } catch (javax.naming.directory.InvalidAttributeValueException iave) {
          conn.rollback();
          String errorMessage = resourceBundle.getString
                                (String.valueOf(-2002));
          throw new BusinessRuleException(errorMessage, -2002L);
      } catch (javax.naming.InvalidNameException ine) {
              conn.rollback();
              String errorMessage = resourceBundle.getString
                           (String.valueOf(-2003));
              throw new BusinessRuleException(errorMessage, -2003L);
        } catch (javax.naming.NameNotFoundException nnfe) {
              conn.rollback();
              String errorMessage = resourceBundle.getString
                           (String.valueOf(-2004));
              throw new BusinessRuleException(errorMessage, -2004L);
          } catch (javax.naming.OperationNotSupportedException ons) {
              conn.rollback();
              String errorMessage = resourceBundle.getString
                           (String.valueOf(-2005));
              throw new BusinessRuleException(errorMessage, -2005L);
            } catch (javax.naming.NamingException ne) {
              conn.rollback();
              String errorMessage = resourceBundle.getString(String.
                              valueOf(-2000));
              // Catches every remaining naming failure, including ones from opening the context,
              // under code -2000.
              throw new BusinessRuleException(errorMessage, -2000L);
        } finally {

          // -----------------------------------------------------------
          // free the connection
          // -----------------------------------------------------------
          if (m_pool != null) {
            // Executes whether the method returns or throws; skipped only when Pool.getInstance
            // did not complete.
            m_pool.freeConnection(dbProfile, "OMSSearchSelectedAttributes."
                                  + "execute", conn);
          }
        }
    // Contains no contexts when the search found nothing.
    return result;
  }
}
