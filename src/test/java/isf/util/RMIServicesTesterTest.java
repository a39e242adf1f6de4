package isf.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import isf.Programs;

import java.io.File;

import org.junit.Test;

/** Job: the exit code names the first service down; no workflow server is part of this tree. */
public class RMIServicesTesterTest {
	@Test
	public void exitCodeReportsTheServicesDown() throws Exception {
		String[] run = Programs.java(new File("."), "isf.util.RMIServicesTester");
		assertTrue(run[1], run[1].contains("Session Authorities\tactivo") && run[1].contains("WorkFlowSystem\tinactivo"));
		assertEquals(run[1], run[1].contains("EventSystem\t\tactivo") ? "3" : "1", run[0]);
	}
}
