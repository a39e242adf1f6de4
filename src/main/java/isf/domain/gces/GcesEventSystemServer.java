/*
 * Remote contract that GcesEventSystemServerImp exports over RMI. Unlike IGcesEventSystem, each
 * call carries the caller's user, program and locale codes. Every method may throw RemoteException
 * for both transport and server failures.
 */
package isf.domain.gces;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Interfaz remota del servidor del sistema de eventos (operaciones de GcesEventSystemServerImp_Skel).
 */
public interface GcesEventSystemServer extends Remote
{
  public boolean freeEvent(long eventID, long consumerID, long eventWorkItemID, String languageCode, String countryCode)
    throws RemoteException;

  public EventWorkItem getEvent(long eventID, long consumerID, String user, String program, String languageCode, String countryCode)
    throws RemoteException;

  /**
   * Has no effect beyond the round trip, so a normal return shows the server is reachable.
   */
  public void isAlive()
    throws RemoteException;

  public boolean registerEvent(long eventID, String eventDescription, String user, String program, String languageCode, String countryCode)
    throws RemoteException;

  public boolean registerEventForConsumer(long eventID, long consumerID, String eventDescription, String userId,
    String updateProgram, String languageCode, String countryCode)
    throws RemoteException;
}
