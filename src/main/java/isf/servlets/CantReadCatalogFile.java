/*
 * Checked exception holding an error text and a file name, which toString joins with a space.
 */
package isf.servlets;

public class CantReadCatalogFile extends Exception
{

	private String _fileName;
	private String _error;

	public CantReadCatalogFile(String fileName, String error)
	{
		_fileName = fileName;
		_error = error;
	}

	public String toString()
	{
		return _error+" "+_fileName;
	}
}
