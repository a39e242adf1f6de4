package isf.util.csql;

import java.util.HashMap;
import java.util.Properties;

/**
 * Holds parameter sets keyed by query name; a null name stands for the initial parameters.
 */
class ParameterContainer
{
	private static final String INITIAL_PARAMETERS_KEY = "_initialParams";
	private HashMap htQueryResults;


	public ParameterContainer()
	{
		// Init data
		htQueryResults = new HashMap();
	}

	/**
	 * Add parameters of the query.
	 *
	 * @param     key         name of the query
	 * @param     props       parameters (attribute/value pairs) of the query

	 */
	public void add(String key, Properties props)
	{
		// Check parameters
		if ((null == props) || ((key == null) && (props == null)))
		{
			// Thrown whenever props is null, whatever the key.
			throw new IllegalArgumentException();
		}

		// Add parameters
		if (null == key)
		{
			key = INITIAL_PARAMETERS_KEY;
		}

		// A second add with the same key replaces the earlier set.
		htQueryResults.put(key, props);
	}

	/**
	 * Remove parameters of the query.
	 *
	 * @param     key         name of the query
	 */
	public void remove(String key)
	{
		if (null == key)
		{
			key = INITIAL_PARAMETERS_KEY;
		}

		htQueryResults.remove(key);
	}

	/**
	 * Returns value of the given parameter of the query.
	 *
	 * @param     key         name of the query
	 * @param     strAttr     name of the parameter (attribute)
	 *
	 * @return                   value of the parameter or NULL when not found
	 */
	public String resolve(String key, String strAttr)
	{
        // Check parameters
		if ((null == strAttr) || (null == key) && (null == strAttr))
		{
			// Only a null attribute name is rejected; a null key reads the initial set.
			throw new IllegalArgumentException();
		}

		String ret = null;

		if (null == key)
		{
			key = INITIAL_PARAMETERS_KEY;
		}

		Properties props = (Properties)htQueryResults.get(key);

		if (null != props)
		{
			ret = props.getProperty(strAttr);
		}

		// Null when the key has no set or the set lacks the attribute.
		return ret;
	}
}
