/*
 * Applies a line-based edit script to a DOM document: each line gives an XPath and, optionally, a
 * value. The held document is changed in place through a DOMManipuler, and main prints the result
 * as escaped XML.
 */
package isf.xml;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import org.w3c.dom.Document;

public class BlastDOMManipuler
{

    public static final String SEPARATOR="\t";
    
    private final Document doc;

    public BlastDOMManipuler(Document doc)
    {
        super();
        this.doc=doc;
    }

    public Document getDocument()
    {
        return doc;
    }

    public void executeCommands(InputStream comandos)throws IOException
    {
        // A single manipulator serves every line, and its constructor normalizes the document
        // element before the first command runs.
        DOMManipuler domman= new DOMManipuler(doc);
        BufferedReader br= new BufferedReader(new InputStreamReader(comandos));
        String ln;
        do
        {
            ln=br.readLine();
            if(ln!=null)
            {
                // StringTokenizer merges runs of tabs and gives no tokens for an empty line, so
                // blank lines are skipped. A line such as "a/b" followed by a tab has only one
                // token, so it deletes the path instead of writing an empty value. Tokens after
                // the second are ignored.
                StringTokenizer st= new StringTokenizer(ln,SEPARATOR);
                if(st.hasMoreTokens())
                {
                    IXPath camino=XPathFactory.getXPath(st.nextToken());
                    if(st.hasMoreTokens())
                    {
                        domman.writePath(camino,st.nextToken());
                    }
                    else
                    {
                        domman.deletePath(camino);
                    }
                }
            }
        }
        while(ln!=null);
    }

    public static void main(String args[]) throws Throwable
    {
        if(args.length<2)
        {
            System.out.println("Invocacion: <filename.xml> <filename.script>");
        }
        else
        {
            int c=0;
            Document doc=DOMHelper.inputStreamToDOM(new FileInputStream(args[c++]));
            BlastDOMManipuler doman= new BlastDOMManipuler(doc);
            doman.executeCommands(new FileInputStream(args[c++]));
            XMLHelper.documentToXMLEsc(doman.getDocument(), System.out);
        }
    }
}
