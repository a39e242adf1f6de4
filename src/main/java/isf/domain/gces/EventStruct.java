package isf.domain.gces;

import isf.servlets.Session;

public class EventStruct
{
	/**
	 *  Estructura de un evento para su encolamiento.
	 * Esta estructura está a su vez metida dentro de una de similar
	 * a esta pero que además permite definir la cola de eventos.
	 * De esta forma se pueden asociar o nó eventos con un identificador de cliente. 
	 */
		
	private Long eventCode=null;
	/**
	 * XML text that ExecuteEvent parses with DOMHelper.stringToDOM. saveEvent never stores null
	 * here.
	 */
	private String eventData=null;
	private Session st_session=null;
		
	public Long getEventCode()
	{
		// Entries queued by saveEvent always have a non-null code.
		return eventCode;
	}
	public void setEventCode(Long eventCode)
	{
		this.eventCode = eventCode;
	}
	public String getEventData()
	{
		return eventData;
	}
	public void setEventData(String eventData)
	{
		this.eventData = eventData;
	}
	public Session getSession()
	{
		return st_session;
	}
	public void setSession(Session stSession)
	{
		st_session = new Session(stSession.getUser(),stSession.getCountry(),stSession.getLanguage(),stSession.getProfile(),stSession.getMethod());
		st_session = stSession;
	}
	
}
