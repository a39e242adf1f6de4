/*
 * Runs a report's stored SQL statement and exposes its rows one at a time as an array of strings.
 * Construction binds the report's filter values, executes the query on the data connection and
 * raises the report's current-user count. Callers then loop on next, reading getRecord, and call
 * close once, which closes the result set and statement, lowers the count and writes updated
 * timing statistics through the other connection. Both count changes synchronize on the GcdrReport
 * object.
 */
package isf.domain.gcdr;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.ISQLIterator;
import isf.persistence.gcdr.GcdrColumn;
import isf.persistence.gcdr.GcdrReport;
import isf.persistence.gcdr.GcdrReportFilter;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

class ReportResult implements IReportResult{


	private final static long LOW_CRITICITY_INDEX = 3;
	private final static long MEDIUM_CRITICITY_INDEX = 2;
	private final static long HIHG_CRITICITY_INDEX = 1;


	/**
	 * Thresholds in milliseconds, compared against the average execution time in updateStatistics.
	 */
	private final static long LOW_CRITICITY_MAX_LIMIT = 300000;
	private final static long HIHG_CRITICITY_MIN_LIMIT = 600000;


	private final Connection drConnection;
	private final Connection arqConnection;
	private final GcdrReport gcdrReport;
	private final ResultSet rs;
	private final Object[] record;
	/**
	 * Captured before the constructor body runs, so the measured execution time includes binding
	 * and running the query.
	 */
	private final long timeIni = System.currentTimeMillis ();
	private final String reportName;


	/**
	 * Constructs the handler and performs the initial query.
	 * 
	 */

	public ReportResult (Connection drConnection, Connection arqConnection,
			GcdrReport gcdrReport)
	throws SQLException{

        this.drConnection = drConnection;
        this.arqConnection = arqConnection;
        this.gcdrReport = gcdrReport;

		this.reportName = this.gcdrReport.getName();

		this.rs = executeStatement (this.gcdrReport.getStatement() );

		// Sized from the report's declared field count, not from the result set's metadata.
		this.record = new Object [(int) this.gcdrReport.getNumFields()];

		// Update the number of currents users

		synchronized (this.gcdrReport) {

			long numCurrentUsers = this.gcdrReport.getNumCurrentUsers ();
			this.gcdrReport.setNumCurrentUsers (numCurrentUsers + 1);

		}

	}


	protected ResultSet executeStatement (String statement)
	throws SQLException{

		// Prepare the statement


		PreparedStatement ps = this.drConnection.prepareStatement(statement);
		ISQLIterator filterIter = null;
		boolean executed = false;
		try {


        // Binds the ordered filters (JDBC filters)

        filterIter = this.gcdrReport.relatedGcdrReportFilterByIdReport 
                    (this.arqConnection, null);

        List  filterTraceCol = new LinkedList ();

        while (filterIter.hasNext() ){
			
			GcdrReportFilter filterHandler = (GcdrReportFilter)filterIter.next() ;


			GcdrColumn colHandler = filterHandler.relatingGcdrColumnByIdColumn(this.arqConnection);

			String value = filterHandler.getDataValue();
			// Passed to JDBCHelper as the statement parameter position for this filter's value.
			int colPosition = (int)filterHandler.getPosition();
			// trace
			filterTraceCol.add(colHandler.getName() + " = " + value);
			JDBCHelper.setStringArgument(ps, colPosition, (int)colHandler.getJdbcType(), value);
        }
		filterIter.close();
		filterIter = null;
		// do trace
        Log.getInstance().trace("Starting query execution:" +
				"\n  - statement: " + statement +
				"\n  - values: " + filterTraceCol.toString());
		ResultSet result = ps.executeQuery();
		executed = true;
		return result;
		} finally {
			// On success the statement stays open behind the returned ResultSet and is closed
			// later in close; only a failure before executeQuery returns closes it here.
			if (!executed) {
				try {
					ps.close();
					if (filterIter != null) filterIter.close();
				} catch (SQLException ignored) {
				}
			}
		}

	}

	public void close()
	throws SQLException, GcgcCorruptedRegisterException {

		java.sql.Statement statement = this.rs.getStatement();
		this.rs.close();
		statement.close();

		// Update the number of currents users

		synchronized (this.gcdrReport) {

			long numCurrentUsers = this.gcdrReport.getNumCurrentUsers ();
			this.gcdrReport.setNumCurrentUsers (numCurrentUsers - 1);
			this.updateStatistics ();

		}

	}


	protected void updateStatistics ()
	throws SQLException, GcgcCorruptedRegisterException  {

		long timeFin = System.currentTimeMillis ();
		long exeTime = timeFin - this.timeIni;

		long numExecutions = this.gcdrReport.getExecutions();

		long timeAv = this.gcdrReport.getTimeAv();

		// Running average: an average of 1000 ms over 3 runs plus a new 2000 ms run gives (3000 +
		// 2000) / 4 = 1250; integer division truncates any remainder.
		timeAv = ( (timeAv * numExecutions) + exeTime) /(numExecutions + 1);

		this.gcdrReport.setTimeAv (timeAv);
		this.gcdrReport.setExecutions (numExecutions + 1);
		this.gcdrReport.setLastExecution(new Date(timeFin));

		long criticity = LOW_CRITICITY_INDEX;
        // For example 700000 ms gives 1, exactly 600000 or 450000 gives 2, and 300000 or less
        // gives 3.
        if ( timeAv > HIHG_CRITICITY_MIN_LIMIT )
        	criticity = HIHG_CRITICITY_INDEX;
        else if( timeAv > LOW_CRITICITY_MAX_LIMIT)
        	criticity = MEDIUM_CRITICITY_INDEX;

		// Concurrency is always set to the same index as criticity.
		long concurrency = criticity;

		this.gcdrReport.setCriticity(criticity);
		this.gcdrReport.setConcurrency(concurrency);

		this.gcdrReport.update(this.arqConnection);

	}


	public Object[] getRecord()
	throws SQLException {

		// Returns the same array every time; each successful next overwrites it in place, so a
		// caller keeping an earlier row must copy it.
		return this.record;

	}


	public int countFields() 
	throws SQLException{

		return this.record.length;

	}


	public boolean next()
	throws SQLException {

		boolean aux = this.rs.next ();

		if (aux)

			this.updateRecord ();

		return aux;

	}


	protected void updateRecord()
	throws SQLException{

		// Columns are read 1-based with getString, so every slot holds a String, or null for an
		// SQL NULL.
		for (int ix = 0; ix < this.record.length; ix++)

			this.record [ix] = this.rs.getString(1 + ix);

	}

	public String getReportName(){

		return this.reportName;

	}

}
