/*
 * Drives StepAgent for entity type TYPE in three contexts, on the data TestDataMaker loads.
 * Context 0 uses the default guards and activities. CTX binds guard and activity 99999 to its own
 * classes and adds two transitions that form a loop. IDS binds them to Ids, which records what it
 * is given. load runs once for the class and inserts these rows; an SQLException on insert is
 * taken to mean the rows are already there. The connection and session are static and shared by
 * all tests.
 */
package isf.domain.gcsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import isf.db.Pool;
import isf.persistence.gcsm.GcsmActivityImpl;
import isf.persistence.gcsm.GcsmGuardConditionImpl;
import isf.persistence.gcsm.GcsmTransition;
import isf.servlets.Country;
import isf.servlets.Language;
import isf.servlets.Method;
import isf.servlets.Profile;
import isf.servlets.Session;
import isf.servlets.User;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job: applications drive an entity through StepAgent, on the data TestDataMaker loads. */
public class StepAgentTest {
	/**
	 * Passed as the entity type to every StepAgent call; the Ids records show it arriving as both
	 * state type and entity id.
	 */
	private static final long TYPE = 99999L;
	/** a context of this test only: its own guard and activity implementations and a loop */
	private static final long CTX = 99990L;
	/** a context whose guard and activity are Ids */
	private static final long IDS = 99980L;
	/**
	 * Opened once in load and used by every test.
	 */
	private static Connection conn;
	private static Session session;
	/**
	 * JUnit builds a new instance for each test, so each test gets its own agent and empty vars
	 * map.
	 */
	private final StepAgent agent = new StepAgent();
	private final Map vars = new HashMap();

	@BeforeClass
	public static void load() throws Exception {
		TestDataMaker.main(new String[0]);
		conn = Pool.getInstance().getConnection("dbgcsm", "StepAgentTest");
		// In context CTX, guard condition 99999 is bound to GuardConditionTestImplAllwaysNo and
		// activity 99999 to UTActivityTestBusinessErrorImpl.
		GcsmGuardConditionImpl guard = new GcsmGuardConditionImpl();
		guard.setContextId(CTX);
		guard.setGuardConditionId(99999L);
		guard.setImplementation("isf.domain.gcsm.GuardConditionTestImplAllwaysNo");
		GcsmActivityImpl activity = new GcsmActivityImpl();
		activity.setContextId(CTX);
		activity.setActivityId(99999L);
		activity.setImplementation("isf.domain.gcsm.UTActivityTestBusinessErrorImpl");
		// All four inserts share one try, so the first duplicate skips the rest; they are loaded
		// together or not at all.
		try {
			guard.insert(conn);
			activity.insert(conn);
			loop(99090L, 99002L, 99003L);
			loop(99091L, 99003L, 99002L);
		} catch (SQLException e) {
			// loaded by an earlier run
		}
		// The same objects are inserted again under IDS. The nested class Ids is named in its '$'
		// form so it can be loaded by name.
		guard.setContextId(IDS);
		guard.setImplementation("isf.domain.gcsm.StepAgentTest$Ids");
		activity.setContextId(IDS);
		activity.setImplementation("isf.domain.gcsm.StepAgentTest$Ids");
		try {
			guard.insert(conn);
			activity.insert(conn);
		} catch (SQLException e) {
			// loaded by an earlier run
		}
		// Commits only when autocommit is off, so the inserted rows are committed either way.
		if (!conn.getAutoCommit()) conn.commit();
		User user = new User();
		user.setId(1L);
		user.setName("test");
		Language language = new Language();
		language.setLanguageCode("es");
		Country country = new Country();
		country.setCountryCode("ES");
		// The session is for user 1, named "test", with Spanish language and country and an empty
		// profile and method.
		session = new Session(user, country, language, new Profile(), new Method());
	}

	/**
	 * Inserts a transition from lFrom to lTo in context CTX.
	 */
	private static void loop(long lId, long lFrom, long lTo) throws SQLException {
		GcsmTransition t = new GcsmTransition();
		t.setTransitionId(lId);
		t.setFromStateId(lFrom);
		t.setTargetStateId(lTo);
		t.setContextId(CTX);
		t.insert(conn);
	}

	@Test
	public void entityGoesThroughItsStates() throws Exception {
		// The initial state is 99901 when the fourth argument is 0 and 99902 when it is 99999.
		assertEquals(99901L, agent.getInitialState(session, TYPE, 0, vars));
		assertEquals(99902L, agent.getInitialState(session, TYPE, 99999L, vars));
		assertEquals(Arrays.asList(99901L, 99902L, 99903L, 99904L), agent.performInitialTransition(conn, session, TYPE, 0, vars));
		assertEquals(Arrays.asList(99102L), agent.step(conn, session, TYPE, 99101L, 0, vars));
		assertEquals(Arrays.asList(), agent.accept(conn, session, TYPE, 99113L, 99999L, 99999L, vars));
		assertEquals(Arrays.asList(99002L), agent.accept(conn, session, TYPE, 99001L, 99999L, 0, vars));
		assertEquals(Arrays.asList(99903L, 99904L), agent.forceTransition(conn, session, TYPE, 99902L, 0, vars));
		// Forcing 99901 into 99999 returns 99999 and then 99998.
		assertEquals(Arrays.asList(99999L, 99998L), agent.forceStateChange(conn, session, TYPE, 99901L, 99999L, 0, vars));
		assertEquals(99999L, agent.resolve(conn, session, TYPE, vars));
		assertEquals(Long.valueOf(5), agent.getTimeEventRequirements(session, TYPE, 99901L, 0).get(99999L));
		assertEquals(23, agent.getPosibleStatesForEntity(session, TYPE).size());
		assertEquals("PRUEBAS UNITARIAS", agent.getRequiredEventsInfoForState(session, TYPE, 99104L).get(99999L));
	}

	@Test
	public void implementationsOfTheContextReplaceTheDefaults() throws Exception {
		// In CTX, the same step that gives 99102 in context 0 gives no states.
		assertEquals(Arrays.asList(), agent.step(conn, session, TYPE, 99101L, CTX, vars));
		try {
			agent.forceStateChange(conn, session, TYPE, 99901L, 99999L, CTX, vars);
			fail();
		} catch (BasicActivityException e) {
			// The activity bound in CTX makes the forced change fail with BasicActivityException
			// code -10.
			assertEquals(-10L, e.getErrorCode());
		}
	}

	/** Guard and activity that keep the state id, state type and entity id they are given. */
	static class Ids implements IGuardCondition, IActivity {
		/**
		 * Static, so records from every call pile up until a test clears them.
		 */
		static List got = new ArrayList();

		/**
		 * Records the state id, state type and entity id, and returns true so every guarded
		 * transition may pass.
		 */
		public boolean evaluate(Connection c, Session s, long lStateId, long lStateType, long lEntityId, Map m, Properties p) {
			got.add(Arrays.asList(lStateId, lStateType, lEntityId));
			return true;
		}

		/**
		 * Records through evaluate and returns 0.
		 */
		public long execute(Connection c, Session s, long lStateId, long lStateType, long lEntityId, Map m, Properties p) {
			evaluate(c, s, lStateId, lStateType, lEntityId, m, p);
			return 0;
		}
	}

	@Test
	public void guardsAndActivitiesGetTheStateAndTheEntity() throws Exception {
		// Cleared first because the static list keeps records from other tests.
		Ids.got.clear();
		assertEquals(Arrays.asList(99102L), agent.step(conn, session, TYPE, 99101L, IDS, vars));
		assertEquals(Arrays.asList(99104L), agent.accept(conn, session, TYPE, 99103L, 99999L, IDS, vars));
		assertEquals(Arrays.asList(99999L, 99998L), agent.forceStateChange(conn, session, TYPE, 99901L, 99999L, IDS, vars));
		// One record per call: the state left by step and accept (99101, 99103) and the forced
		// target 99999, each with TYPE as state type and entity id.
		assertEquals(Arrays.asList(Arrays.asList(99101L, TYPE, TYPE), Arrays.asList(99103L, TYPE, TYPE),
			Arrays.asList(99999L, TYPE, TYPE)), Ids.got);
	}

	@Test(expected = DetectedPosibleInfinityCicleException.class)
	public void cycleIsStoppedAtTheThirdTakeOfATransition() throws Exception {
		// The loop transitions make 99003 and 99002 lead to each other in CTX, so the step must
		// end with this exception rather than run forever.
		agent.step(conn, session, TYPE, 99003L, CTX, vars);
	}
}
