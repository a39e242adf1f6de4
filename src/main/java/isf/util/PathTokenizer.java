package isf.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Divide una cadena en tokens, tal como hacen tipicamente los <i>shells</i> del
 * sistema operativo.
 *
 */
public class PathTokenizer implements Enumeration {

	/**
	 * Caracteres separadores
	 */
	public static final String DEFAULT_DELIMITERS = "\t\n\r\f ";
	private String strDelimiters;
	/**
	 * When true, each delimiter stays at the end of the token it closes instead of being dropped.
	 * It never forms a token of its own.
	 */
	private boolean bReturnTokens;
	private String[] strTokens;
	private int nIndex;

	/**
	 * Crea un tokenizador de cadenas establecidos los caracteres
	 * delimitadores y la existencia de tokens.
	 *
	 * @param strPath cadena a tokenizar
	 * @param strDelimiters lista de caracteres reconocidos como delimitadores de tokens
	 * @param bReturnTokens se fuerza o no a que se devuelvan los tokens delimitadores
	 */
	public PathTokenizer(String strPath, String strDelimiters, boolean bReturnTokens) {
		super();
		this.strDelimiters = strDelimiters;
		this.bReturnTokens = bReturnTokens;
		this.tokenize(strPath);
	}

	/**
	 * Crea un tokenizador de cadenas especificando con los caracteres
	 * delimitadores y asumiendo que los delimitadores definidos no son tokens.
	 *
	 * @param strPath cadena a tokenizar
	 * @param strDelimiters lista de caracteres reconocidos como delimitadores de tokens
	 */
	public PathTokenizer(String strPath, String strDelimiters) {
		this(strPath, strDelimiters, false);
	}

	/**
	 * Crea un tokenizador de cadenas con los delimitadores por defecto y asumiendo que
	 * los delimitadores no son tokens. Los delimitadores por defecto son los definidos
	 * por la constante {@link #DEFAULT_DELIMITERS}.
	 *
	 * @param strPath cadena a tokenizar
	 */
	public PathTokenizer(String strPath) {
		this(strPath, DEFAULT_DELIMITERS, false);
	}

	private void tokenize(String strPath) {
		int nPointer = 0;
		int nPathLength = strPath.length();
		Vector vecTokens = new Vector();

		for(int i = 0; i < nPathLength; i++) {
			if ( this.isDelimiter(strPath.charAt(i)) ) {
				// Every delimiter closes a token, even an empty one: "a  b" with space delimiters
				// gives "a", "" and "b". With bReturnTokens, "a b" gives "a " and "b".
				vecTokens.add( strPath.substring( nPointer, i + (bReturnTokens?1:0) ) );
				nPointer = i + 1;
			}
		}
		// This is always true, since nPointer is at most the length. The last piece is added even
		// when empty, so "a " gives "a" and "", and an empty path gives one empty token.
		if(nPointer <= nPathLength) {
			vecTokens.add(strPath.substring(nPointer));
		}

		this.strTokens = (String[])VectorHelper.vectorToClassArray(vecTokens, String.class);
		this.nIndex = 0;
	}

	/**
	 * Indica si el caracter es un delimitador o no.
	 *
	 * @param chaCandidate caracter candidato
	 */
	protected boolean isDelimiter(char chaCandidate) {
		boolean bIsDelimiter = false;
		// Delimiters are single chars compared one by one, so their order in strDelimiters does
		// not matter.
		int nDelimitersLength = strDelimiters.length();
		int i = 0;

		while(!bIsDelimiter && i < nDelimitersLength) {
			bIsDelimiter = ( chaCandidate == strDelimiters.charAt(i) );
			i++;
		}
		return bIsDelimiter;
	}

	/**
	 * Retorna el nuevo token tal cual.
	 *
	 * @return el siguiente token
	 * @throws NoSuchElementException si no hay token
	 */
	public Object nextElement() {
		return this.nextToken();
	}

	/**
	 * Retorna si hay o no hay m‡s tokens.
	 *
	 */
	public boolean hasMoreElements() {
		return this.hasMoreTokens();
	}

	/**
	 * Devuelve el n&uacute;mero de tokens.
	 * 
	 * @return el n&uacute;mero de tokens
	 */
	public int countTokens() {
		// This counts only the tokens still unread, so the value drops with each nextToken call.
		return strTokens.length - nIndex;
	}

	/**
	 * Retorna el nuevo token.
	 *
	 * @return el siguiente token
	 * @throws NoSuchElementException si no hay token
	 */
	public String nextToken() {
		if (nIndex >= strTokens.length) {
			throw new NoSuchElementException();
		}
		return strTokens[nIndex++];
	}

	/**
	 * No implementado.
	 *
	 * <p>No es funcionalidad &uacute;til para esta clase.<p>
	 *
	 * @param strDelimiters lista de caracteres reconocidos como delimitadores
	 * @return el nuevo token.
	 */
	public String nextToken(String strDelimiters) {
		// This always throws; delimiters are fixed at construction.
		throw new UnsupportedOperationException("Method not implemented in " + this.getClass().getName());
	}

	/**
	 * Retorna si hay o no hay m&aacute;s tokens.
	 *
	 */
	public boolean hasMoreTokens() {
		return nIndex < strTokens.length;
	}

	/**
	 * Test de funcionamiento de la clase.
	 *
	 * @param argv cadena a tokenizar y delimitadores opcionales
	 */
	public static void main(String argv[]) throws Throwable {
		int i = 0;
		Enumeration enumeration;
		String strPath, strDelimiters;

		if(argv.length >= 1) {
			strPath = argv[i++];
			if(argv.length > 1) {
				strDelimiters = argv[i++];
				enumeration = new PathTokenizer(strPath, strDelimiters);
			}
			else {
				enumeration = new PathTokenizer(strPath);
			}
			while(enumeration.hasMoreElements()) {
				// The brackets make empty tokens visible.
				System.out.println('[' + (String)enumeration.nextElement() + ']');
			}
		}
		else {
			System.out.println("Invocacion: <path> <delimiters>");
		}
	}
}  // end class PathTokenizer
