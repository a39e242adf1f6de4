/*
 * Converts report definitions between DOM nodes and ReportStructure objects for the exchange
 * layer. Marshalling hands any ExchangeStructure to ExchangeStructureHelper.toNode, which writes
 * into the target element. Unmarshalling reads the scalar values from the source node, each found
 * either as an attribute or as a text subnode. It then walks the repeated field, filter and order
 * child elements, building one nested item per element. Every lookup and parse sits inside one try
 * block, so an InvalidResult or NumberFormatException surfaces as an UnmarshalException, and the
 * target keeps whatever values were set before the failure.
 */
package isf.domain.gcdr;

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

public class ReportMarshaller extends AbstractDOMMarshaller implements
IXMLMarshaller {

    /**
     * The object must be an ExchangeStructure and the target an Element; otherwise the casts throw
     * the ClassCastException the signature declares.
     */
    protected void marshal(Object object, Node target)
    throws MarshalException, ClassCastException{

        ExchangeStructure structure = (ExchangeStructure)object;

        ExchangeStructureHelper.toNode (structure, (Element)target);
        
    }

    /**
     * The target must be a ReportStructure the caller already created; values are written into it
     * and nothing is returned. A value absent from the XML skips its setter, so the target keeps
     * what it held before.
     */
    protected void unmarshal(org.w3c.dom.Node source, Object target)
    throws UnmarshalException, ClassCastException {

        ReportStructure dest = (ReportStructure) target;

        boolean flgAux = false;


        try {

            // Either form works, so name="Sales" and a child element whose text is Sales both set
            // the name.
            Node aux1 = searchAttrOrTextSubnode (source, "name");

            if (aux1 != null){
            	dest.setName (aux1.getNodeValue());
                flgAux = true;
            }


            Node aux2 = searchAttrOrTextSubnode (source, "id");

            if (aux2 != null){
            	// Long.valueOf parses the text, so id="42" sets 42, while id="4x" or an empty
            	// value throws NumberFormatException and ends the whole unmarshal.
            	dest.setId (Long.valueOf (aux2.getNodeValue()));
                flgAux = true;
            }


            Node aux3 = searchAttrOrTextSubnode (source, "description");

            if (aux3 != null){
            	dest.setDescription (aux3.getNodeValue());
                flgAux = true;
            }



            Node aux4 = searchAttrOrTextSubnode (source, "idreporttype");

            if (aux4 != null){
            	dest.setIdReportType (Long.valueOf (aux4.getNodeValue() ) );
                flgAux = true;
            }


            // Each matching element becomes one ReportStructure.Field; every item is cast to
            // Element, so the search is expected to return elements only.
            NodeList auxArrField = searchSubnodes (source,"field");

            for (int ix=0; ix<auxArrField.getLength() ; ix++){

            	boolean flgIteraAux = false;

            	Element nodeField = (Element)auxArrField.item(ix);

                ReportStructure.Field itemField = new ReportStructure.Field();

                Node aux5 = searchAttrOrTextSubnode (nodeField, "idtable");

                if (aux5 != null){
                	itemField.setIdTable (Long.valueOf (aux5.getNodeValue()));
                    flgIteraAux = true;
                }

                Node aux6 = searchAttrOrTextSubnode (nodeField, "idcolumn");

                if (aux6 != null){
                	itemField.setIdColumn (Long.valueOf (aux6.getNodeValue()));
                    flgIteraAux = true;
                }

                Node aux7 = searchAttrOrTextSubnode (nodeField, "position");

                if (aux7 != null){
                	itemField.setPosition (Integer.valueOf (aux7.getNodeValue()));
                    flgIteraAux = true;
                }

                // A field element with none of idtable, idcolumn or position is dropped, while for
                // example a field carrying only position="2" is still added with just its position
                // set.
                if (flgIteraAux){
                	dest.addField (itemField);
                	flgAux = true;
                }

            }


            // Filters follow the same per-element pattern as fields; the operator and value texts
            // are stored as strings without parsing.
            NodeList auxArrFilter = searchSubnodes (source,"filter");

            for (int ix=0; ix<auxArrFilter.getLength() ; ix++){

            	boolean flgIteraAux = false;

            	Element nodeFilter = (Element)auxArrFilter.item(ix);

                ReportStructure.Filter itemFilter = new ReportStructure.Filter();

                Node aux8 = searchAttrOrTextSubnode (nodeFilter, "idtable");

                if (aux8 != null){
                	itemFilter.setIdTable (Long.valueOf (aux8.getNodeValue()));
                    flgIteraAux = true;
                }

                Node aux9 = searchAttrOrTextSubnode (nodeFilter, "idcolumn");

                if (aux9 != null){
                	itemFilter.setIdColumn (Long.valueOf (aux9.getNodeValue()));
                    flgIteraAux = true;
                }

                Node aux10 = searchAttrOrTextSubnode (nodeFilter, "position");

                if (aux10 != null){
                	itemFilter.setPosition (Integer.valueOf (aux10.getNodeValue()));
                    flgIteraAux = true;
                }

                Node aux11 = searchAttrOrTextSubnode (nodeFilter, "operatorlog");

                if (aux11 != null){
                	itemFilter.setOperatorLog (aux11.getNodeValue());
                    flgIteraAux = true;
                }

                Node aux12 = searchAttrOrTextSubnode (nodeFilter, "operatorrel");

                if (aux12 != null){
                	itemFilter.setOperatorRel (aux12.getNodeValue());
                    flgIteraAux = true;
                }

                Node aux13 = searchAttrOrTextSubnode (nodeFilter, "visiblevalue");

                if (aux13 != null){
                	itemFilter.setVisibleValue (aux13.getNodeValue());
                    flgIteraAux = true;
                }

                Node aux14 = searchAttrOrTextSubnode (nodeFilter, "datavalue");

                if (aux14 != null){
                	itemFilter.setDataValue (aux14.getNodeValue());
                    flgIteraAux = true;
                }

                if (flgIteraAux){
                	dest.addFilter (itemFilter);
                	flgAux = true;
                }

            }


            // Orders repeat the same pattern, adding a sort direction flag.
            NodeList auxArrOrder = searchSubnodes (source,"order");

            for (int ix=0; ix<auxArrOrder.getLength() ; ix++){

            	boolean flgIteraAux = false;

            	Element nodeOrder = (Element)auxArrOrder.item(ix);

                ReportStructure.Order itemOrder = new ReportStructure.Order();

                Node aux15 = searchAttrOrTextSubnode (nodeOrder, "idtable");

                if (aux15 != null){
                	itemOrder.setIdTable (Long.valueOf (aux15.getNodeValue()));
                    flgIteraAux = true;
                }

                Node aux16 = searchAttrOrTextSubnode (nodeOrder, "idcolumn");

                if (aux16 != null){
                	itemOrder.setIdColumn (Long.valueOf (aux16.getNodeValue()));
                    flgIteraAux = true;
                }

                Node aux17 = searchAttrOrTextSubnode (nodeOrder, "position");

                if (aux17 != null){
                	itemOrder.setPosition (Integer.valueOf (aux17.getNodeValue()));
                    flgIteraAux = true;
                }

                Node aux18 = searchAttrOrTextSubnode (nodeOrder, "ascendent");

                if (aux18 != null){
                	// Boolean.valueOf yields true only for the text true in any letter case; yes,
                	// 1 or any other text becomes false rather than an error.
                	itemOrder.setAscendent (Boolean.valueOf (aux18.getNodeValue()));
                    flgIteraAux = true;
                }

                if (flgIteraAux){
                	dest.addOrder (itemOrder);
                	flgAux = true;
                }

            }


        } catch (InvalidResult e) {

            // Only the exception's toString text is carried into the new exception, not the
            // exception itself as a cause.
            throw new UnmarshalException (e.toString() );

        } catch (NumberFormatException e) {

            throw new UnmarshalException (e.toString() );

        }


    }
}
