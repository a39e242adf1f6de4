/*
 * Result contract for paged query output that also serves as a PagingExecution record writer.
 * addQuery takes counts, page size, page number and column metadata, and addRecord takes each
 * record as a ResultSet.
 */
package isf.servlets.gcqs;

import isf.domain.gcqs.PagingExecution;
import isf.servlets.InvalidResult;
import isf.servlets.Result;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

public interface IPagingExecutionNextResult extends Result, PagingExecution.IRecordWriter
  {
  void addQuery( String strName, int nMaxNumRows, int nNumRows, int nPageSize, int nPageNumber, ResultSetMetaData rsmd ) throws InvalidResult;
  void addRecord( ResultSet record ) throws InvalidResult;
  void setMorePages( boolean bPages ) throws InvalidResult;
  void setExecutionId( String strId ) throws InvalidResult;
  }
