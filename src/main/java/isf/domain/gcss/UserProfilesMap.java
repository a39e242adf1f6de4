/*
 * Size-limited profile cache built on MRUMap and keyed by user id; shouldEntryBeRemoved lets the
 * eldest entry go only when its profile counts no sessions, and keeps the entry if counting fails.
 */
package isf.domain.gcss;

import isf.util.MRUMap;
import isf.util.log.Log;

import java.util.Map;


class UserProfilesMap extends MRUMap {

	private final SessionAuthorityLocal owner;

	UserProfilesMap(final SessionAuthorityLocal	owner, int maxSize, int initSize) {

		super(maxSize, initSize);

		this.owner = owner;
	}

	protected boolean shouldEntryBeRemoved(Map.Entry eldest) {

		try {

			return ((IUserSecurityProfile)eldest.getValue()).countSessions() == 0;

		} catch (IUserSecurityProfile.UserSecurityProfileException usspe) {

			usspe.printStackTrace(System.err);

			Log.getInstance().error(usspe.toString());

			return false;
		}
	}
}
