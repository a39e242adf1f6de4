/*
 * Test driver that reads one fixed XML file, resolves it with the parser from
 * CompositeSQLParserFactory over a pooled JDBC connection and prints the resulting XML. main takes
 * an optional pool profile name, runs executeTest with auto-commit off and returns the connection
 * to the pool afterwards.
 */
package isf.util.csql;

import isf.db.Pool;
import isf.xml.XMLHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Class used for testing the CompositeSQLParser class.
 * This class is used for development and testing.
 */
public class CompositeSQLParserTester
{
	//	Test cases
	public static final String	FILE_TEST_1	=
		"C:\\work\\isf\\util\\csql\\test1.xml";
	public static final String	FILE_TEST_2	=
		"C:\\work\\isf\\util\\csql\\test2.xml";
	public static final String	FILE_TEST_3	=
		"C:\\work\\isf\\util\\csql\\test3.xml";
	public static final String	FILE_TEST_4	=
		"C:\\work\\isf\\util\\csql\\test4.xml";
	public static final String	FILE_TEST_5	=
		"C:\\work\\isf\\util\\csql\\test5.xml";
	public static final String	FILE_TEST_6	=
		"C:\\work\\isf\\util\\csql\\test6.xml";
	public static final String	FILE_TEST_7	=
		"C:\\work\\isf\\util\\csql\\test7.xml";
	public static final String	FILE_TEST_8	=
		"C:\\work\\isf\\util\\csql\\test8.xml";
	public static final String	FILE_TEST_9	=
		"C:\\work\\isf\\util\\csql\\test9.xml";

	/**
	 * Test driver
	 */
	public static void main(String[] args)
	{
		if (args.length < 0)
			System.err.println("Usage: [<db.profile>]");
		else
		{
			int	i	= 0;
			// The first argument, if given, names the pool profile; otherwise the profile db is
			// used.
			String profile = (i < args.length ? args[i++] : "db");
			Connection con = Pool.getInstance().getConnection(profile);
			try
			{
				// Auto-commit is turned off and nothing in this class commits.
				con.setAutoCommit(false);
				CompositeSQLParserTester tester = new CompositeSQLParserTester();
				// Only FILE_TEST_9 is run; its path is printed first so the output shows which
				// case it belongs to.
				System.out.println(FILE_TEST_9);
				tester.executeTest(con, FILE_TEST_9);
			}
			catch (SQLException ex)
			{
				System.err.println(ex.toString());
			}
			catch (Exception ex)
			{
				System.err.println(ex.toString());
				ex.printStackTrace();
			}
			finally
			{
				// The connection goes back to the pool whether the test succeeded or failed.
				Pool.getInstance().freeConnection(con);
			}
		}
		System.exit(0);
	}


	/**
	 * Executes a test case.
	 */
	private void executeTest(	Connection con, String testCase)
														throws CompositeSQLException, SQLException, SAXException, IOException
	{
		Reader r		 = null;
		InputSource is = null;

		//
		//	Read the XML file contents
		//
		r	= new BufferedReader(new FileReader(testCase));
		is	= new InputSource(r);
		try
		{
		// A null document from the helper means nothing is resolved or printed.
		Document doc = XMLHelper.inputSourceToDOM(is);
		if (null != doc)
		{
			ICompositeSQLParser parser = CompositeSQLParserFactory.getParser();
			con.setAutoCommit(false);
			Document retValue = parser.resolve(con, doc);
			String	data			= null;

			System.out.println(data = XMLHelper.getDocumentXML(retValue));
		}
		}
		finally
		{
			// Closes the file reader even when parsing or resolution throws.
			r.close();
		}
	}
}
