package isf.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Parsea marcas de variable delimitadas cualesquiera.
 *
 * <p>class PatternTokenizer extiende un array de objetos CoupleTextVariable que relacionan
 * un texto -anterior a la variable-, y el nombre de una
 * variable. Cada par de items es dado sucesivamente por el m‚todo
 * {@link #nextToken()} manteniendo una copia de la
 * estructura y sin eliminarlo de la enumeraci—n. Teniendo en cuenta que la cadena debe
 * comenzar por un literal (aunque sea vac’o) se intercalan texto y nombre de variable 
 * (que puede ser vac’o -{}-).</p>
 *
 * <p>Vase {@link java.util.StringTokenizer}.<p>
 *
 */
public class PatternTokenizer implements Enumeration {

	protected String strIn;
	protected String strMarkBegin;
	protected String strMarkEnd;
	protected CoupleTextVariable[] arrCouples;
	protected int nCurrentCouple;
	protected boolean bPreserveMarks;
	protected boolean bIgnoreOpenVariables;
	protected char chaEscape;

	/**
	 * Genera un objeto capaz de descomponer una cadena en un vector de valores delimitados
	 * por marcas de comienzo y fin.
	 *
	 * Para manejar las listas se utilizan dos clases: CoupleTextVariable guarda cada par, y
	 * PatternTokenizer mantiene una hilera con ellas.
	 *
	 * <p>La cadena original puede incluir caracteres de cabecera y final que no se pudieran
	 * considerar variables.<p>
	 *
	 * <p>Las marcas son escapadas con el caracter de escape. Escapar la marca inicial
	 * hace que sea lo mismo que usarla en el texto tal cual.</p>
	 * 
	 * <p><b>Algoritmo</b>. Recorre la cadena de entrada y filtra las marcas de inicio.
	 * Cada vez encuentra una marca de inicio guarda su posici—n y da por finalizado el
	 * texto anterior. Despu‚s busca la marca de fin que cierra la variable. Los caracteres
	 * escapados se ignoran. Despu‚s del bucle se comprueba que no se haya quedado una
	 * variable abierta y se a–ade el texto restante.</p>
	 *
	 * Los textos pueden estar vac’os pero no las variables.
	 *
	 * @param strIn cadena a descomponer
	 * @param strMarkBegin marca de inicio (p.e.: "<5")
	 * @param strMarkEnd marca de fin (p.e.: "23>")
	 * @param chaEscape caracter de escape
	 * @param bPreserveMarks indica si la parte significativa de las marcas se mantiene o se eliminan
	 * @param bIgnoreOpenVariables no se utiliza; las variables abiertas siempre producen excepci—n
	 */
public PatternTokenizer(String strIn, String strMarkBegin, String strMarkEnd, char chaEscape, boolean bPreserveMarks, boolean bIgnoreOpenVariables)
	throws IllegalArgumentException
{
	// Both marks must be non-empty. A null strIn fails later in tokenize with
	// NullPointerException.
	if ((strMarkBegin == null) || (strMarkEnd == null) || (strMarkBegin.length() == 0) ||
	  (strMarkEnd.length() == 0)) {
		throw new IllegalArgumentException("Marcas de inicio y fin necesarias en PatternTokenizer");
	}
	this.strIn = strIn;
	this.strMarkBegin = strMarkBegin;
	this.strMarkEnd = strMarkEnd;
	this.bPreserveMarks = bPreserveMarks;
	// A zero char selects the first char of the begin mark as the escape char.
	this.chaEscape = (chaEscape == 0) ? strMarkBegin.charAt(0) : chaEscape;
	tokenize();
	nCurrentCouple = 0;
}
/**
 * Descompone una cadena en variables y textos arbitrarios.
 * Las variables abiertas producen excepci—n ({@link IllegalArgumentException}).
 *
 * @param   strIn cadena a descomponer
 * @param   strMarkBegin marca de inicio (p.e.: "<5")
 * @param   strMarkEnd marca de fin (p.e.: "23>")
 * @param   chaEscape caracter de escape
 *
 * @see     #PatternTokenizer(String, String, String, char, boolean, boolean)
 */
public PatternTokenizer(String strIn, String strMarkBegin, String strMarkEnd, char chaEscape,	boolean bPreserveMarks)
	throws IllegalArgumentException {
	this(strIn, strMarkBegin, strMarkEnd, chaEscape, bPreserveMarks, false);
}
/**
 * Descompone una cadena en variables y textos arbitrarios.
 * Por defecto las marcas no se preservan, y las variables abiertas
 * producen excepci—n ({@link IllegalArgumentException}).
 *
 * @param   strIn cadena a descomponer
 * @param   strMarkBegin marca de inicio (p.e.: "<5")
 * @param   strMarkEnd marca de fin (p.e.: "23>")
 *
 * @see     #PatternTokenizer(String, String, String, char, boolean, boolean)
 */
 public PatternTokenizer(String strIn, String strMarkBegin, String strMarkEnd)
	throws IllegalArgumentException {
	this(strIn, strMarkBegin, strMarkEnd, (char) 0, false);
}
/**
 * Crea un vector de pares texto-variable. El texto final que no va seguido
 * de variable se asocia a una variable nula.
 */
protected void tokenize() {
	// For example, with escape '~' and marks "{" and "}", "a{x}b" gives ("a", "x") and ("b",
	// null). With bPreserveMarks, the first variable is "{x}" instead. Input ending right after an
	// end mark gives no text-only couple, and empty input gives none at all.
	Vector vec = new Vector();
	CoupleTextVariable couple;
	int nLengthIn = strIn.length();
	int nLengthBegin = strMarkBegin.length();
	int nLengthEnd = strMarkEnd.length();
	char cha;
	boolean bEscape = false;
	boolean bInVariable = false;
	int p = 0;
	int p1 = 0;
	String strVariable = null;
	String strText;

	for (p = 0; p < nLengthIn; p++)	{
		// An escape char makes the next char count as plain text, so a mark starting there is not
		// recognised. Both chars stay in the output.
		cha = strIn.charAt(p);
		// Verifica entradas en variables
		// No puede haber escapes dentro y fuera de las variables a la vez

		// Ignora las marcas escapadas
		if (bEscape == true) {
			// Ignora las siguientes marcas y velas
			bEscape = false;
		}
		else if ((cha == chaEscape) && ((chaEscape != strMarkBegin.charAt(0)) ||
		  ((p + 1 < nLengthIn) && (strIn.charAt(p + 1) == chaEscape)))) {
			// Pone en secuencia de escape si no lo est‡
			bEscape = true;
		}

		else {
			// Ve marcas cuando no est‡ escapando
			if (bInVariable == false) {
				// No est‡ en variable
				// La nueva variable puede comenzar
				if (p + nLengthBegin <= nLengthIn) {
					// Outside a variable only the begin mark is looked for, and inside only the
					// end mark, so a begin mark within a variable becomes part of its content.
					if (strMarkBegin.equals(strIn.substring(p, p + nLengthBegin))) {
						// The text since the last mark is held here until the end mark completes
						// the couple. p1 moves to the begin mark so that preserved marks can
						// include it.
						strVariable = strIn.substring(p1, p);
						bInVariable = true;
						p1 = p;
						// This leaves p on the last char of the mark; the loop increment moves
						// past it, so an end mark may follow at once.
						p = p + nLengthBegin - 1;
					}
				}
			}

			else { // bInVariable == true

				// Verifica si acaba la variable
				if (p + nLengthEnd <= nLengthIn) {
					if (strMarkEnd.equals(strIn.substring(p, p + nLengthEnd))) {

						if (bPreserveMarks) {
							strText = strIn.substring(p1, p + nLengthEnd);
						}
						else {
							// This is the content between the marks. Adjacent marks give an empty
							// variable, which is accepted.
							strText = strIn.substring(p1 + nLengthBegin, p);
						}

						// The first argument is the text before the begin mark, and the second is
						// the variable.
						couple = new CoupleTextVariable(strVariable, strText);
						vec.add(couple);
						strText = "";
						strVariable = null;
						bInVariable = false;
						// The text of the next couple starts right after the end mark.
						p1 = p + nLengthEnd;
						p = p + nLengthEnd - 1 ;
					}
				}


			} // if (bInVariable == false)
		} // if (bEscape == true)
	} // for

	if (bInVariable == true) {
		// An unclosed variable is rejected; p1 in the message is the index of its begin mark.
		throw new IllegalArgumentException("Secuencia de patron abierta en p=" + p1 + ": " + strIn);
	}

	// Toma el contenido restante
	if (p1 < nLengthIn) {
		strText = strIn.substring(p1, nLengthIn);
		couple = new CoupleTextVariable(strText, null);
		vec.add(couple);
	}

	// Crea el array de tokens
	arrCouples = new CoupleTextVariable[vec.size()];
	vec.copyInto(arrCouples);
}
/**
 * Retorna si quedan m&aacute;s tokens para leer.
 *
 * @return true si hay m&aacute;s contenido
 */
public boolean hasMoreTokens() {
	return nCurrentCouple < arrCouples.length;
}
/**
 * Retorna lo mismo que el m&eacute;todo {@link #hasMoreTokens()}.
 *
 * @return true si hay m&aacute;s contenido
 */
public boolean hasMoreElements() {
	return this.hasMoreTokens();
}
/**
 * Retorna el mismo token tal cual. Si se est‡ pidiendo cuando ya no hay m‡s
 * se devuelve una excepci—n.
 *
 * @return el nuevo token
 * @throws NoSuchElementException si no hay m&aacute;s elementos
 */
public Object nextElement() throws NoSuchElementException {
	return nextToken();
}

/**
 * Retorna el n&uacute;mero total de pares del array.
 * 
 * @return el n&uacute;mero de tokens
 */
public int countTokens() {
	// This counts all couples, including ones already read, unlike PathTokenizer.countTokens.
	return arrCouples.length;
}
/**
 * Retorna el mismo par variable texto de la lista de enumeraci—n sucesiva.
 *
 * @return un par de Strings con el texto y la variable
 */
public CoupleTextVariable nextToken() throws NoSuchElementException {
	if (nCurrentCouple >= arrCouples.length) {
		throw new NoSuchElementException("No more elements available in this PatterTokenizer");
	}
	// This returns the stored couple itself, not a copy.
	return arrCouples[nCurrentCouple++];
}
/**
 * Escapa una marca en una cadena anteponiendo el caracter de escape
 * a cada aparici—n de la marca.
 *
 * @param strIn cadena sobre la que actuar
 * @param strMark marca a escapar
 * @param chaEscape caracter de escape
 *
 * @return el nuevo patr—n
 */
public static String escape(String strIn, String strMark, char chaEscape)
	throws IllegalArgumentException {
	// A null mark throws NullPointerException here instead.
	if (strMark.length() == 0) {
		throw new IllegalArgumentException("Needed mark in PatternTokenizer.escape()");
	}
	return StringHelper.replaceString(strIn, strMark, chaEscape + strMark);
}
/**
 * Escapa una marca en una cadena. Se toma el primer caracter de la marca
 * como caracter de escape.
 *
 * @param strIn cadena sobre la que actuar
 * @param strMark marca a escapar
 *
 * @return el nuevo patr—n
 *
 * @see     #escape(String, String, char)
 */
public static String escape(String strIn, String strMark)
	throws IllegalArgumentException {
	 // An empty mark throws StringIndexOutOfBoundsException from charAt before the length check in
	 // the three-argument version is reached.
	 return escape(strIn, strMark, strMark.charAt(0));
}
/**
 * Deshace el escapado eliminando todas las apariciones del caracter de escape.
 *
 * @param strIn cadena sobre la que actuar
 * @param chaEscape caracter de escape a eliminar
 *
 * @return el nuevo patr—n
 */
public static String unescape(String strIn, char chaEscape)
	throws IllegalArgumentException {
	return StringHelper.replaceString(strIn, String.valueOf(chaEscape), "");
}
/**
 * Deshace el escapado eliminando todas las apariciones del primer caracter
 * de la marca.
 *
 * @param strIn cadena sobre la que actuar
 * @param strMark marca cuyo primer caracter es el de escape
 *
 * @return el nuevo patr—n
 */
public static String unescape(String strIn, String strMark)
	throws IllegalArgumentException {
	char cha;

	// The check comes before charAt(0), so an empty mark gives IllegalArgumentException here,
	// unlike in escape(String, String).
	if (strMark.length() == 0) {
		throw new IllegalArgumentException("Needed mark in PatternTokenizer.unescape()");
	}

	cha = strMark.charAt(0);
	return PatternTokenizer.unescape(strIn, cha);
}
}
