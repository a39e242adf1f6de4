package isf.util.ftp;

import java.io.IOException;

/**
 * Exceção lançada caso haja um erro no conteúdo de uma mensagem informativa FTP.
 *
 */
public class FileInfoFormatException extends IOException {

	/**
	 * Extends IOException, so listing methods declaring IOException can propagate it.
	 */
	public FileInfoFormatException(String message) {
		super(message);
	}
	public FileInfoFormatException() {
		super();
	}
}
