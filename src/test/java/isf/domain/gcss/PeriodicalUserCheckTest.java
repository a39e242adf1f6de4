/*
 * Sets up user 9101 in company 1 and user 9102 in company 9102, each assigned to functional group
 * 1 three days ago. The MERGE statements make the setup safe to repeat. ExpiredAssigmentsProcessor
 * then runs on a direct Oracle connection, and only 9101's assignment must be gone. Company 9102
 * and its user are removed at the end.
 */
package isf.domain.gcss;

import static isf.GcssWebApp.sql;
import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Locale;

import org.junit.Test;

/** Job: PeriodicalUserCheck deletes expired group assignments, company by company. */
public class PeriodicalUserCheckTest {
	@Test
	public void aCompanysRunKeepsTheAssignmentsOfOtherCompanies() throws Exception {
		sql("MERGE INTO GCSS_COMPANY (COMPANY_ID, ID_ACCESS_CONFIGURATION, NAME, OPTIMIST_LOCK) KEY (COMPANY_ID) VALUES (9102, 1, 'Other', 0)",
			"MERGE INTO GCSS_USER (USER_ID, COMPANY_ID, ID_ACCESS_CONFIGURATION, NAME, LOGIN_NAME, PASSWORD, FAILED_AUTHENTIF_ATTEMPTS) KEY (USER_ID) VALUES (9101, 1, 1, 'Test 101', 'gcsstest101', 'x', 0)",
			"MERGE INTO GCSS_USER (USER_ID, COMPANY_ID, ID_ACCESS_CONFIGURATION, NAME, LOGIN_NAME, PASSWORD, FAILED_AUTHENTIF_ATTEMPTS) KEY (USER_ID) VALUES (9102, 9102, 1, 'Test 102', 'gcsstest102', 'x', 0)",
			"MERGE INTO GCSS_USER_FUNCTIONAL_GROUP (USER_ID, FUNCTIONAL_GROUP_ID, LAST_ASSIGNMENT_DATE) KEY (USER_ID, FUNCTIONAL_GROUP_ID) VALUES (9101, 1, SYSDATE - 3)",
			"MERGE INTO GCSS_USER_FUNCTIONAL_GROUP (USER_ID, FUNCTIONAL_GROUP_ID, LAST_ASSIGNMENT_DATE) KEY (USER_ID, FUNCTIONAL_GROUP_ID) VALUES (9102, 1, SYSDATE - 3)");
		// try-with-resources closes the direct connection even if proceed throws.
		try (Connection con = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:ISF", "isf", "isf")) {
			// With 1 as the last argument, user 9101's row must go, while that of 9102, in company
			// 9102, must stay.
			new ExpiredAssigmentsProcessor().proceed(con, Locale.getDefault(), 1);
		}
		assertEquals("0", sql("SELECT COUNT(*) FROM GCSS_USER_FUNCTIONAL_GROUP WHERE USER_ID = 9101"));
		assertEquals("1", sql("SELECT COUNT(*) FROM GCSS_USER_FUNCTIONAL_GROUP WHERE USER_ID = 9102"));
		sql("DELETE FROM GCSS_USER WHERE USER_ID = 9102", "DELETE FROM GCSS_COMPANY WHERE COMPANY_ID = 9102");
	}
}
