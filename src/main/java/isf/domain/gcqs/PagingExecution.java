package isf.domain.gcqs;

import isf.util.GcqsQuerySystemException;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_Boolean;
import isf.util.ResourceFileNotFound;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Executor that supports paging.
 * This executor needs a caching system in order to support paging.
 * Supports multiple queries per method. Queries will be seen as if they were a single big query.
 * Paging is accomplished giving a page size. 
 * 		Configured page size is never exceeded, and a page never gets partial rows.
 */
public class PagingExecution {
	
	//	cache
	public static final int		CACHE_NONE		= 0;	//	never use this
	public static final int		CACHE_CURRENT	= 1;	//	with this, only the current query is cached
	public static final int		CACHE_ALL		= 2;	//	with this, all queries are cached when the paging execution is created
	
	//	properties
	private final PropertyInfo[]	PROPERTY_INFOS = new PropertyInfo[] {
		new PropertyInfo_Boolean("cache_enabled", new Boolean(false))
	};
	/**
	 * Instance initializers run in textual order, so PROPERTY_INFOS must stay declared above this
	 * field. Otherwise readProperties would see it as null.
	 */
	private final Object[]			propertiesValues = readProperties();
	
	//	paging
	private final boolean	bCacheEnabled;				//	does the user want cache ?
	private final GcqsQuerySystem	src;				//	querysystem with all queries executed and unparsed but with no data (we don't close connection)
	private final String			strMethodName;		//	method name
	private final int				nPageSize;			//	page size
	private final int				nCacheType;			//	cache type
	private final Vector			vecQueries;			//	[name, resulset]
	private final Vector			vecMaxRecords;		//	[max records]
	private       int				nCurrentPage	= 0;				//	current page
	private       int				nCurrentQuery	= 0;				//	current query
	private		  QueryWithData		currentQuery;					//	current query, in terms of fetched counters
	private		  boolean			bRemaining		= false;		//	a record was already fetched but not yet written?
	private		  int				nTotalRecordsInPage	= 0;		//	qty records for current page
	
	/**
	 * Create the paging support for a method, with a fixed number of records to support browsing.
	 * Only the type of cache configured for Paging is used.
	 * @param src  querysystem with all queries executed and unparsed but with data
	 * @param sMethodName  method name
	 * @param nPageSize  page size
	 * @param nCacheType  cache type to use
	 */
	public PagingExecution(GcqsQuerySystem src, String sMethodName, int nPageSize, int nCacheType) throws GcqsQuerySystemException, IllegalArgumentException, SQLException {
		// With a page size of 0, spillNextPage could never write a row, and hasMorePages would
		// stay true forever.
		if(nPageSize < 1) throw new IllegalArgumentException("Page size must be >0");
		this.strMethodName		= sMethodName;
		this.nPageSize			= nPageSize;
		this.bCacheEnabled		= ((Boolean) this.propertiesValues[0]).booleanValue();
		// The caller's cache type takes effect only when the cache_enabled property is true.
		// Otherwise caching is forced off, whatever was requested.
		this.nCacheType			= (this.bCacheEnabled) ? nCacheType : this.CACHE_NONE;
		this.vecQueries			= src.getResults();
		this.vecMaxRecords		= src.getMaxNumberOfRecords();
		// Each entry of vecQueries is [name, result set]. Index 1 is replaced in place, so the
		// same Vector returned by src now holds cached sets.
		if(this.nCacheType == this.CACHE_ALL) {
			//	substitute result sets with cached result sets. Only the first time ! 
			Iterator it = vecQueries.iterator(); 
			while (it.hasNext()) {
				Vector Entry = (Vector) it.next();
				Entry.set(1, new CachedResultSet((ResultSet) Entry.get(1)));
			}
			// All rows are now held by the cached sets, so the statements can be closed right
			// away. Nulling src makes close() a no-op afterwards.
			src.closeStatements();
			src = null;
		}
		this.src = src;
	}
	public PagingExecution(GcqsQuerySystem src, String sMethodName, int nPageSize) throws GcqsQuerySystemException, IllegalArgumentException, SQLException {
		this(src, sMethodName, nPageSize, CACHE_ALL);	//	use as default a cache-all
	}
	private Object[] readProperties() throws ResourceFileNotFound {
		// The properties are looked up next to GcqsPagingQuerySystem, not this class. The Class
		// object is loaded once and kept in a static field.
		URL url = PropertiesHelper.getTypicalPropertiesURL((pagingQuerySystemClass == null) ? (pagingQuerySystemClass = loadClass("isf.domain.gcqs.GcqsPagingQuerySystem")) : pagingQuerySystemClass);
		return PropertiesHelper.getAllValues(PropertiesLoader.getInstance().getProperties(url), this.PROPERTY_INFOS);
	}
	/** Getter for: page size
	 * @return Returns the nPageSize. 
	 */
	public int getPageSize() {
		return this.nPageSize;
	}
	/** Getter for: cache type used
	 * @return Returns the nCacheType. 
	 */
	public int getCacheType() {
		return this.nCacheType;
	}
	/**
	 * Are there still more pages to consume using <b>spillNextPage</b>?
	 * @return true if more pages available, false otherwise.
	 */
	public boolean hasMorePages() {
		// Pages remain while a query is open (possibly with a pending row) or while some query has
		// not been opened yet.
		return this.currentQuery != null || this.nCurrentQuery < this.vecQueries.size();
	}
	/**
	 * Get current query, and open a new one if ready for it.
	 * @return next query.
	 */
	protected QueryWithData nextQuery() throws NoSuchElementException, SQLException {
		if(!hasMorePages()) throw new NoSuchElementException();
		// A query is opened only once. Later calls return the same object until spillNextPage
		// marks it exhausted.
		if(this.currentQuery == null) {
			Vector Entry = (Vector) this.vecQueries.get(this.nCurrentQuery);
			ResultSet	rs			= (ResultSet) Entry.get(1);
			// The count stays -1 under CACHE_NONE, because only a cached result set can report its
			// row count in advance.
			int nQtyRecords = -1;
			if(this.nCacheType == this.CACHE_CURRENT || this.nCacheType == this.CACHE_ALL) {
				//	here rs should be cached
				CachedResultSet crs = (this.nCacheType == this.CACHE_CURRENT) ? new CachedResultSet(rs) : (CachedResultSet) rs;
				nQtyRecords	= crs.countRecords();
				rs = crs;
			}
			this.currentQuery = new QueryWithData((String) Entry.get(0), 
											((Number) this.vecMaxRecords.get(this.nCurrentQuery)).intValue(), 
											nQtyRecords, rs);
		}
		return this.currentQuery;
	}
	/**
	 * Close paging execution, <b>closing all pending <i>Statements</i></b>.
	 */
	public void close() throws SQLException {
		if(this.src != null) this.src.closeStatements();
	}
	/**
	 * Spill the next page to the given record writer.
	 * @throws RecordWriterException  if any problem while writing records
	 */
	public void spillNextPage(IRecordWriter writer) throws RecordWriterException, SQLException {
		int nRecords = 0;
		boolean bFirstRow = true;	//	is this the first row of the query executed?
		//	loop each query
		while(hasMorePages() && nRecords < this.nPageSize) {
			//	first of all, get the query
			nextQuery();	//	only if it was needed, open the next query
			int			nTotalInPage;	//	total records for the page requested
			//	issue query boundaries. Records for the page can be less than the query size. If bRemaining is TRUE, records could be less than the page size.
			if(this.currentQuery.getRecordCount() >= 0) {
				//	here we may know the record counts per query and per page
				nTotalInPage = Math.min(this.nPageSize - this.nTotalRecordsInPage, this.currentQuery.getRecordCount() - this.currentQuery.getCurrentRecordIndex());
			} else {
				//	here we don't know how many records will be in the page
				nTotalInPage = -1;
			}
			// startQuery is issued for every query visited on this page, even one that yields no
			// rows.
			if(writer != null) writer.startQuery(this.currentQuery.getName(), this.currentQuery.getMaxRecords(), this.currentQuery.getRecordCount(), this.currentQuery.getCurrentRecordIndex(), nTotalInPage, this.currentQuery.getResultSet().getMetaData());
			//	get data
			ResultSet rs;
			rs = this.currentQuery.getResultSet();
			NoBrowsableResultSet nrs = new NoBrowsableResultSet(rs);	//	incoming resultsets only for putting data to a writer
			boolean bOK 		= true;
			boolean bAddRecords	= true;
			// When bRemaining is set, the row already fetched on the previous call is written
			// without calling next() again. Once the page is full, one extra next() is made. If it
			// finds a row, that row is kept pending; if not, the query is marked exhausted now
			// rather than on the next page.
			while ((bOK = (bRemaining) ? true : rs.next()) && bAddRecords) {
				bAddRecords = (nRecords < this.nPageSize);
				if(bAddRecords) {
					// With a null writer, rows are still consumed and counted, so the page is
					// skipped.
					if(writer != null) writer.writeRecord(nrs);
					this.currentQuery.incCurrentRecordIndex();
					this.nTotalRecordsInPage ++;
					nRecords ++;
				}
				bRemaining = !bAddRecords;
			}
			if(writer != null) writer.endQuery();
			//	at this point, current query has been exhausted or a record is waiting to next page
			if(!bOK) {
				//	query has been exhausted
				this.currentQuery = null;
				this.nCurrentQuery ++;
			}
		}
		// Incremented even when the page wrote nothing.
		this.nCurrentPage ++;
		// Reset here because the page-relative count spans every query visited in this call.
		this.nTotalRecordsInPage = 0;
	}
	/** Getter for: current page number (starting at 0 indexed)
	 * @return Returns the current page number (starting at 0 indexed). 
	 */
	public int getCurrentPage() {
		return this.nCurrentPage;
	}
	/** Getter for: Query that is being consumed
	 * @return Returns the Query that is being consumed. 
	 */
	public Query getCurrentQuery() throws SQLException {
		// This can open the next query as a side effect, including building its CachedResultSet
		// under CACHE_CURRENT. It returns null once all queries are consumed.
		return this.hasMorePages() ? nextQuery() : null;
	}
	/** Getter for: Name of the method executed.
	 * @return Returns the Name of the method executed. 
	 */
	public String getMethodName() {
		return this.strMethodName;
	}

	//	nested classes
	/**
	 * Record serializer interface.
	 * Implement this interface to save records in a way of your choice.
	 */
	public static interface IRecordWriter {
		/**
		 * Start a query.
		 * @param strName  query name.
		 * @param nMaxRecords  max records configured
		 * @param nTotalCount  total records in query, -1 if unknown
		 * @param nFirstIndex  first indexed record for this page, 0 indexed
		 * @param nCount  total records for this page, -1 if unknown
		 * @param rsmd  meta information for the query resultset
		 */
		public abstract void startQuery(String strName, int nMaxRecords, int nTotalCount, int nFirstIndex, int nCount, ResultSetMetaData rsmd) throws RecordWriterException;
		/**
		 * End a query. This method is always called if startQuery has been called before.
		 */
		public abstract void endQuery() throws RecordWriterException;
		/**
		 * Write a record in a format of choice.
		 * @param rs  resultset to get record from.
		 */
		public abstract void writeRecord(ResultSet rs) throws RecordWriterException;
	}	
	/**
	 * Exception related to writing/reading records and their serialization/deserialization
	 */
	public static class RecordWriterException extends Exception {
		public RecordWriterException(String strMessage) {
			super(strMessage);
		}
		public RecordWriterException() {
			super();
		}
	}
	public static class Query {
		private final String	strName;
		private final int		nMaxRecords;
		private final int		nRecordCount;
		private       int		nCurrentRecord	= 0;
		public Query(String strName, int nMaxRecords, int nRecordCount) {
			super();
			this.strName		= strName;
			this.nMaxRecords	= nMaxRecords;
			this.nRecordCount	= nRecordCount;
		}
		/** Getter for: Query name 
		 * @return Returns the Query name. 
		 */
		public String getName() {
			return this.strName;
		}
		/** Getter for: max records configured for the query 
		 * @return Returns the max records configured for the query    
		 */
		public int getMaxRecords() {
			return this.nMaxRecords;
		}
		/** Getter for: Count of records in query 
		 * @return Returns the records in query. 
		 */
		public int getRecordCount() {
			return this.nRecordCount;
		}
		/** Getter for: current record number in query  
		 * @return Returns the current record number in query (starts at 0).   
		 */
		public int getCurrentRecordIndex() {
			return this.nCurrentRecord;
		}
		/**
		 * Increment current record index (starts at 0).
		 */
		public void incCurrentRecordIndex() {
			this.nCurrentRecord ++;
		}
	}
	/**
	 * Current query, which includes Resultset to read data from.
	 */
	private static class QueryWithData extends Query {
		private final ResultSet	resultSet;
		public QueryWithData(String strName, int nMaxRecords, int nRecordCount, ResultSet rs) {
			super(strName, nMaxRecords, nRecordCount);
			this.resultSet = rs;
		}
		/** Getter for: ResultSet from which data is read
		 * @return Returns the ResultSet from which data is read.
		 */
		public ResultSet getResultSet() {
			return this.resultSet;
		}
	}
	static Class pagingQuerySystemClass;
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException ex) {
			// The checked exception becomes an Error so that loadClass can be used inside field
			// and expression initializers.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
