/*
 * Writes a value at, or deletes, a node addressed by an IXPath, resolving the path from the
 * document element with XPathResolverBasicImpl. main applies one such edit taken from its
 * command-line arguments and prints the escaped result.
 */
package isf.xml;

import java.io.FileInputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class DOMManipuler
{
    private Document doc;
    public DOMManipuler(Document doc)
    {
        super();
        this.doc=doc;
        // Normalizing merges adjacent text nodes, so the setNodeValue call in writePath overwrites
        // the whole text rather than a single fragment.
        doc.getDocumentElement().normalize();
    }
    
    public void writePath(IXPath path, String value)
    {
        XPathResolverBasicImpl resolv= new XPathResolverBasicImpl();
        Node n=resolv.createPath(path,doc.getDocumentElement());
        DOMHelper.setNodeValue(n,value);
    }
    
    public void deletePath(IXPath path)
    {
        XPathResolverBasicImpl resolv= new XPathResolverBasicImpl();
        resolv.deletePath(path,doc.getDocumentElement());
    }
    
    public Document getDocument()
    {
        return doc;
    }
    
    public static void main(String args[]) throws Throwable
    {
        if(args.length<2)
        {
            System.out.println("Invocacion: <filename.xml> <xpath> [<value>]");
        }
        else
        {
            int c=0;
            Document doc=DOMHelper.inputStreamToDOM(new FileInputStream(args[c++]));
            IXPath path=XPathFactory.getXPath(args[c++]);
            DOMManipuler doman=new DOMManipuler(doc);
            // A third argument selects a write; with exactly two, the path is deleted.
            if(args.length>c)
            {
                doman.writePath(path,args[c++]);
            }
            else
            {
                doman.deletePath(path);
            }
            XMLHelper.documentToXMLEsc(doman.getDocument(),System.out);
        }
    }
}
