/*
 * Runs a manual check of the event factory from main. It builds a test session in the ES language
 * and country, creates one event, then consumes that event and releases the resulting work item.
 * Each step prints a success line or the caught exception's message. The second step reuses the
 * factory from the first, so if the first failed before obtaining it, the second ends in the
 * generic catch.
 */
package isf.domain.gces;

import isf.servlets.Country;
import isf.servlets.Language;
import isf.servlets.Method;
import isf.servlets.Profile;
import isf.servlets.Session;
import isf.servlets.User;

import java.rmi.ServerException;

public class EventSystemTest
{
	private static String EVENT_DATA = "EventSystemTest ";
	/**
	 * The same id 0 serves as the event id and, below, as the consumer id.
	 */
	private static long EVENT_CHECK_ID = 0;
	private static long CONSUMER_CHECK_ID = 0;	

	public static void main(String args[])
	{

		EventFactory oEventFactory=null;
		Session 		a_user_session = null;
		Language 		language = null;
		Country		country = null;
		User 			user = null;
		Profile 		profile = null;
		Method 		method = null;
		EventWorkItem  i_EventWorkItem=null;
	
		language = new Language();
		country = new Country();
		user = new User();
		profile = new Profile();
		method = new Method();

		language.setLanguageCode("ES");
		country.setCountryCode("ES");
		user.setId(0L);
		user.setName("test");
		profile.setId(00L);
		method.setMethodName("EventSystemTest");
		a_user_session = new Session(user,country,language,profile,method);
		
		/** Test de encolamiento correcto	 */
		 try
		 {
			oEventFactory = EventFactory.getEventFactory();
       // The data is the fixed prefix followed by java.sql.Date's yyyy-mm-dd text for today.
       String aux_nmp = EVENT_DATA;
       java.util.Date date = new java.util.Date();
      	java.sql.Date oFechaSQL = new java.sql.Date(date.getTime());
      	aux_nmp +=  oFechaSQL;
			oEventFactory.createNewEvent(EVENT_CHECK_ID,aux_nmp,a_user_session);
			System.out.println("Evento creado correctamente");
		 }
		 catch(ServerException e)
		 {
		 	System.out.println("Error al crear el evento "+e.getMessage());
		 }		
		 catch(Exception e)
		 {
		 	System.out.println("Error al crear el evento "+e.getMessage());
		 }
		 /** Test de consumo correcto	 */
		 try
		 {
			// Release needs the work item id returned by consume, together with the same event and
			// consumer ids.
			i_EventWorkItem=oEventFactory.consumeEvent(EVENT_CHECK_ID,CONSUMER_CHECK_ID,a_user_session);
			oEventFactory.releaseEvent(EVENT_CHECK_ID,CONSUMER_CHECK_ID,i_EventWorkItem.getEventWorkItemId(),a_user_session);
			System.out.println("Evento consumido correctamente");
		 }
		 catch(ServerException e)
		 {
		 	System.out.println("Error al consumir el evento "+e.getMessage());
		 }		
		 catch(Exception e)
		 {
		 	System.out.println("Error al consumir el evento "+e.getMessage());
		 }		 
		 
	}
}
