/*
 * Streams the execute-multiple result as XML text into one buffer, out, which the outer class and
 * its inner Method and Query classes all append to. Because no tree is kept, calls must come in
 * document order. The constructor opens "content" and Method.setName opens a method tag. Each
 * query's name, counts and columns are set before its first addRow. Method.addQuery closes the
 * query, and addMethod closes the method before the next one is named. toString adds the closing
 * "content" tag without storing it in the buffer, so it can be called repeatedly.
 */
package isf.servlets.gcqs;

import isf.servlets.AbstractResult;
import isf.servlets.InvalidResult;
import isf.xml.XMLHelper;

public class ExecuteMultipleResultStringImpl extends AbstractResult implements IExecuteMultipleResult
  {
   /**
    * The opening root tag always carries iderror 0 and an empty errormessage.
    */
   public ExecuteMultipleResultStringImpl()
    {
    out.append(  XMLHelper.getHeader() +
                 "<" + "content" + " " +
                                "iderror" + "=\"0\" " +
                                "errormessage" + "=\"\">" );
    }
    public String toString()
    {
      return out.toString() + "</" + "content" + ">";
    }

  /**
   * The MIME servlet writes results this way: the text is built here, not in the builder.
   */
  public void serialize( java.io.OutputStream os, String encoding ) throws java.io.IOException
    {
    os.write( toString().getBytes( encoding ) );
    }

  //implementación de IExecuteMultipleResult
  public IExecuteMultipleResult.Method createMethod() { return new Method(); }
  public void addMethod( IExecuteMultipleResult.Method method ) throws InvalidResult { out.append( "</" + method.getName() + ">" ); }
  public class Method implements IExecuteMultipleResult.Method
    {
    private String strName;
    public String getName() { return strName; }
    public void setName( String name ) throws InvalidResult
      {
      strName = name;
      out.append( "<" + name + ">" );
      }
    /**
     * The query's opening tag is written by its first addRow, or here when it has no rows.
     */
    public void addQuery( IExecuteMultipleResult.Method.Query query ) throws InvalidResult
      {
      // A query that has rows already wrote its opening tag in addRow. A query without rows gets
      // its tag, with both counts, here, so an empty query still appears as an element.
      if( !( (Query) query ).spilled )
        ( (Query) query ).spillAttrs();
      out.append( "</" + query.getName() + ">" );
      }
    public IExecuteMultipleResult.Method.Query createQuery() { return new Method.Query(); }
    public class Query implements IExecuteMultipleResult.Method.Query
      {
      private String    strName;
      private int       maxNumReturnedRows, numReturnedRows;
      private String[]  columns;
      /**
       * Set by the first addRow, so the opening tag is written once there. Counts changed after
       * that first row are not reflected in the output.
       */
      private boolean   spilled = false;
      public void setName( String name ) throws InvalidResult { strName = name; }
      public String getName() { return strName; }
      public void setMaxNumReturnedRows( int maxNumReturnedRows ) { this.maxNumReturnedRows = maxNumReturnedRows; }
      public int getMaxNumReturnedRows() { return maxNumReturnedRows; }
      public void setNumReturnedRows( int numReturnedRows ) { this.numReturnedRows = numReturnedRows; }
      public int getNumReturnedRows() { return numReturnedRows; }
      public void setColumnNames( String[] columns )
        {
        this.columns = new String[ columns.length ];
        // Column names become attribute names in every Row, so each one is passed through
        // getValidXMLName.
        for( int i = 0; i < columns.length; i++ )
          this.columns[ i ] = getValidXMLName( columns[ i ] );
        }
      public String[] getColumnNames() { return columns; }
      protected void spillAttrs()
        {
        out.append( "<" + strName + " MAX_NUM_RETURNED_ROWS=\"" + maxNumReturnedRows + "\" NUM_RETURNED_ROWS=\"" + numReturnedRows + "\">" );
        }
      public void addRow( Object[] values )
        {
        if( !spilled )
          {
          spillAttrs();
          spilled = true;
          }
        out.append( "<Row" );
        // Iterates over values and uses the column at the same index, so columns must be set and
        // be at least as long as values.
        for( int i = 0; i < values.length; i++ )
          out.append( ' ' + columns[ i ] + "=\"" + escapeXMLAttr( values[ i ] ) + "\"" );
        out.append( "></Row>" );
        }
      private String escapeXMLAttr( Object value )
        {
        if( value == null )
          return "";
        String str = value.toString();
        int     len = str.length() ;
        StringBuffer buffer = new StringBuffer(( int )( len * 1.01 ));
        // Replaces only double quote, less-than and ampersand. For example, a"b<c becomes
        // a&quot;b&lt;c, and null gives an empty string.
        for( int i = 0; i < len; i++ )
          {
          char ch = str.charAt( i );
          if( ch == '\"' )
            buffer.append( "&quot;" );
          else
            if( ch == '<' )
              buffer.append( "&lt;" );
            else
              if( ch == '&' )
                buffer.append( "&amp;" );
              else
                buffer.append( ch );
          }
        return buffer.toString();
        }
      private String getValidXMLName( String str )
        {
        char[]  abRet = str.toCharArray();
        int     n = abRet.length;
        // A leading digit first gets an underscore prefix. Then every character other than a
        // letter, '_', '.' or a digit after position 0 becomes '_'. For example, "1st col" becomes
        // "_1st col" and then "_1st_col", and an empty name stays empty.
        if( n > 0 && Character.isDigit( abRet[ 0 ] ))
          {
          str = '_' + str;
          abRet = str.toCharArray();
          n = abRet.length;
          }
        for( int i = 0; i < n; i++ )
          {
          char ch = abRet[ i ];
          if( !Character.isLetter( ch ) &&
              ch != '_' &&
              ch != '.' &&
              ( i <= 0 || !Character.isDigit( ch )) )
            abRet[ i ] = '_';
          }
        return new String( abRet );
        }
      }
    }

  //atributos de clase
  protected StringBuffer out = new StringBuffer();
  }
