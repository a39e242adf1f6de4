package isf.domain.gces;

/**
 * Describe la relación entre la suscripción de un <code>EventConsumer</code> y su            interés en un <code>EventType</code> específico.<br>
 * Contiene información sobre el id del consumidor, el id del tipo de evento al que está suscrito
 * y el key de colas, formado por la concatenación de los id´s anteriores.
 * 
 */
public class ConsumerEventType
{

	/**
	 * Carácter utilizado como separador para los key de colas.
	 */
	private static final String QUEUE_KEY_SEPARATOR_CHARACTER = "#" ;


	/**
	 * id del consumidor de eventos.
	 */
	 private long consumerId_ ;


	/**
	 * id del tipo de evento al que está subscrito.
	 */
	 private long eventTypeId_ ;


	/**
	 * key de colas.
	 */
	private String key_ ;

	/**
	 * Crea un objeto utilizando el id del consumidor y el id del tipo de evento proporcionado.
	
     * @param id_consumer long con el id del consumer event.
     * @param id_eventType long con el id del tipo de evento.
	 */
	public ConsumerEventType
		(
			long id_consumer,
			long id_eventType
		)
	{
		this.consumerId_ = id_consumer ;
		this.eventTypeId_ = id_eventType ;

		// The key is the consumer id, "#" and the event type id; for example, consumer 12 and type
		// 7 give "12#7". The separator keeps pairs such as 1 and 23 apart from 12 and 3. The key
		// is built once, and both ids never change afterwards, so it always matches them.
		this.key_ =
			new StringBuffer().			
				append( new Long( this.consumerId_ ).toString() ).
					append( QUEUE_KEY_SEPARATOR_CHARACTER ).
						append( new Long( this.eventTypeId_ ).toString() ).
							toString() ;

	}


	/**
	 * Devuelve el id del consumer event.
	 */
	public long getConsumerId()
	{
		return this.consumerId_ ;
	}


	/**
	 * Devuelve el id del tipo de evento específico.
	 */
	public long getEventTypeId()
	{
		return this.eventTypeId_ ;
	}


	/**
	 * Devuelve el key de colas.
	 */
	public String getKey()
	{
		return this.key_ ;
	}


	/**
	 * Devuelve la representación en String del objeto.
	 */
	public String toString()
	{
		// Shows both ids but not the queue key.
		return
			new StringBuffer().
				append( "Consumer: "  ).
					append( this.consumerId_ ).
						append( ", EventType : " ).
							append( this.eventTypeId_ ).
								toString() ;
	}

}
