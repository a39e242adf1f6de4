package isf.domain.gcss;

import java.rmi.RemoteException;

/**
 * Extiende la interfaz ISecurityContext añadiendo las operaciones para controlar 
 * la sincronización del nivel de acceso al sistema entre procesos servidores 
 * de seguridad coexistentes.
 */
interface ISecurityContextSibling extends ISecurityContext {

	/**
	 * Establece el nivel de acceso de este proceso.
	 * @throws RemoteException.
	 */
	public void setLocalAccessMode(int i_nMode) throws RemoteException;

	/**
	 * Establece el nivel de acceso transitorio de este proceso.
	 * @throws RemoteException.
	 */
	public void setTransitionAccessMode(int i_nMode) throws RemoteException;

}
