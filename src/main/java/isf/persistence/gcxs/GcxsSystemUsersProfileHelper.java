/*
 * Lists the profile codes a user holds in one system by searching the user-profile link rows and
 * reading the profile each one points to.
 */
package isf.persistence.gcxs;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class GcxsSystemUsersProfileHelper {

	
	public GcxsSystemUsersProfileHelper(){	}

	public static List getUsersProfiles(Connection conn, long lUsersId, long lSystem) throws  SQLException {
	
		List profileCodelList=null;
		GcxsSystemProfile systemProfile=null;
		GcxsSystemUsersProfile systemUsersProfile=null;
	
		profileCodelList = new ArrayList();
		long lProfileId;
		
		String condition = "USER_ID='"+ lUsersId + "' AND SYSTEM_ID='" + lSystem + "'";
		Vector vs = GcxsSystemUsersProfile.search(conn, condition, null);
		// Each link row triggers one profile read, in search order. Duplicate links give duplicate
		// codes, and no links give an empty list.
		for (Iterator i = vs.iterator(); i.hasNext();) {
			lProfileId = -1;
			systemUsersProfile = (GcxsSystemUsersProfile) i.next();
			lProfileId = systemUsersProfile.getProfileId();
			systemProfile = GcxsSystemProfile.read(conn, lProfileId); 
			profileCodelList.add(new String(systemProfile.getProfileCode()));
			systemUsersProfile = null;
			systemProfile = null;
		}
		return profileCodelList; 
	}
	
}
