package isf.util.expr;

class ExpressionRelational extends Expression {

  /** Supported relational operations. */
  public final static String[] OPERATORS = {"<>", ">=", "<=", ">",  "<",  "="};
  protected final static int TYPE_INT = 0;
  protected final static int TYPE_DEC = 1;
  protected final static int TYPE_STR = 2;

  // Instance fields
  private String strOp1;  // left-side  operand
  private String strOp2;  // right-side operand
  private int    nOp;     // operator
  private String strFix;  // not-argument-based operand
  private int    nDataType;


  public ExpressionRelational(String template, char placeholder)
  throws ParseExpressionException
  {
    super(template, placeholder);
  }

  /**
   * Parsing condition expression
   *
   * @throws ParseExpressionException
   */
  protected void parse()
  throws ParseExpressionException
  {
    // Operators are tried in array order, not by position, and the first one that occurs wins;
    // "<>", ">=" and "<=" come before "<" and ">" so they are not cut in half. The index stored in
    // nOp must match the cases in eval.
    int nPosLowest = -1;

    // ATTENTION: Make sure that operators with same first character are
    //            considered in length decreasing order
    for (int i=0; nPosLowest<0 && i<OPERATORS.length; i++) {
    	nPosLowest = strTemplate.indexOf(OPERATORS[i]);
      nOp        = i;
    }

    if (nPosLowest<0) {
      throw new ParseExpressionException(
      	"Expression '"+strTemplate+"' does not contain any valid relational operator"
      );
    }

    // Example: "# >= 10" gives strOp1 "#" and strOp2 "10".
    int nPosStart = nPosLowest + OPERATORS[nOp].length();

    strOp1 = strTemplate.substring(0, nPosLowest).trim();
    strOp2 = strTemplate.substring(nPosStart).trim();

    if (strOp1.length()==0) {
      throw new ParseExpressionException(
      	"Expression '"+strTemplate+"' does not have left-side"
      );
    }
    if (strOp2.length()==0) {
      throw new ParseExpressionException(
      	"Expression '"+strTemplate+"' does not have right-side"
      );
    }

    // The data type comes from the constant operand and is applied to the runtime value too.
    seekFixOperandum();
    nDataType = guessDataType(strFix);
  }

  private void seekFixOperandum()
  throws ParseExpressionException
  {
    // Find arguments/constant sides
    if (strOp1.charAt(0)==chaPlaceholder) {
    	strFix = strOp2;
    }

    // Only the first character marks an argument-based operand; both sides marked is an error.
    if (strOp2.charAt(0)==chaPlaceholder) {
      if (strFix!=null) {
        throw new ParseExpressionException(
        	"Expression '"+strTemplate+"' have 2 argument-based values"
        );
      }
      strFix = strOp1;
    }

    // Neither side marked: the left side supplies the type and the runtime value takes the right
    // side in eval.
    if (strFix==null) {
      // Because is expected to be evaluated afterwards regardless of the arguments
    	strFix = strOp1;
    }
  }

  /**
   * Guess data type represented by input string
   * NOTE: The order of checkings is important - checking instructions should
   *	 strictly be made from the simplest FORMAT to complex formats
   */
  private static int guessDataType(String strVal) {
    int nDataType;
    try {
      // Integer is tried first because "10" would also parse as a double; "1.5" or numbers beyond
      // int range become TYPE_DEC.
      Integer.parseInt(strVal);
      nDataType = TYPE_INT;
    }
    catch (NumberFormatException eNFE) {
      try {
        Double.parseDouble(strVal);
        nDataType = TYPE_DEC;
      }
      catch (NumberFormatException eNEE) {
        // Handle as string
        nDataType = TYPE_STR;
      }
    }

    return nDataType;
  }

  /**
   * Evaluates condition-expression by the given value
   *
   * @param     values    String[]            : values to be evaluated
   *
   * @return  condition result (condition-expression matches given value)
   *
   * @exception  IllegalArgumentException      value is not valid
   */
  public Object eval(String[] values)
  {
  	//NOTE: Assumed values[1..n] are not argument-based, so ommitted
    boolean res = false;

    Comparable[] realValues = getRealValues(values);

    // Only values[0] is used.
    int rel = realValues[0].compareTo(realValues[1]);
    switch (nOp) {
      case 0: res = rel!=0; break;   // <>
      case 1: res = rel>=0; break;   // >=
      case 2: res = rel<=0; break;   // <=
      case 3: res = rel> 0; break;   // >
      case 4: res = rel< 0; break;   // <
      case 5: res = rel==0; break;   // =

      default: break;                // never happens
    }

    return new Boolean(res);
  }

  protected Comparable[] getRealValues(String[] values){
    // Assumed that:
    // - The argument-based operand is only one
    // - No second argument-based operand will exist
    // - Another non-argument-based operand will exist
    String strRealVal  = values[0];

    Comparable op1;
    Comparable op2;
    if (strOp1.charAt(0)==chaPlaceholder) {
      op1 = buildTypedObject(strRealVal);
      op2 = buildTypedObject(strOp2);
    }
    else {
      op1 = buildTypedObject(strOp1);
      op2 = buildTypedObject(strRealVal);
    }

    Comparable[] realValues = new Comparable[]{ op1, op2 };
    return realValues;
  }

  protected Comparable buildTypedObject(String strVal) {
    Comparable cRes=null;

    switch (nDataType) {
      // The runtime value must parse as the guessed type or a NumberFormatException is thrown;
      // TYPE_DEC is compared as Double, TYPE_STR lexicographically and case-sensitively.
      case TYPE_INT: { cRes = new Integer(strVal); break; }
      case TYPE_DEC: { cRes = new Double(strVal);  break; }
      case TYPE_STR: { cRes = new String(strVal);  break; }

      default: break; // never happens
    }

    return cRes;
  }
}
