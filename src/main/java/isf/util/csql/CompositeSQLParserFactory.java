package isf.util.csql;

/**
 * Parser multiplexer which provides a way to build the implementation
 * objects of {@link isf.util.csql.ICompositeSQLParser}.
 */
public class CompositeSQLParserFactory
{
  /**
   * Builds a parser for Composite SQL.
   */
  public static ICompositeSQLParser getParser()
  { return new CompositeSQLParser(); }
}
