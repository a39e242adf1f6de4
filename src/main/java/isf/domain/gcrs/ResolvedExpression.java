package isf.domain.gcrs;

/**
 * Pairs an expression found in a buffer with its offset there and the text that replaces it.
 */
public class ResolvedExpression
{
	/* ------------------------------------------------------------------------
		Class Data
     --------------------------------------------------------------------- */
	protected String _strExpression = null;  // This holds the expresion itself
    protected int _iPosition = -1;           // This data member is used to indicate
                                             // The absolute position where the
                                             // expression can be found in the orignal
                                             // buffer. This is necesary to be able
                                             // to reemplace the expression with
                                             // the result of resolving it
	protected String _strResult = null;      // This variable will hold the result of
	                                         // resolving the expression

    /* ------------------------------------------------------------------------
		Class Consctructors
     --------------------------------------------------------------------- */
	public ResolvedExpression()
	{
		// Empty Constructor
	}

	public ResolvedExpression( String strExpression,
							   int iPosition,
							   String strResult )
	{
		_strExpression = strExpression;
		_iPosition     = iPosition;
		_strResult     = strResult;
	}

	/* ------------------------------------------------------------------------
		Property Methods
     --------------------------------------------------------------------- */
	public void setExpression( String strExpresion )
	{
		_strExpression = strExpresion;
	}

	public String getExpression()
	{
		return _strExpression;
	}

	/**
	 * The position stays -1 until set, which means no place in the buffer has been assigned.
	 */
	public void setAbsolutePosition( int i )
	{
     _iPosition = i;
    }

    public int getAbsolutePosition()
    {
      return _iPosition;
    }

    public void setResult( String strResult )
    {
      _strResult = strResult;
    }

    public String getResult()
    {
      return _strResult;
    }

    /**
     * This is the number of characters the result overwrites, e.g. "|x|" at position 10 spans 10
     * to 12. It throws NullPointerException if no expression was set.
     */
    public int getSize()
    {
      return _strExpression.length();
    }
}
