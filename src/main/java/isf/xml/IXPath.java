/*
 * Describes a path as a sequence of tokens that can be counted, fetched by position and extended
 * with another path or a string; Token splits one step such as name[caracterization] into its
 * parts.
 */
package isf.xml;

public interface IXPath {

    /**
     * Separator, scope, assignment, quote, bracket and attribute markers for path text; Token
     * itself reads only the two bracket characters.
     */
    public static final char TOKEN_SEPARATOR = '/';
    public static final char SCOPE = '.';
    public static final char ASSIGN = '=';
    public static final char QUOTE = '"';
    public static final char CARAC_INI = '[';
    public static final char CARAC_END = ']';
    public static final char ATTR = '@';


    public int length();

    public Token get(int nNumber);

    public void add(IXPath xpathNew);

    public void add(String strNew);


    public static class Token {

        public String strToken = null;
        public String strName = null;
        public String strCaracterization = null;


        /**
         * Constructor
         * @param strElement
         */
        public Token(String strElement) {

// strElement={Nombre[Caracterizacion]}

// Declaraciones
            int nPosIni = -1,
                    nPosFinal = -1;

// Sentencias
            strToken = strElement.trim();
            // The name defaults to the whole trimmed text, so a token without a complete bracket
            // pair keeps the full text as its name and a null caracterization.
            strName = strToken;

            if (strToken != null) {
                nPosIni = strToken.indexOf(IXPath.CARAC_INI);

                if (nPosIni >= 0) {
                    // The closing bracket is searched from the opening one onward; for example,
                    // "Row [ a=1 ] " trims to "Row [ a=1 ]", giving name "Row" and caracterization
                    // "a=1".
                    nPosFinal = strToken.indexOf(IXPath.CARAC_END, nPosIni);
                    if (nPosFinal >= 0) {
                        strCaracterization = strToken.substring(nPosIni + 1, nPosFinal).trim();
                        strName = strToken.substring(0, nPosIni).trim();
                    }  // if
                }  // if
            }  // if
        }  // constructor


        /**
         * @return String
         */
        public String getText() {
            return strToken;
        }  // getText


        /**
         * @return String
         */
        public String getName() {
            return strName;
        }  // getName


        /**
         * @return String
         */
        public String getCaracterization() {
            return this.strCaracterization;
        }  // getCaracterization


        /* (non-Javadoc)
        * @see java.lang.Object#toString()
        */
        public String toString() {
            // Prints the name and caracterization, not the raw token text, despite the strToken
            // label.
            return new StringBuffer().append("strToken={")
                    .append(strName).append(",").append(strCaracterization).append("}").toString();
        }

    }  // class Token

}  // interface IXPath
