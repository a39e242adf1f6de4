/*
 * Converts between the table master list structure and DOM. Marshalling delegates wholly to
 * ExchangeStructureHelper.toNode. Unmarshalling reads each "table" element's name and id into a
 * new TableMasterListStructure.Table and adds it to the target. Tables with neither value are
 * skipped, and a parse or add failure becomes an UnmarshalException.
 */
package isf.servlets.gcdr;

import com.soluzionasf.ocsf.xml.AbstractDOMMarshaller;
import com.soluzionasf.ocsf.xml.IXMLMarshaller;
import com.soluzionasf.ocsf.xml.MarshalException;
import com.soluzionasf.ocsf.xml.UnmarshalException;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructureHelper;
import isf.servlets.InvalidResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TableMasterListMarshaller
	extends AbstractDOMMarshaller
	implements IXMLMarshaller
{
	protected void marshal(Object oObject, Node oRefNode)
		throws MarshalException, ClassCastException
	{
		ExchangeStructureHelper.toNode((ExchangeStructure)oObject, (Element)oRefNode);
	}

	protected void unmarshal(Node oRefNode, Object oObject)
		throws UnmarshalException, ClassCastException
	{
		// transform in specific type
		TableMasterListStructure oRealO = (TableMasterListStructure)oObject;

		try
		{
			// used internally	
			boolean bFilled = false;
		
			{
			// search all subnodes
			NodeList oNodes = AbstractDOMMarshaller.searchSubnodes(oRefNode, "table");
			// Tables are added in document order; with no "table" elements the target is left
			// untouched.
			for(int i = 0; i < oNodes.getLength(); i++)
			{
				// reset
				bFilled = false;
			
				// get node
				Element oNodeInstance = (Element)oNodes.item(i);
				// create structure
				TableMasterListStructure.Table oInstance = new TableMasterListStructure.Table();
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

					// id
					oLocalElement = AbstractDOMMarshaller.searchAttrOrTextSubnode(oNodeInstance, "id");
					if (oLocalElement != null)
					{
						// The parsed Long is unboxed for setId(long); an id of "x7" throws
						// NumberFormatException and ends the pass, leaving earlier tables already
						// added.
						oInstance.setId(Long.valueOf(oLocalElement.getNodeValue()));
						bFilled = true;
					}

				}
				
				// add to compose structure
				if (bFilled)
				{
					oRealO.addTable(oInstance);
					bFilled = true;
				}
			}
			}
		}
		catch(InvalidResult e)
		{
			// Both failures are rethrown as UnmarshalException with the cause's text.
			throw new UnmarshalException(e.toString());
		}
		catch(NumberFormatException e)
		{
			throw new UnmarshalException(e.toString());
		}
	}
}
