/*
 * Converts between DOM nodes and a FilterListValueListStructure holding a list of filter value
 * lists. marshal hands the whole structure to ExchangeStructureHelper, while unmarshal walks the
 * XML by hand: each "filtervaluelist" element becomes one FilterValueList, and each nested "value"
 * element becomes one Value inside it. Elements that yield no field are dropped, and failures
 * while adding or parsing numbers surface as UnmarshalException.
 */
package isf.servlets.gcdr;

import com.soluzionasf.ocsf.xml.AbstractDOMMarshaller;
import com.soluzionasf.ocsf.xml.IXMLMarshaller;
import com.soluzionasf.ocsf.xml.MarshalException;
import com.soluzionasf.ocsf.xml.UnmarshalException;

import isf.domain.gcdr.FilterValueListStructure;
import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructureHelper;
import isf.servlets.InvalidResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FilterListValueListMarshaller extends AbstractDOMMarshaller implements IXMLMarshaller {

    protected void marshal(Object obj, Node node) throws MarshalException, ClassCastException
    {
        // The casts require obj to be an ExchangeStructure and node to be an Element; otherwise
        // ClassCastException propagates as declared.
        ExchangeStructureHelper.toNode( (ExchangeStructure)obj, (Element)node);
    }

    protected void unmarshal(Node node, Object obj) throws UnmarshalException, ClassCastException
    {
    	// The target structure is filled in place; entries are appended to whatever it already
    	// holds.
    	FilterListValueListStructure filterListValueListRequest = (FilterListValueListStructure)obj;
        NodeList     subnodeList = null;

        try
        {
            Element     el;
            Node        subNode;

            subnodeList = searchSubnodes(node, "filtervaluelist");

            for (int i = 0; i < subnodeList.getLength(); i++)
            {
                // Becomes true once any field or any non-empty value is found, so an empty element
                // adds nothing.
                boolean bNonEmptyStruct = false;
                el = (Element)subnodeList.item(i);
                FilterListValueListStructure.FilterValueList filterValueListRequest = new FilterListValueListStructure.FilterValueList();

				subNode = searchAttrOrTextSubnode(el, "idtable");
				if( subNode != null ) {
					// new Long throws NumberFormatException on non-numeric text, which the catch
					// at the end turns into UnmarshalException; the same holds for idcolumn and
					// jdbctype.
					filterValueListRequest.setIdTable( new Long( subNode.getNodeValue() ) );
					bNonEmptyStruct = true;
				}
				subNode = searchAttrOrTextSubnode(el, "idcolumn");
				if( subNode != null ) {
					filterValueListRequest.setIdColumn( new Long( subNode.getNodeValue() ) );
					bNonEmptyStruct = true;
				}
				subNode = searchAttrOrTextSubnode(el, "jdbctype");
				if( subNode != null ) {
					filterValueListRequest.setJdbcType( new Long( subNode.getNodeValue() ) );
					bNonEmptyStruct = true;
				}
				NodeList _nl = searchSubnodes(el, "value");

				for (int _i = 0; _i < _nl.getLength(); _i++) {
					boolean _bNonEmptyStruct = false;
					Element _el = (Element)_nl.item(_i);
					FilterValueListStructure.Value tmpValue = new FilterValueListStructure.Value();
					
					 
					subNode = searchAttrOrTextSubnode(_el, "visiblevalue");
					if( subNode != null ) {
						tmpValue.setVisibleValue( subNode.getNodeValue() );
						_bNonEmptyStruct = true;
					}
					subNode = searchAttrOrTextSubnode(_el, "datavalue");
					if( subNode != null ) {
						tmpValue.setDataValue( subNode.getNodeValue() );
						_bNonEmptyStruct = true;
					}
					// A value with neither visiblevalue nor datavalue is skipped. A kept value
					// also marks the parent as non-empty, so <filtervaluelist><value
					// datavalue="x"/></filtervaluelist> is still added even without ids.
					if (_bNonEmptyStruct)
					{
						filterValueListRequest.addValue(tmpValue);
						bNonEmptyStruct = true;
					}
				}

				if (bNonEmptyStruct)
				{
					 
					filterListValueListRequest.addFilterValueList(filterValueListRequest);
				}
            }
        } catch (InvalidResult exc_invald_result) {
        	throw new UnmarshalException(exc_invald_result.toString());
        } catch (NumberFormatException exc_nfmt) {
        	throw new UnmarshalException(exc_nfmt.toString());
        }
    }
}
