package isf.util.ftp;

import java.io.IOException;

/**
 * Exceção lançada durante uma sessão FTP.
 *
 */
public class FTPSessionException extends IOException {

	/**
	 * Extends IOException, so handlers for plain I/O errors also catch session failures.
	 */
	public FTPSessionException(String message) {
		super(message);
	}
}
