/*
 * Contract for resolvers: accept activities for resolution and flush pending ones.
 */
package isf.util.log;

interface ILogActivityResolver {

	void planActivityResolution( LogActivity logActivity );
	void dump();

}
