/*
 * Describes the paging_execution_close request, which carries a repeated execution_id value. The
 * nested structure registers that single simple definition. It answers the interface's two getters
 * straight from that definition: the number of values received and the value at a given index. So
 * one request can name several executions.
 */
package isf.servlets.gcqs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

public interface IPagingExecutionCloseRequest extends Request, IValidable
  {
  int getExecutionIdCount() throws InvalidRequest;
  String getExecutionId( int nIndex ) throws InvalidRequest;

  public static class __PagingExecutionClose__ extends ExchangeStructure
    {
    protected __PagingExecutionClose__( String name, boolean xmlSpill, boolean spillAll )
      {
      super( name, spillAll, xmlSpill );
      }

    public __PagingExecutionClose__()
      {
      this( "paging_execution_close", false, false );
      writeArranger( new StructureArrangerNudeImpl( this ));
      }

    public int getExecutionIdCount() throws InvalidRequest
      {
      // Counts the values directly on the definition rather than going through readFieldValue.
      return simpleDefinitions[ nInitialSimpleDefinition + 0 ].getValueCount();
      }

    public String getExecutionId( int nIndex ) throws InvalidRequest
      {
      return (String) simpleDefinitions[ nInitialSimpleDefinition + 0 ].getValueObj( nIndex );
      }


    private int nInitialSimpleDefinition = appendSimpleDefinitions(
                               new ExchangeVariable[]{
                                  new ExchangeVariable_String( "execution_id", "Identificador de ejecución" )
                                                     });
    }

  }
