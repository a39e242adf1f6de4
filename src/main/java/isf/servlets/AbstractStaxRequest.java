/*
 * Parses an XML request body from a stream with StAX and pairs it with the caller's session data.
 * The constructor walks the document frame (start document, one root element, end document) and
 * hands the root to the subclass's readMainNode, which drives the protected cursor helpers. All of
 * those helpers read and move the shared event field, so each one expects the previous step to
 * have left it on the right event. The stream and reader are closed before the constructor
 * returns, so all reading happens during construction. Afterwards the request serves session
 * values and a locale taken from the root's attributes, and it raises any recorded validation
 * messages on demand.
 */
package isf.servlets;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Comment;
import javax.xml.stream.events.XMLEvent;

import org.w3c.dom.Document;

/**
 *  XMLEventHandler for base servlet and other servlets
 *  (Using JAXP API)
 *
 */

public abstract class AbstractStaxRequest implements Request {

  /**
  * These are the tags which app AbstractStaxRequest uses to parse
  * requests.
  */

  protected static final String CONTENT_TAG = "content";
  /**
   * Attribute and element names for subclasses; setRequestLocale reads language and country from
   * the root element with them.
   */
  protected static final String ATT_USER_ID_TAG = "user";
  protected static final String ATT_USER_NAME_TAG = "userName";
  protected static final String ATT_COUNTRY_TAG = "country";
  protected static final String ATT_LANGUAGE_TAG = "language";
  protected static final String ATT_PROFILE_ID_TAG = "profileId";
  protected static final String ATT_METHOD_TAG = "method";
  protected static final String ATT_SESSION_ID_TAG = "sessionId";
  protected static final String SESSION_AUTHORITY_ID_TAG = "authorityId";

  // Variables used
  private DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
  private DateFormat dateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  private XMLInputFactory xmlif;
  /**
   * Reads from input; closeAll closes it at the end of the constructor, so it cannot be read
   * afterwards.
   */
  protected XMLEventReader xmlr;
  /**
   * Holds the root element's start event, so setRequestLocale can still read its attributes after
   * the reader has moved on and been closed.
   */
  private XMLEvent mainNodeEvent;
  protected InputStream input;
  /**
   * Current parse position shared by every helper: getNextSignificantEvent, readSimpleNode and
   * jumpOver advance it, while isStartElement, testEndElement and readAttribute only inspect it.
   */
  protected XMLEvent event;
  /**
   * Comes from QName.toString(), so a namespaced root appears in {uri}local form.
   */
  protected String mainNodeName;

  /**
   * A non-null value makes validateMandatoryFields throw the matching exception with this text.
   */
  protected String missingMandatoryFieldMsg = null;
  protected String invalidValueFormatMsg = null;

  private Locale locale;

  // Info about current session
  private Session session;
  /**
   * Starts as the session's value, and setSessionAuthorityId can replace it for this request
   * without changing the session.
   */
  private String strSessionAuthorityId;
  // IP address set on this request, if any
  private String ipAddress;

  // Constructor
  protected AbstractStaxRequest(Session session, InputStream input) throws InvalidRequest {

    // The session must be non-null because its authority id is read at once; the input stream
    // passed in is closed by this constructor whether parsing succeeds or fails.
    this.session = session;
    this.strSessionAuthorityId = this.session.getSessionAuthorityId();

    try {
      this.input = input;

      // parse A REQUEST FILE
      this.xmlif = XMLInputFactory.newInstance();
      // Requests must not declare DTDs or pull in external entities
      this.xmlif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
      this.xmlif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
      this.xmlr = xmlif.createXMLEventReader(input);
      // A StAX reader's first event is START_DOCUMENT, and anything else is rejected.
      event = xmlr.nextEvent();

      if (event.getEventType() != XMLEvent.START_DOCUMENT) {
        throw new InvalidRequest("Start document not found."); // Start document not found.
      }

      // Moves to the first event after the prolog; getNextSignificantEvent steps over a non-empty
      // comment here.
      getNextSignificantEvent();

      //Skip character data before the main node
      if (XMLEvent.CHARACTERS == event.getEventType()) {
        // Only one CHARACTERS event, such as leading whitespace, is skipped before the root must
        // appear.
        getNextSignificantEvent();
      }

      if (event.getEventType() == XMLEvent.START_ELEMENT) {
        //We are at the start of the main node of the request
         this.mainNodeName = event.asStartElement().getName().toString();
         // readMainNode runs while this superclass constructor is still running, so subclass field
         // initializers have not executed yet. It must consume the whole root element and leave
         // event on the first event after the root's end tag, because the checks below expect
         // whitespace or END_DOCUMENT there.
         this.mainNodeEvent = event;
        // Read main node
        readMainNode();
      } else {
        throw new InvalidRequest("Main node not found."); // Main node not found.
      }

      //Skip character data before the end of document
      if (XMLEvent.CHARACTERS == event.getEventType()) {
        // As before the root, one CHARACTERS event, such as a trailing newline, is tolerated.
        getNextSignificantEvent();
      }


      // Fails on leftover content, on a second root element, or when readMainNode stopped before
      // the root's end.
      if (event.getEventType() != XMLEvent.END_DOCUMENT) {
        throw new InvalidRequest("End of document not found."); //End of document not found.
      }

    // Setting request lang and country
    this.setRequestLocale();

    } catch (XMLStreamException e) {
      // The reader reports malformed XML as XMLStreamException, which is rethrown as
      // InvalidRequest with the parser's message; the locale is only set if parsing got this far
      // without error.
      throw new InvalidRequest(e.getMessage());
    } finally {
      // Close file and xmlr
      closeAll();
    }

  }

  /**
   * Entered with event on the root's START_ELEMENT; it must advance event past the matching
   * END_ELEMENT.
   */
  protected abstract void readMainNode() throws InvalidRequest;

  // Implementation
  public Method getMethod() throws InvalidRequest {
    return this.session.getMethod(); //retrieve the method from the session
  }

  public User getUser() throws InvalidRequest {
    return this.session.getUser(); //retrieve the user from the session
  }

  public Profile getProfile() throws InvalidRequest {
    //retrieve the parent profile for the current user from the session
    return this.session.getProfile();
  }

  public Language getLanguage() throws InvalidRequest {
    //retrieve the language from the session
    return this.session.getLanguage();
  }

  public Country getCountry() throws InvalidRequest {
    //retrieve the country from the session
    return this.session.getCountry();
  }

  public String getSessionId() throws InvalidRequest {
    //retrieve the session ID from the session
    return this.session.getSessionId();
  }

  /**
   * A value set through setIPAddress takes priority; while none is set, or after null is set, the
   * session's address is returned.
   */
  public String getIPAddress() {
    //retrieve the IPaddress set on this request, else from the session
    return (this.ipAddress != null) ? this.ipAddress : this.session.getIPAddress();
  }

  public void setSessionAuthorityId(String strSessionAuthorityId) throws InvalidRequest {
    this.strSessionAuthorityId= strSessionAuthorityId;
  }

  public String getSessionAuthorityId() throws InvalidRequest {
    //retrieve the session authority ID of this request
    return this.strSessionAuthorityId;
  }

  public void setIPAddress(String ipAddress) {
    this.ipAddress = ipAddress;
  }

  public ActiveSession getActiveSession() throws InvalidRequest {
        // Builds a new object on each call from the session getters plus this request's own
        // authority id and IP address, so request-level overrides are included but later changes
        // do not reach earlier snapshots.
        return new ActiveSession(
            getUser(),
            getCountry(),
            getLanguage(),
            getProfile(),
            getMethod(),
            getSessionId(),
            getSessionAuthorityId(),
            getIPAddress());
  }


  /**
   * Both the language and country attributes must be on the root, otherwise the JVM default locale
   * is used. Example: language="es" with country="ES" gives es_ES, while language="es" alone gives
   * the default.
   */
  protected void setRequestLocale() throws InvalidRequest {
    String strLang = null ;
    String strCountry = null;
    // Reading requests lang
    strLang = getAttributeValue(this.mainNodeEvent, ATT_LANGUAGE_TAG);
    strCountry =getAttributeValue(this.mainNodeEvent, ATT_COUNTRY_TAG);

    if ((null != strLang) && (null !=strCountry)) {
      locale = new Locale (strLang, strCountry);
    } else {
      locale = Locale.getDefault();
    }
  }

  /**
   * Stays null until setRequestLocale has run, which the constructor does only after a successful
   * parse.
   */
  public  Locale getRequestLocale() {
    return locale;
  }

  /**
   * This request is read as a stream and keeps no DOM, so both document accessors always throw
   * UnsupportedOperationException.
   */
  public Document getDocument() {
    throw new UnsupportedOperationException();
  }

  public void setDocument(Document document) {
    throw new UnsupportedOperationException();
  }

  /**
   * Only checks and does not advance event. Names are compared as QName.toString(), so a
   * namespaced end tag such as {u}item does not match plain item.
   */
  protected final void testEndElement (String nodeName) throws InvalidRequest {//without this test, no exception is thrown and control continues even
                                        //when a tag is not closed
    String currentNodeName = "";
    if (event.getEventType() == XMLEvent.END_ELEMENT) {
      currentNodeName = event.asEndElement().getName().toString();
    }

    if ((event.getEventType() != XMLEvent.END_ELEMENT) || (!nodeName.equals(currentNodeName))) {
      throw new InvalidRequest("End of node '" + nodeName + "' not found."); //End of node not found.
    }
  }

  /**
   * Must be called with event on a START_ELEMENT. Skips that element and everything nested in it
   * by counting start and end tags, then advances once more. Example: for <a><b/></a> the level
   * goes 1, then 2 at b's start, 1 at b's end, and 0 at a's end, and event ends on whatever
   * follows </a>.
   */
  protected final void jumpOver() throws InvalidRequest {
    // Set to 1 for current tag
    int nestedLevel = 1;

    do {
      getNextSignificantEvent();

      if (event.getEventType() == XMLEvent.START_ELEMENT) {
        ++nestedLevel;
      } else if (event.getEventType() == XMLEvent.END_ELEMENT) {
        --nestedLevel;
      }
    } while (nestedLevel > 0);

    // Next event
    getNextSignificantEvent();

  }

  /**
   * Reads the text of an element with no children and moves event past its end tag. If event is
   * not the start of nodeName, it returns null and leaves event unchanged, so callers can probe
   * optional elements in order. Example: <name>Bob</name> gives "Bob", and <name></name> gives
   * null because no characters event occurs.
   */
  protected final String readSimpleNode(String nodeName) throws InvalidRequest {
    String value = null;

    try {
      if (isStartElement(nodeName)) {
        // Uses the raw reader rather than getNextSignificantEvent, so a comment inside the element
        // is not skipped and testEndElement rejects it.
        event = xmlr.nextEvent();

        if (event.isCharacters()) {
          value = event.asCharacters().getData().toString();

          // Empty text becomes null, the same result as an element with no content.
          if (value.length() == 0) {
            value = null;
          }

          event = xmlr.nextEvent();
        }

        testEndElement(nodeName);

        getNextSignificantEvent();
      }
    } catch (XMLStreamException e) {
      e.printStackTrace();
      throw new InvalidRequest(e.getMessage());
    }

    return value;
  }

  /**
   * Valid only while event is a START_ELEMENT, for example just after isStartElement returns true.
   * Returns null when the attribute is absent and does not move event.
   */
  public String readAttribute(String nodeName) throws InvalidRequest {
    Attribute attr;
    String value = null;

    attr = event.asStartElement().getAttributeByName(new QName(
            nodeName));

    if (null != attr) {
      value = attr.getValue();
    }

    return value;
  }

  // To retrieve an attribute from a specified node (nan)
  private String getAttributeValue (XMLEvent nodeEvent, String attributName) {
    Attribute attr;
    String value = null;

    attr = nodeEvent.asStartElement().getAttributeByName(new QName(
            attributName));

    if (null != attr) {
      value = attr.getValue();
    }

    return value;
  }

  /**
   * Returns false for any non-start event instead of throwing, so it can guard optional elements;
   * names are compared as QName.toString().
   */
  protected final boolean isStartElement(String nodeName) throws InvalidRequest {
    String currentNodeName = "";
    if (event.getEventType() == XMLEvent.START_ELEMENT) {
      currentNodeName = event.asStartElement().getName().toString();
    }

    if ((event.getEventType() != XMLEvent.START_ELEMENT)) {
      return false;
    }

    return nodeName.equals(currentNodeName);
  }

  /**
   * The input stream is closed explicitly because closing an XMLEventReader does not close its
   * underlying source; failures while closing become InvalidRequest.
   */
  protected final void closeAll() throws InvalidRequest {
    try {
      if (input != null) {
        input.close();
      }

      if (xmlr != null) {
        xmlr.close();
      }
    } catch (XMLStreamException e) {
      e.printStackTrace();
      throw new InvalidRequest(e.getMessage());
    } catch (IOException ex) {
      ex.printStackTrace();
      throw new InvalidRequest("Error closing file.");
    }
  }

  /**
   * Advances exactly one event, plus one more when that event is a comment with non-empty text; an
   * empty comment stays as the current event.
   */
  protected final void getNextSignificantEvent() throws InvalidRequest {
    try {
      event = xmlr.nextEvent();

      // Save space - ignore comments
      if (event.getEventType() == XMLEvent.COMMENT) {
        // Only non-empty comments are skipped
        if (!"".equals(((Comment) event).getText())) {
          event = xmlr.nextEvent();
        }
      }
    } catch (XMLStreamException e) {
      e.printStackTrace();
      throw new InvalidRequest(e.getMessage());
    }
  }

  protected String parseString(String value, String tagName, String fieldName)
    throws InvalidRequest {
    return value;
  }

  /**
   * Accepts true or false in any letter case, while anything else, including empty or null, throws
   * InvalidRequest naming the field. Example: "TRUE" gives true and "yes" throws.
   */
  protected boolean parseBoolean(String value, String tagName, String fieldName)
    throws InvalidRequest {
    if ("true".equalsIgnoreCase(value)) {
      return true;
    } else if ("false".equalsIgnoreCase(value)) {
      return false;
    }
    throw new InvalidRequest(
      "Invalid boolean format for field " +
      fieldName + ": '" + value + "'");
  }

  /**
   * Lang variants return null for an empty string so optional fields map to a null wrapper; a null
   * value throws NullPointerException from length().
   */
  protected Boolean parseLangBoolean(String value, String tagName, String fieldName)
    throws InvalidRequest {

    if (value.length() == 0) {
      return null;
    }

    if ("true".equalsIgnoreCase(value)) {
      return Boolean.TRUE;
    } else if ("false".equalsIgnoreCase(value)) {
      return Boolean.FALSE;
    }
    throw new InvalidRequest(
      "Invalid Boolean format for field " +
      fieldName + ": '" + value + "'");
  }


  /**
   * Parses with the yyyy-MM-dd pattern: empty gives null, and text the formatter cannot parse
   * throws InvalidRequest.
   */
  protected Date parseDate(String value, String tagName, String fieldName)
    throws InvalidRequest {
    if (value.length() == 0) {
      return null;
    }

    try {
      return dateFormatter.parse(value);
    } catch (ParseException e) {
      throw new InvalidRequest(
        "Invalid Date format for field " +
        fieldName + ": '" + value + "'");
    }
  }

  /**
   * Works like parseDate but with yyyy-MM-dd HH:mm:ss, so a value holding only a date fails here.
   */
  protected Date parseDateTime(String value, String tagName, String fieldName)
    throws InvalidRequest {
    if (value.length() == 0) {
      return null;
    }

    try {
      return dateTimeFormatter.parse(value);
    } catch (ParseException e) {
      throw new InvalidRequest(
        "Invalid Date format for field " +
        fieldName + ": '" + value + "'");
    }
  }

  /**
   * Out-of-range text is rejected like malformed text: "200" is outside -128..127 and throws
   * InvalidRequest, and so does an empty string.
   */
  protected byte parseByte(String value, String tagName, String fieldName)
    throws InvalidRequest {
    try {
      return Byte.parseByte(value);
    } catch (NumberFormatException e) {
      throw new InvalidRequest(
        "Invalid byte format for field " +
        fieldName + ": '" + value + "'");
    }
  }

  protected Byte parseLangByte(String value, String tagName, String fieldName)
    throws InvalidRequest {
    if (value.length() == 0) {
      return null;
    }
    try {
      return Byte.valueOf(value);
    } catch (NumberFormatException e) {
      throw new InvalidRequest(
        "Invalid Byte format for field " +
        fieldName + ": '" + value + "'");
    }
  }

  /**
   * Requires exactly one character, so "" and "ab" both throw.
   */
  protected char parseCharacter(String value, String tagName, String fieldName)
    throws InvalidRequest {
    if (value.length() == 1) {
      return value.charAt(0);
    }
    throw new InvalidRequest(
      "Invalid char format for field " +
      fieldName + ": '" + value + "'");
  }

  /**
   * Empty gives null; otherwise the value must be exactly one character.
   */
  protected Character parseLangCharacter(String value, String tagName, String fieldName)
    throws InvalidRequest {
    if (value.length() == 0) {
      return null;
    }
    if (value.length() == 1) {
      return new Character(value.charAt(0));
    }
    throw new InvalidRequest(
      "Invalid Character format for field " +
      fieldName + ": '" + value + "'");
  }

  /**
   * The short range is -32768..32767, so "40000" throws InvalidRequest.
   */
  protected short parseShort(String value, String tagName, String fieldName)
    throws InvalidRequest {
    try {
      return Short.parseShort(value);
    } catch (NumberFormatException e) {
      throw new InvalidRequest(
        "Invalid short format for field " +
        fieldName + ": '" + value + "'");
    }
  }

  protected Short parseLangShort(String value, String tagName, String fieldName)
    throws InvalidRequest {
    if (value.length() == 0) {
      return null;
    }
    try {
      return Short.valueOf(value);
    } catch (NumberFormatException e) {
      throw new InvalidRequest(
        "Invalid Short format for field " +
        fieldName + ": '" + value + "'");
    }
  }

  /**
   * Integer.parseInt accepts "+5" as 5 but rejects " 5" with a space, which becomes
   * InvalidRequest.
   */
  protected int parseInteger(String value, String tagName, String fieldName)
    throws InvalidRequest {
    try {
      return Integer.parseInt(value);
    } catch (NumberFormatException e) {
      throw new InvalidRequest(
        "Invalid int format for field '" +
        fieldName + "': '" + value + "'");
    }
  }

  protected Integer parseLangInteger(String value, String tagName, String fieldName)
    throws InvalidRequest {
    if (value.length() == 0) {
      return null;
    }
    try {
      return Integer.valueOf(value);
    } catch (NumberFormatException e) {
      throw new InvalidRequest(
        "Invalid Integer format for field " +
        fieldName + ": '" + value + "'");
    }
  }

  /**
   * Empty, non-numeric or out-of-range text throws InvalidRequest.
   */
  protected long parseLong(String value, String tagName, String fieldName)
    throws InvalidRequest {
    try {
      return Long.parseLong(value);
    } catch (NumberFormatException e) {
      throw new InvalidRequest(
        "Invalid long format for field " +
        fieldName + ": '" + value + "'");
    }
  }

  protected Long parseLangLong(String value, String tagName, String fieldName)
    throws InvalidRequest {
    if (value.length() == 0) {
      return null;
    }
    try {
      return Long.valueOf(value);
    } catch (NumberFormatException e) {
      throw new InvalidRequest(
        "Invalid Long format for field " +
        fieldName + ": '" + value + "'");
    }
  }

  /**
   * Float.parseFloat accepts forms such as "1e3" and surrounding whitespace; a null value throws
   * NullPointerException, since only NumberFormatException is caught.
   */
  protected float parseFloat(String value, String tagName, String fieldName)
    throws InvalidRequest {
    try {
      return Float.parseFloat(value);
    } catch (NumberFormatException e) {
      throw new InvalidRequest(
        "Invalid float format for field " +
        fieldName + ": '" + value + "'");
    }
  }

  protected Float parseLangFloat(String value, String tagName, String fieldName)
    throws InvalidRequest {
    if (value.length() == 0) {
        return null;
    }
    try {
      return Float.valueOf(value);
    } catch (NumberFormatException e) {
      throw new InvalidRequest(
        "Invalid Float format for field " +
        fieldName + ": '" + value + "'");
    }
  }

  /**
   * Works like parseFloat with double precision, and "NaN" and "Infinity" are accepted as numbers.
   */
  protected double parseDouble(String value, String tagName, String fieldName)
    throws InvalidRequest {
      try {
          return Double.parseDouble(value);
      } catch (NumberFormatException e) {
        throw new InvalidRequest(
          "Invalid double format for field " +
          fieldName + ": '" + value + "'");
      }
  }

  protected Double parseLangDouble(String value, String tagName, String fieldName)
    throws InvalidRequest {
      if (value.length() == 0) {
          return null;
      }
      try {
          return Double.valueOf(value);
      } catch (NumberFormatException e) {
        throw new InvalidRequest(
          "Invalid Double format for field " +
          fieldName + ": '" + value + "'");
      }
  }

  /**
   * Missing fields are checked before format errors, so when both messages are set only the
   * missing-field exception is thrown.
   */
  public void validateMandatoryFields()
    throws MissingMandatoryFieldException, InvalidValueFormatException {
        if (missingMandatoryFieldMsg != null) {
            throw new MissingMandatoryFieldException(missingMandatoryFieldMsg);
        }
        if (invalidValueFormatMsg != null) {
            throw new InvalidValueFormatException(invalidValueFormatMsg);
        }
  }
}
