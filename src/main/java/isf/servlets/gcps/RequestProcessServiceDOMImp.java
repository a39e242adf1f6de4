/*
 * Exposes a DOM request document as indexed blocks of sentences. The constructor does no parsing;
 * the first call to any public getter runs getDataForRequest, which walks the block nodes once and
 * fills parallel vectors of connection names, sentence counts and sentence lists, each indexed by
 * the block's position in document order. Later calls only read those vectors, so each instance
 * reads its document a single time. getDistinctConnectionName is built on
 * getConnectionNameForBlock and removes repeated names from its results.
 */
package isf.servlets.gcps;

import isf.servlets.RequestDOMImp;
import isf.xml.DOMHelper;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * RequestProcessService for ProcessService request with DOM implementation
 */
public class RequestProcessServiceDOMImp extends RequestDOMImp implements RequestProcessService
{
    private static final String S_BLOCK = "block";
    private static final String S_SENTENCE = "sentence";
    private static final String S_VALUE = "value";
    private static final String S_DB = "db";
    /**
     * Block count plus the three vectors below are parallel: index i of each describes the i-th
     * block node. All stay empty or zero until getDataForRequest has run.
     */
    private int _iBlocksNumber;
    private Vector _strDBName;
    private Vector _lSentencesNumberForBlocks;
    private Vector _vSentencesForBlocks;
    
    /**
     * True until getDataForRequest completes, and every public getter checks it. This matters
     * because getDataForRequest appends to the vectors instead of clearing them, so running it
     * twice would duplicate every block.
     */
    private boolean _bFirstTime;
    
    public RequestProcessServiceDOMImp(Document document)
    {
        super(document);
        _iBlocksNumber = 0;
        _strDBName = new Vector();        
        _lSentencesNumberForBlocks = new Vector();    
        _vSentencesForBlocks = new Vector();
        
        _bFirstTime = true;
    }

    public int getBlockNumber()
    {
        if (_bFirstTime)
            getDataForRequest();        
        
        return _iBlocksNumber;
    }
    
    public int getSentencesNumber(int block)
    {
        if (_bFirstTime)
            getDataForRequest();        
                
        // Unlike getSentence there is no range check, so a block outside 0 to getBlockNumber()-1
        // makes Vector.elementAt throw ArrayIndexOutOfBoundsException.
        return ((Long)_lSentencesNumberForBlocks.elementAt(block)).intValue();    
    }    
    
    public String getSentence(int block, int number)
    {
        String strSentence = new String();
        Long   lElem = new Long(0);
        Vector vSentences = null;
                
        if (_bFirstTime)
            getDataForRequest();        
        
        // An out-of-range block or sentence index falls through and returns the empty string; e.g.
        // block 3 when only 2 blocks exist, or sentence 5 in a block of 5, yields "".
        if (block >= 0 && block < _iBlocksNumber)
        {
            if (number >= 0 && number < ((Long)_lSentencesNumberForBlocks.elementAt(block)).intValue())
            {
                vSentences = (Vector)_vSentencesForBlocks.elementAt(block);
                strSentence = (String)vSentences.elementAt(number);                
            }
        }
        
        return strSentence; 
    }
    
    
    public String getConnectionNameForBlock(int block)
    {
        String strDBName = new String();
        
        if (_bFirstTime)
            getDataForRequest();        
        
        if (block >= 0 && block < _iBlocksNumber)
        {
            strDBName = (String)_strDBName.elementAt(block);
        }
        
        return strDBName;
    }       

    /**
     * Keeps the first occurrence of each name in block order, using an exact, case-sensitive
     * compareTo. For example, blocks with db A, B, A give [A, B]. Each block is checked against
     * every name already kept, so the work grows with blocks times distinct names.
     */
    public Vector getDistinctConnectionName()
    {
        Vector vDistinctDbNames = new Vector();
        int i, j, k;
        String strCurrentDB = new String();
        boolean bFound = false;
        int iPosition = 0;
        
        if (_bFirstTime)
            getDataForRequest();        
        
        for (i = 0; i < _iBlocksNumber; i ++)
        {
            strCurrentDB = getConnectionNameForBlock(i);
            j = vDistinctDbNames.size();
            bFound = false;
            
            for (k = 0; k < j; k++)
            {
                if (strCurrentDB.compareTo((String)vDistinctDbNames.elementAt(k)) == 0)
                    bFound = true;
            }
            
            if (!bFound)
                vDistinctDbNames.add(strCurrentDB);
        }
        
        return vDistinctDbNames;
    }
            
    /**
     * For each block node, stores the db attribute and then the value attribute of each element
     * child, in document order, as that block's sentences. All four fields are filled in this
     * single pass.
     */
    private void getDataForRequest()
    {
        int i, j, k;
        Vector vChildNodesForBlock = null;
        Vector vSentencesInABlock = null;
        NodeList vChildNodes = null;
        NodeList vBlocks = null;
        Node node = null;
        
        vBlocks = DOMHelper.getNodeListByKey(_document, S_BLOCK);
        _iBlocksNumber = vBlocks.getLength();
        
        //get block, db and childs for each block
        for (j = 0; j < _iBlocksNumber; j++)
        {
            node = vBlocks.item(j);
            _strDBName.add(DOMHelper.getAttributeValue(node, S_DB));
            
            vChildNodesForBlock = getChildNodeListElements(node);
            k = vChildNodesForBlock.size();
            // Counts are stored as Long objects because Vector holds references, and the getters
            // unbox them with intValue.
            _lSentencesNumberForBlocks.add(new Long(k));
            
            if (k > 0)
            {
                vSentencesInABlock = new Vector();
                                
                for (i = 0; i < k; i++)
                {
                    vSentencesInABlock.add(DOMHelper.getAttributeValue((Node)vChildNodesForBlock.elementAt(i), S_VALUE));
                }
                
                _vSentencesForBlocks.add(vSentencesInABlock);                
            }
            else
            {
                // keep the sentence lists aligned with the block indices
                _vSentencesForBlocks.add(new Vector());
            }
        }
        
        // Set only after every block is stored, so later getters skip the parse.
        _bFirstTime = false;
    }
    
    /**
     * This function returns only direct children, which are of type 
     * Node.ELEMENT_NODE.
     */
    private Vector getChildNodeListElements(Node parentNode)
    {
        int i;
        Node node = null;
        Vector childNodes = null;
        childNodes = new Vector();
        
        
        NodeList children = parentNode.getChildNodes();
        int numberOfChildren = children.getLength();
        
        // These contain only the child SENTENCEs.
        for (i = 0; i < numberOfChildren; i++) 
        { 
            node = children.item(i);
            
            // Keeps every element child whatever its tag name and drops text and comment nodes, so
            // whitespace between sentence elements is not counted. For example, two element
            // children separated by three whitespace text nodes yield 2.
            if (node.getNodeType() == Node.ELEMENT_NODE)
                childNodes.add(node);
        }
        
        return childNodes;
    }    
    
}
