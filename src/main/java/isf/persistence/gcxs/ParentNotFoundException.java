package isf.persistence.gcxs;

/**
 * Eccezione lanciata quando un padre non viene trovato.
 * 
 */
public class ParentNotFoundException extends Exception {
	
	public ParentNotFoundException () {
		super ();
	}
	
	/**
	 * The name is quoted in the message, e.g. Parent 'x' not found.
	 */
	public ParentNotFoundException (String parentName) {
		super ("Parent '" + parentName + "' not found ");
	}
}
