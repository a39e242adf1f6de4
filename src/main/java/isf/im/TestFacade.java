package isf.im;

/**
 * The facade of the interface SIE.metodo.x that isf.im.Test runs: it prints its local property
 * "answer" and the name of its system.
 */
public class TestFacade extends Facade
{
  public IResult execute(IRequest request) throws InterfaceException
  {
    System.out.println(getSystemProperty("name") + ": " + getLocalProperty("answer"));
    return new ResultImpl();
  }
}
