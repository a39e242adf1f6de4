/*
 * Describes the paging_execution_next request, which names one execution through a single
 * execution_id value. The nested structure registers that simple definition. getExecutionId reads
 * it through readFieldValue at the index its append call returned.
 */
package isf.servlets.gcqs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

public interface IPagingExecutionNextRequest extends Request, IValidable
  {
  String getExecutionId() throws InvalidRequest;

  public static class __PagingExecutionNext__ extends ExchangeStructure
    {
    protected __PagingExecutionNext__( String name, boolean xmlSpill, boolean spillAll )
      {
      super( name, spillAll, xmlSpill );
      }

    public __PagingExecutionNext__()
      {
      // Built with both flags false and a nude arranger, like the close and forward requests.
      this( "paging_execution_next", false, false );
      writeArranger( new StructureArrangerNudeImpl( this ));
      }

    public String getExecutionId() throws InvalidRequest
      {
      return (String) readFieldValue( simpleDefinitions[ nInitialSimpleDefinition + 0 ], false );
      }


    private int nInitialSimpleDefinition = appendSimpleDefinitions(
              new ExchangeVariable[]{
                 new ExchangeVariable_String( "execution_id", "Identificador de ejecución" )
                                    });
    }

  }
