/*
 * Turns plain text into HTML-safe markup: carriage returns become spaces, each line is escaped,
 * and lines are joined with <BR/>.
 */
package isf.domain.gcrs;

import java.util.Locale;

import org.w3c.dom.Node;

public class Multiline implements Function {
  private static final char NL = '\n';
  private static final String BR = "<BR/>";
  
  /**
   * Null or empty text yields ""; the other arguments are not read. Example: "a<b\r\nc" becomes
   * "a<b \nc", then "a&lt;b <BR/>c". A final newline adds nothing, because the loop ends once i0
   * reaches the text length, so "a\n" gives "a".
   */
  public Object resolve(String str,
                        ArgumentList argumentList, 
                        Node dataNode, 
                        Locale locale){
    
    if (null != str && str.length() != 0) {
            String text = str.replace( '\r', ' ' );
            int textLenght = text.length();
            StringBuffer sbN = new StringBuffer( textLenght );
            int indexN = -1;
            int i0 = 0;
            do {
                indexN = text.indexOf( NL, i0 );
                if( i0 != 0 ){
                    sbN.append( BR );
                }
                if( indexN == -1 ) {
                    sbN.append( escapeHtml( text.substring( i0, textLenght ) ) );
                    i0 = textLenght + 1;
                }else{
                    sbN.append( escapeHtml( text.substring( i0, indexN ) ) );
                    i0 = indexN + 1;
                }
            } while( i0 < textLenght );
            return( sbN.toString() );
        }
        return("");
  
  }

  /**
   * Replaces the five characters < > & " ' with entities and leaves the rest as they are.
   */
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
  
}
