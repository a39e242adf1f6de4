package isf.xml;

import isf.servlets.InvalidResult;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * En este caso hay que construir el xml que contendrá los datos que vengan
 * de BD. La estructura será la siguiente:
 * <pre>
 *    <P>
 *       <alias>
 *          <Row c=\"val\"/>
 *          <Row r=\"111\"/>
 *       </alias>
 *       <names>
 *          <Row name=\"...\"/>
 *       </names>
 *    </P>
 * </pre>
 *  Un vector de resultSets, cada resultSet se recorrerá. Las columnas de cada row
 * son los atributos del nodo row con el mismo nombre
 */

public class ResultSetDOMHelper {

    /**
     *
     * @param document
     * @param vctResultSet
     * @throws InvalidResult
     */
    public static void queryMethodResultToDOM(Document document, Vector vctResultSet) throws InvalidResult {
// Declaraciones
        Vector aliasResultSet = null;
        int nResultSets;

// Sentencias
        nResultSets = vctResultSet.size();

        for (int i = 0; i < nResultSets; i++) {
            // Each element is itself a Vector, with the alias String at index 0 and the ResultSet
            // at index 1. Any other layout fails with ClassCastException.
            aliasResultSet = (Vector) vctResultSet.elementAt(i);
            // Result sets are added in vector order, each under its own alias element.
            resultSetToDOM(document, (ResultSet) aliasResultSet.elementAt(1), (String) aliasResultSet.elementAt(0));
        } // for
    } // queryMethodResultToDOM


    /**
     *
     * @param document
     * @param rsParam
     * @param strAlias
     * @throws InvalidResult
     */
    private static void resultSetToDOM(Document document, ResultSet rsParam, String strAlias) throws InvalidResult {
// Declaraciones
        Node noNodoP = null;
        Node ndNombreAlias = null;
        Element rowElement = null;
        ResultSetMetaData meta = null;
        int nColumns;
        String strValor = null;
        String parsedValue = null;

// Sentencias
        try {
            // Alias elements are appended under the existing root, so the document must already
            // have one.
            noNodoP = document.getDocumentElement();

            // Pillar las columnas
            meta = rsParam.getMetaData();
            nColumns = meta.getColumnCount();

            // The alias becomes an element name, so it must be a valid XML name. An empty result
            // set still yields an empty alias element.
            ndNombreAlias = document.createElement(strAlias);

            // formar otro nodo por cada row del resultSet con tantos atributos como columnas
            while (rsParam.next()) {

                // Crear nodo row con los atributos correspondientes
                rowElement = document.createElement("Row");

                // JDBC columns are numbered from 1.
                for (int i = 1; i <= nColumns; i++) {
                    strValor = rsParam.getString(i);
                    if (strValor == null) {
                        // SQL NULL becomes an empty attribute value, so it cannot be told apart
                        // from an empty string.
                        rowElement.setAttribute(meta.getColumnName(i), "");
                    } else {
                        // Values are escaped before setAttribute, so the text stored in the DOM
                        // already holds entity references. For example, a, tab, b is stored as
                        // a&#9;b.
                        parsedValue = specialCharactersParser(strValor);
                        // Column names become attribute names. If two columns share a name, only
                        // the last value stays.
                        rowElement.setAttribute(meta.getColumnName(i), parsedValue);
                    } // if
                } // for

                ndNombreAlias.appendChild(rowElement);
            } // while

            noNodoP.appendChild(ndNombreAlias);
        } catch (SQLException e) {
            // Any SQL failure becomes InvalidResult carrying only the message. Rows built so far
            // are lost, since the alias node is appended to the root only at the end.
            throw new InvalidResult(e.getMessage());
        } // try...catch(SQLException)
    } // resultSetToDOM


    /**
     * Función que parsea caracteres especiales y los sustituye por los códigos correspondientes
     * debido a que al formar el .xml y grabarlo, ignora los caracteres ' ' y '\t' si no están en-
     * tre "". Al grabarlo se ignoran los delimitadores y al setearle un atributo a un row los ig-
     * nora.
     */
    private static String specialCharactersParser(String strValue) {
        // Each listed character maps to one reference, e.g. "a<b" becomes "a&lt;b". All other
        // characters, including non-ASCII ones, pass through unchanged.
        StringBuffer strbParsedValue = new StringBuffer();
        int i = 0;
        char c;

        int nLongitud = strValue.length();

        // Recorrer el string y cambiarlo caracter por caracter
        for (i = 0; i < nLongitud; i++) {
            c = strValue.charAt(i);
            if (c == '\n') { // nueva linea
                strbParsedValue.append("&#10;");
            } else if (c == '\r') { // retorno de carro
                strbParsedValue.append("&#13;");
            } else if (c == '\t') {  // tabulador
                strbParsedValue.append("&#9;");
            } else if (c == '&') {	// ampersand
                strbParsedValue.append("&amp;");
            } else if (c == '\"') { // comillas
                strbParsedValue.append("&quot;");
            } else if (c == '\'') { // apostrofes
                strbParsedValue.append("&apos;");
            } else if (c == '<') {	// menor que
                strbParsedValue.append("&lt;");
            } else if (c == '>') {	// mayor que
                strbParsedValue.append("&gt;");
            } else {// ningun caracter nuevo
                strbParsedValue.append(c);
            } // if
        } // for

        return strbParsedValue.toString();
    } // specialCharactersParser
} // ResultSetDomHelper
