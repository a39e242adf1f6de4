// Stand-in written for ISF for the outside library com.soluzionasf.ocsf
// (only the members the ISF tree calls).
package com.soluzionasf.ocsf.xml;

import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;

/**
 * Converts objects to XML and fills objects from XML.
 */
public interface IXMLMarshaller
{
	void marshal(Object object, StreamResult destination)
		throws ClassCastException, MarshalException;

	void unmarshal(InputSource source, Object object)
		throws ClassCastException, UnmarshalException;
}
