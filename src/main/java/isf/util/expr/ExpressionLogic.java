package isf.util.expr;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

class ExpressionLogic extends Expression {

  /** Supported logic operations. */
  public static final String[] OPERATORS = {"&&", "||"};
  public static final int TYPE_AND = 0;
  public static final int TYPE_OR  = 1;


  // Instance fields
  private Expression[] expressions;
  private int          nOp;


  public ExpressionLogic(String template, char placeholder)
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
    int nPosLowest = -1;
    int nPosStart  = strTemplate.length();
    // '&&' is searched first and the loop stops at the first operator found, so a template
    // containing '&&' is split on '&&' only.
    for (int i=0; nPosLowest<0 && i<OPERATORS.length; i++) {
      nPosLowest = strTemplate.indexOf(OPERATORS[i]);

      // Remember the operator that was found
      if (nPosLowest>=0 && nPosLowest<nPosStart) {
        nPosStart = nPosLowest;
        nOp = i;
      }
    }

    // With no operator the whole template is one operand, and OR over one operand yields that
    // operand's result.
    if (nPosLowest<0) {
      // Because there is no separating operator - any will be applicable
      nOp = TYPE_OR;
    }

    // Later the next methods of operand-strings will be used for the operands
    // separated by <code>nOp</code> as such.
    // 1. countTokens()
    // 2. hasMoreTokens()
    // 3. nextToken()
    StringTokenizer st = new StringTokenizer(strTemplate, OPERATORS[nOp]);
    // Empty tokens between adjacent operators are counted here and rejected below.
    expressions = new Expression[st.countTokens()];

    int nExpressions = 0;
    while (st.hasMoreTokens()) {
      String strExpr = st.nextToken().trim();
      if (strExpr.length()==0) {
      	throw new ParseExpressionException("Missing relational expression in'"+strTemplate+"'");
      }

      expressions[nExpressions++] = new ExpressionRelational(strExpr, chaPlaceholder);
    }
  }

  /**
   * Evaluates logic-condition-expression by the given values
   *
   * @param     values    represents values to be evaluated
   *
   * @return  condition result (condition-expression matches given values)
   */
  public Object eval(String[] values) {
    // OR starts false and AND starts true, so each loop stops at the first operand that decides
    // the result.
    boolean res = (nOp!=TYPE_OR);
    for (int i=0; i<expressions.length; i++) {
      if (nOp==TYPE_OR) {
        if (res) break;
        res |= ((Boolean)expressions[i].eval(values)).booleanValue();
      }
      else if (nOp==TYPE_AND) {
        if (!res) break;
        res &= ((Boolean)expressions[i].eval(values)).booleanValue();
      }
    }

    return new Boolean(res);
  }

  /**
   * Splits on the whole delimiter string, unlike java.util.StringTokenizer, which splits on each
   * of its characters and would treat a single '&' as a separator.
   */
  private static class StringTokenizer implements Enumeration {

    /** List of tokens. */
    private String[] tokens;

    /** Current element index. */
    private int nCurrentToken = 0;


    public StringTokenizer(String strTokenized, String strDelimiter) {
      parse(strTokenized, strDelimiter);
    }

    private void parse(String strTokenized, String strDelimiter) {
      int nStart = 0;
      int nDelim = strDelimiter.length();

      Vector vec = new Vector();
      int nEnd;

      do {
        nEnd = strTokenized.indexOf(strDelimiter, nStart);
        if (nEnd>=0) {
          vec.add(strTokenized.substring(nStart, nEnd));
          nStart = nEnd + nDelim;
        }
      }
      while (nEnd>=0);

      // Text after the last delimiter is kept only when non-empty. Example: "a&&b&&" gives [a, b],
      // and an empty template gives no tokens.
      if (nStart<strTokenized.length()) {
        vec.add(strTokenized.substring(nStart));
      }

      tokens = new String[vec.size()];
      vec.copyInto(tokens);
    }

    public int countTokens() {
      return tokens.length;
    }

    public boolean hasMoreTokens() {
      return nCurrentToken<tokens.length;
    }

    public boolean hasMoreElements() {
      return hasMoreTokens();
    }

    public Object nextElement() {
      return nextToken();
    }

    public String nextToken() {
      if (nCurrentToken==tokens.length) {
        throw new NoSuchElementException();
      }
      else {
        return tokens[nCurrentToken++];
      }
    }
  }
}
