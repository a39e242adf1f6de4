package isf.persistence;

/**
* Implemented by those object capable to be cached.
*/

public interface ICacheableObject
{
	/**
	* Discloses the key under which the object is represented in the cache.
	* @return the cached object key
	*/
	Object key();
}
