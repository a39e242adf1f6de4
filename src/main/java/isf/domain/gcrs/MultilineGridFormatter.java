/*
 * Renders an HTML table from a grid description in the first function argument. resolve scans that
 * value for {...} groups: a group containing table: supplies the table class and the two
 * alternating row classes. Each other group becomes a MultilineGridFormatterColumn built with the
 * data node's document and the locale. Rows are pulled from the columns by index until a row where
 * no column has data, and cell newlines become <BR/>. Any exception yields a small error table
 * with the escaped exception text.
 */
package isf.domain.gcrs;

import isf.util.log.Log;

import java.util.Locale;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class MultilineGridFormatter implements Function {

    private static final char NL = '\n';
    private static final String BR = "<BR/>";

    private static final String INVALID_DATE_FORMAT_EXPRESION = " is an invalid expression as a date format expression.";


    /**
     * With no arguments returns ""; only argument 0 is read. The header row is the concatenation
     * of each column's getHeader output in group order.
     */
    public  Object resolve( String str, ArgumentList argumentList,Node dataNode, Locale locale ) {
        Vector columnList = new Vector();
        Document aDocument = dataNode.getOwnerDocument();
        int length = 0;
        int fx = 0;
        String aFormat = null;
        String aProperty =null;
        Vector arguments = null;
        Argument arg0 = null;
        Argument arg1 = null;
        StringBuffer sbReturn = new StringBuffer();
        StringBuffer sbAux = null;
        int indexN = 0;
        int indexTable = 0;
        String tableCSS= null;
        String trNameOdd =null;
        String trNamePair =null;
        String fxString=null;
        String quantity = null;
        StringBuffer sbHeaderColumn = null;
        String strColumns = null;
        MultilineGridFormatterColumn aColumnData = null;

        try{
            arguments = argumentList.getArguments();
            Argument arg=null;
            int numParameter = arguments.size();
            if (numParameter == 0) return "";
            int iniFX=-1;
            int finFX=-1;
            int iniAux=fx;
            String aux = "";
            arg0 = (Argument)arguments.elementAt( 0 );
            aux = arg0.getValue();
            // A '{' at position 0 of the value ends the scan, because only indexes above 0 count,
            // so groups must follow some leading character. The next search starts at the closing
            // brace, or one past an unclosed '{'.
            do {
                iniFX = aux.indexOf('{',iniAux);
                if (iniFX > 0){
                    finFX = aux.indexOf('}',iniFX);
                    if (finFX > 0){
                        fxString = aux.substring(iniFX,finFX+1);
                        // Example: {table:class=grid,row1=a,row2=b} gives table class grid, even
                        // rows a and odd rows b; without such a group these stay null and the
                        // table and tr tags write the text null.
                        if  (fxString.indexOf("table:") > 0){
                            tableCSS=getAtt(fxString,"class"); //class del tag table
                            trNameOdd=getAtt(fxString,"row1"); //class de las filas oddTR
                            trNamePair=getAtt(fxString,"row2"); //class de las filas pairTR

                        }else{//tratar como columna
                            aColumnData = new MultilineGridFormatterColumn(fxString,aDocument,locale);
                            columnList.add(aColumnData);
                        }
                    }
                }
                iniAux=(finFX > iniFX) ? finFX : iniFX+1; 
            }while (iniFX > 0);
            sbHeaderColumn = new StringBuffer();
            numParameter= columnList.size();
            for (int qCol =0;qCol < numParameter ;qCol++){
                aColumnData = (MultilineGridFormatterColumn)columnList.elementAt(qCol);
                sbHeaderColumn.append(aColumnData.getHeader());
            }
            strColumns = sbHeaderColumn.toString();
            Vector dataColumnItem = null;
            int fa=0;
            StringBuffer sbLineTemp = null;
            String line = null;
            String dataItem = null;
            boolean emptyCol = false;
            // emptyCol is true when at least one column returned data for row fa; a row with no
            // data at all is not emitted and ends the loop, hiding any later rows. Missing cells
            // inside a kept row become empty td elements.
            do {
                sbLineTemp = new StringBuffer();
                emptyCol = false;
                for (int c=0;c<numParameter;c++){
                    aColumnData = (MultilineGridFormatterColumn)columnList.elementAt(c);
                    dataItem = aColumnData.getData(fa);
                    if (dataItem != null)
                    {
                        emptyCol = true;
                        dataItem = parseCR(dataItem);
                        sbLineTemp.append(dataItem);
                    }
                    else
                    {
                        sbLineTemp.append("<td></td>");
                    }
                }
                line = sbLineTemp.toString();
                if (emptyCol)
                {
                    // Row 0 and other even rows take the row1 class, odd rows the row2 class, on
                    // the tr tag and, through setTDCSSClass, on every cell.
                    if (esImpar(fa))
                    {
                        line = setTDCSSClass(line,trNamePair);
                        sbReturn.append("<tr class=\""+trNamePair+"\">"+line+"</tr>");
                    }
                    else
                    {
                        line = setTDCSSClass(line,trNameOdd);
                        sbReturn.append("<tr class=\""+trNameOdd+"\">"+line+"</tr>");
                    }
                    fa++;
                }
            }while (emptyCol);
            sbAux = new StringBuffer();
            sbAux.append("<table class=")
                    .append("\"").append(tableCSS).append("\">")
                    .append("<tr>").append(strColumns).append("</tr>");
            sbAux.append(sbReturn).append("</table>");
            return (sbAux.toString());
        }catch (Exception e){
            sbAux = new StringBuffer();
            sbAux.append("<table class=")
                    .append("\"").append(tableCSS).append("\">")
                    .append("<tr>").append("Error").append("</tr>")
                    .append("<tr class=\"").append(trNamePair).append("\">").append(escapeHtml(e.toString())).append("</tr>")
                    .append("</table>");
            Log.getInstance().error(e.toString());
        }
        return sbAux.toString();
    }












    /**
     * Same line splitting as Multiline but without escaping or carriage-return handling: "x\ny"
     * gives "x<BR/>y", and a trailing newline is dropped.
     */
    private String parseCR(String str)
    {
        int textLenght = str.length();
        StringBuffer sbN = new StringBuffer( textLenght );
        int indexN = -1;
        int i0 = 0;
        do {
            indexN = str.indexOf( NL, i0 );
            if( i0 != 0 ){
                    sbN.append( BR );
            }
            if( indexN == -1 ) {
                    sbN.append( str.substring( i0,textLenght ) );
                    i0 = textLenght + 1;
            }else{
                    sbN.append( str.substring( i0,indexN ) );
                    i0 = indexN + 1;
            }
        } while( i0 < textLenght );

        return( sbN.toString() );
    }


    /**
     * Returns the text between matt= and the next comma, or the closing brace when no comma
     * follows; "" when matt= is absent or at index 0. For class in {table:class=grid,row1=a} the
     * value runs from index 13 to the comma at 17, giving grid.
     */
    private String getAtt(String atts,String matt){
        int i1,i2 = 0;
        String out = "";
        i1=atts.indexOf(matt + "=");
        if (i1 > 0){
            i2=atts.indexOf(',',i1);
            if (i2 < 0) i2=atts.indexOf('}',i1);
            if (i2 > 0)out=atts.substring(i1+matt.length()+1,i2);
        }
        return out;
    }

    /**
     * True for odd numbers; resolve uses it to pick the row2 class.
     */
    private boolean esImpar(int num)
    {
        return (num%2) > 0;
    }

    private static String escapeHtml(String text) {
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

 /**
  * Rebuilds line from its td cells only: each <td becomes <td class= "C" followed by the rest of
  * the cell through </td>, and text outside cells is dropped. Example with class r: <td>a</td>
  * becomes <td class= "r">a</td>, and an existing attribute stays after the class. A null class
  * gives an empty one. A <td without a later </td> throws, which resolve turns into its error
  * table.
  */
 private String setTDCSSClass (String line,String CSSClass) {
   int indice = -1;
   int cindice = -1;
   int fin=-1;//Indice para pasar por el string.
   StringBuffer strB = new StringBuffer();

   while (-1 != (indice = line.indexOf("<td",fin))){

     cindice = indice+3;//3 = longitud de "<td"
     indice = line.indexOf("</td>",cindice);
     fin = indice+5;//5 = longitud de "</td>"
     strB.append("<td class= ");
     strB.append('"'+(CSSClass == null ? "" : CSSClass.trim())+'"');
     strB.append(line.substring(cindice,indice)).append("</td>");

     indice=-1;
     cindice=-1;
   }
   return strB.toString();
 }

}
