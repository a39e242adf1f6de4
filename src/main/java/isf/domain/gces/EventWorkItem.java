/*
 * Serializable holder that ties a work item id to an event id, a consumer id and a data string;
 * the test reads the id after consuming an event and uses it to release that event.
 */
package isf.domain.gces;

import java.io.Serializable;

	/**
	 * Estructura necesaria para generar un eventWorkItem que contiene un id del
	 * <code>eventWorkItem</code>, el <code>eventId</code>, el <code>consumerId</code>
	 * y un dato asociado.
	 */
	public class EventWorkItem implements Serializable {
		/**
		 * All three ids start at -1 and the data at an empty string, so an object from the
		 * no-argument constructor reports these until its setters run.
		 */
		long lon_eventWorkItemId_ = -1;
		long lon_eventId_ = -1;
		long lon_consumerId_ = -1;
		String str_dataItem_ = "";
		
		public EventWorkItem()
		{
		}
		public EventWorkItem(long lon_eventWorkItemId,long lon_eventId,long lon_consumerId,String str_dataItem)
		{
			this.lon_eventWorkItemId_=lon_eventWorkItemId;
			this.lon_eventId_=lon_eventId;
			this.lon_consumerId_=lon_consumerId;
			this.str_dataItem_=str_dataItem;
		}
		public void setEventWorkItemId(long lon_eventWorkItemId)
		{
			lon_eventWorkItemId_=lon_eventWorkItemId;
		}
		
		public long getEventWorkItemId()
		{
			return lon_eventWorkItemId_;
		}
		public void setEventId(long lon_eventId)
		{
			lon_eventId_=lon_eventId;
		}
		
		public long getEventId()
		{
			return lon_eventId_;
		}
		
		public void setConsumerId(long lon_consumerId)
		{
			lon_consumerId_=lon_consumerId;
		}
		
		public long getConsumerId()
		{
			return lon_consumerId_;
		}
		public void setDataItem(String str_dataItem)
		{
			str_dataItem_=str_dataItem;
		}
		
		public String getDataItem()
		{
			return str_dataItem_;
		}
		
	}
