// Stand-in written for ISF for the outside library com.soluzionasf.ocsf
// (only the members the ISF tree calls).
package com.soluzionasf.ocsf.xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Marshaller working on a DOM: marshal writes the object into a "content" root element and
 * serializes the document; unmarshal parses the source and reads the object from its root
 * element. Subclasses implement the two node-level methods.
 */
public abstract class AbstractDOMMarshaller implements IXMLMarshaller
{
	/**
	 * Name of the root element created by marshal.
	 */
	private static final String ROOT = "content";

	protected abstract void marshal(Object object, Node target)
		throws MarshalException, ClassCastException;

	protected abstract void unmarshal(Node source, Object object)
		throws UnmarshalException, ClassCastException;

	public void marshal(Object object, StreamResult destination)
		throws ClassCastException, MarshalException
	{
		try
		{
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement(ROOT);

			doc.appendChild(root);
			marshal(object, root);

			Transformer t = TransformerFactory.newInstance().newTransformer();

			t.setOutputProperty(OutputKeys.METHOD, "xml");
			t.transform(new DOMSource(doc), destination);
		}
		catch(ParserConfigurationException e)
		{
			throw new MarshalException(e.toString());
		}
		catch(TransformerException e)
		{
			throw new MarshalException(e.toString());
		}
	}

	public void unmarshal(InputSource source, Object object)
		throws ClassCastException, UnmarshalException
	{
		Document doc;

		try
		{
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();

			f.setExpandEntityReferences(true);

			DocumentBuilder b = f.newDocumentBuilder();

			// Errors are thrown, not printed.
			b.setErrorHandler(new DefaultHandler()
			{
				public void error(SAXParseException e) throws SAXException
				{
					throw e;
				}
			});
			doc = b.parse(source);
		}
		catch(ParserConfigurationException e)
		{
			throw new UnmarshalException(e.toString());
		}
		catch(SAXException e)
		{
			throw new UnmarshalException(e.toString());
		}
		catch(IOException e)
		{
			throw new UnmarshalException(e.toString());
		}
		unmarshal(doc.getDocumentElement(), object);
	}

	/**
	 * Returns the attribute node called name of the element; when there is none, the text of its
	 * first child element called name (an empty text node for an empty element); else null.
	 */
	public static Node searchAttrOrTextSubnode(Node node, String name)
	{
		if(node instanceof Element && ((Element)node).hasAttribute(name))
		{
			return ((Element)node).getAttributeNode(name);
		}

		for(Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if(child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getNodeName()))
			{
				StringBuffer text = new StringBuffer();
				Node first = null;
				int count = 0;

				for(Node t = child.getFirstChild(); t != null; t = t.getNextSibling())
				{
					if(t.getNodeType() == Node.TEXT_NODE || t.getNodeType() == Node.CDATA_SECTION_NODE)
					{
						text.append(t.getNodeValue());
						if(first == null)
						{
							first = t;
						}
						count++;
					}
				}
				// One text child is returned as it is; several (text split by CDATA or
				// comments) or none give a detached text node holding all the text.
				if(count == 1)
				{
					return first;
				}
				return child.getOwnerDocument().createTextNode(text.toString());
			}
		}
		return null;
	}

	/**
	 * Returns the direct child elements called name, in document order.
	 */
	public static NodeList searchSubnodes(Node node, String name)
	{
		final List<Node> found = new ArrayList<Node>();

		for(Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if(child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getNodeName()))
			{
				found.add(child);
			}
		}
		return new NodeList()
		{
			public Node item(int index)
			{
				return index >= 0 && index < found.size() ? found.get(index) : null;
			}

			public int getLength()
			{
				return found.size();
			}
		};
	}
}
