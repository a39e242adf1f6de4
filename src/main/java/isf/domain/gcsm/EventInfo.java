/*
 * Mutable holder for one event's type, required event, entity, date and status.
 */
package isf.domain.gcsm;

import java.util.Date;

public class EventInfo
{

	/**
	 * Every id and the status start at -1 and the date at null, so a field never set reads as -1
	 * or null.
	 */
	public EventInfo()
	{
		lEventTypeId = -1L;
		lRequiredEventId = -1L;
		lEntityId = -1L;
		dateWhen = null;
		lStatus = -1L;
	}

	public long getStatus()
	{
		return lStatus;
	}

	public void setStatus(long lS)
	{
		lStatus = lS;
	}

	public Date getDate()
	{
		return dateWhen;
	}

	public void setDate(Date dWhen)
	{
		dateWhen = dWhen;
	}

	public void setRequiredEventId(long lREid)
	{
		lRequiredEventId = lREid;
	}

	public long getRequiredEventId()
	{
		return lRequiredEventId;
	}

	public void setEventTypeId(long lEID)
	{
		lEventTypeId = lEID;
	}

	public void setEntityId(long lEntityId)
	{
		this.lEntityId = lEntityId;
	}

	public long getEventTypeId()
	{
		return lEventTypeId;
	}

	public long getEntityId()
	{
		return lEntityId;
	}

	private long lEventTypeId;
	private long lRequiredEventId;
	private long lEntityId;
	private Date dateWhen;
	private long lStatus;
}
