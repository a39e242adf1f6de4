/*
 * Renders one column of an HTML grid from an XML DOM. The constructor parses a brace-and-comma
 * column spec into fields. getHeader emits the th cell, and getData(row) emits a td for the row-th
 * child of the configured block node. getData reads the cell text through getValue, either as a
 * plain attribute or through a dotted extended-label path, then reformats it by type using the
 * locale's country and language. It can also wrap the text in a link whose target or script
 * arguments come from other columns of the same row, read via getColumnValue. All state is set
 * during construction; later calls only read it.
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
import org.w3c.dom.Node;

/**
 * 
 *	this class formats a column of the type 
 *		
 *      name  - column Name
 *		type  - column type ( string, url, method, ... )
 *		block - block name
 *		label - label name
 *		class - class of the column (defined in the css-file)
 */
public class MultilineGridFormatterColumn {

	private String name  = null;
	private String type  = null;
	private String block = null;
	private String label = null;
	private String classColumn = null;
	private Document document = null;
	private String country = null;
	private String language = null;
	private String methodlink = null;
	private String parameter  = null;
	/**
	 * One Vector per bracketed group of the parameter attribute, each holding the trimmed column
	 * names of that group; built by getBlocks.
	 */
	private Vector paramBlock = null;
	private String mailto = null;
	private String href = null;
		
	private String extLabel = null;
	/**
	 * True when the spec had a non-empty extLabel; makes getValue follow isa_labels instead of
	 * reading the label attribute.
	 */
	private boolean labelExtension = false;

	// isas for extended labels
	private Vector isa_labels = null;
	/**
	 * Attribute name taken from after '@' in extLabel; when null or empty, the extended-label path
	 * returns the value of the final node instead.
	 */
	private String is_att  = null;
	private String is_node = null;

	/**
	 * 
	 * Standard-Constructor
	 */
	public MultilineGridFormatterColumn(String column, Document document, Locale locale) {
		isa_labels = new Vector();
	
		this.document = document;
		// getAtt returns "" rather than null for an absent key, so these trims do not fail on a
		// missing key.
		this.name  = getAtt(column, "name").trim();
		this.type  = getAtt(column, "type").trim();
		this.block = getAtt(column, "block").trim();
		this.label = getAtt(column, "label").trim();
		this.extLabel = getAtt(column, "extLabel").trim();
		
		// getExtendedLabelInformation rewrites extLabel and fills isa_labels and is_att, so it
		// must run after extLabel is read and before any getValue call.
		if ( extLabel.length() > 0 ) {
			this.labelExtension = true;
			getExtendedLabelInformation();
		}
		
		this.classColumn 	= getAtt(column, "class").trim();
		this.methodlink 	= getAtt(column, "methodlink").trim();
		// The two-space prefix puts any '[' at index 2 or later, which getBlocks needs because it
		// treats index 0 as not found. It also means parameter is never empty, so the check below
		// always passes and paramBlock is always built.
		this.parameter 		= "  " + getAtt(column, "parameter");
		this.mailto    		= getAtt(column, "mailto");
		this.href    		= getAtt(column, "href");
	
		// Country+Language from the locale
		this.country  = locale.getCountry();
		this.language = locale.getLanguage();	

	
		if ( parameter.compareTo("") != 0){ 
			this.paramBlock = getBlocks();
		}
	}
	
	public String getHeader() {
		return "<th class=\"" + classColumn + '"' + ">" + name + "</th>";
	}

	/**
	 * Returns null when the block node or row is missing or the value is empty, so callers must
	 * handle a missing cell; otherwise returns a complete td element.
	 */
	public String getData(int row) {
		Node node = null;
		String tdClass = "left";
		String a_href  = new String();
		String a_href2 = new String();
		String params = new String();

		String value = getValue(row);

		if(( value == null) || (value.length() == 0)) 
		{
			return null;
		}
	 		
		// Datum einfuegen
		if ( type.compareToIgnoreCase("date") == 0 ) 
		{ 
			// Input is read as YYYY-MM-DD: characters 0-4 are the year, 5-7 the month and 8-10 the
			// day. Country es gives DD-MM-YYYY, language en gives MM-DD-YYYY, and anything else
			// gives DD-MM-YYYY. A value shorter than ten characters makes substring throw.
			tdClass = "right"; 
			// je nach Land DD-MM-YYYY oder MM-DD-YYYY ausgeben
			// Folgendes Format : YYYY-MM-DD
		 	if      ( country.compareToIgnoreCase("es") == 0 ) {
		 		value = value.substring(8,10) + '-' + value.substring(5,7) + '-' + value.substring(0,4);
		 	}
		 	else if ( language.compareToIgnoreCase("en") == 0 ) {
		 		value = value.substring(5,7)  + '-' + value.substring(8,10) + '-' + value.substring(0,4);
		 	}
		 	else {
		 		value = value.substring(8,10) + '-' + value.substring(5,7) + '-' + value.substring(0,4);
		 	}
	 	} 
	 	// Dezimalzahl einfuegen
		else if ( type.compareToIgnoreCase("decimal") == 0 ) 
		{ 
			// Only separator characters are swapped, with no regrouping: country es or a
			// non-English language turns "1234.5" into "1234,5", and English turns "1234,5" into
			// "1234.5".
			tdClass = "right"; 
			// je nach Land Punkt oder Komma ausgeben
		 	if      ( country.compareToIgnoreCase("es") == 0 ) {
		 		value = value.replace('.', ',');
		 	}
		 	else if ( language.compareToIgnoreCase("en") == 0 ) {
		 		value = value.replace(',', '.');
		 	}
		 	else {
		 		value = value.replace('.', ',');
		 	}
		}
		// Boolean einfuegen
		else if ( type.compareToIgnoreCase("boolean") == 0 )
		{ 
			tdClass = "center"; 
			// Exactly "1" shows as X; any other non-empty value gives an empty cell.
			if ( value.compareTo("1") == 0 ) {
				value = "X";
			}
			else {
				value = "";
			}
		}
		else if ( type.compareToIgnoreCase("euro")   == 0 )
		{ 
			tdClass = "right"; 
			// The amount is multiplied by 100 before formatting, so "12.5" becomes 1250.0 and is
			// shown as "1.250". A non-numeric value throws from new Double before the try is
			// reached; a formatting exception leaves the raw value in the cell.
			double euro = new Double(value) * 100;
			try {
				value = getFormattedPriceForContracting(euro); 
			}
			catch(Exception e) {
				Log.getInstance().error("GridFormatterColumn:" + e);
			}
		}

		/**
		 *		<td align="..."> <a href="..."> value </a> </td>
		 */
		if ( methodlink.compareTo("") > 0 ) {
		 	// funktionseinbindung -> stellen die parameter dar	
		 	// parameter bestehen aus ggf. aus einzelnen spaltenangaben
		 	
		 	// parameter ermitteln; werden durch blöcke geteilt, jeder block wird separat eingesetzt. 
		 	
		 	// bloecke holen -> aus parameter-beschreibung
		 	if ( paramBlock.size() > 0 ) {
				Node node2  = null;
				String colName = new String();
		 	
				// Builds the script argument by joining blocks with ';' and the columns inside a
				// block with ','. For parameter "[a;b][c]" the result is "va,vb;vc", where each v
				// is that column's value for this row.
				int blockCnt   = paramBlock.size();
				
				for ( int b=0; b<blockCnt; b++ ) 
				{
					if ( b != 0 ) {
						
						params = params + ";";
					}
					
					Vector singleBlock = (Vector)paramBlock.elementAt(b);
					int columCnt = singleBlock.size();
					
					for ( int c=0; c<columCnt; c++ ) {
						colName = (String)singleBlock.elementAt(c);
						
						if ( c == 0 )	// erstes mal -> kein komma vor wert
						{
							// getColumnValue may return null; String.valueOf inside
							// escapeScriptString turns that into the text "null".
							params = params + escapeScriptString(getColumnValue(colName, row));
						}
						else {
							params = params + "," + escapeScriptString(getColumnValue(colName, row));
						}
					}
				}
			}
						  
			// a_href holds the closing tag and a_href2 the opening one; both stay empty when no
			// link applies, leaving the bare value. Only one link kind is used, checked in the
			// order methodlink, mailto, href.
			a_href = "</a>";
			// Escaping is applied twice: each value for the single-quoted script string, then the
			// whole list for the double-quoted href attribute.
			a_href2 = "<a href=\"javascript:" + methodlink + "('" + escapeAttribute(params) + "')" + '"' + ">";
			
						
		}
		else if ( mailto.compareTo("") > 0 ) 
		{
			// mailto names a column, not an address; that column's value in this row becomes the
			// link target, as href does below.
			String mailtoID = this.getColumnValue( mailto.trim(), row );
			a_href = "</a>";
			a_href2 = "<a href=\"mailto:" + escapeAttribute(mailtoID) + '"' + ">";
		}
		else if ( href.compareTo("") > 0 ) 
		{
			String hrefID = this.getColumnValue( href.trim(), row );
			a_href = "</a>";
			a_href2 = "<a href=\"" + escapeAttribute(hrefID) + '"' + ">";
		}
	
						
		return "<td align=\"" + tdClass + '"' + ">" + a_href2 + value + a_href + "</td>";
	}

	private static String escapeScriptString(String text) {
		String s = String.valueOf(text);
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			switch (ch) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"':  sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '<':  sb.append("\\u003c"); break;
				case '>':  sb.append("\\u003e"); break;
				case '\u2028': sb.append("\\u2028"); break;
				case '\u2029': sb.append("\\u2029"); break;
				default:   sb.append(ch);
			}
		}
		return sb.toString();
	}

	/**
	 * Entity-encodes the characters that matter inside a quoted HTML attribute; null input becomes
	 * the text "null".
	 */
	private static String escapeAttribute(String text) {
		String s = String.valueOf(text);
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			switch (ch) {
				case '&':  sb.append("&amp;"); break;
				case '"':  sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				case '<':  sb.append("&lt;"); break;
				case '>':  sb.append("&gt;"); break;
				default:   sb.append(ch);
			}
		}
		return sb.toString();
	}

	/**
	 * function ermittelt die verschiedenen parameter-bloecke
	 * @return
	 */
	private Vector getBlocks() 
	{
		// Scans parameter for bracket pairs, resuming each search after the previous ']', and
		// splits the text inside each pair on ';' with trimming. Trace for "  [a; b][c]": '[' at 2
		// and ']' at 7 give [a, b], then '[' at 8 and ']' at 10 give [c], and the next search
		// finds no '[' and stops. A '[' without a later ']' ends the scan, and no brackets yields
		// an empty Vector.
		Vector params = new Vector();
		Vector block  = new Vector();
		
		String str = new String();
		int start  = 0;
		
		int from   = 0;
		int from1  = 0;
		
		do
		{
			from  = parameter.indexOf('[', from1);
			
			if ( from > 0 ) 
			{ 	 
				from1 = parameter.indexOf(']', from);
				if ( from1 > 0 )
				{
					str = parameter.substring(from+1, from1);
			
					int pos = 0;
					start = 0;
					block = new Vector();
					
					do 
					{
						// Searching from start+1 means a ';' as the first character of a segment
						// is not a split point; an empty bracket pair yields one empty name.
						pos = str.indexOf(';', start+1);
						
						if ( pos > 0 )
						{
							block.add((str.substring(start, pos)).trim());
							start = pos + 1;     
		    			}
		    			else {
		    				block.add((str.substring(start, str.length())).trim());            		
		    			}
	    			
					}
					while (pos > 0 );    			
	    			params.add(block);
				}
			}
		}
		while ((from > 0) && (from1 > 0));
		
		 
		return params;
	}

	
	
	
	/**
	 * Reads "key=value" from the spec, where the value runs from after '=' to the next ',' or,
	 * without one, to the next '}'; so values cannot contain commas. The key text is matched
	 * anywhere, including as the tail of a longer key. A key at index 0, a missing key or a
	 * missing terminator gives "", and exceptions are logged and also give "".
	 */
	private String getAtt(String column, String search) 
	{
		int from  = 0;
		int till  = 0;
		
		String att = new String("");
		
		try {
			
			from = column.indexOf(search + "=");
			if(from > 0) 
			{
				till = column.indexOf(",", from);
				if(till <= 0) 
				{
			 		till = column.indexOf("}", from);
				}
	
				if(till > 0) 
				{
					att = column.substring(from + search.length() + 1, till);
				}
			}
		}
			
		catch(Exception e) 
		{
			Log.getInstance().error("GridFormatterColumn:" + e);
		}		
	
		return att;	
	}

/******************************************************************************/

	private String getValue(int row) 
	{
		Node actualNode = null;
		
		String value = new String("");
		
		try {
			
			// Returns null when the block node or the row-th child is missing; DOM item returns
			// null past the end, and the child list counts every node type. An exception leaves
			// value as last assigned, and a null value becomes "".
			Node parentNode = DOMHelper.getNodeByKey(this.document, block);
			
			if ( parentNode == null ) {
				return null;
			}
			
			
			Node childNode = 
				parentNode.getChildNodes().item(row);

			if ( childNode == null ) {
				return null;
			}
		
			if ( labelExtension ) {
				value = getValueForExtendedLabel( childNode, extLabel );
			}
			else {
				value = DOMHelper.getAttributeValue(childNode, label);
			}
			
			value = XMLStringHelper.parseSpecialChars(value);
	
		}
	
		catch (Exception ex) 
		{
			
		}
		
		if (value==null)
		{
			value = "";
		}
		
		return value;
	}

	/**
	 * Ermittelt Extended Label Informationen aus der Extension
	 *
	 */
	private void getExtendedLabelInformation() 
	{
		// Splits extLabel in place: "a.b.c@x" sets is_att to "x" and isa_labels to [a, b, c],
		// leaving extLabel as "c". A '.' at index 0 is not treated as a separator.
		int isPos  = 1;
		int lastPos 	= 0;
		int att_pos = extLabel.indexOf("@");
		
 		if ( att_pos >= 0 ) 
		{
			is_att = extLabel.substring( att_pos + 1 );
			extLabel = extLabel.substring( 0, att_pos );
		}

		while (isPos > 0 ) 
		{
			isPos = extLabel.indexOf(".");

			if ( isPos > 0 ) 
			{
				isa_labels.add( extLabel.substring( 0,isPos ) );
				extLabel = extLabel.substring( isPos + 1 );
			}
			else {
				isa_labels.add( extLabel );
			}
		}
	}
	
	private String getValueForExtendedLabel( Node  node, String label ) 
	{
		int node_cnt = 0;
		int start    = 1;
	
		String value = new String();
		Node parentNode = null;
	
		node_cnt = isa_labels.size();
	
		String key = new String();
			
		// Starts at index 1, so the first isa_labels entry is not used as a step. For [a, b, c]
		// with @x, it looks up b from the row node, then c from b, and returns attribute x of c. A
		// missing step returns "".
		for ( int n = start; n < node_cnt; n++ ) {

			key = (String)isa_labels.get(n);
				
				
			parentNode = DOMHelper.getNodeByKeyFromNode( this.document, key, node );
				
			if ( parentNode == null ){
				
				return value;
			}
				
			node = parentNode;
		}
	
		if ( is_att != null && is_att.length() > 0 ) {
			value = DOMHelper.getAttributeValue( node, is_att );
		}
		else {
			value = DOMHelper.getNodeValue( node );
		}
		return value;
	}


/******************************************************************************/
	
/**
 * 
 * searches for the value of a 
 * 
 *      - node-attribute for the column 
 *      
 *      OR
 *      
 *      - node-value of a following node
 * 
 * @param column
 * @return
 */
	private String getColumnValue(String column, int row) {
		Node actualNode = null;
		
		// actual Node - from where the search is started;
		// holds the actual node, but is modified by
		// the referenced nodes by splitted columns
		Node node    = null;
		String value = new String("");
		Node maxNode = null;

		String key = null;
		String labelKey = null;

		Node parentNode = DOMHelper.getNodeByKey(this.document, block);
		
		if ( parentNode == null ) {
			return null;
		}
				
		Node childNode = parentNode.getChildNodes().item(row);

		if ( childNode == null ) {
			return null;
		}
		
		node = childNode;
		
		// pruefen, ob die spalte gesplittet angegeben wurde
		int pos  = column.indexOf(".");
		if ( pos > 0 ) {
			
			labelKey = column.substring(pos + 1);
			
			pos = labelKey.indexOf(".");
			if ( pos > 0 ) 
			{
				key = labelKey.substring(0, pos);
				labelKey = labelKey.substring(pos+1);
				
				// parent node ermitteln ...								
				node = DOMHelper.getNodeByKeyFromNode( this.document, key, node );
			}
			
			// return the corresponding node value
			return DOMHelper.getNodeValue(DOMHelper.getNodeByKeyFromNode( this.document, labelKey, node) );
		}
		
		// first search for the value in the first node
		value = DOMHelper.getAttributeValue( node, column);		
		
		return value;
	}
/** ************************************************************** **/
	
	private String getCountry() {
		// Fixed "es", independent of the constructor's locale.
		return "es";
	}
	
	private String getLanguage() {
		String actualLanguage = new String();
		String att = null;
		
		
		// Reads the language attribute of the "content" node; "es" is returned only when that node
		// is missing.
		Node node = DOMHelper.getNodeByKey(this.document, "content");
		
		// default ist spanisch
		if ( node == null ) {
			return "es";
		}
		
		actualLanguage = DOMHelper.getAttributeValue( node, "language" );
		
		return actualLanguage;
	}
	
	
	/**
	 * @param amount Betrag zum formatieren in cent!!!!!
	 * @return Formatierter Betrag
	 * @throws Exception
	 */
	public static String getFormattedPriceForContracting(double amount) throws Exception {
		
		// Rounds half-up to four decimals via BigDecimal, then formats with '.' grouping every
		// three digits and ',' as decimal separator. The '#' fraction digits drop trailing zeros,
		// so 123456.789 gives "123.456,789" and 1250.0 gives "1.250". The amount is formatted as
		// passed, with no division by 100, and the remaining symbols come from the default locale.
		String format = null;
		Integer maxDigits = new Integer(4);
		String formattedAmount = "";
		DecimalFormatSymbols dfs = null;
		DecimalFormat df = null;
		Double price = null;

		// create symbols
		dfs = new DecimalFormatSymbols();
		dfs.setDecimalSeparator(',');			//   1234,56
		dfs.setGroupingSeparator('.');
		
		// "round" to maxDigits after comma 
		price = new BigDecimal(amount).setScale(maxDigits.intValue(), BigDecimal.ROUND_HALF_UP).doubleValue();

		// create format for decimal format 
		format = "###,###,###,###";

		if (maxDigits.intValue() > 0) {
		    format += '.' + StringHelper.repeatCharacter('#', maxDigits.intValue());
		}
		
		df = new DecimalFormat(format, dfs);

		df.setMaximumFractionDigits(maxDigits.intValue());
		df.setGroupingSize(3);
		
		// format and deliver price
		formattedAmount = df.format(price);
		
		return formattedAmount;

	}
	
	
	
}
