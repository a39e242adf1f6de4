package isf.xml;

import isf.util.StringHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Clase estática con algunos métodos para trabajar con el DOM.
 */
public class DOMHelper
{
    /**
     * Cadenas de los caracteres especiales.
     * [Carácteres especiales en XML] [& = &_amp;] [" = &_quot;] [< = &_lt;] [> = &_gt;]
     */
    public static final String[][] xmlControlChars = {{
                  "&", "&amp;"
              }, {
                  "\"", "&quot;"
              }, {
                  "<", "&lt;"
              }, {
                  ">", "&gt;"
              }};
   
    /**
     * Obtiene el valor del atributo de un nodo.
     * @param p_node Nodo del que se quiere obtener el valor de un atributo.
     * @param p_name Nombre del atributo.
     * @return El valor del atributo, si el tipo del nodo es un Element, el atributo
     * existe, y si el atributo tiene algún valor.
     */
    public static String getAttributeValue(Node p_node, String p_name)
    {
        String l_value=null;

        // Non-element nodes, and elements lacking the attribute, yield null.
        if (p_node.getNodeType()==Node.ELEMENT_NODE)
        {
            Node l_node=p_node.getAttributes().getNamedItem(p_name); // Obtiene el atributo por el nombre, si existe.

            if (l_node!=null)
                l_value=l_node.getNodeValue(); // Si el atributo existe, se obtiene su valor.
            ; // end if
        } // end if

        return l_value; // p_value, valor del atributo.
    } // end of function

    /**
     * Establece el valor de un atributo de un nodo.
     * @param p_node Nodo cuyo se quiere establecer el valor.
     * @param p_name Nombre del nodo a establecer un valor.
     * @param p_value Valor del atributo a establecer.
     * Se cambia el valor del atributo del nodo si ese existe.
     */
    public static void setAttributeValue(Node p_node, String p_name, String p_value)
    { // Set the attribute of a node.
        // Only an existing attribute is changed. A missing one is not created, and non-elements
        // are ignored.
        if (p_node.getNodeType()==Node.ELEMENT_NODE)
        {
            Attr l_attr=((Element)p_node).getAttributeNode(p_name);
            if (l_attr!=null)
                l_attr.setValue(p_value);
        } // end if
    } // end of function

    // DESC: Lee el valor de un nodo.

    /**
     * Obtiene el valor de un nodo.
     * @param p_node Nodo del que se quiere obtener el valor.
     * @return El valor del nodo, si el nodo tiene hijos y si el valor del primer hijo no es null.
     */
    public static String getNodeValue(Node p_node)
    {
        String l_value=null;

        // The first child's value is returned whatever its type. An element child gives null, and
        // whitespace before it gives that whitespace.
        if (p_node.getChildNodes().getLength()>0)
        {
            Node l_child=p_node.getChildNodes().item(0);
            if (l_child!=null)
                l_value=l_child.getNodeValue();
            ; // end if
        }
        ; // end if

        return l_value;
    } // end function

    /**
     * Establece el valor de un nodo.
     * @param p_node Nodo cuyo se quiere establecer el valor.
     * @param p_value Valor a establecer.
     * Establece el valor en el primer hijo de texto; si no hay ninguno, agrega un nodo de texto nuevo.
     */
    public static void setNodeValue(Node p_node, String p_value)
    { // Set value of a node.
        boolean l_is_set=false; // Set, to false, flag 's not set the value.

        if (p_node.hasChildNodes() /* True, if have child nodes. */)
        {
            NodeList l_list=p_node.getChildNodes();
            // Only the first text child is set; later text children keep their text. CDATA
            // children do not count as text nodes here.
            for (int i=0;i<l_list.getLength()&&l_is_set!=true;i++)
            {
                if (l_list.item(i).getNodeType()==Node.TEXT_NODE)
                {
                    l_list.item(i).setNodeValue(p_value);
                    l_is_set=true;
                } // end if
            } // end for
        } // end if

        if (l_is_set==false)
        {
            // With no text child, a new one is appended after any existing children.
            p_node.appendChild(p_node.getOwnerDocument().createTextNode(p_value));
        } // end if
    } // end of function

    /**
     * Obtiene el valor del nodo "p_name" del XML.
     * @param p_doc Documento en el que se quiere obtener el valor.
     * @param p_name Nombre del nodo del que se quiere obtener su valor.
     * @return El valor del nodo.
     */
    public static String getValueFromNode(Document p_doc,String p_name)
    {
        NodeList l_list=null;
        Node l_field=null;

        // Only descendants of the document element are searched, not the element itself. The first
        // match in document order is used.
        l_list=p_doc.getDocumentElement().getElementsByTagName(p_name); // List of p_name nodes.
        if (l_list.getLength()!=0)
            l_field=(l_list.item(0)).getChildNodes().item(0); // First child node.
        ; // end if

        if (l_field!=null)
            return l_field.getNodeValue(); // First child node value.
        else
            return null;
    } // end of function

    /**
     * Obtiene el valor del nodo "p_name" del XML a partir de un nodo padre.
     * @param p_node Nodo desde el que se quiere obtener el valor del nodo hijo.
     * @param p_name Nombre del nodo hijo.
     * @return El valor del nodo hijo.
     */
    public static String getValueFromNode(Node p_node,String p_name)
    {
        NodeList l_list=null;
        Node l_node=null;

        l_list=p_node.getChildNodes(); // List of p_name nodes.

        // Only direct children are compared, by exact node name. The first match wins, and a match
        // without children gives null.
        for (int i=0;i<l_list.getLength()&&l_node==null;i++)
        {
            if (p_name.compareTo(l_list.item(i).getNodeName())==0)
                l_node=l_list.item(i).getChildNodes().item(0); // First child node.
            ; // end if
        } // end for

        if (l_node!=null)
            return l_node.getNodeValue(); // First child node value.
        else
            return null;
    } // end of function

    /**
     * Obtiene los valores de los nodos "p_name" del documento.
     * @param p_doc Documento en el que se quiere obtener el valor.
     * @param p_name Nombre de los nodos cuyos valores se obtienen.
     * @return Vector con los valores de los nodos "p_name", o null si no hay ninguno.
     */
    public static Vector getListValueFromNode(Document p_doc, String p_name)
    {
        Node l_field=null;
        NodeList l_list=null;

        Vector l_vec=null;

        l_vec=new Vector();
        // Construye vector de salida;
        l_list=p_doc.getDocumentElement().getElementsByTagName(p_name); // list the nodes lee los nodos.

        for (int i=0;i<l_list.getLength();i++)
        {
            // Matches without children are skipped.
            l_field=(l_list.item(i)).getChildNodes().item(0); // Primer nodo es el Text node.
            if (l_field!=null)
                l_vec.addElement(l_field.getNodeValue()); // Mete en el vector.
            ; // end if
        } // end for
        // An empty result is returned as null, never as an empty Vector.
        if (l_vec.size()!=0)
            return l_vec;
        else
            return null;
    } // end of function

    /**
     * Obtiene el nodo "p_name" del documento "p_doc".
     * @param p_doc Documento en el que se quiere obtener el valor.
     * @param p_name Nombre del nodo del que se quiere obtener su valor.
     * @return Nodo del que unicamente interesa el nombre del nodo al que referencia.
     */
    public static Node getNodeByKey(Document p_doc, String p_name)
    {
        try
        {
            Node l_field=null;
            NodeList l_list=null;

            l_field=p_doc.getDocumentElement();
            // The whole document is searched, document element included. item(0) is null when
            // nothing matches, and any exception, such as a null document, also yields null.
            l_list=p_doc.getElementsByTagName(p_name); // listamos los nodos los devuelve unicamente el encontrado y quebro el
            // arbol.
            l_field=l_list.item(0); // Captura el primero.
            return l_field;
        }
        catch (Exception e)
        {
            return null;
        }
    } // end of function

    /**
     * Obtiene la lista de nodos "p_name" del documento "p_doc".
     * @param p_doc Documento en el que se quiere obtener el valor.
     * @param p_name Nombre del nodo del que se quiere obtener su valor.
     * @return Lista de los nodos con ese nombre.
     */
    public static NodeList getNodeListByKey(Document p_doc, String p_name)
    {
        try
        {
            Node l_field=null;
            NodeList l_list=null;
            l_field=p_doc.getDocumentElement();
            // Any exception yields null instead of a list.
            l_list=p_doc.getElementsByTagName(p_name); // listamos los nodos los devuelve unicamente el encontrado y quebro el
            // arbol.
            return l_list;
        }
        catch (Exception e)
        {
            return null;
        }
    } // end of function

    /**
     * Filtra los hijos de un nodo por "name".
     * @param parent Nodo del que se obtienen los hijos.
     * @param name Nombre de los hijos por el que se quiere filtrar.
     * @return Vector con los nodos que coinciden con el nombre
     */
    public static Vector filterChildrenNodesByKey(Node parent, String name)
    {
        // Null arguments raise IllegalArgumentException.
        if((parent == null) || (name == null))
        {
            throw new IllegalArgumentException();
        }
        NodeList children = parent.getChildNodes();
        short type; // Node type
        int i = 0, length = children.getLength();
        Vector ret = new Vector();
        Node temp = null;
        String nodeName;

        // Construye vector de salida;
        for(i = 0; i < length; i++)
        {
            temp = children.item(i);
            type = temp.getNodeType();
            // Text and comment children never match, even for the names "#text" or "#comment".
            if( (Node.TEXT_NODE != type) && (Node.COMMENT_NODE != type))
            {
                nodeName = temp.getNodeName();
                if(name.equals(nodeName))
                {
                    ret.addElement(temp);
                }
            }
        }
        return ret;
    }

    /**
     * Filtra los hijos de un nodo por "p_name".
     * @param p_doc El documento en el que se obtienen los nodos.
     * @param p_name nombre del nodo por el que se filtra.
     * @param p_node Nodo del que se obtienen los nodos q se filtran.
     * @return lista de nodos con el nombre indicado de los hijos del
     * id indicado
     */
    public static NodeList getNodeListByKeyFromNode(Document p_doc, String p_name, Node p_node)
    {
        Node l_node=null;
        NodeList l_list=null;
        NodeList l_return=null;

        boolean lTodavia=true;

        if (p_node!=null)
            if ((l_list=p_node.getChildNodes())!=null)
            { // Si tiene hijos.
                // Only the first direct child named p_name is used, and its child list is
                // returned. The result is null when p_node is null or nothing matches.
                for (int i=0;i<l_list.getLength()&&lTodavia==true;i++)
                {
                    if ((l_node=l_list.item(i))!=null)
                    {
                        if (l_node.getNodeName().compareTo(p_name)==0)
                        {
                            lTodavia=false;
                            l_return=l_node.getChildNodes();
                        } // end if
                    } // end if
                } // end for
            } // end if
        ; // end if
        return l_return;
    } // end of function

    /**
     * Filtra los hijos de un nodo segun los nombre que le indiquemos y el
     * nombre del nodo a devolver
     * @param p_doc El documento en el que se obtienen los nodos.
     * @param p_nameIn nombre del nodo por el que se filtra.
     * @param p_nameOut nombre de los nodos a devolver
     * @param p_node Nodo del que se obtienen los nodos q se filtran.
     * @return lista de nodos con el nombre indicado de los hijos del
     * id indicado
     */
    public static Vector getNodeListByKeyFromNode(Document p_doc, String p_nameIn, String p_nameOut, Node p_node)
    {
        Node l_field=null;
        NodeList l_list=null;
        Vector l_return=new Vector();

        int i;

        l_list=DOMHelper.getNodeListByKeyFromNode(p_doc, p_nameIn, p_node);
        if (l_list!=null)
        {
            for (i=0;i<l_list.getLength();i++)
            {
                // The children of that first match are filtered by name. The result is an empty
                // Vector, never null.
                if ((l_field=l_list.item(i)).getNodeName().compareTo(p_nameOut)==0)
                    l_return.addElement(l_field);
                ; // end if
            } // end for
            return l_return;
        }
        else
            return l_return;
    } // end of function

    /**
     * Obtiene un nodo "p_name" a partir de otro nodo en el documento "p_doc".
     * @param p_doc El documento en el que se obtienen los nodos.
     * @param p_name nombre del nodo por el que se filtra.
     * @param p_node Nodo del que se obtienen los nodos q se filtran.
     * @return Nodo de los hijos con el nombre indicado
     */
    public static Node getNodeByKeyFromNode(Document p_doc, String p_name, Node p_node)
    {
        Node l_node=null;
        NodeList l_list=null;

        Node l_return=null;

        boolean lTodavia=true;

        if (p_node!=null)
            if ((l_list=(p_node).getChildNodes())!=null)
            { // Si tiene hijos.
                // Returns the first direct child with that exact name, or null.
                for (int i=0;i<l_list.getLength()&&lTodavia==true;i++)
                {
                    if ((l_node=l_list.item(i))!=null)
                    {
                        if (l_node.getNodeName().compareTo(p_name)==0)
                        {
                            lTodavia=false;
                            l_return=l_node;
                        } // end if
                    } // end if
                } // end for
            } // end if
        ; // end if
        return l_return;
    } // end of function

    /**
     * Obtiene un nodo de los hijos de un nodo aleatorio.
     * @param p_name nombre del nodo por el que se filtra.
     * @param p_node Nodo del que se obtienen los nodos q se filtran.
     * @return Nodo de los hijos con el nombre indicado
     */
    public static Node getNodeByKeyFromNode(String p_name, Node p_node)
    {
        Node l_node=null;
        NodeList l_list=null;

        Node l_return=null;

        boolean lTodavia=true;

        if (p_node!=null)
            if ((l_list=(p_node).getChildNodes())!=null)
            { // Si tiene hijos.
                // Same search as the overload taking a Document.
                for (int i=0;i<l_list.getLength()&&lTodavia==true;i++)
                {
                    if ((l_node=l_list.item(i))!=null)
                    {
                        if (l_node.getNodeName().compareTo(p_name)==0)
                        {
                            lTodavia=false;
                            l_return=l_node;
                        } // end if
                    } // end if
                } // end for
            } // end if
        ; // end if
        return l_return;
    } // end of function

    /**
     * Inserta un nuevo atributo en un elemento.
     * @param p_element Elemento en el que se crea el atributo.
     * @param p_name Nombre del nuevo atributo.
     * @param p_value Valor del nuevo atributo.
     * @return Atributo el cual se ha insertado.
     */
    public static Attr insertNewAttribute(Element p_element, String p_name, String p_value)
    {
        Attr l_attr=null;

        // The attribute is created by the element's own document, and setAttributeNode replaces
        // any attribute of the same name.
        l_attr=p_element.getOwnerDocument().createAttribute(p_name);
        // A null value leaves the attribute with an empty value.
        if (p_value!=null)
            l_attr.setValue(p_value);
        ; // end if
        p_element.setAttributeNode(l_attr);
        return l_attr;
    } // end of function

    /**
     * Inserta un nuevo elemento hijo a un nodo.
     * @param p_node Nodo cuyo nuevo hijo se va a crear.
     * @param p_name Nombre del nuevo hijo.
     * @param p_value Valor del nuevo hijo.
     * @return Nodo el cual se ha insertado.
     */
    public static Element insertNewChildElement(Node p_node, String p_name, String p_value)
    {
        Document l_doc=null;
        Element l_ele=null;

        l_doc=p_node.getOwnerDocument();
        l_ele=l_doc.createElement(p_name);
        // A null value leaves the new element without a text child.
        if (p_value!=null)
            l_ele.appendChild(p_node.getOwnerDocument().createTextNode(p_value));
        ; // end if
        // The new element goes after any existing children.
        p_node.appendChild(l_ele);
        return l_ele;
    } // end of function

    /**
     * Da formato de objeto Document al string que se le pasa como argumento.
     * @param p_input_src cadena con el xml
     * @return Document con los datos
     */
    public static Document stringToDOM(String p_input_src)
    {
        return XMLHelper.stringToDOM(p_input_src);
    } // end of function

    /**
     * Da formato de objeto Document a la entrada que se le pasa como argumento.
     * @param p_input_stream de donde obtiene los datos
     * @return Document con los datos
     */
    public static Document inputStreamToDOM(InputStream p_input_stream)
    {
        return XMLHelper.inputStreamToDOM(p_input_stream);
    } // end of function

    /**
     * Da formato de objeto Document al reader que se le pasa como argumento.
     * @param p_reader de donde sacar los datos
     * @return Document con los datos
     */
    public static Document readerToDOM(Reader p_reader)
    {
        return XMLHelper.readerToDOM(p_reader);
    } // end of function

    /**
     * Da formato de objeto Document al inputsource que se le pasa como
     * argumento.
     * @param p_input_src datos recogidos del buffer definidor del tipo documento
     * @return Document con los datos
     */
    public static Document inputSourceToDOM(InputSource p_input_src)
    {
        return XMLHelper.inputSourceToDOM(p_input_src);
    } // end of function

    /**
     * convierte el Document a formato string
     * @param p_doc del que obtener esa cadena
     * @return String con el documento ya formato xml
     */

    public static String getDocumentXML(Document p_doc)
    {
        return XMLHelper.getDocumentXML(p_doc);
    } // end of function

    /**
     * convierte el Document a un OutputStream
     *
     * @param p_doc del que obtener esa cadena
     * @param p_output_stream a donde lo escribe
     */
    public static void documentToXML(Document p_doc, OutputStream p_output_stream)
    {
        XMLHelper.documentToXML(p_doc, p_output_stream);
    } // end of function

    /**
     * Escribe en el PrintWriter p_out los datos del DOM partiendo del nodo
     *
     * @param p_node dodo del que se quiere obtener los datos del DOM
     * @param p_out del que escribe los datos
     */
    public static void flushNodeToXML(Node p_node, PrintWriter p_out)
    {
        XMLHelper.nodeToXML(p_node, p_out);
    } // end of function

    /**
     * Funcion que escapea los caracteres especiales de un String a la notacion XML.
     */
    public static String escapeControlChars(String p_text_in)
    {
        // Single quotes are left as they are, and escaping is applied again to existing entities:
        // "&lt;" becomes "&amp;lt;". A null input is returned as null.
        if (p_text_in!=null)
        {
            // Busca si existe caracteres especiales.
            int l_lenght=p_text_in.length();
            int i;

            for (i=0;i<l_lenght;i++)
            {
                char l_char=p_text_in.charAt(i);
                // This first pass only looks for a special character. A string without any is
                // returned as the same instance.
                if (l_char=='"' || l_char=='&' || l_char=='<' || l_char=='>')
                    break; // Salimos del for.
                ; // end if
            } // end for

            if (i<l_lenght)
            {
                // Preprocesa buscando caracteres.
                Collection l_collection=new ArrayList(Math.max(10,Math.min(100,l_lenght/100)));
                int l_size=0;
                Integer l_int;

                // Scanning resumes at the first special character, recording each index and adding
                // its entity length.
                for (;i<l_lenght;i++)
                    switch (p_text_in.charAt(i))
                    {
                        case '"' :
                            l_size+="&quot;".length();
                            l_collection.add(new Integer(i)); // Agregamos en la lista.
                            break;
                        case '&' :
                            l_size+="&amp;".length();
                            l_collection.add(new Integer(i)); // Agregamos en la lista.
                            break;
                        case '<' :
                            l_size+="&lt;".length();
                            l_collection.add(new Integer(i)); // Agregamos en la lista.
                            break;
                        case '>' :
                            l_size+="&gt;".length();
                            l_collection.add(new Integer(i)); // Agregamos en la lista.
                            break;

                        default :
                            ;;
                    } // end switch.
                ; // end for

                // The final size is the entity lengths plus the unchanged characters. For "a<b&c"
                // that is 4+5 for the entities plus 5-2, giving 12, the length of "a&lt;b&amp;c".
                l_size+=l_lenght-l_collection.size();

                // Construimos nuevo buffer.
                StringBuffer l_sb=new StringBuffer(l_size);
                i=0;
                // Indices are in ascending order. Each step copies the text since the previous
                // special character, appends its entity and moves past it.
                for (java.util.Iterator l_iter=l_collection.iterator();l_iter.hasNext();)
                {
                    l_int=(Integer)l_iter.next();
                    // Agrega cadena.
                    l_sb.append(p_text_in.substring(i,l_int.intValue()));
                    switch (p_text_in.charAt(l_int.intValue()))
                    {
                        case '&' :
                            l_sb.append("&amp;");
                            break;
                        case '"' :
                            l_sb.append("&quot;");
                            break;
                        case '<' :
                            l_sb.append("&lt;");
                            break;
                        case '>' :
                            l_sb.append("&gt;");
                            break;
                    } // end switch.
                    i=l_int.intValue()+1;
                } // end for

                // Agregamos ultimo pedazo.
                if (i<l_lenght)
                    l_sb.append(p_text_in.substring(i));
                ; // end if
                p_text_in=l_sb.toString();
            }
            ; // end if
        }
        ; // end if
        return p_text_in;
    } // end of function

    /**
     * Funcion que escapea unicamente el caracter ampersand a la notacion XML.
     */
    public static String escapeAmpersand(String p_text_in)
    {
        // Only "&" is replaced; a null input is returned as null.
        if (p_text_in!=null)
        {
            int l_lenght=p_text_in.length();

            // Sustituye los caracteres por el de XML.
            StringBuffer l_sb=new StringBuffer(2*p_text_in.length());
            for (int i=0;i<l_lenght;i++)
                switch (p_text_in.charAt(i))
                {
                    case '&' :
                        l_sb.append("&amp;");
                        break;
                    default :
                        l_sb.append(p_text_in.charAt(i));
                } // end switch.
            ; // end for
            return l_sb.toString();
        }
        ; // end if
        return p_text_in;
    } // end of function

    /**
     * Funcion que desescapea los caracteres especiales de un String a la notacion XML.
     */
    public static String unescapeControlChars(String p_text_in)
    {
        // Each entity in the table is replaced across the whole string before the next one, in
        // reverse table order ending with "&amp;".
        if (p_text_in!=null)
            for (int i=xmlControlChars.length-1;i>=0;i--)
                p_text_in=StringHelper.replaceString(p_text_in,xmlControlChars[i][1],xmlControlChars[i][0]);
            ; // end for
        ; // end if
        return p_text_in;
    } // end of function

    /**
     * Inserta un nuevo elemento hijo a un nodo, acepta escapear la cadena de entrada de caractes
     * especiales XML.
     * @param p_node Nodo cuyo nuevo hijo se va a crear.
     * @param p_name Nombre del nuevo hijo.
     * @param p_value Valor del nuevo hijo.
     * @return Nodo el cual se ha insertado.
     */
    public static Element insertNewChildElementEscaped(Node p_node, String p_name, String p_value)
    {
        // The escaped text goes into the text node as plain characters, so entities such as
        // "&amp;" become part of its value.
        return insertNewChildElement(p_node,p_name,escapeControlChars(p_value));
    } // end of function

    /**
     * Inserta un nuevo nodo en un nodo a partir de una cadena xml, se pueden iniciar subelementos al mismo tiempo.
     */
    public static Node cloneStringDOMIntoNode(String p_xml, Node p_node)
    {
        // The wrapper lets a fragment with several top-level nodes, or bare text, parse as one
        // document. Only its contents are copied, so the wrapper never appears.
        String l_node_axu="<dummy>"+p_xml+"</dummy>";
        return cloneStringDOMContentsIntoNode(l_node_axu,p_node);
    } // end of function

    /**
     * Inserta nuevos nodos en un nodo a partir de una cadena xml, se pueden iniciar subelementos al mismo tiempo.
     */
    public static Node cloneStringDOMContentsIntoNode(String p_xml, Node p_node)
    {
        // The parsed root element is not copied, only its children.
        return cloneNodeContentsIntoNode(DOMHelper.stringToDOM(p_xml).getDocumentElement(),p_node);
    } // end of function

    /**
     * Inserta el contenido de un nodo en otro, a partir de la raiz del nodo, el nodo raiz no es insertado.
     * @param p_source_node Es el nodo con los valores el DOM.
     * @param p_rebuilt_node Es el nodo con el resultado de los valores.
     * @return El nodo p_rebuilt_node.
     */
    public static Node cloneNodeContentsIntoNode(Node p_source_node,Node p_rebuilt_node)
    {
        Node l_node=null;
        Node l_new_node=null;
        // Each child is copied, then its own children are copied beneath the copy, to any depth.
        for (l_node=p_source_node.getFirstChild();null!=l_node;l_node=l_node.getNextSibling())
        {
            l_new_node=copyNode(l_node,p_rebuilt_node);
            cloneNodeContentsIntoNode(l_node,l_new_node);
        } // end for

        return p_rebuilt_node;
    } // end of function

    /**
     * Inserta el contenido de un nodo en otro, a partir del nodo.
     * @param p_source_node Es el nodo con los valores el DOM.
     * @param p_rebuilt_node Es el nodo en el que se inserta la copia.
     * @return La copia del nodo p_source_node insertada en p_rebuilt_node.
     */
    public static Node cloneNodeIntoNode(Node p_source_node,Node p_rebuilt_node)
    {
        Node l_new_node=copyNode(p_source_node,p_rebuilt_node);
        // Unlike cloneNodeContentsIntoNode, this also copies the source node itself.
        return cloneNodeContentsIntoNode(p_source_node,l_new_node);
    } // end of function

    /**
     * Inserta nuevos nodos en un nodo a partir de una cadena xml, se pueden iniciar subelementos al mismo tiempo.
     */
    public static Node cloneStringDOMIntoNode2(String p_xml, Node p_node) throws SAXException,IOException
    {
        String l_node_axu="<dummy>"+p_xml+"</dummy>";
        return cloneStringDOMContentsIntoNode2(l_node_axu,p_node);
    } // end of function

    /**
     * Inserta nuevos nodos en un nodo a partir de una cadena xml, se pueden iniciar subelementos al mismo tiempo.
     */
    public static Node cloneStringDOMContentsIntoNode2(String p_xml, Node p_node) throws SAXException,IOException
    {
        // Parse errors propagate as SAXException or IOException.
        return cloneNodeContentsIntoNode(XMLHelper.parseString(p_xml).getDocumentElement(),p_node);
    } // end of function

    /**
     * Crea una copia del nodo de entrada en el documento de p_rebuilt_node y la agrega
     * como hijo de p_rebuilt_node. Los elementos se copian con sus atributos, sin sus hijos.
     * @param p_source_node El nodo orignal partir del que se genera otro igual
     * @param p_rebuilt_node El nodo donde pegar la copia
     * @return La copia del nodo, o null si el tipo de nodo no se copia.
     */
    private static Node copyNode(Node p_source_node, Node p_rebuilt_node)
    {
        int type=p_source_node.getNodeType();
        Node l_node_copy=null;
        // Copies are made by the target's document, because appending a node owned by another
        // document raises WRONG_DOCUMENT_ERR.
        Document l_doc=p_rebuilt_node.getOwnerDocument();
        Attr l_attr=null;
        switch (type)
        {
            case Node.ATTRIBUTE_NODE :
                l_attr=l_doc.createAttribute(p_source_node.getNodeName());
                l_attr.setValue(p_source_node.getNodeValue());
                l_node_copy=(Node)l_attr;
                break;
            case Node.CDATA_SECTION_NODE :
                l_node_copy=l_doc.createCDATASection(p_source_node.getNodeValue());
                break;
            case Node.COMMENT_NODE :
                l_node_copy=l_doc.createComment(p_source_node.getNodeValue());
                break;
            case Node.DOCUMENT_FRAGMENT_NODE :
                l_node_copy=l_doc.createDocumentFragment();
                break;
            case Node.ELEMENT_NODE :
                // createElement takes the qualified name, so namespace URIs are not carried over.
                Element l_ele=l_doc.createElement(p_source_node.getNodeName());
                NamedNodeMap l_attributes=p_source_node.getAttributes();
                // Attributes are copied here, not as children of the element.
                for (int i=0,l_size=l_attributes.getLength();i<l_size;i++)
                {
                    l_attr=(Attr)l_attributes.item(i);
                    l_ele.setAttribute(l_attr.getName(),l_attr.getValue());
                } // end for
                l_node_copy=(Node)l_ele;
                break;
            case Node.ENTITY_NODE : // Al crear el documento padre se crean todos sus hijos

                break;
            case Node.ENTITY_REFERENCE_NODE :
                l_node_copy=l_doc.createEntityReference(p_source_node.getNodeName());
                break;
            case Node.PROCESSING_INSTRUCTION_NODE :
                ProcessingInstruction l_proinst=(ProcessingInstruction)p_source_node;
                l_node_copy=l_doc.createProcessingInstruction(l_proinst.getTarget(),l_proinst.getData());
                break;
            case Node.TEXT_NODE :
                l_node_copy=l_doc.createTextNode(p_source_node.getNodeValue());
                break;
        } // ends switch
       
        // Node types without a case, such as DOCUMENT_NODE, produce no copy, and null is returned.
        if (l_node_copy!=null)
        {
            try
            {
                // A DOMException here, such as HIERARCHY_REQUEST_ERR for an attribute copy, is
                // printed and not rethrown. The copy is then returned unattached.
                p_rebuilt_node.appendChild(l_node_copy);
            }
            catch(DOMException e)
            {
                System.out.println("EXCEPCION: "+e.toString()+" ex.code="+e.code);
            }
        } // endif
 
        return l_node_copy;
    } // end of function
} // end of class.
