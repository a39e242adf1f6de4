/*
 * Builds an XML query-system result in which each query's rows are buffered in memory as formatted
 * strings and later written as one element per query, with one self-closing Row element per
 * record. createQuery reads column names and JDBC types from the metadata into a
 * QueryRepetitiveImpl. The caller fills it through addRow and the two row-count setters, and
 * addQuery appends its builder() to the inherited builder. serialize then wraps that builder in a
 * content element that carries method, error, user, locale and session attributes, and writes it
 * after an XML header. Values are formatted when addRow runs but escaped only when they are
 * written.
 */
package isf.servlets.gcqs;

import com.soluzionasf.ocsf.xml.IncrementalBuilder;
import com.soluzionasf.ocsf.xml.TokensIncrementalBuilder;
import com.soluzionasf.ocsf.xml.XMLSerialization;

import isf.servlets.AbstractResult;
import isf.servlets.InvalidResult;
import isf.servlets.Session;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ResultQuerySystemBuilder_Repetitive
  extends AbstractResult
  implements IQSResult
{
  /**
   * Caches the Class object of QueryRepetitiveImpl. addQuery's error path fills it on first use,
   * and it supplies only the class name for the message.
   */
  static Class queryRepetitiveImplClass;
  
  public ResultQuerySystemBuilder_Repetitive(Session session, OutputStream outputStream)
    throws InvalidResult
  {
    super(new TokensIncrementalBuilder(20, true, 5), session, "text/xml");
  }
  
  /**
   * Accepts only queries made by createQuery of this class. Any other IQSResult.Query
   * implementation fails the cast and is reported as an InvalidResult.
   */
  public void addQuery(IQSResult.Query query)
    throws InvalidResult
  {
    try
    {
      putBuilder(((QueryRepetitiveImpl)query).builder());
    }
    catch (ClassCastException localClassCastException)
    {
      // The message reads "A
      // isf.servlets.gcqs.ResultQuerySystemBuilder_Repetitive$QueryRepetitiveImpl instance is
      // required". The class is looked up once and reused from the static cache.
      throw new InvalidResult(new StringBuffer().append("A ").append((queryRepetitiveImplClass == null ? (queryRepetitiveImplClass = classForName("isf.servlets.gcqs.ResultQuerySystemBuilder_Repetitive$QueryRepetitiveImpl")) : queryRepetitiveImplClass).getName()).append(" instance is required").toString());
    }
  }
  
  /**
   * The metadata is read at once in the QueryRepetitiveImpl constructor, so a SQLException raised
   * there reaches the caller as an InvalidResult.
   */
  public IQSResult.Query createQuery(String queryName, ResultSetMetaData metaData)
    throws InvalidResult
  {
    return new QueryRepetitiveImpl(queryName, metaData);
  }
  
  public void serialize(OutputStream outputStream, String characterSetName)
    throws IOException
  {
    IncrementalBuilder finalBuilder = new TokensIncrementalBuilder(13, false);
    finalBuilder.putOpenTag("content");
    finalBuilder.putAttr("method", getMethod().getMethodName());
    finalBuilder.putAttr("iderror", Long.toString(getErrorId()));
    // A missing description becomes an empty attribute, so putAttr is never handed null for
    // errormessage.
    String errorDescription = getErrorDescription();
    if (errorDescription == null) {
      errorDescription = "";
    }
    finalBuilder.putAttr("errormessage", errorDescription);
    // getUser(), getLanguage(), getCountry() and getMethod() are dereferenced directly and must be
    // non-null here. Only the profile is optional.
    finalBuilder.putAttr("user", Long.toString(getUser().getId()));
    finalBuilder.putAttr("userName", getUser().getName());
    finalBuilder.putAttr("language", getLanguage().getLanguageCode());
    finalBuilder.putAttr("country", getCountry().getCountryCode());
    finalBuilder.putAttr("sessionId", getSessionId());
    finalBuilder.putAttr("authorityId", getSessionAuthorityId());
    if (getProfile() != null) {
      finalBuilder.putAttr("profileId", Long.toString(getProfile().getId()));
    }
    // Each query element that addQuery appended is nested inside content, after all of its
    // attributes.
    finalBuilder.putBuilder(this.builder);
    finalBuilder.putCloseTag("content");
    // The same character set name is used for the writer and the declared header encoding, so the
    // declaration matches the bytes produced.
    OutputStreamWriter writer = new OutputStreamWriter(outputStream, characterSetName);
    writer.write(XMLSerialization.getHeader(characterSetName, null));
    finalBuilder.serialize(writer);
    // The flush pushes out the writer's buffered text. The writer is not closed, so the caller's
    // stream stays open.
    writer.flush();
  }
  
  /**
   * Holds one query's column layout and buffered rows. Its builder() serializes them on demand.
   */
  static class QueryRepetitiveImpl
    implements IQSResult.Query
  {
    private final String queryName;
    private final Column[] columns;
    /**
     * Both counts stay -1 when their setters are never called, and are then written as "-1".
     */
    private int maxNumReturnedRows = -1;
    private int numReturnedRows = -1;
    private final int numColumns;
    /**
     * Each element is a String[] of formatted values, one per column, in column order.
     */
    private Collection records = new QuantumArrayList(this, 64, 1024);
    /**
     * This is the base length of one row's text. The constructor adds xmlName length plus 4 for
     * each column, so columns ID and NAME give 6 + 6 + 8 = 20 before the values are counted.
     */
    private int offsetXmlLength = "<Row/>".length();
    
    public QueryRepetitiveImpl(String queryName, ResultSetMetaData metaData)
      throws InvalidResult
    {
      try
      {
        // The query name becomes the element name, so it is made XML-valid first.
        this.queryName = getValidXMLName(queryName);
        // JDBC column indexes are 1-based, hence the i + 1 in every metadata call.
        int columnNumbers = metaData.getColumnCount();
        this.columns = new Column[columnNumbers];
        int extraTextLengthBase = 0;
        for (int i = 0; i < columnNumbers; ++i)
        {
          String nativeName = metaData.getColumnName(i + 1);
          // Each row element needs distinct attribute names, so a repeated name gets a numeric suffix.
          String xmlName = getValidXMLName(nativeName);
          // For example, three columns named NAME become NAME, NAME_2 and NAME_3. For the third
          // column, NAME_2 is already taken, so k advances to 3.
          for (int k = 2; isXmlNameUsed(xmlName, i); ++k) {
            xmlName = getValidXMLName(nativeName) + "_" + k;
          }
          // The formatter is chosen from the column's JDBC type and later turns each cell into a
          // string.
          Column column = new Column(nativeName, xmlName, DataFormatterManager.getInstance().getDataFormatter(metaData.getColumnType(i + 1)));
          this.columns[i] = column;
          extraTextLengthBase += column.xmlName.length() + " ".length() + "=\"\"".length();
        }
        this.offsetXmlLength += extraTextLengthBase;
        this.numColumns = columnNumbers;
      }
      catch (SQLException e)
      {
        throw new InvalidResult(e.toString());
      }
    }
    
    /**
     * Checks only columns 0 to count - 1, the ones the constructor has already filled. Later slots
     * are still null.
     */
    private boolean isXmlNameUsed(String xmlName, int count)
    {
      for (int j = 0; j < count; ++j) {
        if (this.columns[j].xmlName.equals(xmlName)) {
          return true;
        }
      }
      return false;
    }
    
    /**
     * Stored without validation. It is written as the MAX_NUM_RETURNED_ROWS attribute when
     * serialized.
     */
    public void setMaxNumReturnedRows(int maxNumReturnedRows)
      throws InvalidResult
    {
      this.maxNumReturnedRows = maxNumReturnedRows;
    }
    
    public void setNumReturnedRows(int numReturnedRows)
      throws InvalidResult
    {
      this.numReturnedRows = numReturnedRows;
    }
    
    /**
     * Reads the ResultSet's current row, so the caller must already have positioned the cursor. A
     * SQLException from any formatter aborts the row before it is stored.
     */
    public void addRow(ResultSet resultSet)
      throws InvalidResult
    {
      try
      {
        String[] rowValues = new String[this.numColumns];
        for (int i = 0; i < this.numColumns; ++i) {
          rowValues[i] = this.columns[i].formatter.format(resultSet, i + 1);
        }
        // Nothing is written yet. The row waits in memory until the builder is serialized.
        this.records.add(rowValues);
      }
      catch (SQLException e)
      {
        throw new InvalidResult(e.toString());
      }
    }
    
    /**
     * The returned builder supports only serialize, and every put method throws. It reads the
     * query's fields at the moment serialize runs, so setter and addRow calls made before then are
     * reflected.
     */
    IncrementalBuilder builder()
      throws InvalidResult
    {
      return new IncrementalBuilder()
      {
        public void putOpenTag(String tagName)
        {
          throw new UnsupportedOperationException();
        }
        
        public void putAttr(String name, String value)
        {
          throw new UnsupportedOperationException();
        }
        
        public void putText(String text)
        {
          throw new UnsupportedOperationException();
        }
        
        public void putComment(String data)
        {
          throw new UnsupportedOperationException();
        }
        
        public void putInstruction(String target, String data)
        {
          throw new UnsupportedOperationException();
        }
        
        public void putSpecialData(String data)
        {
          throw new UnsupportedOperationException();
        }
        
        public void putCloseTag(String tagName)
        {
          throw new UnsupportedOperationException();
        }
        
        public void putTextTag(String tagName, String text)
        {
          throw new UnsupportedOperationException();
        }
        
        public void putBuilder(IncrementalBuilder builder)
        {
          throw new UnsupportedOperationException();
        }
        
        public void serialize(Writer writer)
          throws IOException
        {
          // '<'
          writer.write(60);
          writer.write(queryName);
          writer.write(" MAX_NUM_RETURNED_ROWS=\"");
          writer.write(Integer.toString(maxNumReturnedRows));
          writer.write("\"");
          writer.write(" NUM_RETURNED_ROWS=\"");
          writer.write(Integer.toString(numReturnedRows));
          writer.write("\">");
          // The buffer is sized once from the first row: offsetXmlLength plus that row's value
          // lengths. Later rows reuse it through setLength(0), and escaping or longer values
          // simply make it grow.
          StringBuffer rowTextBuilder = null;
          Iterator it = records.iterator();
          while (it.hasNext())
          {
            String[] rowValues = (String[])it.next();
            if (rowTextBuilder == null)
            {
              int stringBufferLength = offsetXmlLength;
              for (int i = 0; i < numColumns; ++i) {
                stringBufferLength += rowValues[i].length();
              }
              rowTextBuilder = new StringBuffer(stringBufferLength);
            }
            rowTextBuilder.setLength(0);
            rowTextBuilder.append("<").append("Row");
            for (int i = 0; i < numColumns; ++i)
            {
              Column column = columns[i];
              String value = rowValues[i];
              // For columns ID and NAME with values "7" and "Ann", the row text is <Row ID="7"
              // NAME="Ann"/>, which is 24 characters, matching 20 + 1 + 3.
              rowTextBuilder.append(' ').append(column.xmlName).append("=\"").append(QSXMLSerialization.escapeAttr(value)).append("\"");
            }
            rowTextBuilder.append("/>");
            writer.write(rowTextBuilder.toString());
          }
          // With no rows, the element is still written, with its two count attributes and empty
          // content.
          writer.write("</");
          writer.write(queryName);
          writer.write(">");
        }
      };
    }
    
    /**
     * Returns the name unchanged if its first character is a letter or underscore and every later
     * one is a letter, digit, underscore or dot. Any other name, including an empty one, is
     * converted. A null name fails at length().
     */
    private static String getValidXMLName(String name)
    {
      int nameLength = name.length();
      boolean nameValid = true;
      if (nameLength > 0)
      {
        char ch = name.charAt(0);
        nameValid = (Character.isLetter(ch)) || (ch == '_');
        for (int i = 1; (nameValid) && (i < nameLength); ++i)
        {
          ch = name.charAt(i);
          nameValid = (Character.isLetter(ch)) || (ch == '_') || (ch == '.') || (Character.isDigit(ch));
        }
      }
      else
      {
        nameValid = false;
      }
      return nameValid ? name : convertToValidXMLName(name);
    }
    
    /**
     * Prefixes an underscore when the name starts with a digit, then replaces each disallowed
     * character with '_'. For example, "2nd col" becomes "_2nd_col", "-x" becomes "_x", and ""
     * stays "".
     */
    private static String convertToValidXMLName(String name)
    {
      char[] chars = name.toCharArray();
      int cLen = chars.length;
      if ((cLen > 0) && (Character.isDigit(chars[0]))) {
        chars = new StringBuffer().append("_").append(name).toString().toCharArray();
        cLen = chars.length;
      }
      for (int i = 0; i < cLen; ++i)
      {
        char ch = chars[i];
        if (!Character.isLetter(ch))
        {
          // A digit is allowed only after position 0. After the prefixing step, a digit can no
          // longer sit at position 0.
          boolean invalidChar = (ch != '_') && (ch != '.') && ((i <= 0) || (!Character.isDigit(ch)));
          if (invalidChar) {
            chars[i] = '_';
          }
        }
      }
      return new String(chars);
    }
    
    /**
     * An ArrayList whose ensureCapacity rounds each request up to a multiple of capacityIncrement.
     */
    private static class QuantumArrayList
      extends ArrayList
    {
      private final QueryRepetitiveImpl owner;
      private final int capacityIncrement;
      
      public QuantumArrayList(QueryRepetitiveImpl owner, int initialCapacity, int capacityIncrement)
      {
        super(initialCapacity);
        this.owner = owner;
        this.capacityIncrement = capacityIncrement;
      }
      
      public void ensureCapacity(int minCapacity)
      {
        // With an increment of 1024, a request for 65 becomes 1024 and a request for 1025 becomes
        // 2048. A request for 0 stays 0.
        super.ensureCapacity((int)(this.capacityIncrement * Math.ceil((double)minCapacity / this.capacityIncrement)));
      }
    }
    
    /**
     * Pairs the JDBC column name with its unique XML attribute name and the formatter for its
     * type.
     */
    private class Column
    {
      public final String nativeName;
      public final String xmlName;
      public final DataFormatterManager.IDataFormatter formatter;
      
      public Column(String nativeName, String xmlName, DataFormatterManager.IDataFormatter formatter)
      {
        this.nativeName = nativeName;
        this.xmlName = xmlName;
        this.formatter = formatter;
      }
    }
  }
  
  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so it can be called
   * inside an expression with no throws clause.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
