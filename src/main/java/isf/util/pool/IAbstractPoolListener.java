package isf.util.pool;

/**
 * IAbstractPoolListener.<br>
 */
public interface IAbstractPoolListener {

  /**
   * a new object has been created
   */
  public void created(final Object key, final String username, final Object object);

  /**
   * a instance just got destroyed
   */
  public void destroyed(final Object key, final Object object);

  /**
   * an assignment has been made
   */
  public void assigned(final Object key, final String username, final Object ci);

  /**
   * a denial has been issued for an assignment
   */
  public void denied(final Object key, final String username, final String justification);

  /**
   * a normal release has been made
   */
  public void released(final Object key, final String username, final Object ci);

  /**
   * an abrupt release has been made
   */
  public void abruptReleased(final Object key, final String username, final Object ci);

}
