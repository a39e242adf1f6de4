/*
 * Timer task whose every run reloads the owner's sessions and excluded addresses from the
 * database.
 */
package isf.domain.gcss;

import java.util.TimerTask;

class SessionsReloadTask extends TimerTask {

	private final SessionAuthorityLocal owner;

	SessionsReloadTask(SessionAuthorityLocal owner) {

		this.owner = owner;
	}

	public void run() {

		owner.reloadDataFromDB();
	}

}
