/*
 * Builds a paging result as XML text in one buffer. For each query, startQuery or addQuery opens
 * an element named after the query with row-count attributes, writeRecord or addRecord appends one
 * Row element per result set row, and endQuery or the next addQuery closes the element. toString
 * then closes any open query, appends the closing content tag and puts the XML header and the
 * content start tag, with execution_id and more_pages, in front. Between calls, the only state is
 * the buffer and the name of the open query.
 */
package isf.servlets.gcqs;

import isf.domain.gcqs.PagingExecution;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Genera un resultado haciendo posible presentar una única página de registros.
 * Los datos serán presentados de la siguiente forma:
 * <code>
 * 	<pre>
 * 	<?xml ...?>
 * 	<content iderror="*" errormessage="*" execution_id="*" more_pages="*">
 *  	<nombre_query MAX_NUM_RETURNED_ROWS="*" NUM_RETURNED_ROWS="*" FIRST_ROW_IN_PAGE="*" ROWS_IN_PAGE="*">
 *  		<Row campo1="*" campo2="*" campo3="*" campo4="*"/>
 * 	.			.
 * 	.			.
 * 	.			.
 * 			<Row campo1="*" campo2="*" campo3="*" campo4="*"/>
 *  	</nombre_query>
 * 		<nombre_query MAX_NUM_RETURNED_ROWS="*" NUM_RETURNED_ROWS="*" FIRST_ROW_IN_PAGE="*" ROWS_IN_PAGE="*">
 *  		<Row campo1="*" campo2="*" campo3="*" campo4="*"/>
 * 	.			.
 * 	.			.
 * 	.			.
 * 			<Row campo1="*" campo2="*" campo3="*" campo4="*"/>
 * 	</nombre_query>
 * 	...
 *  </content>
 * 	</pre>
 * </code>  
 */

public class PagingExecutionNextResultStringImpl implements IPagingExecutionNextResult
{
	public final static String NUM_RETURNED_ROWS_TAG = "NUM_RETURNED_ROWS";
	public final static String MAX_RETURNED_ROWS_TAG = "MAX_NUM_RETURNED_ROWS";
	public final static String FIRST_ROW_IN_PAGE_TAG = "FIRST_ROW_IN_PAGE";
	public final static String ROWS_IN_PAGE_TAG = "ROWS_IN_PAGE";

	public final static String EXECUTION_ID_TAG = "execution_id";
	public final static String MORE_PAGES_TAG = "more_pages";

	private isf.servlets.Method method;

	private isf.servlets.User user;
	
	private isf.servlets.Profile profile;
	
	private isf.servlets.Language language;
	
	private isf.servlets.Country country;

	private String strSessionId;
	
	private String strAuthorityId;
	
	private String strDescription;
	
	private String strExecutionId; 
	
	private boolean bMorePages;
 
	/**
	 * Accumulates query and row elements in order; the content start tag is inserted at its front
	 * only in toString.
	 */
	private final StringBuffer stbOut = new StringBuffer(2048);
	
	/**
	 * Name of the query element currently open, or null when none is; closeQuery writes the
	 * closing tag from it.
	 */
	private transient String strLastQueryName;
	
	public PagingExecutionNextResultStringImpl()
	{
	}

	public void setExecutionId(String strExecutionId) throws isf.servlets.InvalidResult
	{
		this.strExecutionId = strExecutionId;
	}

	public void setMorePages(boolean bMorePages) throws isf.servlets.InvalidResult
	{
		this.bMorePages = bMorePages;
	}

	public void startQuery(String strQueryName, int nMaxNumReturnedRows, int nNumReturnedRows, int nFirstRow, int nRowsInPage, ResultSetMetaData md) throws PagingExecution.RecordWriterException
	{
		try
		{
			// The caller's zero-based row becomes the one-based FIRST_ROW_IN_PAGE; for example,
			// nFirstRow 0 is written as "1" and 20 as "21".
			addQuery(strQueryName, nMaxNumReturnedRows, nNumReturnedRows, nFirstRow + 1, nRowsInPage, md);
		}
		catch(isf.servlets.InvalidResult e)
		{
			throw new PagingExecution.RecordWriterException(e.toString());
		}
	}

	public void endQuery() throws PagingExecution.RecordWriterException
	{
		closeQuery();
	}

	void closeQuery()
	{
		// Cierra la query con el mismo nombre usado al abrirla:
		stbOut.append(new StringBuffer().append("</").append(isf.xml.XMLHelper.getValidXMLName(strLastQueryName)).append("> ").toString());

		strLastQueryName = null;
	}

	public void writeRecord(ResultSet rs) throws PagingExecution.RecordWriterException
	{
		try
		{
			addRecord(rs);
		}
		catch(isf.servlets.InvalidResult e)
		{
			throw new PagingExecution.RecordWriterException(e.toString());
		}
	}

	public void addQuery(String strQueryName, int nMaxNumReturnedRows, int nNumReturnedRows, int nFirstRow, int nRowsInPage, ResultSetMetaData md) throws isf.servlets.InvalidResult
	{
		// Only one query element is open at a time; opening a new one closes the previous one
		// first.
		if(strLastQueryName != null)
		{
			closeQuery();
		}

		strLastQueryName = strQueryName;
		
		// The counts are written exactly as received, so a direct caller of addQuery must already
		// pass a one-based first row.
		stbOut.append(new StringBuffer()
			.append("<").append(isf.xml.XMLHelper.getValidXMLName(strQueryName)) 
			.append(" ").append(MAX_RETURNED_ROWS_TAG).append("=").append("\"").append(nMaxNumReturnedRows).append("\"") 
			.append(" ").append(NUM_RETURNED_ROWS_TAG).append("=").append("\"").append(nNumReturnedRows).append("\"") 
			.append(" ").append(FIRST_ROW_IN_PAGE_TAG).append("=").append("\"").append(nFirstRow).append("\"") 
			.append(" ").append(ROWS_IN_PAGE_TAG).append("=").append("\"").append(nRowsInPage).append("\"") 
			.append(">")
		.toString());

	}	// addQuery

	public void addRecord(ResultSet rs) throws isf.servlets.InvalidResult
	{
		try
		{
			stbOut.append("<Row");

			int nCount = rs.getMetaData().getColumnCount();
			
			// Maps each XML-safe attribute name to the original column name, so that two columns
			// sharing a name are detected within this row.
			Map mpValidateNames = new HashMap(2 * nCount);

			for(int i=1; i<=nCount; ++i)
			{
				String strName = rs.getMetaData().getColumnName(i);
			
				String strValidName = isf.xml.XMLHelper.getValidXMLName(strName);
				
				String strOrig = (String)mpValidateNames.get(strValidName);
				
				// For example, two columns both named ID yield the same attribute name, and the
				// row is rejected instead of carrying a repeated attribute.
				if(strOrig!=null)
				{
					throw new isf.servlets.InvalidResult("Field "+strName+" produces duplicated names in result (conflicts with field "+strOrig+")");
				}
				
				mpValidateNames.put(strValidName, strName);
				
				String strValue = rs.getString(i);

				// A SQL NULL is written as an empty attribute value, so it cannot be told apart
				// from an empty string.
				if(rs.wasNull()) strValue = "";


				// Values pass through escapeControlChars before they go between the quotes.
				stbOut.append(new StringBuffer().append(" ").append(strValidName).append("=\"").append(isf.xml.DOMHelper.escapeControlChars(strValue)).append("\"").toString()); 
			}

			stbOut.append(" />");
		}
		catch(SQLException e)
		{
			// The SQL error is logged and then rethrown as InvalidResult, which writeRecord in
			// turn wraps as RecordWriterException.
			isf.util.log.Log.getInstance().error(e.toString());

			throw new isf.servlets.InvalidResult(e.toString());
		}
	}	// addRecord

	public String toString()
	{
		// Cierra querys que pudieran haber quedado abiertas:
		if(strLastQueryName != null)
		{
			// A query still open because endQuery was not called gets closed here, before the
			// content tag is closed.
			closeQuery();
		}

		// Cierra el conjunto:
		stbOut.append("</content>");

		// iderror is always "0" and errormessage always empty; if setExecutionId was never called,
		// StringBuffer writes the text null for execution_id, and more_pages appears as true or
		// false.
		String strDummy = new StringBuffer()
			.append(isf.xml.XMLHelper.getHeader()) 
			.append("<").append("content") 
			
			.append(" ").append("iderror").append("=\"0\" ") 

			.append("errormessage").append("=\"\" ") 
			
			.append(EXECUTION_ID_TAG).append("=").append("\"").append(strExecutionId).append("\"") 

			.append(" ").append(MORE_PAGES_TAG).append("=").append("\"").append(bMorePages).append("\"") 
			
			.append(">")
		.toString();
		
		// The header goes in at position 0 because the body is already in the buffer; the buffer
		// itself is changed, not a copy.
		stbOut.insert(0, strDummy);

		return stbOut.toString();
	}	// toString

	// Implementación de Result:

	public void setMethod(isf.servlets.Method method) throws isf.servlets.InvalidResult
	{
		this.method = method;
	}	// setMethod

	public void setUser(isf.servlets.User user) throws isf.servlets.InvalidResult
	{
		this.user = user;
	}	// setUser

	public void setProfile(isf.servlets.Profile profile) throws isf.servlets.InvalidResult
	{
		this.profile = profile;
	}	// setProfile

	public void setLanguage(isf.servlets.Language language) throws isf.servlets.InvalidResult
	{
		this.language = language;
	}	// setLanguage

	public void setCountry(isf.servlets.Country country) throws isf.servlets.InvalidResult
	{
		this.country = country;
	}	// setCountry

	public void setSessionId(String strSessionId) throws isf.servlets.InvalidResult
	{
		this.strSessionId = strSessionId;

	}	// setSessionId

	public String getSessionId()
	{
		return strSessionId;
	}

	public void setSessionAuthorityId(String strAuthorityId) throws isf.servlets.InvalidResult
	{
		this.strAuthorityId = strAuthorityId;

	}	// setSessionAuthorityId

	public String getSessionAuthorityId()
	{
		return strAuthorityId;
	}

	public void setErrorDescription(String strDescription) throws isf.servlets.InvalidResult
	{
		this.strDescription = strDescription;
	}

} // PagingExecutionNextResultStringImpl
