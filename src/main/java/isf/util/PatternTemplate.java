package isf.util;

import java.util.Vector;

/**
 * Patr—n de cadena compuesta.
 * Proporciona mŽtodos de apoyo a la generaci—n de selecciones SQL en general.
 *
 *
 * <p><code>
 * PatternTemplate Template =
 * new PatternTemplate(
 *   "SELECT {0} FROM {1}",
 *   "{", "}", '~',
 *   "{}"
 * );
 * Template.setArgument(0, "clientes");
 * Template.setArgument(1, "apellido1");   // etc.
 * System.out.println(" " + Template.getCompleteForm() + " ");
 * </code><p>
 *
 * Vase la documentaci—n de {@link PatternTokenizer#PatternTokenizer(String, String, String, char, boolean)}
 * para obtener informaci—n del significado de cada atributo de entrada.
 *
 */
public class PatternTemplate {

	private String strTemplateForm;
	private String strCompleteForm;
	private String[] strArgValues;
	private CoupleCodeLiteral[] couples;

/**
 * Genera un objeto capaz de generar una sentencia de selecci—n parametrizada.
 *
 * @param strTemplateForm cadena que debe utilizarse como base para generar todas las cadenas
 * @param strMarkBegin marca token de inicio de sentencia -p.e.: "{"-
 * @param strMarkEnd marca de final de sentencia -p.e.: "}"-
 * @param chaEscape caracter de escape. Si no se especifica se asume el inicial.
 * @param strMarkPlaceholder marca que finaliza y separa los campos
 */
public PatternTemplate(String strTemplateForm, String strMarkBegin, String strMarkEnd, char chaEscape, String strMarkPlaceholder) {
	this.strTemplateForm = strTemplateForm;
	// parse reads strTemplateForm, so the field must be set first.
	parse(strMarkBegin, strMarkEnd, chaEscape, strMarkPlaceholder);
}

// Marca las marcas placeholders (huecos nombrados)
// Lee las variables del template como huecos numŽricamente indexados.
// Se generan dos juegos de valores (huecos y variables)
private void parse(String strMarkBegin, String strMarkEnd, char chaEscape, String strMarkPlaceholder) {
	PatternTokenizer pt;
	CoupleTextVariable couple;
	int nNumHoles = 0;

	// Parsea
	pt = new PatternTokenizer(strTemplateForm, strMarkBegin, strMarkEnd, chaEscape, true);

	// A–ade todos los huecos leyendo las variables
	couples = new CoupleCodeLiteral[pt.countTokens()];
	for (int i = 0; i < couples.length; i++) {
		couple = pt.nextToken();
		// Placeholders are searched only in each couple's text; the variable part is later
		// appended unchanged.
		couples[i] = new CoupleCodeLiteral(couple, strMarkPlaceholder);
		nNumHoles = nNumHoles + couples[i].placeHolders.length;
	}

	// Establece el array de vaores y sustituciones
	strArgValues = new String[nNumHoles];
}

/**
 * Devuelve el n&uacute;mero de argumentos del patr—n.
 *
 * @return el n&uacute;mero de argumentos del patr—n
 */
public int getNumberOfArguments() {
	return strArgValues.length;
}

protected String getTemplateForm() {
	return strTemplateForm;
}

/**
 * Rellena todos los campos del patr—n y devuelve una cadena con el texto parametrizado.
 *
 * @return el patr—n relleno
 * @throws NotEnoughArgumentsException faltan argumentos para generar el patr—n
 */
public String getCompleteForm() throws NotEnoughArgumentsException {
	int nIndexPlaceHolders = 0;
	int nIndexCouples;
	CoupleCodeLiteral coupleNumeric;
	String strOut;

	if ( !checkAllArgumentsPresent() ) {
		throw new NotEnoughArgumentsException();
	}

	// The result is cached until setArgument clears it.
	if (strCompleteForm == null) {
		strOut = "";
		nIndexCouples = 0;

		for(int i=0; i<couples.length; i++) {
			coupleNumeric = couples[i];
			// nIndexCouples is the global index of this couple's first argument. With couples
			// holding 2 and 1 placeholders, the first uses arguments 0 and 1 and the second uses
			// argument 2.
			strOut = strOut + replacePlaceHolders(coupleNumeric, strArgValues, nIndexCouples);
			// OJO: calcula el index para el siguiente
			nIndexCouples = nIndexCouples + coupleNumeric.placeHolders.length;
		}
		strCompleteForm = strOut;
	}
	return strCompleteForm;
}

/**
 * With no slots the loop does not run and the result is true.
 */
protected boolean checkAllArgumentsPresent() {
	boolean bAllArguments = true;
	// Verifica todos los argumentos
	int i = 0;
	while ( bAllArguments && (i < strArgValues.length) ) {
		bAllArguments = (strArgValues[i] != null);
		i++;
	}
	return bAllArguments;
}

/**
 * For example, text "a{}b{}c" with mark "{}", positions {1, 4} and arguments "x" and "y" gives
 * "axbyc", followed by the couple's variable.
 */
private static String replacePlaceHolders(CoupleCodeLiteral couple, String[] args,	int nCurrentArgument ) {
	// Sustituye todos los argumentos.
	// nCurrentArgument es el indice global del primer argumento de este elemento
	String strText = couple.strText;
	String str;
	String strToken = "";
	String strOut = "";
	int p2;
	int p1 = 0;

	// Para cada variable sustituir
	for (int i = 0; i < couple.placeHolders.length; i++) {
		p2 = couple.placeHolders[i]; // Inicio de la variable (posici—n original)
		str = strText.substring(p1, p2); // Texto previo a la marca del holder
		strOut = strOut + str + args[i + nCurrentArgument];
		// Positions come from seekPlaceHolders in ascending order and never overlap, so p1 never
		// passes the next p2.
		p1 = p2 + couple.strMarkPlaceholder.length(); // Salta la marca del holder
	}

	if (p1 < strText.length()) {
		strOut = strOut + strText.substring(p1);
	}

	strOut = strOut + couple.strVariable;
	return strOut;
}

/**
 * Establece el valor de un argumento.
 * @param nIndex Indice del argumento a establecer
 * @param strValue Valor para el argumento
 */
protected void setArgument(int nIndex, String strValue) {
	// An index outside the slot range throws ArrayIndexOutOfBoundsException. Setting null makes
	// getCompleteForm fail again with NotEnoughArgumentsException.
	strArgValues[nIndex] = strValue;
	strCompleteForm = null;
}

/**
 * Asocia un patr—n con varios rellenos.
 */
protected static class CoupleCodeLiteral extends CoupleTextVariable {

	public CoupleCodeLiteral(CoupleTextVariable ctv, String strMarkPlaceholder) {
		super(ctv.strText, ctv.strVariable);
		this.strText = ctv.strText;
		this.strVariable = ctv.strVariable;
		this.strMarkPlaceholder = strMarkPlaceholder;
		seekPlaceHolders();
	}
	public String strMarkPlaceholder;
	public int[] placeHolders;
	private void seekPlaceHolders() {
		// The mark must not be empty: with length 0 the position never advances and the loop does
		// not end.
		int nPosition = -1;
		int nMarkPlaceholderLength = strMarkPlaceholder.length();
		Vector vec = new Vector();
		Integer interPosition;

		do {
			// indexOf treats the starting -1 as 0.
			nPosition = strText.indexOf(strMarkPlaceholder, nPosition);
			if (nPosition >= 0) {
				interPosition = new Integer(nPosition);
				vec.add(interPosition);
				// Searching resumes after the whole mark, so matches never overlap: "{}{}" gives
				// positions 0 and 2.
				nPosition = nPosition + nMarkPlaceholderLength;
			}
		} while (nPosition >= 0);

		int size = vec.size();
		placeHolders = new int[size];
		for (int i = 0; i < size; i++) {
			placeHolders[i] = ((Integer) vec.get(i)).intValue();
		}
	}
}
}
