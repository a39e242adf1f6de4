/*
 * Before any test, starts an RMI registry in this JVM on the port the event server's properties
 * give, then runs the server's main; all tests share that server. Events are registered, taken and
 * freed over HTTP through the servlet, and also through the Java APIs. There, EventManager saves
 * events under an id from getIdEvent, throws them to the queues and frees the id, while
 * EventFactory consumes and releases work items per consumer. Each test drains the queues it
 * fills.
 */
package isf.servlets.gces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import isf.WebApp;
import isf.db.Pool;
import isf.domain.gces.EventFactory;
import isf.domain.gces.EventManager;
import isf.domain.gces.EventManagerException;
import isf.domain.gces.EventWorkItem;
import isf.domain.gces.GcesEventSystemServerImp;
import isf.domain.gces.GcesEventSystemTester;
import isf.servlets.BusinessRuleException;
import isf.servlets.Country;
import isf.servlets.Language;
import isf.servlets.Method;
import isf.servlets.Profile;
import isf.servlets.Session;
import isf.servlets.User;
import isf.util.PropertiesHelper;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_Number;

import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.sql.Connection;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs: events over HTTP and through the Java APIs, the event server bound in a registry of this JVM. */
public class GcgcEventSystemServletTest {
	private static final String SERVLET = "isf.servlets.gces.GcgcEventSystemServlet";
	private static int port;

	@BeforeClass
	public static void startEventServer() throws Exception {
		// 1099 is the default handed to the port property; the registry must exist before main so
		// the server can bind in it.
		Object[] values = PropertiesHelper.getAllValues(PropertiesHelper.getTypicalPropertiesURL(GcesEventSystemServerImp.class),
			new PropertyInfo[] { new PropertyInfo_Number("port", 1099) });
		port = ((Number) values[0]).intValue();
		LocateRegistry.createRegistry(port);
		GcesEventSystemServerImp.main(new String[0]);
	}

	private static String post(String method, String body) throws Exception {
		return WebApp.post(SERVLET, WebApp.request(method, body));
	}

	/** Takes the next event of the consumer's queue of event 1, checks its data and frees it. */
	private static void takeAndFree(long consumer, String data) throws Exception {
		String got = post("getEvent", "<EventId>1</EventId><ConsumerId>" + consumer + "</ConsumerId>");
		assertTrue(got, got.contains("<ItemData>" + data + "</ItemData>"));
		// 17 is the length of <EventWorkItemId>, so the substring is the id between the tags.
		String id = got.substring(got.indexOf("<EventWorkItemId>") + 17, got.indexOf("</EventWorkItemId>"));
		String freed = post("freeEvent", "<EventId>1</EventId><ConsumerId>" + consumer + "</ConsumerId><EventWorkItemId>" + id + "</EventWorkItemId>");
		assertTrue(freed, freed.contains("<ResultInd>true</ResultInd>"));
	}

	@Test
	public void registerGetAndFreeEventsOverHttp() throws Exception {
		// registerEvent puts order 17 in the queues of both consumers 1 and 2, and
		// registerEventForConsumer puts its item only in consumer 2's; an empty queue answers id
		// -1, and consumer 77, with no queue, gets error -3.
		assertTrue(post("registerEvent", "<EventId>1</EventId><ItemData>order 17</ItemData>").contains("<ResultInd>true</ResultInd>"));
		String one = post("registerEventForConsumer", "<EventId>1</EventId><ConsumerId>2</ConsumerId><ItemData>for 2</ItemData>");
		assertTrue(one, one.contains("<ResultInd>true</ResultInd>"));
		takeAndFree(1, "order 17");
		takeAndFree(2, "order 17");
		takeAndFree(2, "for 2");
		String empty = post("getEvent", "<EventId>1</EventId><ConsumerId>2</ConsumerId>");
		assertTrue(empty, empty.contains("<EventWorkItemId>-1</EventWorkItemId><ItemData></ItemData>"));
		String noQueue = post("getEvent", "<EventId>1</EventId><ConsumerId>77</ConsumerId>");
		assertTrue(noQueue, noQueue.contains("errormessage=\"No queue for this consumer and event.\" iderror=\"-3\""));
	}

	@Test
	public void testerSeesTheServerOnlyWhileBound() throws Exception {
		// The tester gives 0 while the server is bound and 3 once its name is unbound; finally
		// re-runs main to bind it again for the other tests.
		assertEquals(0, new GcesEventSystemTester().getResult());
		String url = "rmi://localhost:" + port + "/" + GcesEventSystemServerImp.getFullServiceName();
		Naming.unbind(url);
		try {
			assertEquals(3, new GcesEventSystemTester().getResult());
		} finally {
			GcesEventSystemServerImp.main(new String[0]);
		}
	}

	@Test
	public void javaApisThrowQueuedEventsThroughTheServer() throws Exception {
		Session session = session();
		Language language = session.getLanguage();
		Country country = session.getCountry();
		EventFactory factory = EventFactory.getEventFactory();
		try {
			// 1001 characters, one over the limit, make createNewEvent fail with error code 1.
			factory.createNewEvent(0, new String(new char[1001]), session);
			fail("an event longer than 1000 characters is refused");
		} catch (BusinessRuleException e) {
			assertEquals(1, e.getErrorCode());
		}

		EventManager manager = EventManager.getEventManager();
		Long id = new Long(EventManager.getIdEvent());
		Connection conn = Pool.getInstance().getConnection("dbarq");
		try {
			// Events are saved under one id on a given connection; code 99, absent from
			// GCES_EVENT, is refused at save time.
			manager.saveEvent(id, new Long(1), "<x/>", session, language, country, conn);
			try {
				manager.saveEvent(id, new Long(99), "<x/>", session, language, country, conn);
				fail("an event code missing from GCES_EVENT is refused");
			} catch (EventManagerException e) {
			}
		} finally {
			Pool.getInstance().freeConnection("dbarq", conn);
		}
		// throwEvents delivers the saved events to the consumers' queues, and freeEventId then
		// releases the id.
		manager.throwEvents(id, language, country);
		manager.freeEventId(id, language, country);

		for (long consumer = 1; consumer <= 2; consumer++) {
			EventWorkItem item = factory.consumeEvent(consumer, 1, session);
			assertEquals("<x/>", item.getDataItem());
			factory.releaseEvent(consumer, 1, item.getEventWorkItemId(), session);
			// After one release the queue is empty, so each consumer got exactly one copy.
			assertEquals(-1, factory.consumeEvent(consumer, 1, session).getEventWorkItemId());
		}
	}

	@Test
	public void aFailedEventLeavesTheCreatedOnesOutOfTheQueue() throws Exception {
		Session session = session();
		Language language = session.getLanguage();
		Country country = session.getCountry();
		EventManager manager = EventManager.getEventManager();
		Long id = new Long(EventManager.getIdEvent());
		Connection conn = Pool.getInstance().getConnection("dbarq");
		try {
			manager.saveEvent(id, new Long(1), "<first/>", session, language, country, conn);
			// The too-long event is accepted at save time; the length limit surfaces when
			// throwEvents runs.
			manager.saveEvent(id, new Long(1), new String(new char[1001]), session, language, country, conn);
		} finally {
			Pool.getInstance().freeConnection("dbarq", conn);
		}
		// Throwing twice fails both times, and afterwards each consumer finds exactly one <first/>
		// item, not one per attempt.
		for (int k = 0; k < 2; k++) {
			try {
				manager.throwEvents(id, language, country);
				fail("the second event is longer than 1000 characters");
			} catch (EventManagerException e) {
			}
		}
		manager.freeEventId(id, language, country);

		EventFactory factory = EventFactory.getEventFactory();
		for (long consumer = 1; consumer <= 2; consumer++) {
			int created = 0;
			// Consumes until id -1, releasing and counting each item.
			for (EventWorkItem item; (item = factory.consumeEvent(consumer, 1, session)).getEventWorkItemId() != -1; created++) {
				assertEquals("<first/>", item.getDataItem());
				factory.releaseEvent(consumer, 1, item.getEventWorkItemId(), session);
			}
			assertEquals(1, created);
		}
	}

	/** The session of user 1, in en/GB, that the Java API calls take. */
	private static Session session() {
		Language language = new Language();
		language.setLanguageCode("en");
		Country country = new Country();
		country.setCountryCode("GB");
		User user = new User();
		user.setId(1L);
		return new Session(user, country, language, new Profile(), new Method());
	}
}
