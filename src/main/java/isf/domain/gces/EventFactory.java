package isf.domain.gces;

import isf.persistence.gces.GcesEvent;
import isf.servlets.BusinessRuleException;
import isf.servlets.Session;
import isf.util.log.Log;

import java.rmi.RemoteException;

/**
 * Esta clase contiene métodos para la creación/consumo de eventos.
 */
public class EventFactory
{

	/**
	 * Instancia Singleton
	 */
    private static EventFactory _instance = null ;

	/**
	 * máxima cantidad de caracteres permitida para un evento.
	 */
	private static final long MAX_CHAR_EVENT = 1000 ;

	/**
	 * Código de error que indica que los datos del evento 
	 * no pueden ser mayores a 1000 caracteres.
	 */
	private static final long ERR_CODE_LONG_EVENT = 1 ;

	/**
	 * Mensaje de error que indica que los datos del evento
	 * no pueden ser mayores a 1000 caracteres.
	 */
	private static final String ERR_DATA_LONG_EVENT = 
								"Los datos del evento tienen demasiados caracteres" ;

    /**
	 * Constuctor por defecto.
	 */
    private EventFactory()
    {
		 
	}


	/**
	 * Obtiene la instancia del Singleton.
	 * @return	Instancia del event factory.
	 */
    public static synchronized EventFactory
		getEventFactory()
    {
        // Synchronized lazy creation, so concurrent first calls still create only one instance.
        if ( null == _instance )
            _instance = new EventFactory () ;

		return _instance ;
    }


	/**
	 * Crea un nuevo evento del tipo dado incluyendo los datos contenidos en data.
	 * El evento se agrega a cada una de las colas de los subscriptores del tipo de evento.
	 * @param id_eventType id del tipo de evento.
	 * @param data datos del evento.
	 * @throws RemoteException 
	 */
    public void createNewEvent
		(
			long id_eventType,
			String data,
			Session session
		)
		throws
			java.rmi.RemoteException,
			BusinessRuleException,
			java.lang.Exception
	{
		GcesEvent gcesEvent = null ;

		// The limit counts String characters, not bytes; exactly 1000 is accepted. A null data
		// fails here with NullPointerException before any remote call.
		if ( data.length() > MAX_CHAR_EVENT )
		{
			// The whole rejected data is logged, so the log line can be long.
			Log.getInstance().error( "Datos del evento : " + data ) ;
			throw
				new BusinessRuleException
					(
						ERR_DATA_LONG_EVENT,
						ERR_CODE_LONG_EVENT
					) ;
		}

		IGcesEventSystem ges = null ;

		try
        {
            // A new proxy is built on every call from the session's language and country. Session,
            // language, country and user must all be non-null. Appending "" turns the codes and
            // the user id into strings.
            ges = new GcesEventSystemRMIJavaProxy
					(
						session.getLanguage().getLanguageCode() + "",
						session.getCountry().getCountryCode() + ""
					) ;
            ((GcesEventSystemRMIJavaProxy)ges).setCompression(false);

			((GcesEventSystemRMIJavaProxy)ges).setCountry
				( session.getCountry().getCountryCode() + "" ) ;
			((GcesEventSystemRMIJavaProxy)ges).setLanguage
				( session.getLanguage().getLanguageCode() + "" ) ;
			((GcesEventSystemRMIJavaProxy)ges).setUserId
				( session.getUser().getId() + "" ) ;

            // Adds the event to the queue of every subscriber of the type.
            ges.registerEvent( id_eventType, data ) ;
        }
        catch( RemoteException remote )
        {
			throw remote ;
        }
        catch( Exception ex )
        {
			throw ex ;
        }

    }


	/**
	 * Crea un nuevo evento del tipo dado incluyendo los datos contenidos en data
	 * para sólo un subscriptor.
	 * 
	 * @param id_consumer id del subscriptor.
	 * @param id_eventType id del tipo de evento.
	 * @param data datos del evento.
	 */
    public void createNewEventForConsumer
		(
			long id_consumer,
			long id_eventType,
			String data,
			Session session
		)
		throws
			java.rmi.RemoteException,
			BusinessRuleException,
			java.lang.Exception
	{
		GcesEvent gcesEvent = null ;

		// Same length rule as createNewEvent, applied before any remote call.
		if ( data.length() > MAX_CHAR_EVENT )
		{
			Log.getInstance().error( "Datos del evento : " + data ) ;
			throw
				new BusinessRuleException
					(
						ERR_DATA_LONG_EVENT,
						ERR_CODE_LONG_EVENT
					) ;
		}

		IGcesEventSystem ges = null ;

		try
        {
			ges = new GcesEventSystemRMIJavaProxy
					(
						session.getLanguage().getLanguageCode() + "",
						session.getCountry().getCountryCode() + ""
					) ;
            ((GcesEventSystemRMIJavaProxy)ges).setCompression(false);

			((GcesEventSystemRMIJavaProxy)ges).setCountry
				( session.getCountry().getCountryCode() + "" ) ;
			((GcesEventSystemRMIJavaProxy)ges).setLanguage
				( session.getLanguage().getLanguageCode() + "" ) ;
			((GcesEventSystemRMIJavaProxy)ges).setUserId
				( session.getUser().getId() + "" ) ;

            // Only the given consumer receives the event.
            ges.registerEventForConsumer( id_eventType, id_consumer, data ) ;
        }
        catch( RemoteException remote )
        {
			throw remote ;
        }
        catch( Exception ex )
        {
			throw ex ;
        }

    }


	/**
	 * Busca el siguiente evento para el consumidor asociado con el eventType
	 * especificado.
	 * 
	 * @return	Un <code>EventWorkItem ó null</code> para indicar que no hay eventos
	 * 			que procesar, basándose en los parámetros de búsqueda asignados.
	 * @exception  RemoteException
	 */
    public EventWorkItem consumeEvent
		(
			long id_consumer,
			long id_eventType,
			Session session
		)
		throws
			java.rmi.RemoteException,
			java.lang.Exception
	{
		GcesEvent gcesEvent = null ;
		EventWorkItem gcesEventWorkItem = null;

		IGcesEventSystem ges = null ;

		try
        {
			ges = new GcesEventSystemRMIJavaProxy
					(
						session.getLanguage().getLanguageCode() + "",
						session.getCountry().getCountryCode() + ""
					) ;
            ((GcesEventSystemRMIJavaProxy)ges).setCompression(false);

			((GcesEventSystemRMIJavaProxy)ges).setCountry
				( session.getCountry().getCountryCode() + "" ) ;
			((GcesEventSystemRMIJavaProxy)ges).setLanguage
				( session.getLanguage().getLanguageCode() + "" ) ;
			((GcesEventSystemRMIJavaProxy)ges).setUserId
				( session.getUser().getId() + "" ) ;

            // Returns null when no event is waiting for this consumer and type, so callers must
            // check for it.
            gcesEventWorkItem = 
				ges.getEvent
					(
						id_eventType,
						id_consumer

					) ;
			
			return gcesEventWorkItem;
					
        }
        catch( RemoteException remote )
        {
			throw remote ;
        }
        catch( Exception ex )
        {
			throw ex ;
        }
	}


	/**
	 * Libera el evento especificado para que pueda ser obtenido
	 * por otro subscriptor.
	 * 
	 * @param id_consumer id del consumidor.
	 * @param id_eventType id del tipo de evento.
	 * @param id_event id del evento.
	 * @throws RemoteException
	 * @throws Exception
	 */
	public void releaseEvent
		(
			long id_consumer,
			long id_eventType,
			long id_event,
			Session session
		)
		throws
			java.rmi.RemoteException,
			BusinessRuleException,
			Exception
	{
		IGcesEventSystem ges = null ;

		try
        {
			ges = new GcesEventSystemRMIJavaProxy
					(
						session.getLanguage().getLanguageCode() + "",
						session.getCountry().getCountryCode() + ""
					) ;
            ((GcesEventSystemRMIJavaProxy)ges).setCompression(false);

			((GcesEventSystemRMIJavaProxy)ges).setCountry
				( session.getCountry().getCountryCode() + "" ) ;
			((GcesEventSystemRMIJavaProxy)ges).setLanguage
				( session.getLanguage().getLanguageCode() + "" ) ;
			((GcesEventSystemRMIJavaProxy)ges).setUserId
				( session.getUser().getId() + "" ) ;

			// A false result becomes error code -1. The message shows the consumer id, not the
			// event id.
			if( !ges.freeEvent( id_eventType, id_consumer,id_event ) )
				throw
					new BusinessRuleException
						(
							"Error al liberar el evento, id = " + id_consumer,
							-1
						) ;
        }
        catch( RemoteException remote )
        {
			throw remote ;
        }
        catch( Exception ex )
        {
			throw ex ;
        }
	}

}

/* End of EventFactory.java */
