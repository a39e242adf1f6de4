/*
 * Exposes a DOM query request as indexed blocks and also reads a decimalSeparator attribute per
 * block. The first call to any public getter runs getDataForRequest, which walks the block nodes
 * once. It fills parallel vectors of connection name, decimal separator, sentence count and
 * sentence list, each indexed by block position in document order, and afterwards the getters only
 * read those vectors. getDistinctConnectionName is built on getConnectionNameForBlock, and
 * getDecimalSeparatorForBlock reduces the stored separator string to one character.
 */
package isf.servlets.gcps;

import isf.servlets.RequestDOMImp;
import isf.xml.DOMHelper;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * RequestQueryService for QueryService request with DOM implementation
 */
public class RequestQueryServiceDOMImp extends RequestDOMImp implements RequestQueryService
{
    private static final String S_BLOCK = "block";
    private static final String S_SENTENCE = "sentence";
    private static final String S_VALUE = "value";
    private static final String S_DB = "db";
    private static final String S_DATEFORMAT = "dateFormat";
    private static final String S_DECIMALSEPARATOR = "decimalSeparator";
    /**
     * Block count and the four vectors below are parallel, so index i of each describes the i-th
     * block node. They stay empty or zero until the first getter call.
     */
    private int _iBlocksNumber;
    private Vector _strDBName;
    private Vector _lSentencesNumberForBlocks;
    private Vector _vSentencesForBlocks;
    private Vector _vDecimalSeparator;
    
    /**
     * Guards the one-time parse; getDataForRequest appends rather than clears, so it must not run
     * a second time.
     */
    private boolean _bFirstTime;
    
    public RequestQueryServiceDOMImp(Document document)
    {
        super(document);
        _iBlocksNumber = 0;
        _strDBName = new Vector();        
        _lSentencesNumberForBlocks = new Vector();    
        _vSentencesForBlocks = new Vector();
        _vDecimalSeparator = new Vector();    
        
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
                
        // No range check here: a block outside 0 to getBlockNumber()-1 makes Vector.elementAt
        // throw ArrayIndexOutOfBoundsException.
        return ((Long)_lSentencesNumberForBlocks.elementAt(block)).intValue();    
    }    
    
    public String getSentence(int block, int number)
    {
        String strSentence = new String();
        Long   lElem = new Long(0);
        Vector vSentences = null;
                
        if (_bFirstTime)
            getDataForRequest();        
        
        // An out-of-range block or sentence index returns the empty string instead of throwing;
        // e.g. sentence 2 in a block holding 2 sentences yields "".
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
     * Keeps the first occurrence of each connection name in block order, using exact,
     * case-sensitive compareTo. For example, blocks with db X, X, Y give [X, Y].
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
     * Defaults to '.' and keeps it when the block index is out of range, because strDecimal then
     * stays empty.
     */
    public char getDecimalSeparatorForBlock(int block)
    {
        
        String strDecimal = new String();
        char cDecimal = '.';
        
        if (_bFirstTime)
            getDataForRequest();        
        
        if (block >= 0 && block < _iBlocksNumber)
        {
            strDecimal = (String)_vDecimalSeparator.elementAt(block);
        }
        
        // Only the first character of the attribute is used; e.g. "," gives ',' and ",x" also
        // gives ','. An empty attribute string keeps '.'.
        if (strDecimal.compareTo("") != 0)
            cDecimal = strDecimal.charAt(0);
        
        return cDecimal;
    }         
        
    /**
     * For each block, stores the db and decimalSeparator attributes, then the value attribute of
     * each element child as that block's sentences. Everything is appended in document order so
     * all vectors share block indices.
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
            _vDecimalSeparator.add(DOMHelper.getAttributeValue(node, S_DECIMALSEPARATOR));
               
            vChildNodesForBlock = getChildNodeListElements(node);
            k = vChildNodesForBlock.size();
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
            
            // Keeps every element child whatever its tag name, so text and whitespace nodes
            // between children do not count as sentences. For example, three element children
            // interleaved with whitespace yield 3.
            if (node.getNodeType() == Node.ELEMENT_NODE)
                childNodes.add(node);
        }
        
        return childNodes;
    }    
    
}
