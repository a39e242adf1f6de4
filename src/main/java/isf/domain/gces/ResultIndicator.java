/*
 * Mutable holder that lets a method report a boolean outcome to its caller; the value is false
 * unless it is set through the constructor or setIndicator.
 */
package isf.domain.gces;

//
// Indicador de resultado de un metodo
//
public class ResultIndicator
  {
  private boolean ind_ = false;

  public ResultIndicator()
    {
    }

  public ResultIndicator(boolean ind)
    {
    this.ind_ = ind; 
    }
    
  public void setIndicator(boolean ind)
    {
    this.ind_ = ind;
    }
    
  public boolean getIndicator()
    {
    return this.ind_;
    }
  }
