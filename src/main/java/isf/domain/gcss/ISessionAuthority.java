package isf.domain.gcss;

import isf.servlets.User;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Interfaz que define las operaciones generables, si existen, por los procesos que se 
 * dediquen a proporcionar servicio de autoridad de sesión.
 */
interface ISessionAuthority extends Remote {

	/**
	 * Interface fields are implicitly public, static and final, so this is a constant 0 shared by
	 * every implementer. The two authorization checks take the session id as a long, while
	 * cancelSession, checkSession and updateSession take it as a String, as GrantedSession holds
	 * it. The two forms are not interchangeable without conversion. createNewSession can return
	 * null, so callers must check the result before using the session.
	 */
	public int dummy=0;

	/**
	 * Crea una nueva sesión al usuario proporcionado.
	 * @param i_usr El usuario sobre el que se crea la sesión.
	 * @param i_strIPAddress Dirección IP desde la que se crea la sesión.
	 * @return GrantedSession OK si se ha creado una nueva sesión para el
	 * usuario especificado, null en otro caso.
	 * @throws RemoteException.
	 */
	public GrantedSession createNewSession(User i_usr, String i_strIPAddress) throws RemoteException, SessionAuthorityException;
	/**
	 * Crea una nueva sesión al usuario proporcionado. Con posibilidad de establecer el control de autorización de uso.
	 * @param i_usr El usuario sobre el que se crea la sesión.
	 * @param i_strIPAddress Dirección IP desde la que se crea la sesión.
	 * @param i_bCheckRestrictedAuthorization Especifica si se controla la autorización de uso.
	 * @return GrantedSession OK si se ha creado una nueva sesión para el
	 * usuario especificado, null en otro caso.
	 * @throws RemoteException.
	 */
	public GrantedSession createNewSession(User i_usr, String i_strIPAddress, boolean i_bCheckRestrictedAuthorization) throws RemoteException, SessionAuthorityException;

	/**
	 * Cancela la sesión activa asociada con el identificador especificado.
	 * @param i_strSessionId. El identificador de la sesión a cancelar.
	 * @throws RemoteException.
	 */
	public void cancelSession(String i_strSessionId) throws RemoteException, SessionNotFoundException;

	/**
	 * Comprueba que la sesión especificada sea válida para el usuario y la
	 * dirección IP indicados.
	 */
	public boolean checkSession(String i_strSessionId, User i_usr, String i_strIPAddress) throws RemoteException, SessionNotFoundException, InvalidUserException, InvalidIPAddressException;

	/**
	 * Actualiza la marca de tiempo de la sesión especificada para que
	 * lo datos de sesión reflejen un nuevo punto de actividad.
	 * @param i_sessionId El identificador de la sesión a actualizar.
	 * @throws RemoteException.
	 */
	public void updateSession(String i_sessionId) throws RemoteException;

	/**
	 * Devuelve el nombre completo del servicio.
	 * @return Nombre completo del servicio.
	 * @throws RemoteException.
	 */
	public String getFullServiceName() throws RemoteException;

	/**
	 * Finaliza el proceso de servicio.
	 * @throws RemoteException.
	 */
	public void shutDown() throws RemoteException, SessionAuthorityException;

	/**
	 * Devuelve los nombres de todos los procesos identificados como coservidores de 
	 * este proceso. El nombre de cada coservidor es su URL rmi completa.
	 * @return un vector con todos los nombres completos de los proceso coservidores.
	 * @throws RemoteException.
	 */
	public String[] getSiblings() throws RemoteException;

	/**
	 * Devuelve una lista con todas las sesiones activas.
	 * @return una lista con todas las sesiones activas.
	 * @throws RemoteException.
	 */
	public String[] getActiveSessions() throws RemoteException;

	/**
	 * Comprueba si el usuario especificado tiene autorización para usar el método indicado.
	 * @param i_sessionId. Identificador de sesión.
	 * @param i_methodName El nombre completo del método sobre el que se realiza la comprobación.
	 * @return true si el usuario está autorizado, false en otro caso.
	 * @throws RemoteException.
	 */
	public boolean isUserAuthorizedForMethod(long i_sessionId, String i_methodName) throws RemoteException;
    
	/**
	 * Comprueba si el usuario especificado tiene autorización para usar el query especificado.
	 * @param i_sessionId. Identificador de sesión.
	 * @param i_queryName El nombre completo del método sobre el que se realiza la comprobación.	 
	 * @return true si el usuario está autorizado, false en otro caso.
	 * @throws RemoteException.
	 */
	public boolean isUserAuthorizedForQueryMethod(long i_sessionId, String i_queryName) throws RemoteException;

	/**
	 * Decide si un usuario puede abrir una nueva sesión desde la IP indicada.
	 * @param i_strIPAddress La dirección IP desde donde se va a solicitar la apertura de la sesión.
	 * @return true si se dispone de autorización, false en otro caso.
	 * @throws RemoteException.
	 */
	public boolean checkIfExcludedIP(String i_strIPAddress) throws RemoteException;
}
