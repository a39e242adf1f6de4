package isf.util.pool;

import java.util.Properties;

/**
 * ICreator implemented by a class which wants to be given the resposibility of
 * creating real objects in a profile.
 */

public interface ICreator
{
	/**
	 * creates a new instance. This method is invoked by the profile when
	 * it needs a new object.
	 *
	 * @return an Object valid instance if the call goes OK, otherwise,
	 * a CreationException containing a message.
	 */
	public Object create(Properties props) throws CreationException;

	/**
	 * destroys an instance. This method is invoked by the profile when it
	 * decides to get rid of one of its objects.
	 *
	 * @param objInstance the instance that must be destroyed.
	 */
	public void destroy(Properties props, Object objInstance)
		throws DestructionException;
}
