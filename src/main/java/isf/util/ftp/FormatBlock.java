package isf.util.ftp;

/**
 * Um bloco de formatação de dados em arquivos gravados ou obtidos por/ de um servidor FTP. Cada
 * bloco possui o próprio tamanho em caracteres e o nome a ser atribuído ao dado neste formato.
 *
 */
class FormatBlock {

	/**
	 * Separates the name from the width, as in "mes, 5".
	 */
	public static final char SEPARATOR = ',';

	/**
	 * Nome lógico atribuído aos dados representados neste formato.
	 */
	public final String name;
	/**
	 * Número de caracteres deste formato
	 */
	public final int len;

	public FormatBlock(String name, int len) {
		this.name = name;
		this.len = len;
	}

	/**
	 * Cria um objeto representando um bloco de formato.
	 * @param strFormat um String representando o formato em si. Exemplo: "mes, 5"
	 * @throws NumberFormatException se o tamanho não for um número.
	 */
	public FormatBlock(String strFormat) throws NumberFormatException {
		// Splits at the first comma only: "mes, 5" gives name "mes" and len 5, while "a,b,3" fails
		// parsing "b,3".
		String strTrimmed = strFormat.trim();

		int ind = strTrimmed.indexOf(SEPARATOR);
		if (ind >= 0) {
			name = strTrimmed.substring(0, ind).trim();
			len = Integer.parseInt(strTrimmed.substring(ind + 1).trim());
		}
		else {
			name = strTrimmed;
			// -1 marks a block with no width, such as {name}.
			len = -1;
		}
	}
}
