package isf.domain.gces;

import java.util.Vector;

/**
 * Cola de eventos (EventStruct) asociada a un identificador obtenido con EventManager.getIdEvent.
 */
public class EventQueueStruct
{
	private Long idEvent=null;
	private Vector eventQueue=new Vector();

	public Long getIdEvent()
	{
		return idEvent;
	}
	public void setIdEvent(Long idEvent)
	{
		this.idEvent = idEvent;
	}
	public Vector getEventQueue()
	{
		return eventQueue;
	}
}
