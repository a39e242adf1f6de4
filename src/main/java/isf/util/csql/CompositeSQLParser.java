/*
 * Builds a result DOM from a Composite SQL document by copying the children of its first
 * target_document element and, for each sql element, running the SQL held in its CDATA section and
 * emitting one element per result row. resolve makes a result document holding a shallow copy of
 * the input root and loads the top-level arguments into a ParameterContainer under a null scope.
 * It then walks the template through processNode. processNode sends sql elements to processSQLNode
 * and everything else to processStandardNode, which copies the node and recurses. processSQLNode
 * keeps each row in the shared container under the query name while that row's children are
 * processed, and resolveArguments looks up references there.
 */
package isf.util.csql;

import isf.xml.DOMHelper;
import isf.xml.XMLHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

/**
 * This is the implementation class of the ICompositeSQLParser interface.
 * A wrapper class which works as an Strategy and avoids the use of this
 * class directly is {@link isf.util.csql.CompositeSQLParserFactory}.
 *
 * This implementation is a simple and stateless parser.
 */
class CompositeSQLParser implements ICompositeSQLParser, ICompositeSQLConstants
{
  /**
   * Resolves the CSQL contents with its own algorithm and returns a
   * result document.
   *
   * @param con A JDBC connection which can be use to perform SQL
   * queries.
   * @param doc A Document object which contains the CSQL document
   * which will be used to drive the query resolution.
   * @return A completely resolved Document object.
   * @exception CompositeSQLException Generic exception which contains
   * a descriptive String message.
   * @exception SQLException A JDBC SQL Exception.
   */
  public Document resolve(	Connection con, Document doc)
                          throws CompositeSQLException, SQLException
  {
    Node	currentNode		= null;
    ParameterContainer parContainer = new ParameterContainer();
    // The result document starts as a copy of the input's top-level element (name and attributes
    // only) plus its top-level processing instructions; template content is added below that root
    // later.
    Document	finalDoc		= newDOMDocument(doc);
    Element	theRoot			= doc.getDocumentElement();
    // Runs before the walk so that the arguments are already in the container when the first SQL
    // statement's references are resolved.
    setInitialParameters(theRoot, parContainer);

    Element	finalDocRoot	= finalDoc.getDocumentElement();

    //
    //	Should I process the target document
    //	which doesn't exist yet?
    //
    NodeList	auxDocuments	=
      theRoot.getElementsByTagName("target_document");

    // getElementsByTagName searches all descendants in document order, so only the first
    // target_document at any depth is used; without one the result is just the copied root.
    if (auxDocuments.getLength() > 0)
    {
      Node auxDoc	= auxDocuments.item(0);
      Node child	= null;
      NodeList childList	= auxDoc.getChildNodes();

      //
      int size	= childList.getLength();
      // Each child of target_document is appended below the copied root, in order; the
      // target_document element itself is not copied.
      for (int i = 0; i < size; i++)
      {
        child = childList.item(i);
        processNode(con, child, finalDocRoot, parContainer);
      }
      return finalDoc;
    }
    else
      return finalDoc;
  }



  /**
   * Process a single node of the input document. Recursively calls
   * processStandardNode and processSQLNode until completion.
   */
  private void processNode(	Connection con, Node currentNode, Node	parent,
                            ParameterContainer parContainer)
                            throws SQLException
  {
    if (Node.ELEMENT_NODE == currentNode.getNodeType())
    {
      // Only element nodes named exactly sql are executed; any other element, and every
      // non-element node, goes to the copying path.
      if (currentNode.getNodeName().equals("sql"))
      {
        //
        //	SQL
        //
        processSQLNode(con, currentNode, parent, parContainer);
      }
      else
      {
        processStandardNode(con, currentNode, parent, parContainer);
      }
    }
    else
      processStandardNode(con, currentNode, parent, parContainer);
  }


  /**
   * Process a standard input documento node.
   */
  private void processStandardNode(	Connection con, Node currentNode, Node parent,
                                    ParameterContainer parContainer)
                                    throws SQLException
  {
    Node	replicaNode	= null;
    try
    {
      // Copies comment, entity reference, processing instruction, text and element nodes into the
      // result document; for any other node type, such as a CDATA section, nothing is appended and
      // replicaNode stays null.
      switch (currentNode.getNodeType())
      {
      case Node.COMMENT_NODE:
        replicaNode	= cloneCommentNode((Comment)currentNode, parent);
        parent.appendChild((Comment)replicaNode);
        break;

      case Node.ENTITY_REFERENCE_NODE:
        replicaNode	= cloneEntityReferenceNode((EntityReference)currentNode, parent);
        parent.appendChild((EntityReference)replicaNode);
        break;

      case Node.PROCESSING_INSTRUCTION_NODE:
        replicaNode	= cloneProcessingInstruction((ProcessingInstruction)currentNode, parent);
        parent.appendChild((ProcessingInstruction)replicaNode);
        break;

      case Node.TEXT_NODE:
        replicaNode	= cloneTextNode((Text)currentNode, parent);
        parent.appendChild((Text)replicaNode);
        break;

      // cloneElement copies only the name and attributes; the children are handled by the
      // recursion below, so sql elements nested inside a plain element are still executed.
      case Node.ELEMENT_NODE:
        replicaNode	= cloneElement((Element)currentNode, parent);
        parent.appendChild((Element)replicaNode);
      }
    }
    catch (DOMException ex)
    {
      // The checked-free parse exception carries a readable text for the DOM error code instead of
      // the raw number.
      throw new CompositeSQLParseException(" A DOM error has ocurred : "
                                           + translateDOMExceptionCode(ex.code));
    }

    //
    //	Should I process the children?
    //
    Node	child = null;
    NodeList childList = null;
    if (null != (childList = currentNode.getChildNodes())
        && 0 < childList.getLength())
    {
      int size = childList.getLength();
      // Children go under the copy when one was made, otherwise straight under the current parent,
      // so the content of an uncopied node is kept at the parent's level.
      Node	aux		= (null != replicaNode ? replicaNode : parent);
      for (int i = 0; i < size; i++)
        processNode(con, childList.item(i), aux, parContainer);
    }
  }


  /**
   * Clones a CDATA section node.
   */
  private CDATASection cloneCDATASectionNode(CDATASection node, Node parent)
  {
    Document	aux	= parent.getOwnerDocument();
    return aux.createCDATASection(node.getData());
  }

  /**
   * Clones a Comment node.
   */
  private Comment cloneCommentNode(Comment node, Node parent)
  {
    // The copy is created by the parent's owner document because DOM refuses to append a node
    // created by a different document (WRONG_DOCUMENT_ERR).
    Document	aux	= parent.getOwnerDocument();
    return aux.createComment(node.getData());
  }

  /**
   * Clones an EntityReference node.
   */
  EntityReference cloneEntityReferenceNode(EntityReference node, Node parent)
  {
    Document	aux	= parent.getOwnerDocument();
    EntityReference er = aux.createEntityReference(node.getNodeName());
    NamedNodeMap nnm = node.getAttributes();
    if (null != nnm)
    {
      int max = nnm.getLength();
      Attr	a, newA = null;
      Node	n		= null;

      for (int i = 0; i < max; i++)
      {
        a = (Attr)nnm.item(i);
        newA = aux.createAttribute(a.getName());
        newA.setValue(a.getValue());
        er.appendChild(newA);
        newA = null;
        a = null;
      }
    }
    return er;
  }



  /**
   * Clones a ProcessingInstruction node.
   */
  private ProcessingInstruction cloneProcessingInstruction(	ProcessingInstruction node,
      Node parent)
  {
    Document	aux	= parent.getOwnerDocument();
    ProcessingInstruction pi = aux.createProcessingInstruction(node.getTarget(),
                               node.getData());
    NamedNodeMap nnm = node.getAttributes();
    if (null != nnm)
    {
      int max = nnm.getLength();
      Attr	a, newA = null;
      Node	n		= null;

      for (int i = 0; i < max; i++)
      {
        a = (Attr)nnm.item(i);
        newA = aux.createAttribute(a.getName());
        newA.setValue(a.getValue());
        pi.appendChild(newA);
        newA = null;
        a = null;
      }
    }
    return pi;
  }

  /**
   * Clones a Text node.
   */
  private Text cloneTextNode(Text node, Node parent)
  {
    Document	aux	= parent.getOwnerDocument();
    return aux.createTextNode(node.getNodeValue());
  }


  /**
   * Clones an Element node.
   */
  private Element cloneElement(Element node, Node parent)
  {
    Document	aux	= parent.getOwnerDocument();
    // Only the element name and the attribute values are copied, through setAttribute; the caller
    // decides where the children go.
    Element e = aux.createElement(node.getNodeName());
    NamedNodeMap nnm = node.getAttributes();
    if (null != nnm)
    {
      int max = nnm.getLength();
      Attr	a	= null;
      for (int i = 0; i < max; i++)
      {
        a = (Attr)nnm.item(i);
        e.setAttribute(a.getName(), a.getValue());
      }
    }
    return e;
  }


  /**
   * Process a SQL node of the input document.
   */
  private void processSQLNode(	Connection con, Node currentNode, Node parent,
                                ParameterContainer parContainer)
                                throws SQLException
  {
    String queryName		= null;
    ResultSet rs			= null;
    Statement st			= null;
    try
    {
      //
      //	Gets the name of the query
      //
      Element currentElement = (Element)currentNode;
      queryName = currentElement.getAttribute("name");

      //
      //	If I do not have a query name, that isn't a root node
      //
      if (null != queryName)
      {
        //
        //	Gets the child nodes and searches a CDATA section
        //  where the SQL contents is
        //
        NodeList nodeList = currentElement.getChildNodes();
        int	size =  nodeList.getLength();
        boolean	found = false;
        Node	aux		= null;

        // Children before the first CDATA section are copied once straight into the parent through
        // processStandardNode, so an sql child placed there is copied rather than executed. The
        // scan stops at the CDATA section, which holds the SQL text, leaving aux on it.
        for (int i = 0; i < size && false == found; i++)
        {
          aux = nodeList.item(i);
          if (Node.CDATA_SECTION_NODE == aux.getNodeType())
            found	= true;
          else
            processStandardNode( con, aux, parent, parContainer);
        }

        // Without a CDATA section nothing is executed and the sql element leaves only its copied
        // children behind.
        if (true == found)
        {
          //
          //	There is actually a SQL statement.
          //  Prepares the SQL argument list.
          //
          String	sql			= ((CDATASection)aux).getData();
          List	argValues	= new ArrayList();
          // Parameter references become ? placeholders and their values are collected in order, so
          // the values are bound by JDBC instead of being spliced into the SQL text.
          String	resolvedSql	= resolveArguments(sql, parContainer, argValues);

          //
          //	Execute the query
          //
          PreparedStatement pst = con.prepareStatement(resolvedSql);
          st = pst;
          // JDBC parameter indexes start at 1, so value i goes to placeholder i + 1; every value
          // is bound as a string.
          for (int i = 0; i < argValues.size(); i++)
            pst.setString(i + 1, (String)argValues.get(i));
          pst.execute();
          // getResultSet is null when the statement produced an update count instead of rows, so
          // such statements run without adding any result element.
          rs = st.getResultSet();
          if (null != rs)
          {
            //
            //	Process the query
            //
            ResultSetMetaData metaInfo = rs.getMetaData();
            Properties	aProperties		= null;
            Node	newRoot		= null;

            while (rs.next())
            {
              //
              //	Row as parameter container properties.
              //  Adds the parameter to the container.
              //
              aProperties = rowToProperties(rs, metaInfo);
              // The row is in the container under the query name only while this row's children
              // are processed; the remove below takes it out before the next row is fetched.
              parContainer.add(queryName, aProperties);

              //
              //	Inserts a new result node
              //
              newRoot = insertResultNode(parent, queryName, aProperties);

              //
              //	Loop to process children again
              //
              nodeList = currentNode.getChildNodes();
              size = nodeList.getLength();
              Node child = null;
              for (int i = 0; i < size; i++)
              {
                processNode(con, nodeList.item(i), newRoot, parContainer);
              }
              parContainer.remove(queryName);
            }

            //	Close the query
            rs.close();
            rs = null;
          }
          // Closed here on success; the catch blocks below close it on failure.
          st.close();
          st = null;
        }
      }
    }
    catch (DOMException ex)
    {	//	Handles the DOM error.
      // DOM and SQL failures become a CompositeSQLParseException naming the query, after this
      // level's result set and statement are closed; if a close itself fails, that SQLException
      // propagates instead.
      StringBuffer sbuf = new StringBuffer();
      sbuf.append(" A DOM error has happened : ").append(translateDOMExceptionCode(ex.code));
      sbuf.append(" The error happened while processing \"").append(queryName);
      sbuf.append("\" query.");

      //
      //	Close the query
      //
      if (null != rs) rs.close();
      if (null != st) st.close();

      throw new CompositeSQLParseException(sbuf.toString());
    }
    catch (SQLException ex)
    {	//	Handles the SQL error.
      StringBuffer sbuf = new StringBuffer();
      sbuf.append(" A SQL error has happened : ").append(ex.toString());
      sbuf.append(" The error happened while processing \"").append(queryName);
      sbuf.append("\" query.");

      //
      //	Close the query
      //
      if (null != rs) rs.close();
      if (null != st) st.close();

      throw new CompositeSQLParseException(sbuf.toString());
    }
    catch (RuntimeException ex)
    {	//	Closes the query and rethrows the error.
      // Covers parse exceptions from resolveArguments and from nested sql elements: this level's
      // resources are closed and the exception passes up unchanged. A nested SQL failure is
      // already wrapped one level down, so the message names the innermost query.
      if (null != rs) rs.close();
      if (null != st) st.close();
      throw ex;
    }
  }


  /**
   * Inserts a result node with its properties.
   */
  private Node insertResultNode(	Node parent, String queryName,
                                  Properties aProperties)
  {
    //	Creates a new root node
    Document	aux	= parent.getOwnerDocument();
    // createElement needs the query name to be a legal XML name; otherwise the DOMException
    // reaches processSQLNode and is reported there with the query name.
    Element newRoot = aux.createElement(queryName);
    Node	n		= null;

    //
    //	Process result node properties
    //
    String propertyName = null;
    // Every column of the row becomes an attribute, so column labels must also be legal XML
    // attribute names.
    for (Enumeration e = aProperties.propertyNames(); e.hasMoreElements();)
    {
      propertyName = (String)e.nextElement();
      newRoot.setAttribute(propertyName, aProperties.getProperty(propertyName));
    }

    //	Appends the new node to parent and return it
    parent.appendChild(newRoot);
    return newRoot;
  }


  /**
   * Creates the first DOM document.
   */
  private Document newDOMDocument()
  {
    return DOMHelper.stringToDOM(new StringBuffer()
                                 .append(XMLHelper.getHeader())
                                 .append("<").append("content").append("></").append("content").append(">")
                                 .toString());
  }


  /**
   * Creates the first DOM document based on a previous "context" DOM.
   */
  private Document newDOMDocument(Document doc)
  {
    Node	n					= null;
    // A throwaway document is parsed from the XML header and an empty x element. Its root is
    // removed so the copied input root can become the only document element, and the detached node
    // serves the clone helpers only as a node owned by the new document.
    Document retValue		= DOMHelper.stringToDOM(XMLHelper.getHeader() + "<x/>");
    Node owner		= retValue.removeChild(retValue.getDocumentElement());
    NodeList childList	= doc.getChildNodes();
    int	size					= childList.getLength();

    for (int i = 0; i < size; i++)
    {
      n = childList.item(i);
      // Only elements and processing instructions at the top of the input are carried over;
      // comments and other top-level nodes are dropped.
      switch (n.getNodeType())
      {
        case Node.ELEMENT_NODE:
          retValue.appendChild(cloneElement((Element)n, owner));
        break;
        case Node.PROCESSING_INSTRUCTION_NODE:
          retValue.appendChild(cloneProcessingInstruction((ProcessingInstruction)n, owner));
        break;
      }
    }
    n			= null;
    childList = null;
    return retValue;
  }

  /**
   * Sets the initial parameters from the arguments <code>arguments</code> tag.
   */
  private void setInitialParameters(Element	doc, ParameterContainer parContainer)
  {
    Node	n					= null;
    NodeList	childList	= doc.getChildNodes();
    boolean argumentsTagFound = false;

    // Looks only at direct children of the root and stops at the first element named arguments; i
    // is incremented only when there is no match, so n ends on that element.
    for (int i = 0, size = childList.getLength();
         !argumentsTagFound && i < size;)
    {
      n = childList.item(i);
      if (n.getNodeType() == Node.ELEMENT_NODE
          && n.getNodeName().equals("arguments"))
        argumentsTagFound = true;
      else
        i++;
    }
    childList = null;

    if (true == argumentsTagFound)
    {
      Properties p = new Properties();
      childList = n.getChildNodes();
      Node argument = null;

      // Only direct child elements named argument are read and other nodes are ignored. With no
      // arguments element at all, the container receives no null-scope entry.
      for (int i = 0, size = childList.getLength(); i < size; i++)
      {
        argument = childList.item(i);
        if (argument.getNodeType() == Node.ELEMENT_NODE
            && argument.getNodeName().equals("argument"))
          insertArgument(argument, p);
      }
      // All arguments are stored together under the null scope, which is the scope used when a
      // reference in the SQL has no dot.
      parContainer.add(null, p);

      childList = null;
      p = null;
    }
  }


  /**
   * Insert argument to internal hash map.
   */
  private void insertArgument(Node argument, Properties p)
  {
    NamedNodeMap nnm		= argument.getAttributes();
    // Both the name and value attributes must be present: a missing one makes getNamedItem return
    // null and the call fails with a NullPointerException. A repeated name keeps the value of the
    // last argument.
    p.setProperty(nnm.getNamedItem("name").getNodeValue(),
                  nnm.getNamedItem("value").getNodeValue());
  }


  /**
   * Prepares a property container from the current ResultSet object.
   */
  private Properties rowToProperties(	ResultSet rs, ResultSetMetaData metaInfo)
                                      throws SQLException
  {
    Properties retValue	= new Properties();
    String propertyName	= null;
    String propertyValue = null;
    int	columnCount				= metaInfo.getColumnCount();

    for (int i = 0; i < columnCount; i++)
    {
      //
      //	Blank spaces handling
      //
      if (null == (propertyValue = rs.getString(i + 1)))
        propertyValue	= "";

      // Keys are column labels, so two columns with the same label collapse into one entry, the
      // later column winning.
      retValue.setProperty(metaInfo.getColumnLabel(i + 1), propertyValue);
      propertyName	= null;
      propertyValue = null;
    }
    metaInfo = null;
    return retValue;
  }


  /**
   * Constructs a String with all SQL arguments resolved with
   * the parameter container values.
   */
  private String resolveArguments(String src, ParameterContainer parContainer)
  {
    StringBuffer	sb		= new StringBuffer();
    String	dest	= null;
    String	aux		= null;
    String	pName	= null;
    String	pValue	= null;

    int	init	= 0;
    int	index = 0;
    int	aux0	= 0;
    int	aux1	= 0;
    String	scope		= null;

    while (-1 != (index = src.indexOf(':', init)))
    {
      //
      //	Copy before parameter
      //
      sb.append(src.substring(init, index));

      //
      //	Substitute the parameter value
      //
      aux0 = src.indexOf(' ', index + 1);
      aux1 = src.indexOf('\n', index + 1);

      if (-1 == aux0 && -1 == aux1)
      {	//	Is the last parameter
        init	= src.length();
      }
      else if (-1 == aux0)
      {
        init	= aux1;
      }
      else if (-1 == aux1)
      {
        init	= aux0;
      }
      else if (aux0 < aux1)
      {
        init	= aux0;
      }
      else
        init	= aux1;

      pName		= src.substring(index + 1, init);

      //
      //	Checks the parameter composition
      //
      int	dotIndex	= pName.indexOf((int)'.');

      if (-1 != dotIndex)
      { //	query_name.parameter_name
        scope	= pName.substring(0, dotIndex);
        pName	= pName.substring(dotIndex + 1, pName.length());
      }
      else
      { //	parameter name
        scope	= null;
        pName	= pName.substring(0, pName.length());
      }

      if (null == (pValue = parContainer.resolve(scope, pName)))
      {
        if (null == scope)
          throw new CompositeSQLParseException(new StringBuffer()
                                               .append(" Can't find initial parameter named with : ")
                                               .append(pName)
                                               .append(" in SQL statement : ").append(src).toString());
        else
          throw new CompositeSQLParseException(new StringBuffer()
                                               .append(" Can't find parameter named with : ")
                                               .append(scope).append(".").append(pName)
                                               .append(" in SQL statement : ").append(src).toString());
      }
      else
        sb.append(pValue).append(' ');
    } //	while

    //
    //	If there is a rest, copy it
    //
    if (init != src.length())
      sb.append(src.substring(init, src.length()));

    dest	= sb.toString();
    sb	= null;
    return dest;
  }


  /**
   * Constructs a SQL String where every argument is replaced by a
   * JDBC placeholder, collecting the parameter container values in
   * <code>values</code> in the order they appear.
   */
  private String resolveArguments(String src, ParameterContainer parContainer, List values)
  {
    StringBuffer	sb		= new StringBuffer();
    String	pName	= null;
    String	pValue	= null;
    int	init	= 0;
    int	index = 0;
    int	aux0	= 0;
    int	aux1	= 0;
    String	scope		= null;

    // Every ':' from init onwards starts a reference, wherever it appears in the SQL text.
    while (-1 != (index = src.indexOf(':', init)))
    {
      sb.append(src.substring(init, index));

      aux0 = src.indexOf(' ', index + 1);
      aux1 = src.indexOf('\n', index + 1);

      // A reference ends at the nearest following space or newline, or at the end of the string;
      // any other character, such as ',' or ')', stays part of the name.
      if (-1 == aux0 && -1 == aux1)
        init	= src.length();
      else if (-1 == aux0)
        init	= aux1;
      else if (-1 == aux1)
        init	= aux0;
      else if (aux0 < aux1)
        init	= aux0;
      else
        init	= aux1;

      pName		= src.substring(index + 1, init);

      // A name with a dot is split at its first dot into scope and name, so orders.id gives scope
      // orders and name id; without a dot the scope is null.
      int	dotIndex	= pName.indexOf((int)'.');
      if (-1 != dotIndex)
      { //	query_name.parameter_name
        scope	= pName.substring(0, dotIndex);
        pName	= pName.substring(dotIndex + 1, pName.length());
      }
      else
      { //	parameter name
        scope	= null;
      }

      // A reference the container can't resolve aborts the statement with a parse exception that
      // quotes the whole SQL.
      if (null == (pValue = parContainer.resolve(scope, pName)))
      {
        if (null == scope)
          throw new CompositeSQLParseException(new StringBuffer()
                                               .append(" Can't find initial parameter named with : ")
                                               .append(pName)
                                               .append(" in SQL statement : ").append(src).toString());
        else
          throw new CompositeSQLParseException(new StringBuffer()
                                               .append(" Can't find parameter named with : ")
                                               .append(scope).append(".").append(pName)
                                               .append(" in SQL statement : ").append(src).toString());
      }
      else
      {
        // Each reference becomes '?' plus a space, and init stays on the delimiter so it is copied
        // next. For example, 'WHERE id = :o.id AND lang = :lang' becomes 'WHERE id = ?  AND lang =
        // ? ' with values [value of o.id, value of lang].
        values.add(pValue);
        sb.append('?').append(' ');
      }
    } //	while

    // Copies whatever follows the last reference; when that reference ran to the end of the string
    // nothing is left.
    if (init != src.length())
      sb.append(src.substring(init, src.length()));

    return sb.toString();
  }

  /**
   * Translates a DOM exception code
   */
  private String translateDOMExceptionCode(short code)
  {
    String retValue = null;
    // Maps the DOMException codes listed here to text for error messages; any other code gives a
    // generic text.
    switch (code)
    {
      case DOMException.HIERARCHY_REQUEST_ERR:
        retValue	= "User tried to insert a node somewhere it doesn't belong... such as adding a child to a Text node.";
      break;

      case DOMException.WRONG_DOCUMENT_ERR:
        retValue	= "a node is used in a different document than the one that created it (that doesn't support it). Currently," +
        " the DOM doesn't promise that nodes can be moved from document to document even if they're both using the same" +
        " underlying implementation. Level 2 of the DOM spec may address this.";
      break;

      case DOMException.INDEX_SIZE_ERR:
        retValue	= "index or size is negative, or greater than the allowed value.";
      break;

      case DOMException.NOT_FOUND_ERR:
        retValue	= "an attempt was made to reference a node in a context where it does not exist.";
      break;

      case DOMException.NOT_SUPPORTED_ERR:
        retValue	= "The implementation does not support the type of object requested.";
      break;

      case DOMException.NO_MODIFICATION_ALLOWED_ERR:
        retValue	= "an attempt is made to modify an object where modifications are not allowed.";
      break;

      case DOMException.INUSE_ATTRIBUTE_ERR:
        retValue	= "An attempt is made to add an attribute object that is already in use elsewhere.";
      break;

      case DOMException.NO_DATA_ALLOWED_ERR:
        retValue	= "data is specified for a node which does not support data.";
      break;

      case DOMException.INVALID_CHARACTER_ERR:
        retValue	= "an invalid name is specified.";
      break;

      default:
        retValue	= "Unknown DOM error code.";
    }
    return retValue;
  }
}
