/*
 * Prints an indented outline of a parsed report-expression tree to standard output, one line per
 * node, using the node's toString. Each level is one space deeper than its parent. The data object
 * goes into childrenAccept, and whatever that returns is handed back to the caller. The indent is
 * instance state changed during a walk, so each walk needs the instance to itself.
 */
package isf.domain.gcrs;

/**
 * Visitor that walks the expression tree depth-first. Every node type is handled the same way: print
 * the node at the indent, raise the indent, visit the children, restore the indent.
 */
public class DumpVisitor implements ReportExpressionParserVisitor{

  /**
   * Current depth. It is raised before and lowered after the children are visited, so it is back
   * at 0 after a complete walk that throws nothing.
   */
  private int indent = 0;

  /**
   * One space per depth level; depth 3 gives "   ".
   */
  private String indentString()
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < indent; ++i) {
      sb.append(" ");
    }
    return sb.toString();
  }

  /**
   * Handles nodes typed only as SimpleNode, with the same body as the typed overloads below.
   */
  public Object visit(SimpleNode node, Object data)
  {
    System.out.println(indentString() + node);
    ++indent;
    // The return value of childrenAccept replaces data, so a value built by the children passes up
    // to the caller.
    data = node.childrenAccept(this, data);
    --indent;
    return data;
  }

   /**
    * Every node-type overload repeats the same print, indent, visit and outdent body; a new node
    * type needs this same body to keep the outline consistent.
    */
   public Object visit(ExtractionRule node, Object data){
        System.out.println(indentString() + node);
        ++indent;
        data = node.childrenAccept(this, data);
        --indent;
        return data;
   }
   
   public Object visit(PathExpresion node, Object data){
        System.out.println(indentString() + node);
        ++indent;
        data = node.childrenAccept(this, data);
        --indent;
        return data;
   }
   
   public Object visit(NavigationOperator node, Object data){
        System.out.println(indentString() + node);
        ++indent;
        data = node.childrenAccept(this, data);
        --indent;
        return data;
   }
   
   public Object visit(Label node, Object data){
        System.out.println(indentString() + node);
        ++indent;
        data = node.childrenAccept(this, data);
        --indent;
        return data;
   }
   
   public Object visit(IndexRange node, Object data){
        System.out.println(indentString() + node);
        ++indent;
        data = node.childrenAccept(this, data);
        --indent;
        return data;
   }
   
   public Object visit(AttributeExpresion node, Object data){
        System.out.println(indentString() + node);
        ++indent;
        data = node.childrenAccept(this, data);
        --indent;
        return data;
   }
   
   public Object visit(Attribute node, Object data){
        System.out.println(indentString() + node);
        ++indent;
        data = node.childrenAccept(this, data);
        --indent;
        return data;
   }
      
   public Object visit(NavigationExpresion node, Object data){
        System.out.println(indentString() + node);
        ++indent;
        data = node.childrenAccept(this, data);
        --indent;
        return data;
   }
   
   public Object visit(IndexExpresion node, Object data){
        System.out.println(indentString() + node);
        ++indent;
        data = node.childrenAccept(this, data);
        --indent;
        return data;
   }
   
   public Object visit(FunctionExpresion node, Object data){
        System.out.println(indentString() + node);
        ++indent;
        data = node.childrenAccept(this, data);
        --indent;
        return data;
   }
   
   public Object visit(FunctionIdentifier node, Object data){
        System.out.println(indentString() + node);
        ++indent;
        data = node.childrenAccept(this, data);
        --indent;
        return data;
   }
   
   public Object visit(FunctionArgument node, Object data){
        System.out.println(indentString() + node);
        ++indent;
        data = node.childrenAccept(this, data);
        --indent;
        return data;
   }
}
