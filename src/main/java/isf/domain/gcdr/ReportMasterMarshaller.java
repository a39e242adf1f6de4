/*
 * Converts report master data between DOM nodes and ReportMasterStructure objects. Marshalling
 * delegates to ExchangeStructureHelper.toNode on the target element. Unmarshalling looks up eight
 * flat values, each as an attribute or a text subnode, copies the ones present into the target and
 * parses the numeric ones with Long.valueOf.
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

public class ReportMasterMarshaller extends AbstractDOMMarshaller implements
IXMLMarshaller {

    protected void marshal(Object object, Node target)
    throws MarshalException, ClassCastException{

        ExchangeStructure structure = (ExchangeStructure)object;

        ExchangeStructureHelper.toNode (structure, (Element)target);
        
    }

    /**
     * Absent values leave the target's current values untouched; an unparsable number such as
     * timeav="1.5" raises NumberFormatException, reported as UnmarshalException after the earlier
     * values have already been set.
     */
    protected void unmarshal(org.w3c.dom.Node source, Object target)
    throws UnmarshalException, ClassCastException {

        ReportMasterStructure dest = (ReportMasterStructure) target;

        boolean flgAux = false;


        try {

            Node aux1 = searchAttrOrTextSubnode (source, "name");

            if (aux1 != null){
            	dest.setName (aux1.getNodeValue());
                flgAux = true;
            }


            Node aux2 = searchAttrOrTextSubnode (source, "idreporttype");

            if (aux2 != null){
            	dest.setIdReportType (Long.valueOf (aux2.getNodeValue()));
                flgAux = true;
            }


            Node aux3 = searchAttrOrTextSubnode (source, "id");

            if (aux3 != null){
            	dest.setId (Long.valueOf (aux3.getNodeValue()));
                flgAux = true;
            }


            Node aux4 = searchAttrOrTextSubnode (source, "description");

            if (aux4 != null){
            	dest.setDescription (aux4.getNodeValue());
                flgAux = true;
            }


            // XML names here drop the underscore used by the structure's own variable names, so
            // timeav feeds the time_av variable through setTimeAv.
            Node aux5 = searchAttrOrTextSubnode (source, "timeav");

            if (aux5 != null){
            	dest.setTimeAv (Long.valueOf (aux5.getNodeValue()));
                flgAux = true;
            }


            Node aux6 = searchAttrOrTextSubnode (source, "criticity");

            if (aux6 != null){
            	dest.setCriticity (Long.valueOf (aux6.getNodeValue()));
                flgAux = true;
            }


            Node aux7 = searchAttrOrTextSubnode (source, "concurrency");

            if (aux7 != null){
            	dest.setConcurrency (Long.valueOf (aux7.getNodeValue()));
                flgAux = true;
            }


            Node aux8 = searchAttrOrTextSubnode (source, "availability");

            if (aux8 != null){
            	dest.setAvailability (Long.valueOf (aux8.getNodeValue()));
                flgAux = true;
            }


        } catch (InvalidResult e) {

            throw new UnmarshalException (e.toString() );

        } catch (NumberFormatException e) {

            throw new UnmarshalException (e.toString() );

        }


    }
}
