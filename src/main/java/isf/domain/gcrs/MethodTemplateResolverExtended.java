/*
 * Subclass of MethodTemplateResolver that copies each result node with its own tag, not only its
 * children, and reads a path property. Its messages come from
 * MethodTemplateResolverExtendedBundle, since execute names the bundle after the runtime class.
 */
package isf.domain.gcrs;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.ResourceFileNotFound;

import java.net.URL;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MethodTemplateResolverExtended extends MethodTemplateResolver {



	/**
	 * Reads the path entry from the properties that PropertiesHelper locates for
	 * MethodTemplateResolver, not for this subclass.
	 */
	protected String getServicesPath () throws ResourceFileNotFound {
		URL aPropertiesURL = PropertiesHelper.getTypicalPropertiesURL( MethodTemplateResolver.class );
        return PropertiesLoader.getInstance().getProperties( aPropertiesURL ).getProperty( "path" );
	}

 
/**
 * Copies aNode itself under aBuilderNode, then each child under that copy; null does nothing, and
 * aNode is returned either way.
 */
protected Node cloneNode (Node aNode,Node aBuilderNode){
	 Node aBuilderNodeCloned = null;
	 if (aNode != null){
		 aBuilderNodeCloned =  copyNode( aNode, aBuilderNode );
		 NodeList aNewNode = aNode.getChildNodes();
		 int numNodes = aNewNode.getLength();
		 if (numNodes>0){
			for (int index=0;index<numNodes;index++){
			 	cloneNode(aNewNode.item(index),aBuilderNodeCloned);
			 }
		 }else{
			return aNode; 
		 }
	 }
	 return aNode;
 }
}
