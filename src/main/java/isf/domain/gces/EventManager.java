package isf.domain.gces;

import isf.persistence.gces.GcesEvent;
import isf.servlets.Country;
import isf.servlets.IServiceWithConnection;
import isf.servlets.Language;
import isf.servlets.Request;
import isf.servlets.Service;
import isf.servlets.Session;
import isf.util.log.Log;
import isf.xml.DOMHelper;

import java.lang.reflect.Constructor;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import org.w3c.dom.Document;

/**
 * Gestion del encolamiento de eventos.
 * Se implementa un singleton para que el objeto crezca en memoria con
 * todos los eventos almacenados.
 */
public class EventManager
{
	/**
	 * variables estaticas con la instancia y el identificador de evento
	 */
	private static EventManager _instance = null;
	/**
	 * Holds one EventQueueStruct per issued id. It is created only in getEventManager, so
	 * getEventManager must run before getIdEvent adds to it.
	 */
	private static Vector _eventList = null;
	/**
	 * Last id handed out. Ids start at 1. An id of 0 or below passes the "> _idEvent" checks but
	 * then fails because no queue holds it.
	 */
	private static long _idEvent=0;
	/**
	 * These codes are also the message keys. ERR_CODE_X+"" gives "1" to "6", which must match the
	 * keys in every EventManagerBundle_* class.
	 */
	private static long ERR_CODE_INVALID_ID_EVENT=1;
	private static long ERR_CODE_INVALID_EVENT_CODE=2;
	private static long ERR_CODE_EMPTY_EVENT_DATA=3;
	private static long ERR_CODE_NEW_EVENT=4;
	private static long ERR_CODE_EMPTY_SESSION_DATA=5;	
	private static long ERR_CODE_PROCESING_EVENT=6;
	/**
	 * Base name for initBundle. The locale picks the _es or _en class.
	 */
	static private String _claseBundle = "isf.domain.gces.EventManagerBundle";
	
  /**
   * Document class, looked up on the first event run and reused after that.
   */
  static Class documentClass;
	/**
	 *  Constructor privado para Singleton
	 */
	private EventManager()
	{
	}

	/**
	 * Se implementa el singleton (patron de diseño) que se utiliza
	 * para optimizar el acceso al objeto.
	 * @return EventManager
	 */
	public synchronized static EventManager getEventManager()
	{
		// The method is synchronized on the class, so only one instance and one list are ever
		// created.
		if (null==_instance)
		{
			_instance = new EventManager();
			_eventList = new Vector();
		}
		return _instance;
	}
	
	/**
	 * Obtencion del identificador valido para el manejo de eventos.
	 */
	public synchronized static long getIdEvent()
	{
		// Each call opens a new empty queue tagged with the new id. After three calls the ids are
		// 1, 2 and 3, with three entries in _eventList.
		EventQueueStruct stEventQueueStruct= new EventQueueStruct();
		/** 
		 * Se incrementa el identificador y se le asigna al vector de eventos.
		 */
		_idEvent++;
		// The increment and the add happen in the same synchronized call, so a returned id always
		// has its queue already listed.
		stEventQueueStruct.setIdEvent(new Long(_idEvent));
		_eventList.addElement(stEventQueueStruct);
		return _idEvent;
	}

	/**
	 * Ejecuta el/los eventos relacionados con un id_evento y un id_cola.
	 * Se valida si el identificador asignado es valido.
	 * Si es valido se busca la cola donde se encuentra
	 * y se ejecutan los eventos que cumplan con el codigo pasado.
	 * @param Long
	 * @param Long
	 * @param String
	 * @throws EventManagerException
	 */
	public void ExecuteEvents(Long i_id_event,Long i_event_code,String serviceClazz,String requestClazz,Language language,Country country)
	throws EventManagerException,Exception
	{
		EventQueueStruct st_EventQueueData=null;
		Vector v_Eventqueue=null;
		ResourceBundle bundle=null;
		
		/**
		 * Se carga el bundle con el lenguaje y país seleccionado.
		 */
		bundle = initBundle(language,country);			
					
		/** main 
		 *  Se valida el id_evento para verificar su valor 
		 */
		if ((null==i_id_event)||(i_id_event>_idEvent))
		{
			// Same checks as saveEvent. The id must be issued and not yet freed.
			Log.getInstance().error(bundle.getString(ERR_CODE_INVALID_ID_EVENT+"")+", id_event = "+i_id_event);
			throw new EventManagerException(bundle.getString(ERR_CODE_INVALID_ID_EVENT+""));
		}
		
		/** 
		 * Se busca para ese id_evento su id_cola asociada y en ella ejecutaremos
		 * todos los elementos que cumplan con event_code 
		 */
		st_EventQueueData=findEventQueueData(i_id_event);
		if (null==st_EventQueueData)
		{
			Log.getInstance().error("No se encontro el evento en la lista, id_event = "+i_id_event);
			throw new EventManagerException(bundle.getString(ERR_CODE_INVALID_ID_EVENT+""));
		}
		
		
		// The _eventList lock is held while the services run, so findEventQueueData and
		// freeEventId in other threads wait until every matching event is done.
		synchronized (_eventList)
		{
			/** Se recupera la cola de eventos y se recorre uno a uno */
			v_Eventqueue=st_EventQueueData.getEventQueue();
			// Only events whose code equals i_event_code run. The queue is not emptied, so the
			// same events run again on a later call with the same code.
			ExecuteEventList(v_Eventqueue,i_event_code,serviceClazz,requestClazz,bundle);
		}
	}
	
	/**
	 * Ejecuta el/los eventos relacionados con un id_evento y un id_cola.
	 * Se valida si el identificador asignado es valido.
	 * Si es valido se busca la cola donde se encuentra
	 * y se ejecutan los eventos que cumplan con el codigo pasado.
	 * @param Long
	 * @param Long
	 * @param String
	 * @throws EventManagerException
	 */
	public void ExecuteEvents(Long i_id_event,Long i_event_code,String serviceClazz,String requestClazz,Language language,Country country,Connection dbConnection)
	throws EventManagerException,Exception
	{
		EventQueueStruct st_EventQueueData=null;
		Vector v_Eventqueue=null;
		ResourceBundle bundle=null;
		
		/**
		 * Se carga el bundle con el lenguaje y país seleccionado.
		 */
		bundle = initBundle(language,country);			
					
		/** main 
		 *  Se valida el id_evento para verificar su valor 
		 */
		if ((null==i_id_event)||(i_id_event>_idEvent))
		{
			Log.getInstance().error(bundle.getString(ERR_CODE_INVALID_ID_EVENT+"")+", id_event = "+i_id_event);
			throw new EventManagerException(bundle.getString(ERR_CODE_INVALID_ID_EVENT+""));
		}
		
		/** 
		 * Se busca para ese id_evento su id_cola asociada y en ella ejecutaremos
		 * todos los elementos que cumplan con event_code 
		 */
		st_EventQueueData=findEventQueueData(i_id_event);
		if (null==st_EventQueueData)
		{
			Log.getInstance().error("No se encontro el evento en la lista, id_event = "+i_id_event);
			throw new EventManagerException(bundle.getString(ERR_CODE_INVALID_ID_EVENT+""));
		}
		
		
		// Same as above, but each service also receives dbConnection.
		synchronized (_eventList)
		{
			/** Se recupera la cola de eventos y se recorre uno a uno */
			v_Eventqueue=st_EventQueueData.getEventQueue();
			ExecuteEventList(v_Eventqueue,i_event_code,serviceClazz,requestClazz,bundle,dbConnection);
		}
	}
	
	/**
	 * Metodo privado que recibe una cola de eventos y
	 * y recorre cada uno de sus elementos y va ejecutando
	 * los eventos segun el codigo que tenga asociado.
	 * @param Vector Cola de eventos a ejecutar
	 * @param Long Identificador del Evento a Ejecutar dentro de la cola de eventos
	 * @throws EventManagerException, Exception
	 */
	private void ExecuteEventList(Vector v_Eventqueue,Long i_event_code,String serviceClazz,String requestClazz,ResourceBundle bundle)
	throws EventManagerException,Exception
	{
		EventStruct stEventData=null;
		int itemsQueue=0;
		int i=0;
		/** 
		 * Se obtiene el numero de eventos a ejecutar 
		 */
		itemsQueue=v_Eventqueue.size();
		/** 
		 * FIXME en vez de eso lo q tendriamos q hacer
		 * es eliminar los elementos que se ejecutan
		 */
		for (i=0;i<itemsQueue;i++)
		{
			// The size was read once before the loop, so events appended during the loop are not
			// run in this pass.
			stEventData=(EventStruct)v_Eventqueue.elementAt(i);
			// i_event_code must not be null. Queued codes are never null, because saveEvent
			// rejects a null code.
			if (stEventData.getEventCode().longValue()==i_event_code.longValue())
			{
				// The first failing event throws, and the matching events after it are not run.
				ExecuteEvent(stEventData,serviceClazz,requestClazz,bundle);
			}
		}
	}
	
	/**
	 * Metodo privado que recibe una cola de eventos y
	 * y recorre cada uno de sus elementos y va ejecutando
	 * los eventos segun el codigo que tenga asociado.
	 * @param Vector Cola de eventos a ejecutar
	 * @param Long Identificador del Evento a Ejecutar dentro de la cola de eventos
	 * @throws EventManagerException, Exception
	 */
	private void ExecuteEventList(Vector v_Eventqueue,Long i_event_code,String serviceClazz,String requestClazz,ResourceBundle bundle,Connection dbConnection)
	throws EventManagerException,Exception
	{
		EventStruct stEventData=null;
		int itemsQueue=0;
		int i=0;
		/** 
		 * Se obtiene el numero de eventos a ejecutar 
		 */
		itemsQueue=v_Eventqueue.size();
		/** 
		 * FIXME en vez de eso lo q tendriamos q hacer
		 * es eliminar los elementos que se ejecutan
		 */
		for (i=0;i<itemsQueue;i++)
		{
			// Same rules as the variant without a connection.
			stEventData=(EventStruct)v_Eventqueue.elementAt(i);
			if (stEventData.getEventCode().longValue()==i_event_code.longValue())
			{
				ExecuteEvent(stEventData,serviceClazz,requestClazz,bundle,dbConnection);
			}
		}
	}
	
	/**
	 * Recibe una estructura con el evento a ejecutar
	 * el método nos creara el request en funcion del clazz en cuestion
	 * y tratara de crear una instancia del service a ejecutar con el clazz
	 * recibido.
	 * @param EventStruct Estructura con los datos del evento a ejecutar.
	 * @throws EventManagerException, Exception
	 */
	private void ExecuteEvent(EventStruct stEventData,String serviceClazz,String requestClazz,ResourceBundle bundle)
	throws EventManagerException,Exception
	{
		Request request=null;
		Service service= null;
		Document eventData=null;
		Class cl_request=null;
		Class cl=null;
		Class[] myDocumentClass;
		
		try
		{			
			// The stored data is XML text. It is parsed again for each event, so every request
			// gets its own Document.
			eventData=DOMHelper.stringToDOM(stEventData.getEventData());
			
			/**
			 * Intento de crear una instancia de un Request y consecuentemente de
			 * un Service pasandole el document con sus parámetros. Luego se crea
			 * una instancia de service para poder ejecutarlo.
			 */			
			 cl_request = Class.forName(requestClazz);
			 // Both names must be fully qualified and loadable by Class.forName.
			 cl = Class.forName(serviceClazz);
			 
			 
			 // generacion del constructor correcto
			 myDocumentClass = new Class[1];
	     // requestClazz must have a public constructor taking exactly one org.w3c.dom.Document.
	     // getConstructor finds only public constructors.
	     myDocumentClass[0] = documentClass == null ? 
	                (documentClass = loadClass("org.w3c.dom.Document")) : documentClass;
	 		 Constructor constructor=null;
	 		 constructor = cl_request.getConstructor(myDocumentClass);
	 		 
	 		 // generacion del requeest a partir del constructor
	 		 request = (Request)constructor.newInstance(new Object[] {eventData});
			
			 
			 // serviceClazz needs a public no-arg constructor and must implement Service. A wrong
			 // type fails in the cast and is caught below.
			 service= (Service) cl.newInstance();
			
			 // se ejecuta el service pasandole un request generado a partir de los datos almacenados en BBDD
			 service.execute(request);
		 }
		 catch (Exception e)
		 {
			// Every failure, including one thrown inside service.execute, becomes message key 4.
			// The original cause is kept only in the log.
			Log.getInstance().error("Error en el procesamiento del evento : " + e.getMessage());
			throw new EventManagerException(bundle.getString(ERR_CODE_NEW_EVENT+""));
		 }
	 }
	
	private void ExecuteEvent(EventStruct stEventData,String serviceClazz,String requestClazz,ResourceBundle bundle,Connection dbConnection)
	throws EventManagerException,Exception
	{
		Request request=null;
		IServiceWithConnection service= null;
		
		Document eventData=null;
		Class cl_request=null;
		Class cl=null;
		
		Class[] myDocumentClass;
		
		try
		{			
			eventData=DOMHelper.stringToDOM(stEventData.getEventData());
			
			/**
			 * Intento de crear una instancia de un Request y consecuentemente de
			 * un Service pasandole el document con sus parámetros. Luego se crea
			 * una instancia de service para poder ejecutarlo.
			 */	
			 cl_request = Class.forName(requestClazz);
			 cl = Class.forName(serviceClazz);
			  // generacion del constructor correcto
			 myDocumentClass = new Class[1];
	     myDocumentClass[0] = documentClass == null ? 
	                (documentClass = loadClass("org.w3c.dom.Document")) : documentClass;
	 		 Constructor constructor=null;
	 		 constructor = cl_request.getConstructor(myDocumentClass);
	 		 
	 		 // generacion del requeest a partir del constructor
	 		 request = (Request)constructor.newInstance(new Object[] {eventData});
	 		 
			 
			 // This variant requires serviceClazz to implement IServiceWithConnection.
			 service= (IServiceWithConnection) cl.newInstance();
			
			 // se ejecuta el service pasandole un request generado a partir de los datos almacenados en BBDD
			 service.execute(dbConnection, request);
		 }
		 catch (Exception e)
		 {
			Log.getInstance().error("Error en el procesamiento del evento : " + e.getMessage());
			// Unlike the variant above, this uses key 6 and appends the original message.
			throw new EventManagerException(bundle.getString(ERR_CODE_PROCESING_EVENT+"")+" : "+e.getMessage());
		 }
	 }
	
	
	
	/**
	 * Linear search that returns the queue with this id, or null when the id was never issued or
	 * has been freed. Ids are unique, so the first match is the only one.
	 */
	private EventQueueStruct findEventQueueData(Long i_id_event)
	throws EventManagerException
	{
		EventQueueStruct stEventQueueData=null;
		int eventListSize=0;
		int i=0;
		boolean encontrado=false;
		
		synchronized (_eventList)
		{
			eventListSize = _eventList.size();
			while (i < eventListSize && !encontrado)
			{
				stEventQueueData = (EventQueueStruct)_eventList.elementAt(i);
				if (stEventQueueData.getIdEvent().longValue() == i_id_event.longValue())
					encontrado = true;
				i++;
			}
			 if (encontrado) return stEventQueueData; else return null;					
	
		}
	}
	/**
	 * Metodo que se encarga de grabar un evento modificando el encolamiento
	 * de los mismos.
	 * @param i_id_event identificador del evento.
	 * @param i_event_code Codigo del evento a registrar.
	 * @param s_event_data Datos del evento a registrar.
	 * @throws EventManagerException, Exception.
	 */
	public void saveEvent(Long i_id_event,Long i_event_code,String s_event_data,Session st_session,Language language,Country country,Connection dbConnection)
	throws EventManagerException,Exception
	{
		EventQueueStruct st_EventQueueData=null;
		Vector v_Eventqueue=null;
	    EventStruct st_EventData= new EventStruct();
	    ResourceBundle bundle=null;
	    
	    /**
	     * Se valida que los datos enviados sean validos y sino se
	     * genera una excepcion.
	     * Se carga el bundle con el lenguaje y país seleccionado.
	     */
		bundle = initBundle(language,country);			
	     
	 	/** Se valida el id_evento para verificar su valor */
		if ((null==i_id_event)||(i_id_event>_idEvent))
		{
			Log.getInstance().error(bundle.getString(ERR_CODE_INVALID_ID_EVENT+"")+", id_event = "+i_id_event);
			throw new EventManagerException(bundle.getString(ERR_CODE_INVALID_ID_EVENT+""));
		}
		
		/** Se valida que el codigo de evento exista */
		if ((null==i_event_code)||(!findEventCode(i_event_code,dbConnection)))
		{
			Log.getInstance().error(bundle.getString(ERR_CODE_INVALID_EVENT_CODE+"")+", event_code = "+i_event_code+", id_event = "+i_id_event);
			throw new EventManagerException(bundle.getString(ERR_CODE_INVALID_EVENT_CODE+""));
		}		

	    /** Se verifica que se envien los datos necesarios para crear el evento */
	    if ((null==s_event_data))
	    {
	    	Log.getInstance().error(bundle.getString(ERR_CODE_EMPTY_EVENT_DATA+"")+", id_event = "+i_id_event);
	    	throw new EventManagerException(bundle.getString(ERR_CODE_EMPTY_EVENT_DATA+""));	    	
	    }
	    if ((null==st_session))
	    {
	    	Log.getInstance().error(bundle.getString(ERR_CODE_EMPTY_SESSION_DATA+"")+", id_event = "+i_id_event);
	    	throw new EventManagerException(bundle.getString(ERR_CODE_EMPTY_SESSION_DATA+""));	    	
	    }
	     
	     /** 
	      * Se preparan los datos a guardar en las estructuras del objeto
	      */
	     st_EventData.setEventCode(i_event_code);
	     st_EventData.setEventData(s_event_data);
	     st_EventData.setSession(st_session);
	     
	     /**
	      *  Obtencion de la cola donde se encolaran los eventos a ejecutar en conjunto.
	      */
	     st_EventQueueData=findEventQueueData(i_id_event);
	     // The queue can be missing even after the range check, for example after freeEventId.
	     if (null == st_EventQueueData)
	        	throw new EventManagerException(bundle.getString(ERR_CODE_INVALID_ID_EVENT+""));
		
	     v_Eventqueue=st_EventQueueData.getEventQueue();
	     /** Se agrega el elemento a la cola */
		 v_Eventqueue.addElement(st_EventData);		
	}
	
	private boolean findEventCode(Long i_event_code,Connection dbConnection)
	throws EventManagerException, Exception 
	{
		GcesEvent event=null;
		boolean exist=true;
		
		// Returns true only when a row for the code is read.
		event=GcesEvent.read(dbConnection,i_event_code);
		if(null==event)
			exist=false;
		
		return exist;	
	}	
	
	/**
	 * Metodo para ejecutar los eventos pendientes de ejecutar para un determinado
	 * cliente. Todo los eventos de la cola de dicho identificador de eventos
	 * son ejecutados.
	 * @param i_id_event identificador del evento.
	 * @throws EventManagerException, Exception.
	 */
	public void throwEvents(Long i_id_event, Language language, Country country)
	throws EventManagerException,Exception
	{
		EventQueueStruct st_EventQueueData=null;
		Vector v_Eventqueue=null;
		ResourceBundle bundle=null;
		
		/**
		 * Se carga el bundle con el lenguaje y país seleccionado.
		 */
		bundle = initBundle(language,country);			
					
		/** main 
		 *  Se valida el id_evento para verificar su valor 
		 */
		if ((null==i_id_event)||(i_id_event>_idEvent))
		{
			Log.getInstance().error(bundle.getString(ERR_CODE_INVALID_ID_EVENT+"")+", id_event = "+i_id_event);
			throw new EventManagerException(bundle.getString(ERR_CODE_INVALID_ID_EVENT+""));
		}
		
		/** 
		 * Se busca para ese id_evento su id_cola asociada
		 */
		st_EventQueueData=findEventQueueData(i_id_event);
		if (null==st_EventQueueData)
		{
			Log.getInstance().error("No se encontro el evento en la lista, id_event = "+i_id_event);
			throw new EventManagerException(bundle.getString(ERR_CODE_INVALID_ID_EVENT+""));
		}
		
		
		/** Se recupera la cola de eventos y se recorre uno a uno */
		v_Eventqueue=st_EventQueueData.getEventQueue();
		// Each queued event goes to EventFactory.createNewEvent, then those events are removed from the queue.
		// The queue itself stays listed, so the id can take more events.
		throwEventList(v_Eventqueue,bundle);
	}
	/**
	 * Metodo para liberar el id_evento para un determinado
	 * cliente. Todo los eventos de la cola de dicho identificador de eventos
	 * son eliminados.
	 * @param i_id_event identificador del evento.
	 * @throws EventManagerException, Exception.
	 */
	public void freeEventId(Long i_id_event, Language language, Country country)
	throws EventManagerException,Exception
	{
		ResourceBundle bundle=null;
		EventQueueStruct st_EventQueueData=null;
		bundle = initBundle(language,country);
		
		// There is no range check here. An unknown or already freed id gets message key 1.
		st_EventQueueData=findEventQueueData(i_id_event);
		if (null==st_EventQueueData)
		{
			Log.getInstance().error("No se encontro el evento en la lista, id_event = "+i_id_event);
			throw new EventManagerException(bundle.getString(ERR_CODE_INVALID_ID_EVENT+""));
		}
		
		synchronized (_eventList)
		{
			// Pending events are dropped without being sent. The counter never goes down, so the
			// freed id is not handed out again.
			_eventList.removeElement(st_EventQueueData);
		}
	}	
	/**
	 * Metodo para ejecutar uno a uno los items de una lista de eventos.
	 * Se encarga de ejecutar el evento y de eliminarlo de la lista
	 * de eventos.
	 * @param v_Eventqueue Cola de eventos a ejecutar
	 * @throws EventManagerException, Exception
	 */
	private void throwEventList(Vector v_Eventqueue, ResourceBundle bundle)
	throws EventManagerException,Exception
	{
		EventStruct stEventData=null;
		int itemsQueue=0;
		int i=0;
		/** 
		 * Se obtiene el numero de eventos a ejecutar 
		 */
		itemsQueue=v_Eventqueue.size();

		// If one event throws, only the events already created leave the queue; the failed one
		// and those after it stay queued.
		try
		{
			for (i=0;i<itemsQueue;i++)
			{
				stEventData=(EventStruct)v_Eventqueue.elementAt(i);
				throwEvent(stEventData,bundle);
			}
		}
		finally
		{
			/** Se eliminan de la lista los eventos ejecutados */
			v_Eventqueue.subList(0,i).clear();
		}
	}	
	private void throwEvent(EventStruct stEventData, ResourceBundle bundle)
	throws EventManagerException, Exception
	{
		Long a_event_code  = null;
		String a_event_data = null;
		Session a_user_session = null;
		EventFactory oEventFactory=null;
		long l_event_code=0;
		try
		{
			oEventFactory=EventFactory.getEventFactory();
			a_user_session=stEventData.getSession();
			l_event_code=stEventData.getEventCode().longValue();
			oEventFactory.createNewEvent(l_event_code,stEventData.getEventData(),a_user_session);
		}
		catch(RemoteException e)
		{
			Log.getInstance().error("RemoteException, error procesando evento : " + e.getMessage());
			// Remote and other failures map to the same message key 4.
			throw new EventManagerException(bundle.getString(ERR_CODE_NEW_EVENT+""));			
		}
		catch(Exception e)
		{
			Log.getInstance().error("Error procesando evento : " + e.getMessage());
			throw new EventManagerException(bundle.getString(ERR_CODE_NEW_EVENT+""));			
		}
	}
	
	/**
	 * Metodo para ejecutar uno a uno los items de una lista de eventos.
	 * en cada ejecucion introduce un cambio de evento segun i_old_event_code
	 * @param eventid identificador del evento.
	 * @throws EventManagerException, Exception
	 */
	public void throwEvents(Long eventid, long i_old_event_code, long i_new_event_code, Language language, Country country)
	throws EventManagerException,Exception
	{
		EventQueueStruct st_EventQueueData=null;
		Vector v_Eventqueue=null;
		ResourceBundle bundle=null;
		
		/**
		 * Se carga el bundle con el lenguaje y país seleccionado.
		 */
		bundle = initBundle(language,country);			
					
		/** main 
		 *  Se valida el id_evento para verificar su valor 
		 */
		if ((null==eventid)||(eventid>_idEvent))
		{
			Log.getInstance().error(bundle.getString(ERR_CODE_INVALID_ID_EVENT+"")+", id_event = "+eventid);
			throw new EventManagerException(bundle.getString(ERR_CODE_INVALID_ID_EVENT+""));
		}
		
		/** 
		 * Se busca para ese id_evento su id_cola asociada
		 */
		st_EventQueueData=findEventQueueData(eventid);
		if (null==st_EventQueueData)
		{
			Log.getInstance().error("No se encontro el evento en la lista, id_event = "+eventid);
			throw new EventManagerException(bundle.getString(ERR_CODE_INVALID_ID_EVENT+""));
		}
		
		
		/** Se recupera la cola de eventos y se recorre uno a uno */
		v_Eventqueue=st_EventQueueData.getEventQueue();
		// Example with old=10 and new=20: queued codes 10 and 15 are created as 20 and 15. The
		// queued entries keep their stored code.
		throwEventList(v_Eventqueue,i_old_event_code,i_new_event_code,bundle);
	}
	
	/**
	 * Metodo para ejecutar uno a uno los items de una lista de eventos,
	 * con cambio de evento
	 * @param v_Eventqueue Cola de eventos a ejecutar
	 * @throws EventManagerException, Exception
	 */
	private void throwEventList(Vector v_Eventqueue, long i_old_event_code, long i_new_event_code, ResourceBundle bundle)
	throws EventManagerException,Exception
	{
		EventStruct stEventData=null;
		int itemsQueue=0;
		int i=0;
		/** 
		 * Se obtiene el numero de eventos a ejecutar 
		 */
		itemsQueue=v_Eventqueue.size();

		try
		{
			for (i=0;i<itemsQueue;i++)
			{
				stEventData=(EventStruct)v_Eventqueue.elementAt(i);
				throwEvent(stEventData,i_old_event_code, i_new_event_code,bundle);
			}
		}
		finally
		{
			/** Se eliminan de la lista los eventos ejecutados */
			v_Eventqueue.subList(0,i).clear();
		}
	}	
	
	private void throwEvent(EventStruct stEventData, long i_old_event_code, long i_new_event_code, ResourceBundle bundle)
	throws EventManagerException, Exception
	{
		Long a_event_code  = null;
		String a_event_data = null;
		Session a_user_session = null;
		EventFactory oEventFactory=null;
		try
		{
			oEventFactory=EventFactory.getEventFactory();
			a_user_session=stEventData.getSession();
			// Both branches of the conditional become a long. Only the code that is sent changes.
			oEventFactory.createNewEvent(stEventData.getEventCode().longValue()==i_old_event_code?i_new_event_code:stEventData.getEventCode(),stEventData.getEventData(),a_user_session);
		}
		catch(RemoteException e)
		{
			Log.getInstance().error("RemoteException, error al crear evento : " + e.getMessage());
			throw new EventManagerException(bundle.getString(ERR_CODE_NEW_EVENT+""));			
		}
		catch(Exception e)
		{
			Log.getInstance().error("Error al crear evento : " + e.getMessage());
			throw new EventManagerException(bundle.getString(ERR_CODE_NEW_EVENT+""));			
		}
	}	
	/** Inicializa el bundle con el lenguaje y país seleccionado */
	public static ResourceBundle initBundle(Language language, Country country)
	{	
		ResourceBundle bundle = null;
		// language and country must be non-null. Locale lowercases the language, so "ES"/"ES"
		// looks for EventManagerBundle_es_ES, then _es. If no bundle is found, getBundle throws
		// MissingResourceException.
		bundle = ResourceBundle.getBundle(_claseBundle,
			new Locale(language.getLanguageCode(),country.getCountryCode()));
		return bundle;	
	}
  static Class loadClass(String className) 
  {
    try 
    {
      return Class.forName(className);
    } 
    catch (ClassNotFoundException e) 
    {
      // This is rethrown as an Error, so it escapes the catch (Exception) blocks in ExecuteEvent
      // and is neither logged nor mapped to a message key.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }	
}
