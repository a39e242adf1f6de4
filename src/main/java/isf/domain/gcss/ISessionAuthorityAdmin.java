package isf.domain.gcss;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Interfaz que define las operaciones reservadas al administrador sobre los procesos que se 
 * dediquen a proporcionar servicio de autoridad de sesión.
 */
interface ISessionAuthorityAdmin extends Remote {


	/**
	 * Cancela las sesiones activas que hayan excedido el límite especificado
	 * de inactividad.
	 * @param i_nInactivityMaxMilliseconds El número máximo permitido de milisegundos
	 * de inactividad.
	 * @throws RemoteException.
	 */
	public void removeInactiveSessions(int i_nInactivityMaxMilliseconds) throws RemoteException;

}
