/*
 * Builds the XML response for query-system calls from JDBC result sets. createQuery gives a
 * QueryStreamImpl, which maps column names to unique XML names and turns each addRow call into a
 * Row element whose attributes hold the formatted column values. addQuery nests that query's
 * finished element into this result's builder. serialize writes an XML header and a content
 * element that carries method, error, user, locale and session attributes around all added
 * queries. The row counts are read when addQuery calls builder(), so they must be set before it.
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

/**
 * An IQSResult implementation whose XML structure is represented by tokens; each query's rows are
 * built either by tokens or by string buffers, according to the columns' display sizes.
 */
public class ResultQuerySystemBuilder_Adaptative extends AbstractResult implements IQSResult {
	
	/**
	 * Constructs an <code>IQSResult</code> communication batch construction facility.
	 * @param session The session for this result.
	 * @param impactedOutputStream Not used.
	 */
	public ResultQuerySystemBuilder_Adaptative(Session session, OutputStream impactedOutputStream) throws InvalidResult {
		// The result's own builder collects each added query's element, and serialize later nests
		// it inside the envelope.
		super(new TokensIncrementalBuilder(20, true, 5), session, "text/xml");
	}

	public void addQuery(Query query) throws InvalidResult {
		try{
			// Only QueryStreamImpl instances from createQuery can be added, since their builder()
			// supplies the element to nest.
			QueryStreamImpl qSqueryStreamImpl = (QueryStreamImpl) query;
			this.putBuilder(qSqueryStreamImpl.builder());
		}
		catch(ClassCastException e){
			// The class name in the message comes from a Class object that is loaded on first use
			// and then kept in queryStreamImplClass.
			throw new InvalidResult("A " + (queryStreamImplClass == null ? (queryStreamImplClass = classForName("isf.servlets.gcqs.ResultQuerySystemBuilder_Adaptative$QueryStreamImpl")) : queryStreamImplClass).getName() + " instance is required");
		}
	}

	public Query createQuery(String name, ResultSetMetaData metaData) throws InvalidResult {
		return new QueryStreamImpl(name, metaData);
	}
	

	public void serialize(OutputStream os, String encoding) throws IOException {
		IncrementalBuilder envelope = new TokensIncrementalBuilder(13, false);
		envelope.putOpenTag("content");
		envelope.putAttr("method",getMethod().getMethodName());
		envelope.putAttr("iderror",Long.toString(getErrorId()));
		String errdesc=getErrorDescription();
		if (errdesc==null)
			errdesc = "";
		envelope.putAttr("errormessage",errdesc);
		envelope.putAttr("user",Long.toString(getUser().getId()));
		envelope.putAttr("userName",getUser().getName());
		envelope.putAttr("language",getLanguage().getLanguageCode());
		envelope.putAttr("country",getCountry().getCountryCode());
		envelope.putAttr("sessionId",getSessionId());
		envelope.putAttr("authorityId",getSessionAuthorityId());
		if(getProfile() != null) envelope.putAttr("profileId",Long.toString(getProfile().getId()));
		envelope.putBuilder(this.builder);		
		envelope.putCloseTag("content");
		Writer responseWriter = new OutputStreamWriter(os, encoding);
		responseWriter.write(XMLSerialization.getHeader(encoding, null));
		envelope.serialize(responseWriter);
		// Flushing pushes the buffered characters to os. The stream itself is left open for the
		// caller.
		responseWriter.flush();		
	}
	
	static Class queryStreamImplClass;

	/**
	 * Collects one query's rows and reuses AbstractResult's builder methods, with no session, to
	 * write the query's element.
	 */
	static class QueryStreamImpl extends AbstractResult implements Query {

		private final String queryName;
		private final Column[] columns;
		private final boolean serializedByTokens;
		
		/**
		 * Both counts stay -1 and are written as "-1" unless their setters are called first.
		 */
		private int maxNumReturnedRows = -1;
		private int numReturnedRows = -1;
		
		private final static int BUFFER_SIZE_LIMIT = 1024;

		/**
		 * Receives each row's builder from addRow. builder() later nests it inside the query
		 * element.
		 */
		private IncrementalBuilder recordsBuilder = new TokensIncrementalBuilder(100, true, BUFFER_SIZE_LIMIT);
		private final int numColumns;

		public QueryStreamImpl(String queryName, ResultSetMetaData metaData) throws InvalidResult {
			super(new TokensIncrementalBuilder(10, true, BUFFER_SIZE_LIMIT), null, "text/xml");
			try {
				// Construct this query's name
				// =====================
				this.queryName = getValidXMLName(queryName);
				// Construct every column's data
				// =====================
				int cols = metaData.getColumnCount();
				this.columns = new Column[cols];
				// Rows use string buffers only when every column reports a nonzero display size
				// and the sizes sum to at most BUFFER_SIZE_LIMIT. For example, sizes 10, 20 and 30
				// total 60 and select buffers, while a single 0 or a total of 1500 selects tokens.
				boolean canBeSerializedByBuffers = true;
				int suggestedBufferSize = 0;
				for(int i = 1; i <= cols; i++){
					String columnName = metaData.getColumnName(i);
					// Each row element needs distinct attribute names, so a repeated name gets a numeric suffix.
					String xmlName = getValidXMLName(columnName);
					// Checks only the columns already built, so names ID, ID, ID become ID, ID_2
					// and ID_3.
					for(int k = 2; isXmlNameUsed(xmlName, i - 1); k++)
						xmlName = getValidXMLName(columnName) + "_" + k;
					this.columns[i - 1] = new Column(columnName, xmlName, DataFormatterManager.getInstance().getDataFormatter(metaData.getColumnType(i)));
					int displaySize = metaData.getColumnDisplaySize(i);
					canBeSerializedByBuffers = displaySize != 0 && canBeSerializedByBuffers;
					suggestedBufferSize+= displaySize;
				}				
				this.numColumns = cols;
				this.serializedByTokens = !canBeSerializedByBuffers || suggestedBufferSize > BUFFER_SIZE_LIMIT;
			}
			catch (SQLException e) { 
				throw new InvalidResult(e.toString()); 
			}
		}
		
		private boolean isXmlNameUsed(String xmlName, int count){
			for(int j = 0; j < count; j++)
				if(this.columns[j].xmlName.equals(xmlName)) return true;
			return false;
		}

		public void setMaxNumReturnedRows(int maxNumReturnedRows) throws InvalidResult {
			this.maxNumReturnedRows = maxNumReturnedRows;
		}

		public void setNumReturnedRows(
			int numReturnedRows)
			throws InvalidResult {
			this.numReturnedRows = numReturnedRows;
		}

		public void addRow(ResultSet rs) throws InvalidResult {
			try{
				// Each row gets a fresh builder from the QS subclasses, whose attribute output
				// escapes values, so values containing quotes or < stay inside their attribute.
				IncrementalBuilder lineRecord = serializedByTokens ? new QSTokensIncrementalBuilder(this.numColumns, true, 32) : new QSStringBufferIncrementalBuilder(true);
				lineRecord.putOpenTag("Row");
				for(int i = 0; i < this.columns.length; i++){
					Column currentColumn = this.columns[i];
					// JDBC columns are 1-based, hence i + 1. The formatter was chosen from that
					// column's SQL type.
					String currentValue = currentColumn.formatter.format(rs, i + 1);
					lineRecord.putAttr(currentColumn.xmlName, currentValue);
				}
				lineRecord.putCloseTag("Row");
				this.recordsBuilder.putBuilder(lineRecord);
			}
			catch(SQLException e){
				throw new InvalidResult(e.toString());
			}
		}

		/**
		 * Constructs the requested builder for this result stream.
		 */
		IncrementalBuilder builder() throws InvalidResult {
			// Writes into this query's own builder and returns it: an element named after the
			// query, its two row counts, then all rows.
			putOpenTag(this.queryName);
			putAttr("MAX_NUM_RETURNED_ROWS", Integer.toString(this.maxNumReturnedRows));
			putAttr("NUM_RETURNED_ROWS", Integer.toString(this.numReturnedRows));
			putBuilder(this.recordsBuilder);
			putCloseTag(this.queryName);
			return this.builder;
		}

		/**
		 * Holds a column's native name, XML name and data formatter.
		 */
		private class Column{
			public final String nativeName;
			public final String xmlName;
			public final DataFormatterManager.IDataFormatter formatter;
			
			public Column(String nativeName, String xmlName, DataFormatterManager.IDataFormatter formatter){
				this.nativeName = nativeName;
				this.xmlName = xmlName;
				this.formatter = formatter;
			}
		}
		
		/**
		 * Names that are already valid are returned as is. For example, "total" stays, while
		 * "order id" or "1st" go through convertToValidXMLName.
		 */
		private static String getValidXMLName(String name){
			// the first char must be a letter or '_'; the rest letters, digits, '_' or '.'
			boolean isValid = name.length() > 0;
			if(isValid){
				char first = name.charAt(0);
				isValid = Character.isLetter(first) || first == '_';
			}
			for(int i = 1, len = name.length(); isValid && i < len ; i++){
				char c = name.charAt(i);
				isValid = Character.isLetter(c) || c == '_' || c == '.' || Character.isDigit(c);
			}
			
			return isValid ? name : convertToValidXMLName(name);
		}
		
		private static String convertToValidXMLName(String name){
			char[] chars = name.toCharArray();
			int length = chars.length;
			
			if(length > 0){
				// The prefix keeps the digit while giving the name a valid first character: "1st"
				// becomes "_1st".
				if(Character.isDigit(chars[0])){					//if name starts with a digit then
					name = "_" + name;								//insert a leading underscore 
					chars = name.toCharArray();						//(recalculate the chars array)
				}
			}
			
			for(int i = 0, len = chars.length; i < len; i++){
				char c = chars[i];
				// Digits past the first position are kept, and every other disallowed character
				// becomes '_', so "order id" becomes "order_id".
				if(!Character.isLetter(c) && c != '_' && c != '.'){
					if(i > 0){										//if not first column ...
						if(Character.isDigit(c)){					//and it's a digit there is no problem :)
							continue;
						}
						chars[i] = '_';
					}
					else chars[i] = '_';
				}
			}
			return new String(chars);
		}
	}

	/**
	 * Turns ClassNotFoundException into an unchecked error, so callers need no checked-exception
	 * handling.
	 */
	static Class classForName(String name){
		try{
			return Class.forName(name);
		}
		catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}
