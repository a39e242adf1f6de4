/*
 * Seeds a database with one linked set of fixed-id rows for a state-machine engine: a module, a
 * context, guard conditions, entity types, states, event types, transitions, time-event
 * requirements, context resolvers and their priorities, activities with default and per-context
 * variables, and activity bindings to states and transitions. main opens one pooled connection,
 * turns off auto-commit and calls the insert methods in an order where each row comes after the
 * rows whose ids it carries, then commits once. Each insert method builds persistence records,
 * fills them with ids in the 99xxx range plus audit fields, and calls insert(con). A SQLException
 * on one row is printed and swallowed, so it does not stop the rest. The only state the methods
 * share is the connection passed down to them.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.gcsm.GcsmActivityDefinition;
import isf.persistence.gcsm.GcsmActivityState;
import isf.persistence.gcsm.GcsmActivityVariables;
import isf.persistence.gcsm.GcsmContext;
import isf.persistence.gcsm.GcsmContextResolvers;
import isf.persistence.gcsm.GcsmCtxActivityState;
import isf.persistence.gcsm.GcsmCtxActivityTransition;
import isf.persistence.gcsm.GcsmCtxActivityVariables;
import isf.persistence.gcsm.GcsmCtxResolversPriority;
import isf.persistence.gcsm.GcsmEventType;
import isf.persistence.gcsm.GcsmGuardConditionDef;
import isf.persistence.gcsm.GcsmModule;
import isf.persistence.gcsm.GcsmStateDefinition;
import isf.persistence.gcsm.GcsmStatefullEntityType;
import isf.persistence.gcsm.GcsmTimeEventRequirement;
import isf.persistence.gcsm.GcsmTransition;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * All members are static and the class holds no fields; the helper methods can also be called with
 * any open connection, in which case committing is up to the caller.
 */
public class TestDataMaker
{
	/**
	 * Runs the seeding as a single transaction on one connection borrowed from Pool under the name
	 * "TestDataMaker", and hands it back under the same profile id and name in the finally block,
	 * so the connection is returned even when seeding throws.
	 */
	public static void main(String[] args)
	{
		int argsIndex = 0;
		
		String profileId = null;
   	    
		// The first command-line argument, when present, names the database profile and argsIndex
		// moves past it; with no arguments the private profile id from InternalDBProfileHolder is
		// used instead.
		if(argsIndex < args.length)
		{
			profileId = args[argsIndex++];
		}
		else
		{
			profileId = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();
		}   	    

		Connection con = Pool.getInstance().getConnection(profileId, "TestDataMaker");
		     
		try
		{
			// Auto-commit is switched off so that all rows written by the insert methods below
			// become visible together at the single commit; a failure that escapes to the catch
			// blocks leaves them uncommitted for the rollback in finally.
			con.setAutoCommit(false);
			// The order of these calls matters: guard conditions, modules and contexts come first
			// because entity types, states, event types and transitions carry their ids, and
			// transitions precede the time-event requirements and activity bindings that name
			// transition ids.
			insertGuardConditions(con);
			insertModules(con);
			insertContexts(con);
			insertStatefullEntityTypes(con);
			insertStateDefinitions(con);
			insertEventTypes(con);
			insertTransitions(con);
    		insertTimeEventRequirements(con);
    		// Resolvers are written before their priority rows, which pair resolver ids 99997 to
    		// 99999 with entity types 99998 and 99999.
    		insertContextDelimiters(con);
    		insertContextDelimitersRelations(con);
 
			// Activities go in before their variables and before the rows binding them to states
			// and transitions, which use activity ids 99911, 99912 and 99996 to 99999.
			insertActivities(con);
			insertDefaultParamsForActivities(con);
			insertContextParamsForActivities(con);
			insertActivityState(con);
			insertCtxActivityState(con);
			insertCtxActivityTransition(con);
			// Reached only if no exception escaped the insert methods; row-level SQLExceptions
			// caught inside them do not prevent this commit, so a partial set of rows can still be
			// committed.
			con.commit();
		}
		catch(SQLException ex)
		{
			// A SQLException reaching here, or any other Throwable in the next block, skips the
			// commit; its message goes to standard error, while the per-row failures caught inside
			// the insert methods go to standard output.
			System.err.println(ex.toString());
		}
		catch(Throwable t)
		{
			System.err.println(t.toString());
		}
		finally
		{
			try
			{
				// After a successful commit there is no pending work, so this rollback only has an
				// effect when an exception skipped the commit; its own SQLException is ignored so
				// that the connection is still freed on the next line.
				con.rollback();
			}
			catch(SQLException ex)
			{}
			Pool.getInstance().freeConnection(profileId,"TestDataMaker",con);
		}
	}
	
	////////////////////////////////////////
	// METODOS DE LLENADO DE LAS TABLAS   //
	////////////////////////////////////////	
	public static void insertCtxActivityTransition(Connection con)
	{
		// Binds activity 99912 to transition 99999 (state 99999 to 99998), but only within context
		// 99999 and with priority 99999; the activity, transition and context ids are all inserted
		// earlier by main.
		System.out.println(" Inserting GcsmCtxActivityTransition 99999 ");
		GcsmCtxActivityTransition tf = new GcsmCtxActivityTransition();
		try
		{
			tf.setActivityId(99912L);
			tf.setTransitionId(99999L);
			tf.setContextId(99999L);
			tf.setPriority(99999L);
			// Every record in this class gets DEFAULT_USER_NAME as update user and "TestDataMaker"
			// as update program.
			tf.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			tf.setUpdateProgram("TestDataMaker");
			// Update and create dates each wrap the current time from separate Date objects, so
			// the two can differ by a few milliseconds; every record below follows the same
			// pattern.
			tf.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			tf.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			// A SQLException from insert is printed to standard output and swallowed, so main
			// carries on and still commits; each insert method handles its rows this way, except
			// insertState and the transition helpers, which throw to their caller.
			tf.insert(con);	
			System.out.println(" Activity Transition relation inserted.  ");
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}	
	}

	public static void insertCtxActivityState(Connection con)
	{
		// Binds activity 99911 to the entry of state 99999, but only in context 99999 and with
		// priority 99999, alongside the context-free entry binding of activity 99999 to the same
		// state made in insertActivityState.
		System.out.println(" Inserting CtxActivityState 99999 ");
		GcsmCtxActivityState state = new GcsmCtxActivityState();
		try
		{
			state.setActivityId(99911L);
			state.setStateId(99999L);
			state.setContextId(99999L);
			state.setExecutionMoment(ActivityFactory.ON_ENTRY_EXEC_MOMENT);
			state.setPriority(99999L);
			state.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			state.setUpdateProgram("TestDataMaker");
			state.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			state.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			state.insert(con);
			System.out.println(" Activity State relation inserted.  ");
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}
	}

	/**
	 * Links resolvers to entity types with a priority: entity type 99999 gets resolver 99999 at
	 * priority 99999 and resolver 99998 at priority 0, and entity type 99998 gets only resolver
	 * 99997 at priority 0. The resolvers must already exist, which is why main calls
	 * insertContextDelimiters first.
	 */
	public static void insertContextDelimitersRelations(Connection con)
	{
		GcsmCtxResolversPriority de = new GcsmCtxResolversPriority();
		try
		{
			de.setContextResolverId(99999L);
			de.setEntityTypeId(99999L);
			de.setPriority(99999L);
			de.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			de.setUpdateProgram("TestDataMaker");
			de.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			de.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			de.insert(con);
			System.out.println(" Delimitador 99998 entidad 99999 inserted   ");
			
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}	

		// A fresh record is created for each row, and each block sets every field it writes, so
		// nothing from the previous row carries over.
		de = new GcsmCtxResolversPriority();
		try
		{
			de.setContextResolverId(99998L);
			de.setEntityTypeId(99999L);
			de.setPriority(0);
			de.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			de.setUpdateProgram("TestDataMaker");
			de.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			de.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			de.insert(con);
			System.out.println(" Delimitador 99999 entidad 99999 inserted   ");
			
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}	
		
		de = new GcsmCtxResolversPriority();
		try
		{
			// Entity type 99998's only resolver is 99997, the one whose implementation is
			// UTInvalidContextDelimiter.
			de.setContextResolverId(99997L);
			de.setEntityTypeId(99998L);
			de.setPriority(0);
			de.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			de.setUpdateProgram("TestDataMaker");
			de.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			de.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			de.insert(con);
			System.out.println(" Delimitador 99999 entidad 99999 inserted   ");
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}			
	}
	
	/**
	 * Registers three context resolvers under ids 99998, 99999 and 99997, all named PRUEBAS and
	 * differing only in the class named by setImplementation; the class is stored as a fully
	 * qualified name string, so a renamed or moved class is not caught at compile time.
	 */
	public static void insertContextDelimiters(Connection con)
	{
		GcsmContextResolvers cd = new GcsmContextResolvers();
		try
		{
			cd.setContextResolverId(99998L);
			cd.setName("PRUEBAS");
			cd.setDescription("PRUEBAS");
			cd.setImplementation("isf.domain.gcsm.UTOKContextDelimiter");
			cd.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			cd.setUpdateProgram("TestDataMaker");
			cd.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			cd.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			cd.insert(con);
			System.out.println(" Delimitador  99998 inserted   ");
			
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}	

		cd = new GcsmContextResolvers();
		try
		{
			cd.setContextResolverId(99999L);
			cd.setName("PRUEBAS");
			cd.setDescription("PRUEBAS");
			cd.setImplementation("isf.domain.gcsm.UTNoContextDelimiter");
			cd.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			cd.setUpdateProgram("TestDataMaker");
			cd.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			cd.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			cd.insert(con);
			System.out.println(" Delimitador  99999 inserted   ");
			
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}
		
		cd = new GcsmContextResolvers();
		try
		{
			cd.setContextResolverId(99997L);
			cd.setName("PRUEBAS");
			cd.setDescription("PRUEBAS");
			cd.setImplementation("isf.domain.gcsm.UTInvalidContextDelimiter");
			cd.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			cd.setUpdateProgram("TestDataMaker");
			cd.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			cd.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			cd.insert(con);
			System.out.println(" Delimitador  99997 inserted   ");
			
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}		
	}
	
	/**
	 * Attaches both event types, 99999 and 99998, to transition 99901 (state 99901 to 99902) with
	 * the same time offset of 5, so that one transition gets two requirement rows that differ only
	 * in event type.
	 */
	public static void insertTimeEventRequirements(Connection con)
	{
		GcsmTimeEventRequirement ter = new GcsmTimeEventRequirement();
		try
		{
			ter.setEventTypeId(99999L);
			ter.setTransitionId(99901L);
			ter.setTimeOffset(5);
			ter.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			ter.setUpdateProgram("TestDataMaker");
			ter.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			ter.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			ter.insert(con);
			System.out.println(" Time event requirement for 99901 inserted   ");
			
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}
		ter = new GcsmTimeEventRequirement();
		try
		{
			ter.setEventTypeId(99998L);
			ter.setTransitionId(99901L);
			ter.setTimeOffset(5);
			ter.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			ter.setUpdateProgram("TestDataMaker");
			ter.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			ter.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			ter.insert(con);
			System.out.println(" Time event requirement for 99901 inserted   ");
			
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}		
	}
	
	/**
	 * Creates module 99999, which both entity types and both event types refer to through
	 * setModuleId, so main runs it before those.
	 */
	public static void insertModules(Connection con)
	{
		GcsmModule md = new GcsmModule();
		try
		{
			md.setModuleId(99999L);
			md.setName("Modulo de pruebas");
			md.setDescription("Modulo de pruebas");
			md.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			md.setUpdateProgram("TestDataMaker");
			md.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			md.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			md.insert(con);
			System.out.println(" GcsmGuardConditionDef 99999 inserted   ");
			
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}				
	}
	
	/**
	 * Defines guard conditions 99999 and 99998; both carry the name ALLWAYS TRUE, and only the
	 * class given to setDefaultImplementation tells them apart: GuardConditionTestImpl for 99999
	 * and GuardConditionTestImplAllwaysNo for 99998. Transitions 99906, 99100, 99102 and 99103 use
	 * 99999, and 99104 uses 99998.
	 */
	public static void insertGuardConditions(Connection con)
	{
		
		GcsmGuardConditionDef gd = new GcsmGuardConditionDef();
		try
		{
			gd.setGuardConditionId(99999L);
			gd.setName("ALLWAYS TRUE");
			gd.setDescription("ALLWAYS TRUE");
			gd.setDefaultImplementation("isf.domain.gcsm.GuardConditionTestImpl");
			gd.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			gd.setUpdateProgram("TestDataMaker");
			gd.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			gd.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			gd.insert(con);
			System.out.println(" GcsmGuardConditionDef 99999 inserted   ");
			
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}
		
		gd = new GcsmGuardConditionDef();
		try
		{
			gd.setGuardConditionId(99998L);
			gd.setName("ALLWAYS TRUE");
			gd.setDescription("ALLWAYS TRUE");
			gd.setDefaultImplementation("isf.domain.gcsm.GuardConditionTestImplAllwaysNo");
			gd.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			gd.setUpdateProgram("TestDataMaker");
			gd.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			gd.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			gd.insert(con);
			System.out.println(" GcsmGuardConditionDef 99998 inserted   ");
			
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}		
	}		
	
	/**
	 * Creates context 99999, the only context id used in this class: transitions 99905, 99101,
	 * 99102, 99103, 99104 and 99106 use it, as do the per-context activity variable and both
	 * context-bound activity bindings.
	 */
	public static void insertContexts(Connection con)
	{
		GcsmContext c = new GcsmContext();
		try
		{
			c.setContextId(99999L);
			c.setName("CONTEXT PRUEBA");
			c.setDescription("CONTEXT PRUEBA");
			c.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			c.setUpdateProgram("TestDataMaker");
			c.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			c.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			c.insert(con);
			System.out.println(" Context 99999 inserted   ");
			
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}				
	}
	
	/**
	 * Binds activities to states without a context, all at priority 0: activity 99999 on entry and
	 * 99998 on exit of state 99999, activity 99997 on both exit and entry of state 99997, and
	 * activity 99996 on entry of state 99995.
	 */
	public static void insertActivityState(Connection con)
	{
		System.out.println(" Inserting setStateId  99999 ");		
		GcsmActivityState as = new GcsmActivityState();
		try
		{
			as.setActivityId(99999L);
			as.setStateId(99999L);
			as.setExecutionMoment(ActivityFactory.ON_ENTRY_EXEC_MOMENT);
			as.setPriority(0);
			as.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			as.setUpdateProgram("TestDataMaker");
			as.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			as.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			as.insert(con);
			System.out.println(" Activity State relation inserted.  ");
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}		
		
		as = new GcsmActivityState();
		try
		{
			as.setActivityId(99998L);
			as.setStateId(99999L);
			as.setExecutionMoment(ActivityFactory.ON_EXIT_EXEC_MOMENT);
			as.setPriority(0);
			as.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			as.setUpdateProgram("TestDataMaker");
			as.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			as.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			as.insert(con);
			System.out.println(" Activity State relation inserted.  ");
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}		
		
		as = new GcsmActivityState();
		try
		{
			// This row and the next are for the same activity and state and differ only in
			// execution moment, one ON_EXIT and one ON_ENTRY constant from ActivityFactory.
			as.setActivityId(99997L);
			as.setStateId(99997L);
			as.setExecutionMoment(ActivityFactory.ON_EXIT_EXEC_MOMENT);
			as.setPriority(0);
			as.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			as.setUpdateProgram("TestDataMaker");
			as.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			as.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			as.insert(con);
			System.out.println(" Activity State relation inserted.  ");
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}			
		

		as = new GcsmActivityState();
		try
		{
			as.setActivityId(99997L);
			as.setStateId(99997L);
			as.setExecutionMoment(ActivityFactory.ON_ENTRY_EXEC_MOMENT);
			as.setPriority(0);
			as.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			as.setUpdateProgram("TestDataMaker");
			as.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			as.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			as.insert(con);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}

		// the previous object is reused for this relation
		new GcsmActivityState();
		try
		{
			// Here as still holds the record for activity 99997, so every field is set again
			// before insert, and activity 99996 and state 99995 replace the earlier values.
			as.setActivityId(99996L);
			as.setStateId(99995L);
			as.setExecutionMoment(ActivityFactory.ON_ENTRY_EXEC_MOMENT);
			as.setPriority(0);
			as.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			as.setUpdateProgram("TestDataMaker");
			as.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			as.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			as.insert(con);
			System.out.println(" Activity State relation inserted.  ");
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}		
	}	
	
	/**
	 * Defines six activities, each pointing through setDefaultImplementation at a class name
	 * string: 99999, 99998, 99911 and 99912 use ActivityTestImpl, 99997 uses
	 * UTActivityTestBusinessErrorImpl and 99996 uses UTActivityTestErrorImpl.
	 */
	public static void insertActivities(Connection con)
	{
		System.out.println(" Inserting Activity 99999 ");	 
		GcsmActivityDefinition ad = new GcsmActivityDefinition();
		try
		{
			ad.setActivityId(99999L);
			ad.setDefaultImplementation("isf.domain.gcsm.ActivityTestImpl");
			ad.setName("PRUEBAS UNITARIAS");
			ad.setDescription("PRUEBAS UNITARIAS");
			ad.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			ad.setUpdateProgram("TestDataMaker");
			ad.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			ad.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			ad.insert(con);
			System.out.println(" Activity 99999 inserted. ");
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}

		ad = new GcsmActivityDefinition();
		try
		{
			ad.setActivityId(99998L);
			ad.setDefaultImplementation("isf.domain.gcsm.ActivityTestImpl");
			ad.setName("PRUEBAS UNITARIAS");
			ad.setDescription("PRUEBAS UNITARIAS");
			ad.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			ad.setUpdateProgram("TestDataMaker");
			ad.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			ad.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			ad.insert(con);
			System.out.println(" Activity 99998 inserted. ");
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}
		
		ad = new GcsmActivityDefinition();
		try
		{
			ad.setActivityId(99997L);
			ad.setDefaultImplementation("isf.domain.gcsm.UTActivityTestBusinessErrorImpl");
			ad.setName("PRUEBAS UNITARIAS");
			ad.setDescription("PRUEBAS UNITARIAS");
			ad.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			ad.setUpdateProgram("TestDataMaker");
			ad.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			ad.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			ad.insert(con);
			System.out.println(" Activity 99997 inserted. ");
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}	
		
		// the previous object is reused for this activity
		new GcsmActivityDefinition();
		try
		{
			// ad still holds the 99997 record after its insert; setting every field again,
			// starting with the id, turns it into the 99996 row before the second insert.
			ad.setActivityId(99996L);
			ad.setDefaultImplementation("isf.domain.gcsm.UTActivityTestErrorImpl");
			ad.setName("PRUEBAS UNITARIAS");
			ad.setDescription("PRUEBAS UNITARIAS");
			ad.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			ad.setUpdateProgram("TestDataMaker");
			ad.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			ad.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			ad.insert(con);
			System.out.println(" Activity 99996 inserted. ");
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}

		ad = new GcsmActivityDefinition();
		
		try
		{
			// Activities 99911 and 99912 exist for the context-bound bindings made later in
			// insertCtxActivityState and insertCtxActivityTransition.
			ad.setActivityId(99911L);
			ad.setDefaultImplementation("isf.domain.gcsm.ActivityTestImpl");
			ad.setName("PRUEBAS UNITARIAS");
			ad.setDescription("PRUEBAS UNITARIAS");
			ad.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			ad.setUpdateProgram("TestDataMaker");
			ad.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			ad.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			ad.insert(con);
			System.out.println(" Activity 99911 inserted. ");
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}
		
		ad = new GcsmActivityDefinition();
		
		try
		{
			ad.setActivityId(99912L);
			ad.setDefaultImplementation("isf.domain.gcsm.ActivityTestImpl");
			ad.setName("PRUEBAS UNITARIAS");
			ad.setDescription("PRUEBAS UNITARIAS");
			ad.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			ad.setUpdateProgram("TestDataMaker");
			ad.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			ad.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			ad.insert(con);
			System.out.println(" Activity 99912 inserted. ");
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}
		
	}	
	
	/**
	 * Gives activity 99998 three variables, param1 to param3, each with its own default value. One
	 * record is reused for all three inserts, so each block must set the semantic and default
	 * value again; leaving a setter out would send the previous block's value. Although the method
	 * is declared to throw SQLException, each insert's exception is caught inside.
	 */
	public static void insertDefaultParamsForActivities(Connection con) throws SQLException
	{
		System.out.println(" Inserting Params For activity 99999 ");	 
		GcsmActivityVariables ap = new GcsmActivityVariables();
		try
		{
			ap.setActivityId(99998L);
			ap.setSemantic("param1");
			ap.setDefaultValue("Default Value 1");
			ap.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			ap.setUpdateProgram("TestDataMaker");
			ap.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			ap.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			ap.insert(con);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}	
		
		try
		{
			ap.setActivityId(99998L);
			ap.setSemantic("param2");
			ap.setDefaultValue("Default Value 2");
			ap.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			ap.setUpdateProgram("TestDataMaker");
			ap.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			ap.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			ap.insert(con);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}

		try
		{
			ap.setActivityId(99998L);
			ap.setSemantic("param3");
			ap.setDefaultValue("Default Value 3");
			ap.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			ap.setUpdateProgram("TestDataMaker");
			ap.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			ap.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			ap.insert(con);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}	
	}	
	
	/**
	 * Adds a value for param1 of activity 99998 that applies to context 99999, next to the default
	 * written by insertDefaultParamsForActivities; param2 and param3 get no context value, so they
	 * have only their defaults. It needs the activity and the context to exist, which main's call
	 * order provides.
	 */
	public static void insertContextParamsForActivities(Connection con) throws SQLException
	{
		System.out.println(" Inserting Context Params For activity 99999 ");	 
		GcsmCtxActivityVariables ap = new GcsmCtxActivityVariables();
		try
		{
			ap.setActivityId(99998L);
			ap.setSemantic("param1");
			ap.setContextId(99999L);
			ap.setValue("Context 99999 value param1");
			ap.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			ap.setUpdateProgram("TestDataMaker");
			ap.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			ap.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			ap.insert(con);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}					
	}	
	
	/**
	 * Creates entity types 99999 and 99998 in module 99999; every state from insertState belongs
	 * to 99999, so 99998 has no states and appears only in the resolver priority row for resolver
	 * 99997.
	 */
	public static void insertStatefullEntityTypes(Connection con)
	{
		System.out.println(" Inserting entity type 99999 ");	 
		
		GcsmStatefullEntityType et = new GcsmStatefullEntityType();
		try
		{
			et.setEntityTypeId(99999L);
			et.setModuleId(99999L);
			et.setName("PRUEBAS UNITARIAS");
			et.setDescription("PRUEBAS UNITARIAS");
			et.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			et.setUpdateProgram("TestDataMaker");
			et.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			et.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			et.insert(con);
			System.out.println(" Entity type 99999 inserted. ");
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}		
	
		et = new GcsmStatefullEntityType();
		try
		{
			et.setEntityTypeId(99998L);
			et.setModuleId(99999L);
			et.setName("PRUEBAS UNITARIAS");
			et.setDescription("PRUEBAS UNITARIAS");
			et.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			et.setUpdateProgram("TestDataMaker");
			et.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			et.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			et.insert(con);
			System.out.println(" Entity type 99998 inserted. ");
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}			
		
	}	
	
	/**
	 * Creates event types 99999 and 99998 in module 99999, both with the retry flag false; 99999
	 * is required by transitions 99904, 99100, 99101, 99103 and 99104, and both appear in the
	 * time-event requirements of transition 99901.
	 */
	public static void insertEventTypes(Connection con)
	{
		GcsmEventType et = new GcsmEventType();
		try
		{
			et.setEventTypeId(99999L);
			et.setName("PRUEBAS UNITARIAS");
			et.setDescription("PRUEBAS UNITARIAS");
			et.setModuleId(99999L);
			et.setRetrayable(false);
			et.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			et.setUpdateProgram("TestDataMaker");
			et.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			et.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			et.insert(con);
			System.out.println(" Event type 99999 inserted. ");
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}
		
		et = new GcsmEventType();
		try
		{
			et.setEventTypeId(99998L);
			et.setModuleId(99999L);
			et.setName("PRUEBAS UNITARIAS");
			et.setDescription("PRUEBAS UNITARIAS");
			et.setRetrayable(false);
			et.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
			et.setUpdateProgram("TestDataMaker");
			et.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
			et.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
			et.insert(con);
			System.out.println(" Event type 99998 inserted. ");
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}			
	}
	
	/**
	 * Inserts the states used by the transitions and activity bindings, one call per id, each in
	 * its own try so that one rejected id does not skip the rest. The ids form groups matching the
	 * transition scenarios: 99995 to 99999, 99901 to 99904, 99001 to 99003, and 99101 to 99114,
	 * with 99108, 99109 and 99112 left out.
	 */
	public static void insertStateDefinitions(Connection con)
	{
		try
		{
			insertState(con, 99999L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}		

		GcsmStateDefinition sd = new GcsmStateDefinition();
		try
		{
			insertState(con, 99998L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}

		try
		{
			insertState(con, 99997L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}

		try
		{
			insertState(con, 99996L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}	
    
        sd = new GcsmStateDefinition();
		try
		{
			insertState(con, 99995L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}	
        
        try
        {
            insertState(con, 99901L);
        }
        catch(SQLException ex)
        {
            System.out.println(ex.toString());
        }
		
		try
		{
			insertState(con, 99902L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}
		
		try
		{
			insertState(con, 99903L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}

		try
		{
			insertState(con, 99904L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}
		
		try
		{
			// States 99001 to 99003 give state 99001 two outgoing transitions: 99904 to state
			// 99002 and 99905 to state 99003.
			insertState(con, 99001L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}
		
		try
		{
			insertState(con, 99002L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}
		
		try
		{
			insertState(con, 99003L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}

		try
		{
			insertState(con, 99101L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}

		try
		{
			insertState(con, 99102L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}
		
		try
		{
			insertState(con, 99103L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}

		try
		{
			insertState(con, 99104L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}

		try
		{
			insertState(con, 99105L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}
		
		try
		{
			insertState(con, 99106L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}
	
		try
		{
			insertState(con, 99107L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}

		try
		{
			insertState(con, 99110L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}

		try
		{
			insertState(con, 99111L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}
		
		try
		{
			insertState(con, 99113L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}

		try
		{
			insertState(con, 99114L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}
		
	}	
	
	/**
	 * Builds and inserts one state for entity type 99999 at coordinates (0, 0), with the same
	 * name, description and user code for every id, so only the id tells states apart. The
	 * SQLException goes to the caller rather than being caught, which lets insertStateDefinitions
	 * report each id separately.
	 */
	public static void insertState(Connection con, long id) throws SQLException
	{
		GcsmStateDefinition sd = new GcsmStateDefinition();
		sd.setStateId(id);
		sd.setEntityTypeId(99999L);
		sd.setXCoord(0);
		sd.setYCoord(0);
		sd.setName("PRUEBAS UNITARIAS");
		sd.setDescription("PRUEBAS UNITARIAS");
		sd.setCodUser("ABCDEFGHI");
		sd.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
		sd.setUpdateProgram("TestDataMaker");
		sd.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
		sd.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
		sd.insert(con);
		System.out.println(" State Definition " + id + " inserted.");
	}
	
	/**
	 * Builds the transition graph, using one helper for each combination of optional columns
	 * (context, guard condition, required event type), each call in its own try. The plain
	 * transitions are 99999 (99999 to 99998), 99998 (99997 to 99996) and 99996 (99996 to 99995),
	 * plus 99901 to 99903, which chain states 99901, 99902, 99903 and 99904 in a row.
	 */
	public static void insertTransitions(Connection con)
	{
		
		try
		{
			insertTransition(con, 99999L, 
							 99999L,
							 99998L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}

		try
		{
			insertTransition(con, 99998L, 
							 99997L,
							 99996L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}

		try
		{
			insertTransition(con, 99996L, 
							 99996L,
							 99995L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}
		

		try
		{
			insertTransition(con, 99901L, 
							 99901L,
							 99902L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}
		
		
		try
		{
			insertTransition(con, 99902L, 
							 99902L,
							 99903L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}

		try
		{
			insertTransition(con, 99903L, 
							 99903L,
							 99904L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}
		
		try
		{
			// From state 99001 there are two transitions: 99904 needs event type 99999 and goes to
			// 99002, while 99905 belongs to context 99999 and goes to 99003.
			insertTransitionWithEvent(con, 99904L, 
									  99001L,
									  99002L,
									  99999L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}

		try
		{
			insertTransitionForContext(con, 99905L, 
									   99001L,
									   99003L,
									   99999L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}

		try
		{
			// Transitions 99906, 99100, 99101, 99102 and 99103 each cover one combination on their
			// own pair of states: guard only, guard and event, context and event, context and
			// guard, and all three. Their ids overlap state ids such as 99101, but the numbers are
			// set on different record types.
			insertTransitionWithCondition(con, 99906L, 
									  99101L,
									  99102L,
									  99999L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}

		try
		{
			insertTransitionWithConditionAndEvent(con, 99100L, 
									  99103L,
									  99104L,
									  99999L,
									  99999L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}

		try
		{
			insertTransitionWithContextAndEvent(con, 99101L, 
									  99104L,
									  99105L,
									  99999L,
									  99999L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}

		try
		{
			insertTransitionWithContextAndCondition(con, 99102L, 
									  99106L,
									  99107L,
									  99999L,
									  99999L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}

		try
		{
			insertTransitionWithAll(con, 99103L, 
									  99110L,
									  99111L,
									  99999L,
									  99999L,
									  99999L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}
		
		try
		{
			// Same columns as 99103 except guard condition 99998 instead of 99999, on states 99113
			// to 99114, so the two transitions differ only in the guard implementation.
			insertTransitionWithAll(con, 99104L, 
									  99113L,
									  99114L,
									  99999L,
									  99998L,
									  99999L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}
		
		try
		{
			// Transitions with no source state: 99105 leads to state 99901 with no context set,
			// and 99106 leads to 99902 only in context 99999.
			insertInitialTransition(con, 99105L, 
									  99901L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}
		
		try
		{
			insertInitialTransitionWithContext(con, 99106L, 
									  99902L,
									  99999L);
		}
		catch(SQLException ex)
		{
			System.out.println(ex.toString());
		}
	}	
		
	/**
	 * Like insertInitialTransition but also sets a context id; setNullFromStateId stores no source
	 * state, so the row names only where the transition leads.
	 */
	public static void insertInitialTransitionWithContext(Connection con,long tid,long targetStateId, long contextId) throws SQLException
	{
		GcsmTransition t = new GcsmTransition();
		t.setTransitionId(tid);
		t.setNullFromStateId();
		t.setTargetStateId(targetStateId);
		t.setContextId(contextId);		
		t.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
		t.setUpdateProgram("TestDataMaker");
		t.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
		t.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
		t.insert(con);
		System.out.println(" Transition " + tid + " inserted.");
	}
	
	/**
	 * Inserts a transition with only a target state: setNullFromStateId clears the source, and no
	 * context, guard condition or event type is set.
	 */
	public static void insertInitialTransition(Connection con,long tid,long targetStateId) throws SQLException
	{
		GcsmTransition t = new GcsmTransition();
		t.setTransitionId(tid);
		t.setNullFromStateId();
		t.setTargetStateId(targetStateId);
		t.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
		t.setUpdateProgram("TestDataMaker");
		t.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
		t.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
		t.insert(con);
		System.out.println(" Transition " + tid + " inserted.");
	}	
	
	/**
	 * Sets every optional column, context, guard condition and required event type, on a
	 * transition between two states; the parameter order is context, guard, event, so the call for
	 * 99104 passes 99998 in the guard position.
	 */
	public static void insertTransitionWithAll(Connection con, long tid,
										  	   long fromState, 
										  	   long targetState,
								  	   		   long contextId,
											   long guardConditionId,
											   long eventTypeId) throws SQLException
	{
		GcsmTransition t = new GcsmTransition();
		t.setTransitionId(tid);
		t.setFromStateId(fromState);
		t.setTargetStateId(targetState);
		t.setContextId(contextId);
		t.setGuardConditionId(guardConditionId);
		t.setRequiredEventTypeId(eventTypeId);
		t.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
		t.setUpdateProgram("TestDataMaker");
		t.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
		t.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
		t.insert(con);
		System.out.println(" Transition " + tid + " inserted.");
	}		
	
	/**
	 * Same as insertTransitionWithAll without the required event type.
	 */
	public static void insertTransitionWithContextAndCondition(Connection con, long tid,
										  	   long fromState, 
										  	   long targetState,
								  	   		   long contextId,
											   long guardConditionId) throws SQLException
	{
		GcsmTransition t = new GcsmTransition();
		t.setTransitionId(tid);
		t.setFromStateId(fromState);
		t.setTargetStateId(targetState);
		t.setContextId(contextId);
		t.setGuardConditionId(guardConditionId);
		t.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
		t.setUpdateProgram("TestDataMaker");
		t.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
		t.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
		t.insert(con);
		System.out.println(" Transition " + tid + " inserted.");
	}

	/**
	 * Transition with a context and a required event type but no guard condition;
	 * insertTransitions uses it for 99101.
	 */
	public static void insertTransitionWithContextAndEvent(Connection con, long tid,
										  	   long fromState, 
										  	   long targetState,
								  	   		   long contextId,
											   long eventTypeId) throws SQLException
	{
		GcsmTransition t = new GcsmTransition();
		t.setTransitionId(tid);
		t.setFromStateId(fromState);
		t.setTargetStateId(targetState);
		t.setContextId(contextId);
		t.setRequiredEventTypeId(eventTypeId);
		t.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
		t.setUpdateProgram("TestDataMaker");
		t.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
		t.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
		t.insert(con);
		System.out.println(" Transition " + tid + " inserted.");
	}	
	
	/**
	 * Transition with a guard condition and a required event type but no context; the guard id
	 * comes before the event id in the parameters.
	 */
	public static void insertTransitionWithConditionAndEvent(Connection con, long tid,
										  	   long fromState, 
										  	   long targetState,
											   long guardConditionId,
											   long eventTypeId) throws SQLException
	{
		GcsmTransition t = new GcsmTransition();
		t.setTransitionId(tid);
		t.setFromStateId(fromState);
		t.setTargetStateId(targetState);
		t.setGuardConditionId(guardConditionId);
		t.setRequiredEventTypeId(eventTypeId);
		t.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
		t.setUpdateProgram("TestDataMaker");
		t.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
		t.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
		t.insert(con);
		System.out.println(" Transition " + tid + " inserted.");
	}
	
	/**
	 * Transition gated only by a guard condition, with no context or event type; insertTransitions
	 * uses it for 99906.
	 */
	public static void insertTransitionWithCondition(Connection con, long tid,
										  	   long fromState, 
										  	   long targetState,
											   long guardConditionId) throws SQLException
	{
		GcsmTransition t = new GcsmTransition();
		t.setTransitionId(tid);
		t.setFromStateId(fromState);
		t.setTargetStateId(targetState);
		t.setGuardConditionId(guardConditionId);
		t.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
		t.setUpdateProgram("TestDataMaker");
		t.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
		t.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
		t.insert(con);
		System.out.println(" Transition " + tid + " inserted.");
	}
	
	/**
	 * Base case with only source and target states; the other helpers repeat this body and add
	 * setters for the optional columns.
	 */
	public static void insertTransition(Connection con, long tid, 
		                              long fromState,long targetState) throws SQLException
	{
		GcsmTransition t = new GcsmTransition();
		t.setTransitionId(tid);
		t.setFromStateId(fromState);
		t.setTargetStateId(targetState);
		t.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
		t.setUpdateProgram("TestDataMaker");
		t.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
		t.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
		t.insert(con);
		System.out.println(" Transition " + tid + " inserted.");
	}	
	
	/**
	 * Transition restricted to one context and carrying no guard condition or event type;
	 * insertTransitions uses it for 99905.
	 */
	public static void insertTransitionForContext(Connection con, long tid, 
		                              long fromState,long targetState, long contextId) throws SQLException
	{
		GcsmTransition t = new GcsmTransition();
		t.setTransitionId(tid);
		t.setFromStateId(fromState);
		t.setContextId(contextId);
		t.setTargetStateId(targetState);
		t.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
		t.setUpdateProgram("TestDataMaker");
		t.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
		t.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
		t.insert(con);
		System.out.println(" Transition " + tid + " inserted.");
	}
	
	/**
	 * Transition that needs one event type and has no context or guard; insertTransitions uses it
	 * for 99904 from state 99001.
	 */
	public static void insertTransitionWithEvent(Connection con, long tid, 
		                              long fromState,long targetState, long eventTypeId) throws SQLException
	{
		GcsmTransition t = new GcsmTransition();
		t.setTransitionId(tid);
		t.setFromStateId(fromState);
		t.setRequiredEventTypeId(eventTypeId);
		t.setTargetStateId(targetState);
		t.setUpdateUser(DefaultConstants.DEFAULT_USER_NAME);
		t.setUpdateProgram("TestDataMaker");
		t.setUpdateDate(new java.sql.Date(new java.util.Date().getTime()));
		t.setCreateDate(new java.sql.Date(new java.util.Date().getTime()));
		t.insert(con);
		System.out.println(" Transition " + tid + " inserted.");
	}				
}
