/*
 * Holds a profile id, 0 until set; RequestDOMImp.getProfile uses -1 for a missing id.
 */
package isf.servlets;

public class Profile
{
    private long _id;
    
    public Profile()
    {
        //empty
    }
    
    public Profile(long id)
    {
        _id = id;
    }
    
    public long getId()
    {
        return _id;
    }

    public void setId(long id)
    {
        _id = id;
    }
}
