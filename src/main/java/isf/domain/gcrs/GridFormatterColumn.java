/*
 * Describes one grid column parsed from a "{key=value, ...}" segment and renders its header and
 * its cell for a given row. Each row is the index-th child of the node found under the block key
 * in the shared document. The value is the row's label attribute, or a nested node or attribute
 * reached through the dotted extLabel path. getData runs the factory formatter for type, then an
 * optional named formatter, and may wrap the value in a javascript, mailto or href link built from
 * other row values. A missing row or empty value yields null, which is how GridFormatter detects
 * the end of the rows.
 */
package isf.domain.gcrs;

import isf.util.StringHelper;
import isf.util.log.Log;
import isf.xml.DOMHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Vector;

import org.w3c.dom.Document;

public class GridFormatterColumn {

    public static final String DEFAULT_TYPE = "default" ;

    private String name = null;
    private String type = null;
    /**
     * Key given to DOMHelper.getNodeByKey to find the node whose children are the rows.
     */
    private String block = null;
    private String label = null;
    private String classColumn = null;
    private String methodlink = null;
    private String parameter = null;
    private String mailto = null;
    private String href = null;
    private String extLabel = null;
    private String strFormatter = null;
    private Document document = null;
    private String country = null;
    private String language = null;

    /**
     * Argument groups for methodlink: one Vector of column names per bracketed group in parameter.
     */
    private Vector paramBlock = null;
    private boolean labelExtension  = false;
    /**
     * Segments of the dotted extLabel path. The first segment stands for the row itself and is
     * skipped when walking.
     */
    private Vector isa_labels  = null;
    /**
     * Attribute named after '@' in extLabel. When set, it is read from the final node instead of
     * that node's value.
     */
    private String is_att = null;
    private String is_node = null;


   /**
    * Attributes missing from the segment come back as "". mailto, href and formatter stay
    * untrimmed here; mailto and href are trimmed when used.
    */
   public GridFormatterColumn(String column, Document doc, Locale locale) {
   	 isa_labels = new Vector();
     document = doc;
     name = getAtt(column, "name").trim();
     type = getAtt(column, "type").trim();
     block = getAtt(column, "block").trim();
     label = getAtt(column, "label").trim();
     extLabel = getAtt(column, "extLabel").trim();
     // When extLabel is set it replaces label for reading values. It is split into isa_labels and
     // is_att here.
     if (extLabel.length()>0) {
         labelExtension = true;
         getExtendedLabelInformation();
     }
     classColumn = getAtt(column, "class").trim();
     methodlink = getAtt(column, "methodlink").trim();
     // The two-space prefix means parameter is never empty, so the check below always passes. It
     // also puts any '[' at index 2 or later, where the i0 > 0 test in getBlocks can find it.
     parameter = new StringBuffer().append("  ").append(getAtt(column, "parameter")).toString();
     mailto = getAtt(column, "mailto");
     href = getAtt(column, "href");
     strFormatter = getAtt(column, "formatter");

     // Only country and language are kept; a Locale is rebuilt from them for each formatter call.
     this.country = locale.getCountry();
     this.language = locale.getLanguage();

     if (parameter.compareTo("")!=0)
     {
        paramBlock = getBlocks();
     }
  }

  public String getHeader() {
  	 return new StringBuffer().append("<th class=\"").append(classColumn).append('\"').append(">").append(name).append("</th>").toString();
  }

  public String getData(int a_node) {
      return getData(a_node, false);
  }


  /**
   * A missing row and an empty value both yield null. A row whose columns are all empty therefore
   * ends GridFormatter's table.
   */
  public String getData(int a_node, boolean escape_js) {
      org.w3c.dom.Node node = null;
      String s_data = new String();
      String a = new String();
      String b = new String();
      String ret = null;

      Function function = null;

      s_data = getValue(a_node);
      node = getNode(a_node);

      if ((s_data!=null) && (s_data.length()>0))
      {
           //  *********** Formateador **************
           try {
              // If no formatter exists for the column type, a warning is logged and the "default"
              // formatter is tried. If that also fails, the raw value is kept.
              function = GridColumnFormattersFactory.getInstance().getFormatterFor(type,null);
           }
           catch (FunctionNotFound e) {
               Log.getInstance().warning(e.toString());
               try
               {
                    function = GridColumnFormattersFactory.getInstance().getFormatterFor(DEFAULT_TYPE,null);
               }
               catch (FunctionNotFound e1) {}
           }

           if (function != null)  {
                s_data = (String)function.resolve(s_data,new ArgumentList(),node,new Locale(language,country));
           }

           String align = GridColumnFormattersFactory.getInstance().getAlignFor(type);

          if  (align == null) {
                align="left";
           }

           // The named formatter runs on the type formatter's output. If it is not found, the
           // value is left unchanged.
           if (strFormatter!=null && strFormatter.length()>0) {
                try {
                     function = GridColumnFormattersFactory.getInstance().getFormatterFor(strFormatter,null);
                     s_data = (String)function.resolve(s_data,new ArgumentList(),node,new Locale(language,country));

                } catch (FunctionNotFound e) { Log.getInstance().warning(e.toString()); }

           }

           try {
              // compareTo("") > 0 holds for any non-empty string. methodlink wins over mailto,
              // which wins over href, so only one link is built.
              if (methodlink.compareTo("")>0) {

                  if (paramBlock.size()> 0) {
                          Vector a_par;
                          String params="";
                          int n_par = paramBlock.size();
                          // Groups are joined with ';' and names within a group with ','. Each
                          // name is resolved against the current row. Example: "[id; name][code]"
                          // with values 7, Bob and X gives javascript:fn('7,Bob;X'). Without
                          // groups the call is fn('').
                          for (int i=0;i<n_par;i++) {
                              if (i != 0)
                                params=params + ";";
                              a_par = (Vector)paramBlock.elementAt(i);
                              int n = a_par.size();
                              for (int j=0;j<n;j++) {
                                if (j==0) {
                                  // Script escaping runs first and attribute escaping last. The
                                  // value sits in a quoted JavaScript string inside an HTML
                                  // attribute, and the attribute escaping is undone before the
                                  // script runs.
                                  params = params + escapeAttribute(escapeScriptString(getColumnValue((String)a_par.elementAt(j),a_node)));
                                }
                                else {
                                  params = params + ","+escapeAttribute(escapeScriptString(getColumnValue((String)a_par.elementAt(j),a_node)));
                                }
                              }
                          }
                          a = params;
                  }



                  b="</a>";

                  a = new StringBuffer("<a href=\"javascript:").append(methodlink).append("('").append(a).append("')").append('\"').append(">").toString();

              }
              else if(mailto.compareTo("")>0)
              {
                  // mailto and href name row values looked up by getColumnValue; they are not
                  // literal addresses.
                  String link = getColumnValue(mailto.trim(),a_node);
                  b="</a>";


                  a = new StringBuffer("<a href=\"mailto:").append(escapeAttribute(link)).append('\"').append(">").toString();

              }
             else if(href.compareTo("")>0)
              {
                  String link = getColumnValue(href.trim(),a_node);
                  b="</a>";
                  a = new StringBuffer("<a href=\"").append(escapeAttribute(link)).append('\"').append(">").toString();
              }
          }
          catch(ClassCastException e) {
              Log.getInstance().error(new StringBuffer().append("A String is required to be returned by function ").append(function.getClass()).toString() );
          }
          if (escape_js) s_data = StringHelper.replaceString(s_data,"'","\\'");

          ret = new StringBuffer().append("<td align=\"").append(align).append('\"').append(">").append(a).append(s_data).append(b).append("</td>").toString();
      }
      return ret;
  }


  /**
   * Escapes the five HTML-significant characters for a double-quoted attribute; null passes
   * through. Example: a<b becomes a&lt;b.
   */
  private static String escapeAttribute(String s) {
    if (s == null) return null;
    StringBuffer buff = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': buff.append("&amp;"); break;
        case '<': buff.append("&lt;"); break;
        case '>': buff.append("&gt;"); break;
        case '"': buff.append("&quot;"); break;
        case '\'': buff.append("&#39;"); break;
        default: buff.append(c);
      }
    }
    return buff.toString();
  }

  /**
   * Backslash-escapes quotes, backslashes and line breaks for a single-quoted JavaScript string.
   * '%' becomes %25 because a javascript: URL is percent-decoded before the script runs.
   */
  private static String escapeScriptString(String s) {
    if (s == null) return null;
    StringBuffer buff = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '\\': buff.append("\\\\"); break;
        case '\'': buff.append("\\'"); break;
        case '"': buff.append("\\\""); break;
        case '\n': buff.append("\\n"); break;
        case '\r': buff.append("\\r"); break;
        case '%': buff.append("%25"); break;
        default: buff.append(c);
      }
    }
    return buff.toString();
  }

  /**
   * Parses each '[...]' in parameter into a Vector of trimmed names split on ';'. Example: "  [id;
   * name][code]" gives [[id, name], [code]]. A '[' with no ']' stops parsing, and text outside
   * brackets is ignored.
   */
  private Vector getBlocks()
  {

    Vector vector = new Vector();
    Vector v_aux = new Vector();
    String s_aux = new String();
    int i0 =0;
    int i1 =0;
    int i2 =-1;
    int start;

    do  {
    i0 = parameter.indexOf('[',i1);
    if (i0>0) {
        i1 = parameter.indexOf(']',i0);
        if (i1>0) {
            s_aux = parameter.substring(i0+1,i1);
    v_aux = new Vector();
    start=0;
    do {
      // The search starts one past start, so a ';' at the very start of a group is not taken as a
      // separator.
      i2 = s_aux.indexOf(';',start+1);
      if (i2> 0 ) {
        v_aux.add(s_aux.substring(start,i2).trim());
        start = i2+1;
      }
      else {
        v_aux.add(s_aux.substring(start,s_aux.length()).trim());
      }
     } while (i2>0);

      vector.add(v_aux);
      }

   }

    } while (i0> 0 && i1 > 0);

    return vector;
  }
  //--------------------------------------------------------------------------------
  private String getAtt(String column,String att) {
    int from = 0;
    int till = 0;

    String s_return = new String("");
    try {
      from = column.indexOf(new StringBuffer().append(att).append("=").toString());
      if (from>0) {
        till = column.indexOf(",",from);
        if (till<=0) {
          till = column.indexOf("}",from);
        }
        if (till>0) {
          s_return = column.substring(from + att.length()+1,till);
        }
      }

    }
    catch (Exception e) { Log.getInstance().error(new StringBuffer().append("GridFormatterColumn:").append(e).toString());}
    return s_return;
  }

  //--------------------------------------------------------------------------------
  private org.w3c.dom.Node getNode(int index)
  {
       org.w3c.dom.Node node = null;


        try
        {
            node = DOMHelper.getNodeByKey(document,block);

              if (node == null)
                 return null;

                 node = node.getChildNodes().item(index);
        } catch (Exception e)
        {

        }
        return node;
   }

  //--------------------------------------------------------------------------------
  private String getValue(int index) {
      org.w3c.dom.Node table = null;

      org.w3c.dom.Node node = null;
      String value = new String("");
      try {
          table = DOMHelper.getNodeByKey(document,block);

          if (table== null)
               return null;

          node = table.getChildNodes().item(index);
           if (node== null)
                return null;

          if (labelExtension) {
             value = getValueForExtendedLabel(node,extLabel);
          }
          else {
             value = DOMHelper.getAttributeValue(node,label);
          }


          value = XMLStringHelper.parseSpecialChars( value );
      }
      catch (Exception e)
      {

      }
      if(value==null) {
          value="";
      }
    return value;
  }

  /**
   * Example: "row.addr.city@zip" gives is_att zip and isa_labels [row, addr, city]; extLabel is
   * left holding the last segment. A leading '.' stops the split and keeps the rest as one
   * segment.
   */
  private void getExtendedLabelInformation() {
    int i0=0;
    int pos=1;

    i0= extLabel.indexOf("@");

    if (i0>=0) {
      is_att = extLabel.substring(i0+1);
      extLabel = extLabel.substring(0,i0);
    }

    while (pos>0) {
      pos = extLabel.indexOf(".");
      if (pos>0) {
        isa_labels.add(extLabel.substring(0,pos));
        extLabel = extLabel.substring(pos+1);
      }
      else isa_labels.add(extLabel);
    }
  }


  /**
   * Walks from the row through isa_labels[1..] and returns "" as soon as a step finds nothing.
   * Example: [row, addr, city] with is_att zip reads attribute zip of city under addr.
   */
  private String getValueForExtendedLabel(org.w3c.dom.Node node,String label) {

    int i=0;
    int j=1;

    String s_return = new String();
    String s_aux = new String();

    int n = isa_labels.size();

    for (i=1; i<n; i++) {
      s_aux = (String) isa_labels.get(i);
      node = DOMHelper.getNodeByKeyFromNode(document, s_aux, node);
      if (node == null) return s_return;
    }

    if (is_att != null && is_att.length()>0) {
      s_return = DOMHelper.getAttributeValue(node,is_att);
    }
    else {
      s_return = DOMHelper.getNodeValue(node);
    }

    return s_return;

  }

  //--------------------------------------------------------------------------------
  private String getColumnValue( String column, int a_node ) {

      org.w3c.dom.Node nodo = null;
      org.w3c.dom.Node tmp = null;
      String linkValue = new String("");
      int i0 = 0;

      nodo = DOMHelper.getNodeByKey(document,block);
      if (nodo == null) {
         return null;
      }
      nodo = nodo.getChildNodes().item(a_node);

      if (nodo== null)
          return null;


    i0 = column.indexOf(".");


    if (i0>0) {
      column = column.substring(i0+1);
      i0 = column.indexOf(".");
      if (i0>0) {
        tmp = DOMHelper.getNodeByKeyFromNode(document, column.substring(0,i0), nodo);
        // Only two dots split; in "r.a.b.c" the key looked up under a is "b.c".
        column = column.substring(i0+1);
      }
       else tmp = nodo;
        linkValue = DOMHelper.getNodeValue(DOMHelper.getNodeByKeyFromNode(document,column,tmp));
     }
    else {
      linkValue = DOMHelper.getAttributeValue(nodo,column);
    }
  return linkValue;
 }

/**
    Formats an amount with up to four decimals, using ',' as decimal
    separator and '.' as grouping separator.
    
    @param price Price to format.
    @returns String of formatted price.
*/
  public static String getFormattedPriceForContracting(double price)
  {
		
		// <!-- refs to format price -->
		int decimals = 4;
		String pattern = null;
		DecimalFormat nf = null;
		double realValue = 0.0;
		DecimalFormatSymbols format_symbols =null;
		
		// <!-- end --> Hace falta para que sea independiente del locale
		format_symbols = new DecimalFormatSymbols();
		// Fixed separators make the output independent of the default locale. Other symbols, such
		// as the minus sign, still come from it.
		format_symbols.setDecimalSeparator(',');
		format_symbols.setGroupingSeparator('.');
		
    // new BigDecimal(double) holds the exact binary value, and HALF_UP rounding to four places
    // acts on that value.
    BigDecimal bd = new BigDecimal(price);
    realValue = bd.setScale(decimals,BigDecimal.ROUND_HALF_UP).doubleValue();
    
    // get the pattern without decimals
    pattern = "###,###,###,##0";
    
    // if there are decimal digits included in the format, it adds them
    if (decimals > 0)
    {
      // Builds "###,###,###,##0.####" with optional fraction digits, so trailing zeros are
      // dropped. Example: 1234.56789 rounds to 1234.5679 and prints 1.234,5679, and 2.5 prints
      // 2,5.
      StringBuffer decimals_representation = new StringBuffer(decimals + 1); // decimal separator + digit number
      decimals_representation.append(pattern);
      decimals_representation.append('.');
      
      for (int index = 0; index < decimals; index++)
      {
        decimals_representation.append('#');
      }
      
      pattern = decimals_representation.toString();
    }
													
		nf = new DecimalFormat(pattern,format_symbols);
		nf.setMaximumFractionDigits(decimals);
    nf.setGroupingSize(3);
		
		return nf.format(realValue);
  }


}
