package isf.util.expr;

public class ExpressionHelper
{

  /**
   * Evaluates logic condition supported by class <code>ExpressionLogic</code>.
   * 
   * @param   expression  - valid expression to be evaluated.
   * @param   placeholder - character of the expression that will be
   *                         substituted with the provided <code>value</code>
   *                         during evaluation.
   * @param   value       - value that will be used as replacement of the
   *                         <code>placeholder</code> during evaluation.
   *
   * @return         result of the evaluation.
   */
  public static boolean evalLogic(String expression, char placeholder,
  		                            String value)
  throws ParseExpressionException
  {
    // Parses the expression anew on every call. Example: "# > 5 && # < 10" with '#' and "7" gives
    // true.
    return ((Boolean)new ExpressionLogic(expression, placeholder).
            eval(new String[]{value})).booleanValue();
  }
}
