package isf.util.ftp;

/**
 * Exceção lançada caso não haja um cliente FTP disponível.
 *
 */
public class UnavailableFTPClientException extends Exception {

	/**
	 * A checked exception, not an IOException, so I/O handlers do not catch it.
	 */
	public UnavailableFTPClientException(String message) {
		super(message);
	}
}
