/*
 * Client view of the event system: register, fetch and release events by id. The implementation
 * supplies user and locale instead of each call.
 */
package isf.domain.gces;

/**
 * Cliente del sistema de eventos.
 */
public interface IGcesEventSystem
{
  public boolean registerEvent(long eventID, String eventDescription)
    throws java.rmi.RemoteException;

  public boolean registerEventForConsumer(long eventID, long consumerID, String eventDescription)
    throws java.rmi.RemoteException;

  public EventWorkItem getEvent(long eventID, long consumerID)
    throws java.rmi.RemoteException;

  public boolean freeEvent(long eventID, long consumerID, long eventWorkItemID)
    throws java.rmi.RemoteException;
}
