/*
 * Builds the execute-multiple result as a live DOM tree under a root "content" element instead of
 * as text. A Method's setName creates its element directly under the root, and a Query's setName
 * creates its element under its enclosing Method's element. So nodes join the tree as soon as they
 * are named, and the add methods need not attach anything. Row counts are stored as attributes on
 * the query element and read back by parsing them. Each row becomes a "Row" child element whose
 * attribute names are the column names.
 */
package isf.servlets.gcqs;

import isf.servlets.InvalidResult;
import isf.servlets.ResultDOMImpl;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ExecuteMultipleResultDOMImpl extends ResultDOMImpl implements IExecuteMultipleResult
  {
  public ExecuteMultipleResultDOMImpl() throws InvalidResult
    {
    initDocument();
    }
   public ExecuteMultipleResultDOMImpl( Document document ) throws InvalidResult
    {
    super( document );
    initDocument();
    }

  /**
   * Adds the root only when the document has none, so a document passed to the constructor keeps
   * its existing root and new methods are appended under it.
   */
  private void initDocument()
    {
    if( _document.getDocumentElement() == null )
      _document.appendChild( _document.createElement( "content" ));
    }

  //implementación de IExecuteMultipleResult
  public IExecuteMultipleResult.Method createMethod() { return new Method(); }
  public void addMethod( IExecuteMultipleResult.Method method ) throws InvalidResult {}
  /**
   * Non-static inner class, so it reaches the outer _document. Its element stays null until
   * setName runs, and getName needs that element to read its node name.
   */
  private class Method implements IExecuteMultipleResult.Method
    {
    private Node nodeTgt;
    public String getName() { return nodeTgt.getNodeName(); }
    public void setName( String name ) throws InvalidResult
      {
      // A second setName is refused because the first call already attached an element to the
      // tree.
      if( nodeTgt != null )
        throw new InvalidResult( "Name already assigned: \"" + name + "\"");
      nodeTgt = _document.createElement( name );
      _document.getDocumentElement().appendChild( nodeTgt );
      }
    public void addQuery( IExecuteMultipleResult.Method.Query query ) throws InvalidResult {}
    public IExecuteMultipleResult.Method.Query createQuery() { return new Method.Query(); }
    public class Query implements IExecuteMultipleResult.Method.Query
      {
      private Element   nodeTgt;
      private String    strName;
      private int       maxNumReturnedRows, numReturnedRows;
      private String[]  columns;
      private List      rows = new ArrayList();
      public void setName( String name ) throws InvalidResult
        {

        // Refused on a second call like Method.setName. The enclosing Method must be named first,
        // since its element becomes the parent.
        if( nodeTgt != null )
          throw new InvalidResult( "Name already assigned: \"" + name + "\"");
        nodeTgt = _document.createElement( name );
        Method.this.nodeTgt.appendChild( nodeTgt );
        }
      public String getName() { return nodeTgt.getNodeName(); }
      public void setMaxNumReturnedRows( int maxNumReturnedRows ) throws InvalidResult
        {
        if( nodeTgt == null )
          throw new InvalidResult( "Name not assigned yet" );
        nodeTgt.setAttribute( "MAX_NUM_RETURNED_ROWS", Integer.toString( maxNumReturnedRows ));
        }
      public int getMaxNumReturnedRows() { return Integer.parseInt( nodeTgt.getAttribute( "MAX_NUM_RETURNED_ROWS" )); }
      public void setNumReturnedRows( int numReturnedRows ) throws InvalidResult
        {
        if( nodeTgt == null )
          throw new InvalidResult( "Name not assigned yet" );
        nodeTgt.setAttribute( "NUM_RETURNED_ROWS", Integer.toString( numReturnedRows ));
        }
      public int getNumReturnedRows() { return Integer.parseInt( nodeTgt.getAttribute( "NUM_RETURNED_ROWS" )); }
      /**
       * Only the array reference is kept, and addRow reads it, so it must be set before any row is
       * added.
       */
      public void setColumnNames( String[] columns ) throws InvalidResult { this.columns = columns; }
      public String[] getColumnNames() { return columns; }
      public void addRow( Object[] values ) throws InvalidResult
        {
        Element row = _document.createElement( "Row" );
        // Loops over the column names, so values needs at least that many entries. A null value
        // becomes an empty attribute: columns {"ID","NAME"} with values {7, null} give a Row with
        // ID="7" and NAME="".
        for( int i = 0; i < columns.length; i++ )
          {
          Object value = values[ i ];
          row.setAttribute( columns[ i ], value == null ? "" : value.toString() );
          }
        nodeTgt.appendChild( row );
        }
      }
    }
  }
