/*
 * Holds one IWork together with a mutable int status and an optional WorkException. getResult
 * throws the stored exception once one is set and otherwise returns the work itself. equals,
 * hashCode and compareTo all go through getResult and use object identity. As a result, two items
 * are equal only when they wrap the same IWork instance and neither holds an exception.
 */
package isf.util.timer;

/**
 * Default implementation
 */
class WorkItemDefault implements IWorkItem {
    private final IWork work;
    private int status;
    private WorkException workException;
    
    public WorkItemDefault(IWork newWork, int newStatus) {
        work = newWork;
        status = newStatus;
    }
    
    public IWork getWork() {
        return work;
    }
    
    /**
     * Setting a non-null exception makes every later getResult throw it, and setting null again
     * restores normal return of the work.
     */
    public IWork getResult() throws WorkException {
        if (workException != null)
            throw workException;
        else
            return work;
    }
    
    public int getStatus() {
        return status;
    }
    
    public void setStatus(int newStatus) {
        status = newStatus;
    }
    
    public void setException(WorkException newException) {
        workException = newException;
    }
    
    public WorkException getException() {
        return workException;
    }
    
    /**
     * @exception <code>ClassCastException</code> - if the specified <code>obj</code> cannot be this object.
     */
    public int compareTo(Object o) throws ClassCastException {
        // Returns 0 only when both results are the same instance, otherwise orders by the
        // identity hash codes of the results. A WorkException surfaces as ClassCastException.
        try {
            IWorkItem wi=(IWorkItem) o;
            IWork r = getResult(), other = wi.getResult();
            if (r == other)
                return 0;
            return (System.identityHashCode(r) < System.identityHashCode(other) ? -1 : +1);
        } catch (WorkException we) {
            throw new ClassCastException(we.toString());
        }
    }

    public boolean equals(Object o) throws ClassCastException {
        try {
            // instanceof is already false for null, so the null check only makes that case
            // explicit.
            if (o == null || !(o instanceof IWorkItem))
                return false;
            
            IWorkItem wi = (IWorkItem) o;
            // An exception held by either item makes them unequal, even if both wrap the same
            // work.
            return (getResult() == wi.getResult());
        } catch (WorkException we) {
            return false;
        }
    }
    
    public int hashCode() {
        try {
            // With an exception stored, this falls back to the item's own identity. That matches
            // equals, which then only accepts the identical instance's path via the catch
            // returning false.
            return System.identityHashCode(getResult());
        } catch (WorkException we) {
            return System.identityHashCode(this);
        }
    }
    
    public String toString() {
        StringBuffer buffer=new StringBuffer();
        
        buffer.append("status=");						
        // The int status is rendered through WorkEventDefault.decodeType rather than printed as a
        // number.
        buffer.append(WorkEventDefault.decodeType(getStatus()));
        buffer.append(", exception=");
        buffer.append(workException);
        buffer.append(", work=");
        buffer.append(getWork());
			
        return buffer.toString();
    }
}
