/*
 * Runs the gcss administration tools on temporary files and checks the security tables through
 * GcssWebApp.sql. MethodGenerator loads a service catalog into GCSS_REMOTE_METHOD.
 * MenuInfoGenerator assigns ids to use cases and buttons in a menu XML, writes them to an output
 * file, and stores the names in GCSS_CONVERSATION and GCSS_ACTION. The second test feeds the
 * generated file back in and expects the same ids and no new rows.
 */
package isf.domain.gcss;

import static isf.GcssWebApp.sql;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Job: a catalog and a menu definition are loaded into the security tables. */
public class AdministrationToolsTest {
	@Test
	public void catalogAndMenuGoIntoTheSecurityTables() throws Exception {
		File catalog = File.createTempFile("gcss", ".services");
		// A '#' comment line, then one entry of id, process class and request class separated by
		// semicolons.
		Files.write(catalog.toPath(), "# test\ngcssToolTest;isf.domain.gcss.LoginServiceImpl;isf.servlets.gcss.LoginRequestDOMImpl\n".getBytes());
		try {
			MethodGenerator.main(new String[] { catalog.getPath() });
			assertEquals("isf.domain.gcss.LoginServiceImpl", sql("SELECT PROCESS_CLASS FROM GCSS_REMOTE_METHOD WHERE REMOTE_METHOD_ID = 'gcssToolTest'"));
		} finally {
			// The row is deleted in finally so the next run can insert it again.
			sql("DELETE FROM GCSS_REMOTE_METHOD WHERE REMOTE_METHOD_ID = 'gcssToolTest'");
		}
		File menu = File.createTempFile("gcss", ".xml");
		File out = new File(menu.getPath() + ".out");
		// The use case and the button start with empty id attributes, which the generator fills
		// in.
		Files.write(menu.toPath(), "<ui><menus><container ES=\"Informes\"><use_case id=\"\" ES=\"Ventas\"/></container></menus><toolbars><toolbar><button id=\"\" ES=\"Imprimir\"/></toolbar></toolbars></ui>".getBytes());
		MenuInfoGenerator.main(new String[] { menu.getPath(), out.getPath() });
		String xml = new String(Files.readAllBytes(out.toPath()));
		// Keeps only the digits of the id after ES="Ventas": a match on ...ES="Ventas" id="42"...
		// gives 42.
		String conversation = xml.replaceAll(".*ES=\"Ventas\" id=\"(\\d+)\".*", "$1");
		String action = xml.replaceAll(".*ES=\"Imprimir\" id=\"(\\d+)\".*", "$1");
		// Use cases become conversations and buttons become actions, stored under the generated
		// ids.
		assertEquals("Ventas", sql("SELECT NAME FROM GCSS_CONVERSATION WHERE CONVERSATION_ID = " + conversation));
		assertEquals("Imprimir", sql("SELECT NAME FROM GCSS_ACTION WHERE ACTION_ID = " + action));
	}

	@Test
	public void aMenuRunAgainKeepsItsStoredIds() throws Exception {
		File menu = File.createTempFile("gcss", ".xml");
		File out = new File(menu.getPath() + ".out");
		File again = new File(menu.getPath() + ".again");
		Files.write(menu.toPath(), "<ui><menus><container ES=\"Informes\"><use_case id=\"\" ES=\"Compras\"/></container></menus><toolbars><toolbar><button id=\"\" ES=\"Copiar\"/></toolbar></toolbars></ui>".getBytes());
		MenuInfoGenerator.main(new String[] { menu.getPath(), out.getPath() });
		// The second run reads the first output, whose ids are already filled in, and must write
		// the same file.
		MenuInfoGenerator.main(new String[] { out.getPath(), again.getPath() });
		assertEquals(new String(Files.readAllBytes(out.toPath())), new String(Files.readAllBytes(again.toPath())));
		String xml = new String(Files.readAllBytes(out.toPath()));
		// Counting rows with this name whose id is at or above the stored one gives 1 only if the
		// second run added no row with a higher id.
		assertEquals("1", sql("SELECT COUNT(*) FROM GCSS_CONVERSATION WHERE NAME = 'Compras' AND CONVERSATION_ID >= " + xml.replaceAll(".*ES=\"Compras\" id=\"(\\d+)\".*", "$1")));
		assertEquals("1", sql("SELECT COUNT(*) FROM GCSS_ACTION WHERE NAME = 'Copiar' AND ACTION_ID >= " + xml.replaceAll(".*ES=\"Copiar\" id=\"(\\d+)\".*", "$1")));
	}
}
