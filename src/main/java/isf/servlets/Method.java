/*
 * Mutable holder for a method name; the no-argument constructor leaves the name null until
 * setMethodName is called.
 */
package isf.servlets;

public class Method
{
    private String _methodName;
    
    public Method()
    {
        // empty
    }
    
    public Method(String methodName)
    {
        _methodName = methodName;
    }
    
    public String getMethodName()
    {
        return _methodName;
    }

    public void setMethodName(String methodName)
    {
        this._methodName = methodName;
    }
}
