/*
 * Runs an attribute-matching search against a directory context and turns each hit into a result
 * context carrying its path, codes, residual parts, depth and attributes. execute loads the
 * message bundle for the request's language and country, validates the request, then borrows a
 * pooled database connection with auto-commit off and passes it to OMSInitialConnectionHelper to
 * open the context. The request's attributes become one JNDI matching set, and each hit's name is
 * parsed with the context's own parser and decoded through OMSNameHelper. Naming failures roll
 * back the connection and surface as BusinessRuleException with a numeric code whose text comes
 * from the bundle.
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
import isf.servlets.gcoms.IOMSSearchRequest;
import isf.servlets.gcoms.IOMSSearchResult;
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
 * This class implements interface Service and perform search on OMS
 */
public class OMSSearchBasicService implements Service {
  /**
   * Base name of the message bundle; the catch blocks below look messages up in it by the negative
   * error code written as a string, for example key "-2001".
   */
  protected static final String BUNDLE_CLASS_NAME = "isf.domain.gcoms"
      + ".GcomsServletBundle";
  /**
   * Instance state rewritten on each execute call and read by the catch blocks to localise error
   * text; it is null until the first bundle is loaded.
   */
  protected ResourceBundle resourceBundle = null;

  /**
   * This method is the implementation of execute method inside Service
   * interface
   * 
   * @param request
   *          Request object
   * @return Result object
   * @throws BusinessRuleException
   * @throws InvalidRequest
   * @throws InvalidResult
   * @throws InvalidValueFormatException
   * @throws MissingMandatoryFieldException
   * @throws SQLException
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
    // Declared before the try so the catch blocks can roll it back and the finally block can
    // return it to the pool.
    Connection conn = null;

    // Start of code
    // ----------------------------------------------------------------------
    // Cast from generic Request to specific IOMSSearchRequest
    // ----------------------------------------------------------------------

    IOMSSearchRequest req = (IOMSSearchRequest) request;

    // ----------------------------------------------------------------------
    // Get the country code and the language code to load the
    // correct resource bundle for messages
    // ----------------------------------------------------------------------

    IOMSSearchResult result = new OMSSearchResultDOMImpl();
    // Read before the try because the same profile is passed again to freeConnection, so the
    // connection goes back to the profile it was borrowed from.
    String dbProfile = GcomsProperties.getDBProfile();

        try {
          // Country and language are combined into a Locale as language first, e.g. "it" and "IT"
          // give it_IT; getBundle falls back to less specific bundles when that exact one is
          // absent.
          codPaese = req.getCountry().getCountryCode();
          codLingua = req.getLanguage().getLanguageCode();
          resourceBundle = ResourceBundle.getBundle(BUNDLE_CLASS_NAME,
                            new Locale(codLingua, codPaese));

          // ---------------------------------------------------------------
          // Validate request
          // ---------------------------------------------------------------

          req.validateMandatoryFields();

          // Supplies the system and version values handed to the context helper below.
          IOMSSearchRequest.Properties properties = req.getProperties();

          // ---------------------------------------------------------------
          // Get connection
          // ---------------------------------------------------------------

          m_pool = Pool.getInstance();
          // The second argument is a caller tag, and the finally block repeats the same tag
          // "OMSSearch.execute" when freeing.
          conn = m_pool.getConnection(dbProfile, "OMSSearch.execute");
          // With auto-commit off, the rollback calls in the catch blocks can undo database work
          // done while opening or searching the context.
          conn.setAutoCommit(false);

          // ---------------------------------------------------------------
          // Get GJNDI context
          // ---------------------------------------------------------------
          ctx = OMSInitialConnectionHelper.getInitialContext(conn,
                  String.valueOf(req.getUser().getId()),
                  req.getMethod().getMethodName(), properties.getSystem(),
                  properties.getVersion());

          // ---------------------------------------------------------------
          // Create context to search
          // --------------------------------------------------------------

          String context = req.getContext().getName();

          // ---------------------------------------------------------------
          // Create Attribute list
          // ---------------------------------------------------------------

          Attributes matchingAttr = new BasicAttributes();
          // Each request attribute becomes one BasicAttribute holding all its values, e.g. name
          // "status" with values "A" and "B" gives status={A,B}; put replaces an earlier attribute
          // with the same ID, so a repeated name keeps only its last entry, and IDs are compared
          // case-sensitively.
          for (int j = 0; j < req.getAttributeCount(); j++) {
            IOMSSearchRequest.Attribute a = req.getAttribute(j);
            String attributeLabel = a.getName();
            Attribute attr = new BasicAttribute(attributeLabel);

            for (int i = 0; i < a.getValueCount(); i++) {
              attr.add(a.getValue(i));
            }
            matchingAttr.put(attr);
          }

          // Taken from the opened context so hit names are split with that context's own syntax
          // before OMSNameHelper reads them.
          NameParser gnp = ctx.getNameParser("");

          // ---------------------------------------------------------------
          // Execute search and fill return data
          // ---------------------------------------------------------------
          SearchResults matchingBindings = (SearchResults) ctx.search(context,
                  matchingAttr);
          SearchResult tmp;
          Name tmpName;
          String absolutePath;

          // ctx.search must return this package's SearchResults for the cast above to succeed; the
          // loop drains it once and adds one result context per hit, in the order the hits are
          // held.
          while (matchingBindings.hasMoreElements()) {
            IOMSSearchResult.Context contextlocal = new IOMSSearchResult.Context();
            tmp = (SearchResult) matchingBindings.nextElement();
            // A hit name that the parser rejects raises InvalidNameException, which the handler
            // below reports as -2003.
            tmpName = gnp.parse(tmp.getName());
            // fill return data
            // fill context informations
            absolutePath = OMSNameHelper.getAbsolutePath(tmpName);
            contextlocal.setPath(absolutePath);
            contextlocal.setCode(OMSNameHelper.getAbsoluteCode(tmpName));
            contextlocal.setResidualName(
                 OMSNameHelper.getResidualPath(tmpName));
            contextlocal.setResidualCode(
                 OMSNameHelper.getResidualCode(tmpName));
            // Depth is derived from the absolute path string just computed, not from the parsed
            // Name.
            contextlocal.setDepth(
                 OMSNameHelper.getPathLevelsCount(absolutePath));

          // fill result's context attributes informations
            BasicAttributes currAttrs = (BasicAttributes) tmp.
                                        getAttributes();
            // Every attribute the hit carries is copied, since no selection of returned attributes
            // is passed to search here; the cast requires the hit to hold a BasicAttributes.
            NamingEnumeration ne = currAttrs.getAll();

            while (ne.hasMore()) {

              IOMSSearchResult.Context.Attribute currAttr =
                new IOMSSearchResult.Context.Attribute();
              BasicAttribute ba = (BasicAttribute) ne.next();
              currAttr.setName(ba.getID());
              NamingEnumeration currValues = ba.getAll();

              while (currValues.hasMore()) {
                // Each value must be a String for this cast to succeed.
                currAttr.addValue(((String) currValues.next()));
              }
              contextlocal.addAttribute(currAttr);
            }
          result.addContext(contextlocal);
        }

      } catch (javax.naming.CommunicationException ce) {
        // Each handler rolls back, then looks up its message by the code as a string, e.g. -2001
        // becomes key "-2001". The specific NamingException subclasses must stay ahead of the
        // general handler, because Java rejects a catch clause for a subclass placed after its
        // superclass.
        conn.rollback();
        String errorMessage = resourceBundle.getString(String.valueOf(
                                 -2001));
        throw new BusinessRuleException(errorMessage, -2001L);
      } catch (javax.naming.directory.InvalidAttributeValueException iave) {
        conn.rollback();
        String errorMessage = resourceBundle.getString(String.valueOf(
                                   -2002));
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
        String errorMessage = resourceBundle.getString(String.valueOf(
                                   -2000));
        // Any other naming failure, such as one raised while opening the context, maps to the
        // generic code -2000.
        throw new BusinessRuleException(errorMessage, -2000L);
      } finally {
        // -----------------------------------------------------------
        // free the connection
        // -----------------------------------------------------------
        if (m_pool != null) {
          // Runs on success and on every exception, including SQLException and runtime errors not
          // caught above; the null check skips freeing when Pool.getInstance never returned.
          m_pool.freeConnection(dbProfile, "OMSSearch.execute", conn);
        }
      }

    // Holds one context per hit, and no contexts when the search matched nothing.
    return result;
  }
}
