/*
 * Converts between a ReportMasterListStructure and DOM. marshal hands the whole structure to
 * ExchangeStructureHelper.toNode. unmarshal builds one ReportMasterListStructure.Report per report
 * subnode and appends it to the target list. For each report, eight fields are looked up with
 * searchAttrOrTextSubnode and numeric ones are parsed with Long.valueOf; the report is added only
 * if at least one field was found.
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

public class ReportMasterListMarshaller extends AbstractDOMMarshaller implements IXMLMarshaller {

	protected void marshal(Object o, Node oNode) throws MarshalException, ClassCastException {
		// Raises ClassCastException when the object is not an ExchangeStructure or the node is not
		// an Element.
		ExchangeStructureHelper.toNode((ExchangeStructure)o, (Element)oNode);
	}

	protected void unmarshal(Node oNode, Object o) throws UnmarshalException, ClassCastException {
		ReportMasterListStructure oRoot = (ReportMasterListStructure)o;
		boolean bUsed = false;
		try {
			/* Iterate subnodes of type report */
			NodeList oSubNodes = searchSubnodes(oNode, "report");
			for (int i = 0; i < oSubNodes.getLength(); i++) {
				boolean bUsedSubnode = false;
				// Each node found for report is cast to Element, so a match that is not an element
				// raises ClassCastException.
				Element oSubNode = (Element)oSubNodes.item(i);
				/* New one, let's add it to the list */
				ReportMasterListStructure.Report oReport = new ReportMasterListStructure.Report();

				// Name
				Node oNameNode = searchAttrOrTextSubnode(oSubNode, "name");
				if (oNameNode != null) {
					oReport.setName(oNameNode.getNodeValue());
					bUsedSubnode = true;
				}
				//ID_REPORT_TYPE
				Node oIDReportTypeNode = searchAttrOrTextSubnode(oSubNode, "idreporttype");
				if (oIDReportTypeNode != null) {
					// Long.valueOf throws NumberFormatException for text such as 12a or an empty
					// value; it is caught below and stops the whole unmarshal.
					oReport.setIdReportType(Long.valueOf(oIDReportTypeNode.getNodeValue()));
					bUsedSubnode = true;
				}
				//ID_REPORT
				Node oIDReport = searchAttrOrTextSubnode(oSubNode, "id");
				if (oIDReport != null) {
					oReport.setId(Long.valueOf(oIDReport.getNodeValue()));
					bUsedSubnode = true;
				}
				//DESCRIPTION
				Node oDescription = searchAttrOrTextSubnode(oSubNode, "description");
				if (oDescription != null) {
					oReport.setDescription(oDescription.getNodeValue());
					bUsedSubnode = true;
				}
				//TIME_AV
				Node oTimeAv = searchAttrOrTextSubnode(oSubNode, "timeav");
				if (oTimeAv != null) {
					oReport.setTimeAv(Long.valueOf(oTimeAv.getNodeValue()));
					bUsedSubnode = true;
				}
				//CRITICITY
				Node oCriticity = searchAttrOrTextSubnode(oSubNode, "criticity");
				if (oCriticity != null) {
					oReport.setCriticity(Long.valueOf(oCriticity.getNodeValue()));
					bUsedSubnode = true;
				}
				//CONCURRENCY
				Node oConcurrency = searchAttrOrTextSubnode(oSubNode, "concurrency");
				if (oConcurrency != null) {
					oReport.setConcurrency(Long.valueOf(oConcurrency.getNodeValue()));
					bUsedSubnode = true;
				}
				//AVAILABILITY
				Node oAvailability = searchAttrOrTextSubnode(oSubNode, "availability");
				if (oAvailability != null) {
					oReport.setAvailability(Long.valueOf(oAvailability.getNodeValue()));
					bUsedSubnode = true;
				}

				// Add the node only if it was actually used
				if (bUsedSubnode) {
					// addReport runs only after every field was read, so a report whose later
					// field fails to parse is never added, while reports already added to oRoot
					// remain. Example: the first report is valid and the second has id abc; the
					// list keeps one report and UnmarshalException is thrown.
					oRoot.addReport(oReport);
					bUsed = true;
				}

			}
		} catch (InvalidResult e) {
			throw new UnmarshalException(e.toString());
		} catch (NumberFormatException e) {
			throw new UnmarshalException(e.toString());
		}
	}
	
}
