/*
 * Builds a chain of state machine definitions, each keyed by the id the previous insert returned,
 * then deletes them in reverse order of creation. The helpers wrap fields in a struct element,
 * assert iderror 0 and pull a numeric id out of the answer. The second test shows that a missing
 * row gives business error 11, and that a delete batch with one missing row is undone as a whole.
 */
package isf.servlets.gcsm;

import static org.junit.Assert.assertTrue;

import isf.WebApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Job: the state machine definitions are inserted, updated and deleted through StateMachineServiceServlet. */
public class StateMachineServiceServletTest {
	private static final String SERVLET = "isf.servlets.gcsm.StateMachineServiceServlet";
	/**
	 * Name and description, sent with every struct that takes them.
	 */
	private static final String ML = "<name>n</name><description>d</description>";

	private static String post(String method, String struct, String fields) throws Exception {
		return WebApp.post(SERVLET, WebApp.request(method, "<" + struct + ">" + fields + "</" + struct + ">"));
	}

	private static String ok(String answer) {
		assertTrue(answer, answer.contains("iderror=\"0\""));
		return answer;
	}

	/** @return the value of field in the answer */
	private static String id(String answer, String field) {
		// ok first makes any error answer fail; the pattern takes digits only, so a non-numeric id
		// fails the assert.
		Matcher m = Pattern.compile("<" + field + ">(\\d+)</").matcher(ok(answer));
		assertTrue(answer, m.find());
		return m.group(1);
	}

	private static String tag(String field, String value) {
		return "<" + field + ">" + value + "</" + field + ">";
	}

	@Test
	public void transitionWithTimeEventIsInsertedUpdatedAndDeleted() throws Exception {
		// module holds the whole module_id element, reused unchanged in later bodies.
		String module = tag("module_id", id(post("GcsmModuleInsert", "gcsm_module", ML), "module_id"));
		String type = id(post("GcsmStatefullEntityTypeInsert", "gcsm_statefull_entity_type", ML + module), "entity_type_id");
		String state = id(post("GcsmStateDefinitionInsert", "gcsm_state_definition", ML + tag("entity_type_id", type)
			+ "<cod_user>U</cod_user><x_coord>1</x_coord><y_coord>2</y_coord>"), "state_id");
		String event = id(post("GcsmEventTypeInsert", "gcsm_event_type", ML + module + "<retrayable>true</retrayable>"), "event_type_id");
		// A transition from the state to itself, required event being the new event type.
		String fields = tag("from_state_id", state) + tag("target_state_id", state) + tag("required_event_type_id", event);
		// The time_offset gives the transition a time event requirement, which the next call
		// updates.
		String transition = tag("transition_id", id(post("GcsmTransitionInsert", "gcsm_transition", fields + "<time_offset>3</time_offset>"), "transition_id"));
		String requirement = tag("event_type_id", event) + transition;
		ok(post("GcsmTimeEventRequirementUpdate", "gcsm_time_event_requirement", requirement + "<time_offset>4</time_offset>"));
		// an update without time offset leaves the transition without time event
		ok(post("GcsmTransitionUpdate", "gcsm_transition", transition + fields));
		// The requirement is already gone, so its delete finds no row and answers 11.
		assertTrue(post("GcsmTimeEventRequirementDelete", "gcsm_time_event_requirement", requirement).contains("iderror=\"11\""));
		ok(post("GcsmTransitionDelete", "gcsm_transition", transition));
		ok(post("GcsmEventTypeDelete", "gcsm_event_type", tag("event_type_id", event)));
		ok(post("GcsmStateDefinitionDelete", "gcsm_state_definition", tag("state_id", state)));
		ok(post("GcsmStatefullEntityTypeDelete", "gcsm_statefull_entity_type", tag("entity_type_id", type)));
		ok(post("GcsmModuleDelete", "gcsm_module", module));
	}

	@Test
	public void missingRowGetsTheBusinessErrorAndUndoesTheBatch() throws Exception {
		String update = post("GcsmContextUpdate", "gcsm_context", ML + "<context_id>987654</context_id>");
		assertTrue(update, update.contains("iderror=\"11\"") && update.contains("Modifiable entity not found."));
		String context = tag("context_id", id(post("GcsmContextInsert", "gcsm_context", ML), "context_id"));
		// Two structs in one request: the context just inserted and one that doesn't exist.
		String body = "<gcsm_context>" + context + "</gcsm_context><gcsm_context><context_id>987654</context_id></gcsm_context>";
		assertTrue(WebApp.post(SERVLET, WebApp.request("GcsmContextDelete", body)).contains("iderror=\"11\""));
		// The first context still exists after the failed batch, so the batch was undone and it
		// can be deleted here.
		ok(post("GcsmContextDelete", "gcsm_context", context));
	}
}
