/*
 * Checks ExpressionHelper.evalLogic with '#' as the placeholder: relational tests joined by && and
 * ||, and that malformed text raises ParseExpressionException.
 */
package isf.util.expr;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** Job: logical and relational expressions over a placeholder value. */
public class ExpressionHelperTest {
	@Test
	public void evaluatesAndReportsMalformed() throws Exception {
		assertTrue(ExpressionHelper.evalLogic("# > 5 && # <= 10", '#', "7"));
		assertFalse(ExpressionHelper.evalLogic("# > 5 && # <= 10", '#', "11"));
		// 3.5 is not equal to abc, but 3.5 <> 2.5 holds, so the || gives true.
		assertTrue(ExpressionHelper.evalLogic("# = abc || # <> 2.5", '#', "3.5"));
		assertFalse(ExpressionHelper.evalLogic("1.5 >= #", '#', "2"));
		try {
			// With no operator between # and 5, the call must throw rather than return false.
			ExpressionHelper.evalLogic("# 5 && # < 2", '#', "1");
			fail();
		} catch (ParseExpressionException expected) {
		}
	}

	@Test
	public void comparesNumbersBeyondIntRangeExactly() throws Exception {
		// Both numbers exceed int's maximum of 2147483647, so an int-based comparison could not
		// decide this correctly.
		assertTrue(ExpressionHelper.evalLogic("# > 3000000000", '#', "3000000001"));
	}
}
