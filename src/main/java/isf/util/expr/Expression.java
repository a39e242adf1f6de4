package isf.util.expr;

abstract class Expression
{
	// Template related fields
	protected final   String strTemplate;
	protected final char chaPlaceholder;


	/**
	 * Parsing condition expression
	 *
	 * @param          template: String                     - Condition expression template.
	 * @param          placeholder: char                    - Character used as
	 *                                                          value placeholder.
	 *
	 * @throws ParseExpressionException
	 */
	protected Expression (String template, char placeholder)
	throws ParseExpressionException
	{
		// Init fields
		this.strTemplate = template.trim();
		this.chaPlaceholder = placeholder;

		// parse() runs before subclass constructors finish, so subclass fields it sets must have
		// no initializers, or those would overwrite its results.
		parse();
	}

	/**
	 * Called once from the constructor; an exception here aborts construction.
	 */
	protected abstract void parse()
	throws ParseExpressionException;

	/**
	 * Evaluates condition-expression by the given values
	 *
	 * @param     values     String[]            : values to be evaluated
	 *
	 * @return  condition result (condition-expression matches given values)
	 */
	public abstract Object eval(String[] values);
}
