/*
 * Describes the executeMultiple request as nested exchange structures. The root holds any number
 * of Query entries, and each Query has a method name and ArgumentList entries. Each ArgumentList
 * holds Argument entries, each with an is_array flag, a value and Element entries, and each
 * Element holds one value. Each class registers its definitions through append calls in field
 * initializers and keeps the start index returned. Its getters read the entry at that index plus
 * an offset.
 */
package isf.servlets.gcqs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Boolean;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

public interface IExecuteMultipleRequest extends Request, IValidable
  {
  int getQueryCount() throws InvalidRequest;
  Query getQuery( int index ) throws InvalidRequest;

  public static class __ExecuteMultiple__ extends ExchangeStructure
    {
    /**
     * The two flags go to the superclass in the reverse order of this constructor's parameters,
     * and the same holds in every nested class here.
     */
    protected __ExecuteMultiple__( String name, boolean xmlSpill, boolean spillAll )
      {
      super( name, spillAll, xmlSpill );
      }

    public __ExecuteMultiple__()
      {
      // By Java rules the field initializer below runs inside this() after the superclass
      // constructor returns. So the Query definition is registered before writeArranger is called.
      this( "executeMultiple", false, false );
      writeArranger( new StructureArrangerNudeImpl( this ));
      }

    public int getQueryCount() throws InvalidRequest
      {
      return readFinalStructureForRead( nInitialComplexDefinition + 0 ).readInstanceCount();
      }

    public Query getQuery( int index ) throws InvalidRequest
      {
      return (Query) readFinalStructureForRead( nInitialComplexDefinition + 0 ).readInstance( index );
      }

    /**
     * Appending a new Query builds a prototype that in turn builds ArgumentList, Argument and
     * Element prototypes, so one root constructs the whole chain.
     */
    private int nInitialComplexDefinition = appendComplexDefinitions( new ExchangeStructure[]{ new Query() });
    }

  public static class Query extends ExchangeStructure
    {
    protected Query( String name, boolean xmlSpill, boolean spillAll )
      {
      super( name, spillAll, xmlSpill );
      }

    public Query()
      {
      // Query is the only structure in this file constructed with xmlSpill true.
      this( "Query", true, true );
      writeArranger( new StructureArrangerNudeImpl( this ));
      }

    public int getArgumentListCount() throws InvalidRequest
      {
      return readFinalStructureForRead( nInitialComplexDefinition + 0 ).readInstanceCount();
      }

    public ArgumentList getArgumentList( int index ) throws InvalidRequest
      {
      return (ArgumentList) readFinalStructureForRead( nInitialComplexDefinition + 0 ).readInstance( index );
      }

    public String getMethod() throws InvalidRequest
      {
      return (String) readFieldValue( simpleDefinitions[ nInitialSimpleDefinition + 0 ], false );
      }

    private int nInitialSimpleDefinition = appendSimpleDefinitions( new ExchangeVariable[]{
                   new ExchangeVariable_String( "method", "Nombre de método invocado", true )});
    private int nInitialComplexDefinition = appendComplexDefinitions( new ExchangeStructure[]{ new ArgumentList()});

    public static class ArgumentList extends ExchangeStructure
      {
      protected ArgumentList( String name, boolean xmlSpill, boolean spillAll )
        {
        super( name, spillAll, xmlSpill );
        }

      public ArgumentList()
        {
        this( "ArgumentList", false, true );
        writeArranger( new StructureArrangerNudeImpl( this ));
        }

      public int getArgumentCount() throws InvalidRequest
        {
        return readFinalStructureForRead( nInitialComplexDefinition + 0 ).readInstanceCount();
        }

      public Argument getArgument( int index ) throws InvalidRequest
        {
        return (Argument) readFinalStructureForRead( nInitialComplexDefinition + 0 ).readInstance( index );
        }

      private int nInitialComplexDefinition = appendComplexDefinitions( new ExchangeStructure[]{ new Argument()});

      public static class Argument extends ExchangeStructure
        {
        protected Argument( String name, boolean xmlSpill, boolean spillAll )
          {
          super( name, spillAll, xmlSpill );
          }

        public Argument()
          {
          this( "argument", false, true );
          writeArranger( new StructureArrangerNudeImpl( this ));
          }

        public boolean getIsArray() throws InvalidRequest
          {
          // is_array is read with true as the second argument, unlike the value reads, and is
          // declared with a default of false.
          return ((Boolean) readFieldValue( fields[ nInitialField + 0 ], true )).booleanValue();
          }

        public String getValue() throws InvalidRequest
          {
          return (String) readFieldValue( fields[ nInitialField + 1 ], false );
          }

        public int getElementCount() throws InvalidRequest
          {
          return readFinalStructureForRead( nInitialComplexDefinition + 0 ).readInstanceCount();
          }

        public Element getElement( int index ) throws InvalidRequest
          {
          return (Element) readFinalStructureForRead( nInitialComplexDefinition + 0 ).readInstance( index );
          }

        /**
         * Two fields, in order: is_array at offset 0 and value at offset 1, matching the two
         * getters above.
         */
        private int nInitialField = appendFields( new ExchangeVariable[]{
                       new ExchangeVariable_Boolean( "is_array", "Indicador para argumentos tipo array", new Boolean( "false" )),
                       new ExchangeVariable_String( "value", "Valor del argumento", true )});
        private int nInitialComplexDefinition = appendComplexDefinitions( new ExchangeStructure[]{ new Element()});

        public static class Element extends ExchangeStructure
          {
          protected Element( String name, boolean xmlSpill, boolean spillAll )
            {
            super( name, spillAll, xmlSpill );
            }

          public Element()
            {
            this( "element", false, true );
            writeArranger( new StructureArrangerNudeImpl( this ));
            }

          public String getValue() throws InvalidRequest
            {
            return (String) readFieldValue( fields[ nInitialField + 0 ], false );
            }

          private int nInitialField = appendFields( new ExchangeVariable[]{ new ExchangeVariable_String( "value", "Valor del elemento", true ) });
          }

        }

      }

    }

  }
