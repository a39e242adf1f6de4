package isf.util.ftp;

/**
 * Exceção relacionada a um erro de formatação de um String determinando o formato de um dado específico.
 *
 */
public class ParseFormatException extends Exception {

	/**
	 * A checked exception, separate from IOException. It is raised when a format string cannot be
	 * parsed.
	 */
	public ParseFormatException(String message) {
		super(message);
	}
	public ParseFormatException() {
		super();
	}
}
