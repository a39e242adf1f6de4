package isf.domain.gcss;

/**
 * This class is used to hold the pairs of <Alias Name, Alias Description>.
 */
public class Alias {

	/**
	 * Alias name.
	 */
	public String strName;

	/**
	 * Alias Description.
	 */
	public String strDescription;

	/**
	 * Both values are stored as given, null included.
	 */
	public Alias(String strName, String strDescription) {
		this.strName = strName;
		this.strDescription = strDescription;
	}
}
