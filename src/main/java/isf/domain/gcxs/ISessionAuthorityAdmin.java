package isf.domain.gcxs;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Administración de una autoridad de sesiones.
 */
public interface ISessionAuthorityAdmin extends Remote
{
	void removeLocalInactiveSessions() throws RemoteException;
}
