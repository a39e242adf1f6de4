package isf.util.pool;

/**
 * IProfileListener.<br>
 */
public interface IProfileListener {

  /**
   * a new object has been created
   */
  public void created(final String username, final Object object);

  /**
   * a instance just got destroyed
   */
	public void destroyed(final Object object);

  /**
   * an assignment has been made
   */
	public void assigned(final String username, final Object ci);

	/**
	 * a denial has been issued for an assignment
	 */
	public void denied(final String username, final String justification);

	/**
	 * a normal release has been made
	 */
	public void released(final String username, final Object ci);

	/**
	 * an abrupt release has been made
	 */
	public void abruptReleased(final String username, final Object ci);

}
