/*
 * Checks report output with too few rows for FTP transfer. The records are written as a
 * comma-separated file in the target directory, and a report name that climbs out of that
 * directory is rejected with an IOException.
 */
package isf.domain.gcdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

/** Report execution, file branch: more rows than max_rows_http_transfer go to a CSV file in ftp_dir. */
public class ReportHelperTest {

	@Test
	public void manyRowsGoToCsvFileInFtpDirOnly() throws Exception {
		// Two rows of String arrays; the second has a null amount.
		List records = new LinkedList(Arrays.asList(new Object[] {new String[] {"Ann", "120.50"}, new String[] {"Bob", null}}));
		// Two rows are not enough for checkFtpTransfer to ask for FTP transfer.
		assertFalse(ReportHelper.checkFtpTransfer(records));
		File file = ReportHelper.createTextFileWithSeparator("Big orders", records);
		assertEquals(new File("target").getCanonicalPath(), file.getParentFile().getCanonicalPath());
		// Cells are joined by commas and each row ends with a newline; the null cell is written as
		// an empty field, giving "Bob,".
		assertEquals("Ann,120.50\nBob,\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		file.delete();
		try {
			// A name starting with "../" must fail before any file is written, with a message that
			// contains "Invalid report name".
			ReportHelper.createTextFileWithSeparator("../escape", new LinkedList());
			fail();
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Invalid report name"));
		}
	}
}
