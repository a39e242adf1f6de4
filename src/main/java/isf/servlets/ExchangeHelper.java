/*
 * Static DOM lookup helpers for reading exchanged XML: a required-attribute reader that treats
 * empty as missing, a first-match child lookup that throws when nothing matches, and a collector
 * that gathers all same-named direct children into a simple list.
 */
package isf.servlets;

import isf.xml.DOMHelper;

import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ExchangeHelper
{
    /**
     * Throws AttributeNotFoundException named after the attribute when the value is null or empty,
     * so callers never receive an empty string.
     */
    public static String searchAttributeValue (Node node, String strAttName)
        throws AttributeNotFoundException
    {
        String strAux = null;
        strAux = DOMHelper.getAttributeValue (node, strAttName);
        if(strAux==null || strAux.length ()==0)
        {
            throw new AttributeNotFoundException (strAttName);
        }
        return strAux;
    }


    /**
     * Vector-backed NodeList filled through addItem; unlike a DOM list, item with an out-of-range
     * index throws ArrayIndexOutOfBoundsException instead of returning null.
     */
    public static class BasicNodeList
        implements NodeList
    {
        private Vector vecNodes = new Vector ();

        public int getLength ()
        {
            return vecNodes.size();
        }

        public Node item (int nIndex)
        {
            return (Node) vecNodes.elementAt(nIndex);
        }

        public void addItem (Node nodeNode)
        {
            vecNodes.addElement (nodeNode);
        }
    }


    /**
     * Looks only at direct children, keeps document order, and returns an empty list rather than
     * null when none match.
     */
    public static NodeList getNodeChildrenByKey (Node node, String strNodeName)
    {
        BasicNodeList basNodeList = new BasicNodeList ();

        NodeList listaNodes = node.getChildNodes();
        int      nTamanio   = listaNodes.getLength();
        Node     nodeAux    = null;

        for (int nIx = 0; nIx < nTamanio; nIx++)
        {
            // Saco el nodo.
            nodeAux = listaNodes.item(nIx);
            if (strNodeName.equals(nodeAux.getNodeName ()))
                basNodeList.addItem (nodeAux);
        }

        return basNodeList;
    }


    /**
     * Stops at the first direct child whose name matches, and throws NodeNotFoundException when
     * none does, so a null result is never returned.
     */
    public static Node getNode (Node node, String strNodeName)
        throws NodeNotFoundException
    {
        NodeList listaNodes   = node.getChildNodes();
        Node     nodeAux      = null;
        Node     nodeEncontrado   = null;
        int      nix              = 0;
        int      nTamanio         = listaNodes.getLength();
        int      indice           = -1;

        while (indice < 0  &&  nix < nTamanio)
        {
            // Saco el nodo
            nodeAux = listaNodes.item(nix);

            if (strNodeName.equals(nodeAux.getNodeName()))
            {
                nodeEncontrado = nodeAux;
                indice = nix;
            }

            nix++;
        }

        if ( indice < 0 )
        {
            throw new NodeNotFoundException (strNodeName);
        }

        return nodeEncontrado;
    }

}
