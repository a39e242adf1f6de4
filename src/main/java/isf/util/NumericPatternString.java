package isf.util;

/**
 * Establece una cadena con marcas de variable numŽricas y permite establecer su
 * valor mediante un vector de valores de forma que N indica que se pondrŠ un literal del
 * vector indexado con N. Si la marca se omite no se cambia el texto del patr—n, siendo
 * incorporado a la cadena ({@link #setValues(java.lang.String[])}).
 * 
 * Las marcas son textos que comienzan con una marca de comienzo y terminan con una marca de fin.
 * 
 */
public class NumericPatternString {

	/**
	 * Marks a couple with an empty variable, whose text is copied with no value after it.
	 */
	private static final int NULL_VAR_INDEX = -1;
	private CoupleTextVariableNumeric[] arrVariables;

	/**
	 * Clase interna necesaria para manipular cadenas de pares de valores
	 * numŽricos y texto
	 */
	private class CoupleTextVariableNumeric extends CoupleTextVariable {
		public int nNumVar;
		public CoupleTextVariableNumeric(String strText, String strVariable) throws NumberFormatException {
			super(strText, strVariable);
			// A non-empty variable must parse as a decimal int, or construction fails with
			// NumberFormatException.
			nNumVar = (strVariable.length() == 0) ? NULL_VAR_INDEX : Integer.parseInt(strVariable);
		}
	}

	/**
	 * Genera un objeto capaz de descomponer una cadena en un vector de valores delimitados
	 * por marcas de comienzo y fin de patr—n.
	 *
	 * <p>La cadena original puede incluir caracteres de cabecera y final sin marcas opcionales.</p>
	 *
	 * @param strIn cadena a descomponer
	 * @param strMarkBegin marca de inicio de sentencia -p.e.: "{"-
	 * @param strMarkEnd marca de final de sentencia -p.e.: "}"-
	 */
	public NumericPatternString(String strIn, String strMarkBegin,
		String strMarkEnd) throws IllegalArgumentException {
		PatternTokenizer pt;
		CoupleTextVariable couple;

		pt = new PatternTokenizer(strIn, strMarkBegin, strMarkEnd);
		// There is one entry per couple, kept in order, so texts and values are appended in the
		// order they appear in strIn.
		arrVariables = new CoupleTextVariableNumeric[pt.countTokens()];
		for (int i = 0; i < arrVariables.length; i++) {
			couple = pt.nextToken();
			arrVariables[i] = new CoupleTextVariableNumeric(couple.strText,	couple.strVariable);
		}
	}

	/**
	 * Escapa una marca en una cadena. Se toma el primer caracter de la marca
	 * como caracter de escape.
	 *
	 * @param strIn cadena sobre la que actuar
	 * @param strMark marca a escapar
	 *
	 * @return el nuevo patr—n
	 */
	public static String escape(String strIn, String strMark) throws IllegalArgumentException {
		return PatternTokenizer.escape(strIn, strMark);
	}

	/**
	 * Establece la cadena compuesta conteniendo los valores especificados y el texto dejado
	 * entre las marcas establecidas en el constructor ({@link #NumericPatternString(java.lang.String, java.lang.String, java.lang.String)}
	 *
	 * @param strValues valores con el que poner los huecos o marcas
	 * @return la cadena resultante con el patr—n aplicado
	 */
	public String setValues(String[] strValues) {
		String strCompound = "";

		for (int i = 0; i < arrVariables.length; i++) {
			strCompound = strCompound + arrVariables[i].strText;
			if (arrVariables[i].nNumVar != NULL_VAR_INDEX) {
				// The index from the mark selects the value, so values may be reused or skipped.
				// For example, text "a" with index 1 and values {"x", "y"} adds "ay". An index
				// outside strValues throws ArrayIndexOutOfBoundsException.
				strCompound = strCompound + strValues[arrVariables[i].nNumVar];
			}
		}
		return strCompound;
	}
}
