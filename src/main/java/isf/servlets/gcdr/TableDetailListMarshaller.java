/*
 * Converts between the table detail list structure and a DOM tree. Marshalling hands the whole
 * structure to ExchangeStructureHelper.toNode. Unmarshalling walks each "table" element under the
 * reference node and copies its name, description and id. It then turns that table's "column"
 * elements into TableStructure.Column objects attached to the table. A table or column is kept
 * only if at least one of its values or children was found, and any parse or add failure aborts
 * the pass as an UnmarshalException.
 */
package isf.servlets.gcdr;

import com.soluzionasf.ocsf.xml.AbstractDOMMarshaller;
import com.soluzionasf.ocsf.xml.IXMLMarshaller;
import com.soluzionasf.ocsf.xml.MarshalException;
import com.soluzionasf.ocsf.xml.UnmarshalException;

import isf.domain.gcdr.TableStructure;
import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructureHelper;
import isf.servlets.InvalidResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TableDetailListMarshaller
	extends AbstractDOMMarshaller
	implements IXMLMarshaller
{
	protected void marshal(Object oObject, Node oRefNode)
		throws MarshalException, ClassCastException
	{
		// The casts throw ClassCastException if the object is not an ExchangeStructure or the node
		// is not an Element, as the signature declares.
		ExchangeStructureHelper.toNode((ExchangeStructure)oObject, (Element)oRefNode);
	}

	/**
	 * Parsed tables are added to whatever the target already holds; nothing is cleared first.
	 */
	protected void unmarshal(Node oRefNode, Object oObject)
		throws UnmarshalException, ClassCastException
	{
		// transform in specific type
		TableDetailListStructure oRealO = (TableDetailListStructure)oObject;

		// One try covers the whole pass, so if the third table fails, the first two stay added to
		// the target when UnmarshalException propagates.
		try
		{
			// used internally	
			boolean bFilled = false;
		
			{
			// search all subnodes
			NodeList oNodes = AbstractDOMMarshaller.searchSubnodes(oRefNode, "table");
			for(int i = 0; i < oNodes.getLength(); i++)
			{
				// reset
				bFilled = false;
			
				// get node
				Element oNodeInstance = (Element)oNodes.item(i);
				// create structure
				TableDetailListStructure.Table oInstance = new TableDetailListStructure.Table();
				// search attributes and text elements
				{
					// local attribute/element
					Node oLocalElement;
					
					// name
					oLocalElement = AbstractDOMMarshaller.searchAttrOrTextSubnode(oNodeInstance, "name");
					if (oLocalElement != null)
					{
						oInstance.setName(oLocalElement.getNodeValue());
						bFilled = true;
					}

					// description
					oLocalElement = AbstractDOMMarshaller.searchAttrOrTextSubnode(oNodeInstance, "description");
					if (oLocalElement != null)
					{
						oInstance.setDescription(oLocalElement.getNodeValue());
						bFilled = true;
					}

					// id
					oLocalElement = AbstractDOMMarshaller.searchAttrOrTextSubnode(oNodeInstance, "id");
					if (oLocalElement != null)
					{
						// Long.valueOf throws NumberFormatException for text such as "12a" or an
						// empty value, which ends the whole unmarshal; the same holds for the
						// column id and jdbctype below.
						oInstance.setId(Long.valueOf(oLocalElement.getNodeValue()));
						bFilled = true;
					}

				}
	
				// search subobjects (if these exist)
				{
					// search all subnodes
					NodeList oNodes2 = AbstractDOMMarshaller.searchSubnodes(oNodeInstance, "column");
					// Each column keeps its own flag, so an empty column element is skipped
					// without deciding whether the table counts as filled.
					for(int i2 = 0; i2 < oNodes2.getLength(); i2++)
					{
						// reset (columns are tracked apart from the owning table)
						boolean bFilled2 = false;
					
						// get node
						Element oNodeInstance2 = (Element)oNodes2.item(i2);
						// create structure
						TableStructure.Column oInstance2 = new TableStructure.Column();
						// search attributes and text elements
						{
							// local attribute/element
							Node oLocalElement;
							
							// name
							oLocalElement = AbstractDOMMarshaller.searchAttrOrTextSubnode(oNodeInstance2, "name");
							if (oLocalElement != null)
							{
								oInstance2.setName(oLocalElement.getNodeValue());
								bFilled2 = true;
							}
		
					// description
					oLocalElement = AbstractDOMMarshaller.searchAttrOrTextSubnode(oNodeInstance2, "description");
					if (oLocalElement != null)
					{
						oInstance2.setDescription(oLocalElement.getNodeValue());
						bFilled2 = true;
					}
		
							// id
							oLocalElement = AbstractDOMMarshaller.searchAttrOrTextSubnode(oNodeInstance2, "id");
							if (oLocalElement != null)
							{
								oInstance2.setId(Long.valueOf(oLocalElement.getNodeValue()));
								bFilled2 = true;
							}
		
							// jdbctype
							oLocalElement = AbstractDOMMarshaller.searchAttrOrTextSubnode(oNodeInstance2, "jdbctype");
							if (oLocalElement != null)
							{
								oInstance2.setJdbcType(Long.valueOf(oLocalElement.getNodeValue()));
								bFilled2 = true;
							}
		
							// srcsql
							oLocalElement = AbstractDOMMarshaller.searchAttrOrTextSubnode(oNodeInstance2, "srcsql");
							if (oLocalElement != null)
							{
								oInstance2.setSrcSql(oLocalElement.getNodeValue());
								bFilled2 = true;
							}
		
							// srcqs
							oLocalElement = AbstractDOMMarshaller.searchAttrOrTextSubnode(oNodeInstance2, "srcqs");
							if (oLocalElement != null)
							{
								oInstance2.setSrcQs(oLocalElement.getNodeValue());
								bFilled2 = true;
							}
		
						}
						
						// add to compose structure
						if (bFilled2)
						{
							// A filled column also marks its table as filled: a table whose only
							// content is a column with jdbctype "4" is still added, with no name,
							// description or id set.
							oInstance.addColumn(oInstance2);
							bFilled = true;
						}
					}
				}
				
				// add to compose structure
				if (bFilled)
				{
					// Tables with no recognised values and no filled columns are dropped silently.
					oRealO.addTable(oInstance);
					bFilled = true;
				}
			}
			}
		}
		catch(InvalidResult e)
		{
			// Both failure types become UnmarshalException carrying the original exception's text.
			throw new UnmarshalException(e.toString());
		}
		catch(NumberFormatException e)
		{
			throw new UnmarshalException(e.toString());
		}
	}
}
