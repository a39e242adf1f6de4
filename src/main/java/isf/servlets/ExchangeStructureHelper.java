package isf.servlets;

import isf.xml.DOMHelper;
import isf.xml.XMLHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class ExchangeStructureHelper {
	
	private ExchangeStructureHelper(){}
	
	// .................... static .......
	/**
	 * Converte la <definition> in <content>
	 */
	public static Document structureToDOM(ExchangeStructure exchangeStructure){
		
		String strDefName = exchangeStructure.readName();
		
		String strContent="<content />";
		Document domContent = DOMHelper.stringToDOM(strContent);
		// The root is always named "content". The structure's own name is not written to the
		// document.
		Element content = domContent.getDocumentElement();

		// Passa tutte le informazioni dalla struttura al nodo
		toNode(exchangeStructure, content);
		
		return domContent;
	}
	
	/**
	 * Mappa la struttura data nel Node
	 */
	public static void toNode(ExchangeStructure exchangeStructure, Element node){
		
		int nFieldCount;

		//
		// Attributes
		//
		
		nFieldCount = exchangeStructure.readFieldCount();
		for(int i=0; i<nFieldCount; i++){
			
			// Copia il campo
			ExchangeVariable field = exchangeStructure.readField(i);
			
			// Fields become attributes of node, and fields without a value are left out.
			if(field.getValueStr() != null){
				DOMHelper.insertNewAttribute(node, field.getName(), field.getValueStr());
			}
		}	

		//
		// Child elements
		//
		
		//
		// Inner Field
		//
		// Legge l'inner field
		ExchangeVariable innerField =  exchangeStructure.readInnerField();
		if( innerField != null && innerField.getValueStr()!= null ) {
			
			// The inner field becomes the text value of node itself.
			DOMHelper.setNodeValue(node, innerField.getValueStr());
		}
		
		for(int i=0, nCount=exchangeStructure.readSimpleDefinitionCount(); i<nCount; i++){

			// Copia il campo
			ExchangeVariable simpleDef = exchangeStructure.readSimpleDefinition(i);
		
			int nValues = simpleDef.getValueCount();
			// Every value of a simple definition becomes its own child element, in value order,
			// and null values are skipped.
			for(int a=0; a<nValues;a++){
			
				String strValue = simpleDef.getValueStr(a);

				if(strValue != null){
					// Crea un nodo con il nome della struttura
					DOMHelper.insertNewChildElement(node, simpleDef.getName(), strValue);
				}
			}
		}

		// Trasferisce le istanze delle sottostrutture
		for(int a=0, nLength = exchangeStructure.readComplexDefinitionCount(); a<nLength; a++){
		
			// Legge la sottostruttura
			ExchangeStructure definition = exchangeStructure.readComplexDefinition(a);

			// Determina quante instance ci sono
			int nInstance = definition.readInstanceCount();
			// Only instances are written, each as an element named after its definition. A
			// definition with zero instances produces nothing.
			for(int b=0; b<nInstance; b++){

				// Crea un nodo per l'istanza
				Element nodeInst = node.getOwnerDocument().createElement(definition.readName());
				
				// Mappa l'istanza nel nodo
				toNode(definition.readInstance(b), nodeInst);
				
				// Aggiunge la struttura al nodo
				node.appendChild(nodeInst);
			}
		}
	}

	/**
	 * Built once when the class loads, from the XMLHelper defaults.
	 */
	private static final String xmlHeader = "<?xml version=\"" + XMLHelper.DEFAULT_VERSION + "\" encoding=\"" + XMLHelper.DEFAULT_ENCODING+ "\"?>";
	/**
	 * Converte la struttura in una stringa XML con root "content"
	 */
	public static String structureToXMLString(ExchangeStructure exchangeStructure){
		// Header
		String strText = xmlHeader;

		// Aggiunge il content: la root è sempre un contenitore "content"
		strText += toXML(exchangeStructure, true);
					
		return strText;
	}
		/**
		 * Mappa la struttura in XML, ricorsivamente sulle istanze delle sottostrutture
		 */
	private static String toXML(ExchangeStructure exchangeStructure, boolean bContent){

		int nCount;
		String strText = new String();

		String strName;
		// bContent is true only for the outermost call. Recursive calls pass false and use the
		// structure name as element name.
		if( bContent ){
			
			// :::::: content
			strName= "content";
			
		}else{
				
			// :::::: struct
			strName = exchangeStructure.readName();
		}
		
		strText += "<" + strName;

		// ::::::: ATTRIBUTES
		// Aggiunge le informazioni di tipo stringa rappresentate come attributi XML
		nCount = exchangeStructure.readFieldCount();
		for(int i=0;i<nCount;i++){
			if(exchangeStructure.readField(i).getValueStr() != null)
				strText += toAttribStr( exchangeStructure.readField(i) );
		}
		strText += ">";
		
		// :::::::: VALUE INNER FIELD
		// Legge l'inner field
		ExchangeVariable innerField =  exchangeStructure.readInnerField();
		if( innerField != null && innerField.getValueStr()!= null ) {
			strText += toValueStr(innerField);
		}
		
		// :::::::: SIMPLE STRUCTS	
		// Aggiunge le simple definitions semplici(ossia non complesse) sotto un nodo
		nCount = exchangeStructure.readSimpleDefinitionCount();
		for(int i=0;i<nCount;i++){
			// As in toNode, every non-null value of a simple definition becomes its own element,
			// in value order.
			ExchangeVariable simpleDef = exchangeStructure.readSimpleDefinition(i);
			for(int a=0; a<simpleDef.getValueCount(); a++){
				String strValue = simpleDef.getValueStr(a);
				if(strValue != null)
					strText += "<" + simpleDef.getName() + ">" + escapeXml(strValue) + "</" + simpleDef.getName() + ">";
			}
		}
		
		// ::::::::: COMPLEX STRUCTS
		// Aggiunge le istanze delle sottostrutture come nodi
		nCount = exchangeStructure.readComplexDefinitionCount();
		for(int i=0; i<nCount;i++){
			
			// Legge la sottostruttura
			ExchangeStructure definition = exchangeStructure.readComplexDefinition(i);

			// Determina quante instance ci sono
			int nInstance = definition.readInstanceCount();
			for(int a=0; a<nInstance; a++){
				
				// Recursion depth follows the nesting of instances.
				strText += toXML(definition.readInstance(a), false); // Ricorsivo
			}
		}
			
		// :::::::: CLOSURE
		strText += "</" + strName + ">";

		return strText;
	}
		
		/**
		 * Mappa un campo <field> all'attributo XML
		 */
	private static String toAttribStr(ExchangeVariable exchangeVariable){
			
		String strText = new String();

		String strName =  exchangeVariable.getName();
		// The name is written as is. Only the value is escaped.
		strText += " " + strName + "=\"";

		String strValue = exchangeVariable.getValueStr();
		if(strValue!=null)
			strText += escapeXml(strValue);
				
		strText += "\"";

		return strText;
	}

		
	/**
	 * Restituisce il valore dell'inner field
	 */
	private static String toValueStr(ExchangeVariable exchangeVariable){
		
		String strText = new String();
		
		String strValue = exchangeVariable.getValueStr() ;
		if( strValue != null )
			strText += escapeXml(strValue);
		
		return strText;
	}
	
	/**
	 * Mappa un campo <definition> ad un nodo XML
	 */
	private static String toNodeStr(ExchangeVariable exchangeVariable){
		
		String strText = new String();
		
		String strName = exchangeVariable.getName();
		strText += "<" + strName + ">";
		
		String strValue = exchangeVariable.getValueStr() ;
		if( strValue != null )
			strText += escapeXml(strValue);
		
		strText += "</" + strName + ">";
		
		return strText;
	}

	/**
	 * Sostituisce i caratteri speciali XML con le relative entità
	 */
	private static String escapeXml(String strValue){

		// The initial capacity equals the input length, and the buffer grows when entities
		// lengthen the text.
		StringBuffer buffer = new StringBuffer(strValue.length());

		for(int i=0; i<strValue.length(); i++){
			char c = strValue.charAt(i);
			switch(c){
			// All five predefined XML entities are replaced, so the result fits both inside
			// double-quoted attributes and inside element text. Example: a<b becomes a&lt;b.
			case '&':
				buffer.append("&amp;");
				break;
			case '<':
				buffer.append("&lt;");
				break;
			case '>':
				buffer.append("&gt;");
				break;
			case '"':
				buffer.append("&quot;");
				break;
			case '\'':
				buffer.append("&apos;");
				break;
			default:
				buffer.append(c);
			}
		}

		return buffer.toString();
	}
}
