/*
 * Declares a MIME result built from named queries; createQuery makes a Query from a name and JDBC
 * metadata, the Query takes row counts and rows, and addQuery attaches it.
 */
package isf.servlets.gcqs;

public interface IQSResult extends isf.servlets.MIMEResult
{
	void addQuery(Query query) throws isf.servlets.InvalidResult;

	Query createQuery(String strName, java.sql.ResultSetMetaData md) throws isf.servlets.InvalidResult;

	public interface Query
	{
		void setMaxNumReturnedRows(int nValue) throws isf.servlets.InvalidResult;

		void setNumReturnedRows(int nValue) throws isf.servlets.InvalidResult;

		void addRow(java.sql.ResultSet rs) throws isf.servlets.InvalidResult;
	}

} // interface IQSResult
