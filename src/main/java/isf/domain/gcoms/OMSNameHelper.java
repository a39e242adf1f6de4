package isf.domain.gcoms;

import javax.naming.CompositeName;
import javax.naming.Name;

/**
 * All name methods except getPathLevelsCount delegate to PathParser unchanged. The class holds no
 * state.
 */
public class OMSNameHelper {

	/*
	 * Constructor
	*/
	public OMSNameHelper() {}

    /*
     * Gets the full path from name.
     */
    public static String getPath(Name name) throws javax.naming.InvalidNameException {
    	return PathParser.getPath(name);
    }

    /*
     * Gets the residual path from name.
     */
    public static String getResidualPath(Name name) throws javax.naming.InvalidNameException {
    	return PathParser.getResidualPath(name);
    }

    /*
     * Gets the code path from name.
     */
    public static String getCode(Name name) throws javax.naming.InvalidNameException {
    	return PathParser.getCode(name);
    }

    /*
     * Gets the residual code path from name.
     */
    public static String getResidualCode(Name name) throws javax.naming.InvalidNameException {
		return PathParser.getResidualCode(name);
    }

    /*
     * Gets the absolute code from name.
     */
    public static String getAbsoluteCode(Name name) throws javax.naming.InvalidNameException {
    	return PathParser.getAbsoluteCode(name);
    }

    /*
     * Gets the absolute path from name.
     */
    public static String getAbsolutePath(Name name) throws javax.naming.InvalidNameException {
    	return PathParser.getAbsolutePath(name);
    }

    /*
     * Return the Composite name from the key and code
     */
    public static Name buildName(String key, String code) throws javax.naming.InvalidNameException {
    	return PathParser.buildName(key, code);
    }

    /*
     * Return the path levels count from the Absolute Path
     */
    public static int getPathLevelsCount(String absPath) throws javax.naming.InvalidNameException {
    	// Counts composite-name components split on "/": "a/b/c" gives 3 and "" gives 0. A leading
    	// slash adds an empty first component, so "/a/b" gives 3.
    	return new CompositeName(absPath).size();
    }

}
