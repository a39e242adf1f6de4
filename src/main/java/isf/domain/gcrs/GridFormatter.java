/*
 * Renders an HTML table from a spec string whose first argument holds brace-delimited segments. A
 * segment containing "table:" sets the table class, the two row classes and escape_js, and every
 * other segment becomes a GridFormatterColumn. resolve first concatenates every column's header
 * cell. It then asks each column for row 0, 1, 2 and so on until no column returns data, wrapping
 * each row in a tr whose class alternates and stamping that class onto every cell. Any exception
 * yields a small error table instead.
 */
package isf.domain.gcrs;

import isf.util.log.Log;

import java.util.Locale;
import java.util.Vector;

import org.w3c.dom.Document;

public class GridFormatter implements Function
{
  /*
   *   {
   *    argument : table_element
   *    return : String
   *   }
   */
    private static final String INVALID_DATE_FORMAT_EXPRESION = " is an invalid expression as a date format expression.";


    /**
     * Only the first argument's value is parsed. With no arguments the result is the empty string.
     */
    public Object resolve(String expression,ArgumentList argument,org.w3c.dom.Node parent_node,Locale locale)
    {

        Document     	document   = parent_node.getOwnerDocument();
        Vector       	columnas   = null;
        int          	j = 0;
				StringBuffer fila = null;
        String s_column = null;
        String 				s_definition = null;
        String    		a ="";
        String 				class_table = null;
        String 				class_row2 = null;
        String 				class_row11 = null;
        String 				s_header;
        boolean 			escape_js = false;
        String 				tmp=null;
        String ret = null;

        try {
            Vector  a_argument_list = argument.getArguments();
            int n_columnas = 0;
            if (a_argument_list.size() == 0)     return "";

            Argument        first_argument = (Argument)a_argument_list.elementAt(0);

            columnas = new Vector();

            int i1 = 0;
            int i0 = 0;
            // Scans each '{...}' pair left to right, resuming from the previous '}'. It stops when
            // no '{' remains or a '{' has no closing '}'. Example: "{table: class=g, row1=a,
            // row2=b}{name=Id, ...}" gives the table settings and one column.
            do {

               i0 = first_argument.getValue().indexOf('{',i1);
               if (i0>=0) {
                  i1 = first_argument.getValue().indexOf('}',i0);

                  if (i1>0) {
                     s_definition = first_argument.getValue().substring(i0,i1+1);

                     // indexOf > 0 holds for any segment containing "table:", since index 0 is the
                     // '{'. Attributes missing from the segment come back as "".
                     if (s_definition.indexOf("table:") > 0) {
                        class_table = getAtt(s_definition, "class");
                        class_row11 = getAtt(s_definition, "row1");
                        class_row2 = getAtt(s_definition, "row2");
                        escape_js = "true".equalsIgnoreCase(getAtt(s_definition, "escape_js"));
                     }
                     else {
                        columnas.add(new GridFormatterColumn(s_definition,document,locale));
                     }
                  }
               }
            } while (i0>= 0 && i1>= 0);

            fila = new StringBuffer();
            n_columnas = columnas.size();
            for (int i=0;i<n_columnas;i++)  {
              s_header = ((GridFormatterColumn) columnas.elementAt(i)).getHeader();
              fila.append(s_header);
            }
            s_column = fila.toString();
            fila = new StringBuffer();
            j = 0;

            String s_data = null;
            boolean dato_valido = false;
            // A row is emitted only if at least one column returns non-null data for index j. The
            // first row where every column returns null ends the table, so later rows are never
            // read.
            do {
               a = "";
               dato_valido = false;
               for (int i=0;i<n_columnas;i++) {
                  s_data = ((GridFormatterColumn)columnas.elementAt(i)).getData(j,escape_js);
                  if (s_data != null ) {
                  	dato_valido = true;
                  	a = new StringBuffer(a).append(s_data).toString();
                  }
                  else {
                    // A column without data still gets an empty cell, keeping cells aligned under
                    // the headers.
                    a = new StringBuffer(a).append("<td></td>").toString();
                  }
               }
               if (a != null) {
                  if(dato_valido) {
                   	 i0=j;
                   	 // j counts emitted rows, so rows 0, 2, 4 use row1 and rows 1, 3 use row2.
                   	 if(esImpar(i0)) {
	                    tmp = setTDCSSClass(a,class_row2);
	                   	fila.append("<tr class=\"").append(class_row2).append("\">").append(tmp).append("</tr>");
                   	 }
                   	 else {
	                    tmp = setTDCSSClass(a,class_row11);
	                    fila.append("<tr class=\"").append(class_row11).append("\">").append(tmp).append("</tr>");
                    }
                   	j++;
                  }
               }
            } while (dato_valido);
            ret = new StringBuffer("<table class=\"").append(class_table).append("\">").append("<tr>").
                     append(s_column).
                     append("</tr>").append(fila).
                     append("</table>").toString();
        }
        catch (Exception e) {
            e.printStackTrace();
            // The error table uses whatever class settings were parsed before the failure and
            // shows the exception text.
            ret = new StringBuffer("<table class=\"").append(class_table).append("\">").append("<tr>").append("Error").
                     append("</tr>").append("<tr class=\"").append(class_row2).append("\">").append(e.toString()).append("</tr>").
                     append("</table>").toString();
            Log.getInstance().error(e.toString());
        }
     return ret;
    }



    /**
     * Returns the text between "att=" and the next ',' (or '}' when no comma follows), untrimmed,
     * or "" when "att=" is absent. Example: "{table: class=grid, row1=odd}" with row1 gives "odd".
     */
    private String getAtt(String s_definition,String att) {
       int from = 0;
       int till = 0;
       String s_return = "";
       from = s_definition.indexOf(new StringBuffer().append(att).append("=").toString());

       if (from>0) {
          till = s_definition.indexOf(',',from);
          if (till<0) {
             till = s_definition.indexOf('}',from);
          }

          if (till>0) {
             s_return = s_definition.substring(from + att.length()+1,till);
          }
       }
       return s_return;
    }

    private  boolean esImpar(int num) {
    	return num % 2>0;
    }

    /**
     * Rebuilds the row cell by cell, turning each "<td" into "<td class= \"cls\"" followed by the
     * rest of that cell up to "</td>"; text between cells is dropped. Example: <td
     * align="left">x</td> with r1 becomes <td class= "r1" align="left">x</td>. A null class gives
     * an empty value.
     */
    private String setTDCSSClass(String s_row,String s_class) {
    	int i0 = -1;
    	int iend = -1;
    	int offset = 0;
    	String s_ret = null;
    	String td_tag = "<td";
    	StringBuffer buff = new StringBuffer();
	    while( (i0 = s_row.indexOf(td_tag,offset)) != -1 ) {
	    	 i0 +=3;
	    	 iend = s_row.indexOf("</td>",i0);
	    	 buff.append("<td class= ").append('\"').append(s_class == null ? "" : s_class.trim()).append('\"');
	    	 s_ret = s_row.substring(i0,iend);
	    	 buff.append(s_ret).append("</td>");

	    	 offset = iend+5;
   	}
        return buff.toString();
   }
}
