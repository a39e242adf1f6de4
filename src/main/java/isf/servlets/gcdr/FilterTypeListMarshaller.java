/*
 * Converts between DOM nodes and a FilterTypeListStructure. marshal delegates to
 * ExchangeStructureHelper. unmarshal turns each "filtertype" element into a FilterType with string
 * fields, plus an Operator for each nested "operator" element. Elements that yield no field are
 * dropped, and InvalidResult raised while adding is rethrown as UnmarshalException.
 */
package isf.servlets.gcdr;

import com.soluzionasf.ocsf.xml.AbstractDOMMarshaller;
import com.soluzionasf.ocsf.xml.IXMLMarshaller;
import com.soluzionasf.ocsf.xml.MarshalException;
import com.soluzionasf.ocsf.xml.UnmarshalException;

import isf.domain.gcdr.FilterTypeStructure;
import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructureHelper;
import isf.servlets.InvalidResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FilterTypeListMarshaller extends AbstractDOMMarshaller implements IXMLMarshaller {

    protected void marshal(Object obj, Node node) throws MarshalException, ClassCastException
    {
        ExchangeStructureHelper.toNode( (ExchangeStructure)obj, (Element)node);
    }

    protected void unmarshal(Node node, Object obj) throws UnmarshalException, ClassCastException
    {
    	// Entries are appended to the structure passed in, not to a fresh one.
    	FilterTypeListStructure filterTypeListRequest = (FilterTypeListStructure)obj;
        NodeList     subnodeList = null;

        try
        {
            Element     el;
            Node        subNode;

            subnodeList = searchSubnodes(node, "filtertype");

            for (int i = 0; i < subnodeList.getLength(); i++)
            {
                boolean bNonEmptyStruct = false;
                el = (Element)subnodeList.item(i);
                FilterTypeListStructure.FilterType filterTypeRequest = new FilterTypeListStructure.FilterType();

				// All four fields are copied as plain strings, so no numeric parsing error can
				// occur here, unlike the filter value list marshaller.
				subNode = searchAttrOrTextSubnode(el, "name");
				if( subNode != null ) {
					filterTypeRequest.setName( subNode.getNodeValue() );
					bNonEmptyStruct = true;
				}
				subNode = searchAttrOrTextSubnode(el, "id");
				if( subNode != null ) {
					filterTypeRequest.setId( subNode.getNodeValue() );
					bNonEmptyStruct = true;
				}
				subNode = searchAttrOrTextSubnode(el, "description");
				if( subNode != null ) {
					filterTypeRequest.setDescription( subNode.getNodeValue() );
					bNonEmptyStruct = true;
				}
				subNode = searchAttrOrTextSubnode(el, "mask");
				if( subNode != null ) {
					filterTypeRequest.setMask( subNode.getNodeValue() );
					bNonEmptyStruct = true;
				}
				NodeList _nl = searchSubnodes(el, "operator");

				for (int _i = 0; _i < _nl.getLength(); _i++) {
					boolean _bNonEmptyStruct = false;
					Element _el = (Element)_nl.item(_i);
					FilterTypeStructure.Operator tmpOperator = new FilterTypeStructure.Operator();
					
					 
					subNode = searchAttrOrTextSubnode(_el, "id");
					if( subNode != null ) {
						tmpOperator.setId( subNode.getNodeValue() );
						_bNonEmptyStruct = true;
					}
					// An operator without an id is skipped. A kept operator also marks the filter
					// type as non-empty, so <filtertype><operator id="x"/></filtertype> is added
					// even with no name.
					if (_bNonEmptyStruct)
					{
						filterTypeRequest.addOperator(tmpOperator);
						bNonEmptyStruct = true;
					}
				}

				// A filtertype element with no recognised field and no usable operator is not
				// added to the list.
				if (bNonEmptyStruct)
				{
					 
					filterTypeListRequest.addFilterType(filterTypeRequest);
				}
            }
        } catch (InvalidResult exc_invald_result) {
        	throw new UnmarshalException(exc_invald_result.toString());
        }
    }
}
