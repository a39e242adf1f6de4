/*
 * Builder contract for an execute-multiple result, implemented both as a DOM tree and as streamed
 * text. A Method is created and named. Then Queries are created, filled with name, row counts,
 * column names and rows, and added to it before the method itself is added to the result.
 */
package isf.servlets.gcqs;

import isf.servlets.InvalidResult;
import isf.servlets.Result;

public interface IExecuteMultipleResult extends Result
  {
  Method createMethod();
  void addMethod( Method method ) throws InvalidResult;
  public static interface Method
    {
    public String getName();
    public void setName( String name ) throws InvalidResult;
    public void addQuery( Method.Query query ) throws InvalidResult;
    public Method.Query createQuery();
    public interface Query
      {
      void    setName( String name ) throws InvalidResult;
      String  getName();
      void    setMaxNumReturnedRows( int maxNumReturnedRows ) throws InvalidResult;
      int     getMaxNumReturnedRows();
      void    setNumReturnedRows( int numReturnedRows ) throws InvalidResult;
      int     getNumReturnedRows();
      void    setColumnNames( String[] strColumnNames ) throws InvalidResult;
      String[] getColumnNames();
      void    addRow( Object[] row ) throws InvalidResult;
      }
    }
  }
