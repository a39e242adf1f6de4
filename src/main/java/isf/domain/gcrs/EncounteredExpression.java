/*
 * Records one expression found in a report: its text, start position, length and the root of its
 * parse tree. The text is parsed through ParserFactory both in the constructor and in
 * setExpression. An invalid expression is only traced and leaves the root null, so callers must
 * check getExpressionRootNode for null.
 */
package isf.domain.gcrs;

import isf.util.Tracer;

public class EncounteredExpression {

    protected String _strExpression = null;
    protected int _iPosition = -1;
    protected int _iSize = -1;
    protected Node _expressionRootNood = null;
    

    /**
     * Leaves the text and root null and both position and size at -1.
     */
    public EncounteredExpression () {}
    
    public EncounteredExpression (String strExpression, int iPosition) {
        
        // Null text returns at once, keeping the defaults of -1 and a null root.
        if (null == strExpression)
            return;
            
        _strExpression = strExpression;
        _iPosition = iPosition;
        // The size starts as the text length; setSize can change it on its own later.
        _iSize = _strExpression.length();
        ReportExpressionParser parser = null;

        try {
            _expressionRootNood  = ParserFactory.getInstance().getParser().parse(_strExpression);
        } catch (InvalidExpression ie) {
                
                Tracer.getInstance().log ("Invalid expresion" + _strExpression);
        }
        
    }
    
    public void setExpression (String strExpression){
        
        // Replacing the text reparses it but leaves position and size as they were.
        _strExpression = strExpression;
        _expressionRootNood = null;
        
        ReportExpressionParser parser = null;
        
        try {
            _expressionRootNood  = ParserFactory.getInstance().getParser().parse(_strExpression);
        } catch (InvalidExpression ie) {
                
                Tracer.getInstance().log ("Invalid expresion" + _strExpression);
        }

    }
    
    public String getExpression (){
    
        return _strExpression;
    
    }
    
    public void setAbsolutePosition (int iPosition) {
    
        _iPosition = iPosition;
    
    }
    
    public int getAbsolutePosition () {
    
        return _iPosition;
    
    }
    
    public void setSize (int iSize) { _iSize = iSize; }
    
    public int getSize () {
    
        return _iSize;
    
    }
    
    public Node getExpressionRootNode () {
        
        return _expressionRootNood;
        
    }
    

}
