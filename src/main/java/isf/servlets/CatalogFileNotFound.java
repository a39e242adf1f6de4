/*
 * Checked exception whose toString puts the error text directly before the path, with no
 * separator.
 */
package isf.servlets;

public class CatalogFileNotFound extends Exception{

	private String _filePath;
	private String _error;

	public CatalogFileNotFound(String filePath, String error){
		_filePath = filePath;
		_error = error;
	}

	public String toString(){
		return _error+_filePath;
	}
}
