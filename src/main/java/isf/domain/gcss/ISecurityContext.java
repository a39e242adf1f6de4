package isf.domain.gcss;

import isf.servlets.User;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Interfaz que define las operaciones identificativas del servicio de seguridad
 * del sistema.
 */
public interface ISecurityContext extends Remote {

	/** Nivel de acceso al sistema normal. */
	public static final int NORMAL_ACCESS_MODE = 0;
	/** Nivel de acceso al sistema en transición. */
	public static final int TRANSITION_ACCESS_MODE = 1;
	/** Nivel de acceso al sistema restringido. */
	public static final int RESTRICTED_ACCESS_MODE = 2;

	/** Estado del usuario en el sistema - OK */
	public static final int USER_STATE_OK = 0;
	/** Estado del usuario en el sistema - DESCONOCIDO (NO EXISTE) */
	public static final int USER_STATE_UNKNOWN = -1;
	/** Estado del usuario en el sistema - BLOQUEADO */
	public static final int USER_STATE_BLOCKED = -2;
	/** Estado del usuario en el sistema - ANULADO */
	public static final int USER_STATE_DROPPED = -3;

	/**
	 * Comprueba que el usuario está autorizado para acceder al sistema en 
	 * modo restringido.
	 * @param i_usr El usuario que solicita el acceso.
	 * @return true si el usuario está autorizado, false en otro caso.
	 * @throws RemoteException.
	 */
	public boolean checkRestrictedAccessAuthorization(User i_usr) throws RemoteException;

	/**
	 * Restringe el acceso en modo local al sistema a los usuarios que
	 * dispongan de autorización.
	 * Esto es, cambia el nivel de acceso al sistema en modo local a RESTRICTED.
	 * @throws RemoteException.
	 */
	public void setRestrictedAccessMode(int i_nMode) throws RemoteException, SecurityContextException;

	/**
	 * Libera el acceso en modo local al sistema.
	 * Esto es, cambia el nivel de acceso al sistema en modo local a NORMAL.
	 * @throws RemoteException.
	 */
	public void setNormalAccessMode() throws RemoteException, SecurityContextException;

	/**
	 * Devuelve el nivel de acceso al sistema en modo local.
	 * @return ISecurityContext.NORMAL_ACCESS_MODE si el nivel de acceso es NORMAL.
	 * ISecurityContext.RESTRICTED_ACCESS_MODE si el nivel de acceso es RESTRICTED.
	 * @throws RemoteException.
	 */
	public int getAccessMode() throws RemoteException;

	/**
	 * Decide si un usuario puede acceder a este servicio desde la IP indicada.
	 * @param i_strIPAddress La dirección IP desde donde realiza el intento de acceso.
	 * @return true si dicho acceso está autorizado, false en otro caso.
	 * @throws RemoteException.
	 */
	public boolean checkIfExcludedIP(String i_strIPAddress) throws RemoteException;

	/**
	 * Finaliza el proceso de servicio.
	 * @throws RemoteException.
	 */
	public void shutDown() throws RemoteException, SecurityContextException;

	/**
	 * Devuelve el nombre completo del servicio.
	 * @return Nombre completo del servicio.
	 * @throws RemoteException.
	 */
	public String getFullServiceName() throws RemoteException;

	/**
	 * Devuelve los nombres de todos los procesos identificados como coservidores de 
	 * este proceso. El nombre de cada coservidor es su URL rmi completa.
	 * @return un vector con todos los nombres completos de los proceso coservidores.
	 * @throws RemoteException.
	 */
	public String[] getSiblings() throws RemoteException;

}
