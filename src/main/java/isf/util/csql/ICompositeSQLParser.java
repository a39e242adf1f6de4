/*
 * Declares one operation that takes a JDBC connection and a DOM document and returns a document.
 */
package isf.util.csql;

import java.sql.Connection;
import java.sql.SQLException;

import org.w3c.dom.Document;

public interface ICompositeSQLParser
{
	public Document resolve(Connection con, Document document)
								throws CompositeSQLException, SQLException;
}
