/*
 * Reads XML one byte at a time, covering only the optional declaration and the root element's
 * start tag. Each feed call advances the state machine held in state. Version and encoding found
 * in the declaration replace the defaults. When the root tag's '>' arrives, its name and
 * attributes are kept and isDone turns true. Every byte consumed is also kept in inputXML, except
 * characters skipped before the first '<', so getXML returns the text read so far.
 */
package isf.servlets;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.SAXException;

class XMLRootNodeParser {
  private StringBuffer inputXML = new StringBuffer(1024);
  private String rootNodeName;
  private String xmlVersion = "1.0";
  private String xmlEncoding = "UTF-8";
  private Map rootNodeAttrs;

  private int state = S_IDLE;
  private boolean done = false;

  /**
   * Reused byte buffers: nodeName holds the tag name, attrName and attrValue hold the current
   * attribute, and entity holds the letters between '&' and ';'.
   */
  private transient Scrap nodeName = new Scrap(20);
  private transient Scrap attrName = new Scrap(20);
  private transient Scrap attrValue = new Scrap(20);
  private transient Scrap entity = new Scrap(20);

  /**
   * True inside '<?...?>'. It lets the declaration and the root tag share the S_HEADER and
   * S_HEADER_END states while requiring '?>' for one and '>' for the other.
   */
  private boolean inHeader = false;

  /**
   * Replaced by a new map at each '<', so declaration attributes never end up in the root's map.
   */
  private transient Map attributes;

  /**
   * Only these four entity names are accepted in attribute values; any other name makes parsing
   * throw.
   */
  private static final Map ENTITIES = createEntitiesMap();

  private static Map createEntitiesMap() {
    Map map = new HashMap();
    map.put("quot", new Character('\"'));
    map.put("amp", new Character('&'));
    map.put("lt", new Character('<'));
    map.put("gt", new Character('>'));
    return map;
  }

  public XMLRootNodeParser() {}


  /**
   * Parse errors surface as InvalidRequest carrying the SAXException's toString text.
   */
  public void feed(byte ch) throws InvalidRequest {
    try {
      updateState(ch);
    }
    catch (SAXException ex) {
      throw new InvalidRequest(ex.toString());
    }
  }


  private void updateState(byte inputByte) throws SAXException {

    final char ch = (char) inputByte;

    inputXML.append(ch);

 // The loop runs once per byte. A break inside the switch ends the case and the final break leaves
 // the loop. continue outer_loop re-runs the switch on the same character after a state change,
 // where that character both ends one state and starts the next.
 outer_loop:
    for (; ; ) {
      switch (state) {
        case S_IDLE:
          // skip blanks
          if (isBlank(ch) || Character.isLetterOrDigit(ch) || ch == '=') {
            // remove the last char
            inputXML.setLength(inputXML.length() - 1);
            break;
          }
          if (ch == '<') {
            nodeName.reset();
            attributes = new HashMap();
            state = S_NODE;
            break;
          }
          throw new SAXException("Unexpected character '" + ch + "'");

        case S_NODE:
          // '<?' opens the declaration, while '<' followed by a letter opens the root element
          // directly, with no declaration.
          if (ch == '?') {
            inHeader = true;
            state = S_HEADER;
            break;
          }
          if (Character.isLetter(ch)) {
            state = S_HEADER;
            // reexamine the same char
            continue outer_loop;
          }

          throw new SAXException("Unexpected character '" + ch + "'");

        // Collects the tag name, and is returned to after each attribute value. '?' is allowed
        // only in the declaration and '>' only in an element tag.
        case S_HEADER:
          if (ch == '?') {
            if (inHeader) {
              state = S_HEADER_END;
              break;
            }
            throw new SAXException("Unexpected character '" + ch + "'");
          }
          if (ch == '>') {
            if (inHeader) {
              throw new SAXException("Unexpected character '" + ch + "'");
            }
            state = S_HEADER_END;
            // reexamine the same char
            continue outer_loop;
          }

          // A blank ends the name. Inside the declaration that name must be exactly xml, so '<?xml
          // ' passes and '<?foo ' throws.
          if (isBlank(ch)) {
            if (inHeader) {
              if (!nodeName.toString().equals("xml")) {
                throw new SAXException(
                    "Header must start with 'xml' instead of '" + nodeName + '\'');
              }
            }
            state = S_HEADER_AFTER_NODE;
            break;
          }
          if (Character.isLetter(ch) ||
              Character.isDigit(ch) ||
              ch == '_' ||
              ch == '-' ||
              ch == '.'
          ) {
            nodeName.append(inputByte);
            break;
          }

          throw new SAXException("Unexpected character '" + ch + "'");

        case S_HEADER_AFTER_NODE:
          if (isBlank(ch)) {
            break;
          }
          if (Character.isLetter(ch)) {
            // process ch as beginning of the attr name
            attrName.reset();
            attrName.append(inputByte);
            state = S_ATTR_NAME;
            break;
          }
          throw new SAXException("Unexpected character '" + ch + "'");


        // Example with <?xml version="1.1"?><a b='c'>: the first '>' sets xmlVersion to 1.1. The
        // second stores a as root name with attributes {b=c} and sets done. Later bytes arrive
        // here again, and anything but '>' throws.
        case S_HEADER_END:
          if (ch == '>') {
            if (inHeader) {
              // XML Header
              String attr = (String) attributes.get("version");
              if (attr != null) {
                xmlVersion = attr;
              }
              attr = (String) attributes.get("encoding");
              if (attr != null) {
                xmlEncoding = attr;
              }
              inHeader = false;
              state = S_IDLE_AFTER_HEADER_END;
              break;
            }
            else {
              rootNodeName = nodeName.toString();
              rootNodeAttrs = attributes;
              done = true;
              break;
            }
          }
          throw new SAXException("Unexpected character '" + ch + "'");

        case S_ATTR_NAME:
          if (ch == '=') {
            state = S_AFTER_EQ;
            break;
          }
          if (Character.isLetter(ch) ||
              Character.isDigit(ch) ||
              ch == '_' ||
              ch == '-' ||
              ch == '.') {
            // attr name continue
            attrName.append(inputByte);
            break;
          }
          throw new SAXException("Unexpected character '" + ch + "'");

        // Values must be quoted. The opening quote picks the value state, so the other quote kind
        // may appear inside the value.
        case S_AFTER_EQ:
          if (ch == '"') {
            attrValue.reset();
            state = S_ATTR_VALUE_1;
            break;
          }
          if (ch == '\'') {
            attrValue.reset();
            state = S_ATTR_VALUE_2;
            break;
          }
          throw new SAXException(
              "Unexpected character '" + ch + "'");

        // The closing quote stores the attribute, replacing any earlier one of the same name, and
        // returns to S_HEADER. '&' starts an entity, and a raw '<' is refused.
        case S_ATTR_VALUE_1:
          if (ch == '"') {
            attributes.put(attrName.toString(), attrValue.toString());
            state = S_HEADER;
            break;
          }
          if (ch == '&') {
            entity.reset();
            state = S_ENTITY_1;
            break;
          }
          if (ch == '<') {
              throw new SAXException("Unexpected character '" + ch + "'");
          }
          attrValue.append(inputByte);
          break;

        case S_ATTR_VALUE_2:
          if (ch == '\'') {
            attributes.put(attrName.toString(), attrValue.toString());
            state = S_HEADER;
            break;
          }
          if (ch == '&') {
            entity.reset();
            state = S_ENTITY_2;
            break;
          }
          if (ch == '<') {
              throw new SAXException("Unexpected character '" + ch + "'");
          }
          attrValue.append(inputByte);
          break;

        case S_IDLE_AFTER_HEADER_END:
          if (isBlank(ch)) {
            break;
          }
          if (ch == '<') {
            nodeName.reset();
            attributes = new HashMap();
            state = S_ROOT_NODE;
            break;
          }
          throw new SAXException("Unexpected character '" + ch + "'");

        case S_ROOT_NODE:
          if (Character.isLetter(ch)) {
            state = S_HEADER;
            // reexamine the same char
            continue outer_loop;
          }
          throw new SAXException("Unexpected character '" + ch + "'");

        // At ';' the collected letters are looked up. An unknown name yields 0 and is rejected;
        // otherwise the character is appended as one byte and the same quote's value state
        // resumes.
        case S_ENTITY_1:
          if (ch == ';') {
            String ent = entity.toString();
            char unescaped = unescapeEntity(ent);
            if (unescaped == 0) {
              throw new SAXException("Invalid entity '" + ent + "'");
            }
            attrValue.append((byte) unescaped);
            state = S_ATTR_VALUE_1;
            break;
          }
          if (Character.isLetter(ch)) {
            entity.append(inputByte);
            break;
          }
          throw new SAXException("Invalid character in entity '" + ch + "'");

        case S_ENTITY_2:
          if (ch == ';') {
            String ent = entity.toString();
            char unescaped = unescapeEntity(ent);
            if (unescaped == 0) {
              throw new SAXException("Invalid entity '" + ent + "'");
            }
            attrValue.append((byte) unescaped);
            state = S_ATTR_VALUE_2;
            break;
          }
          if (Character.isLetter(ch)) {
            entity.append(inputByte);
            break;
          }
          throw new SAXException("Invalid character in entity '" + ch + "'");

      }
      break;
    } // outer loop
  }


  private static boolean isBlank(int ch) {
    return ch == ' ' || ch == '\t' || ch == '\n' || ch == '\r';
  }

  /**
   * Returns 0 for names absent from ENTITIES, which the entity states treat as invalid.
   */
  private final static char unescapeEntity(String entity) {
      Character ch = (Character) ENTITIES.get(entity);
      return ch == null ? 0 : ch.charValue();
  }
  
  public boolean isDone() {
    return done;
  }

  public String getXMLVersion() {
    return xmlVersion;
  }

  public String getXMLEncoding() {
    return xmlEncoding;
  }

  public String getRootNodeName() {
    return rootNodeName;
  }

  /**
   * Valid only once isDone is true; rootNodeAttrs is null until the root tag closes.
   */
  public Enumeration enumerateRootNodeAttrNames() {
    return Collections.enumeration(rootNodeAttrs.keySet());
  }

  public String getRootNodeAttrValue(String attrName) {
    return (String) rootNodeAttrs.get(attrName);
  }

  public String getXML() { return inputXML.toString(); }

  /**
   * Growable byte buffer; toString() decodes with the platform default charset.
   */
  private class Scrap {
    private byte[] buffer;
    private int len;

    public Scrap(int initSize) {

      buffer = new byte[initSize];
      len = 0;
    }

    public void reset() {
      len = 0;
    }

    /**
     * When full, capacity doubles, so the 21st byte into a 20-byte buffer grows it to 40. Doubling
     * needs a positive initial size.
     */
    public void append(byte b) {
      if (len == buffer.length) {
        byte[] bufc = buffer;
        buffer = new byte[2*len];
        System.arraycopy(bufc, 0, buffer, 0, len);
      }
      buffer[len++] = b;
    }

    public String toString(String encoding) throws UnsupportedEncodingException {
      return new String(buffer, 0, len, encoding);
    }

    public String toString() {
        return new String(buffer, 0, len);
    }

  }

  private final static int S_IDLE = 0;
  private final static int S_NODE = 1;
  private final static int S_HEADER = 2;
  private final static int S_HEADER_AFTER_NODE = 3;
  private final static int S_HEADER_END = 4;
  private final static int S_ATTR_NAME = 5;
  private final static int S_AFTER_EQ = 6;
  private final static int S_ATTR_VALUE_1 = 7;
  private final static int S_ATTR_VALUE_2 = 8;
  private final static int S_IDLE_AFTER_HEADER_END = 10;
  private final static int S_ROOT_NODE = 11;
  private final static int S_ENTITY_1 = 12;
  private final static int S_ENTITY_2 = 13;

}
