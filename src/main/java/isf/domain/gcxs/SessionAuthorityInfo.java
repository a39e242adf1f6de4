/*
 * Named remote info for a session authority; the name goes to the superclass.
 */
package isf.domain.gcxs;

public class SessionAuthorityInfo extends StorableRemoteInfo {
	
	public SessionAuthorityInfo(String strName)
	{
		super(strName);
	}
}
