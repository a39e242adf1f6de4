/*
 * Runs a console test sequence against one StepAgent. It builds a fixed Session, takes one pooled
 * database connection, then calls step, accept, forceTransition, getInitialState,
 * performInitialTransition, forceStateChange, resolve and several query methods with hard-coded
 * ids. Each test prints a label naming the expected result, then prints the ids the call returns,
 * so results are judged by reading the output. All calls share the one connection with auto-commit
 * off, so the whole run is a single transaction: it is committed at the end, or rolled back if any
 * Throwable escapes.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.servlets.Country;
import isf.servlets.Language;
import isf.servlets.Method;
import isf.servlets.Profile;
import isf.servlets.Session;
import isf.servlets.User;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UIStepAgent
{
	/**
	 * Module name passed both when the connection is taken and when it is freed, so both calls use
	 * the same name.
	 */
	private static final String MODULE = "StepTest";

	static public void main(String[] args)
	{
        int argsIndex = 0 ;

		// The first command-line argument, if present, replaces the profile id taken from
		// InternalDBProfileHolder; argsIndex is advanced so any further argument would be read next.
		String sPrivateDBProfileId = argsIndex < args.length ? args[argsIndex++] : InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

        // A single StepAgent instance is used for every call in the run.
        StepAgent oSA = new StepAgent();

        User user = new User();
        user.setName("Usuario PRUEBAS");
        user.setId(1L);

        Country country = new Country();
        country.setCountryCode("ES");

        Language language = new Language();
        language.setLanguageCode("es");

        Profile profile = new Profile();
        profile.setId(1L);

        Method method = new Method();
        method.setMethodName("pruebas");

        // The same Session object goes to every StepAgent call, so all tests run as this one fixed
        // user, profile, country and language.
        Session session = new Session(user, country, language, profile, method);

        // The connection is taken before the try, so if getConnection throws, main ends without
        // reaching the rollback or the finally that frees it.
        Connection conn = Pool.getInstance().getConnection(sPrivateDBProfileId,MODULE);

        try
        {
            // With auto-commit off, nothing written by the calls below is committed until
            // conn.commit() at the end; an escaping Throwable instead leads to a rollback of the
            // whole run.
            conn.setAutoCommit(false);


            // Iterador para los IDs de actividad que se ejecutan mediante /step cuando se produce una transicion
            Iterator i_Activities = null;

            System.out.println(" Test : Transicion automática. Objetivos 99902,99903 y 99904.");

            Map mContext= new HashMap();
            mContext.put("Transicion","correcta");

            // In the step calls, 0L in the fifth position goes with labels that mention no
            // context, and 99999L with the test labelled by context.
            java.util.List sResult = oSA.step(conn, session, 99999L, 99901L, 0L, mContext);

            i_Activities= sResult.iterator();

            while(i_Activities.hasNext())
            {
                // Each returned element is cast to Long; an element of any other type throws
                // ClassCastException, which reaches the outer catch and rolls back the whole run.
                Long longKey = (Long)i_Activities.next();

                System.out.println(longKey.longValue());

            }

            mContext= new HashMap();
            mContext.put("transcion","correcta");

            System.out.println(" Test : Transicion por evento (solo evento). Objetivo estado 99002");

            // In the accept calls, the fifth argument is 99999L in tests labelled with an event
            // and 0L where the label says no event; the sixth argument follows the same pattern
            // for context.
            sResult = oSA.accept(conn, session, 99999L, 99001L, 99999L, 0L, mContext);

            i_Activities= sResult.iterator();

            while(i_Activities.hasNext())
            {
                Long longKey = (Long)i_Activities.next();

                System.out.println(longKey.longValue());

            }

            // La prueba por contexto reutiliza el contexto de la prueba por evento
            Map mEventContext = mContext;

            // Reassigning mContext leaves mEventContext pointing at the previous map, whose only
            // key is "transcion"; the new map with key "hola" is not used by the following step
            // call.
            mContext= new HashMap();
            mContext.put("hola","hola");

            System.out.println(" Test : Transicion por contexto (solo contexto). Objetivo estado 99003");

            // Step from state 99001L with 99999L in the context position, passing the previous
            // test's map rather than the one just built.
            sResult = oSA.step(conn, session, 99999L, 99001L, 99999L, mEventContext);


            i_Activities= sResult.iterator();

            while(i_Activities.hasNext())
            {
                Long longKey = (Long)i_Activities.next();

                System.out.println(longKey.longValue());

            }

            // clear() empties the map built above in place instead of making a new one, so
            // mEventContext is unaffected; from here on every call receives this same map object.
            mContext.clear();
            mContext.put("hola","hola");

            System.out.println(" Test : Transicion con condicion de guarda (solo condicion de guarda). Objetivo estado 99102");

            sResult = oSA.step(conn, session, 99999L, 99101L, 0L, mContext);

            i_Activities= sResult.iterator();

            while(i_Activities.hasNext())
            {
                Long longKey = (Long)i_Activities.next();

                System.out.println(longKey.longValue());

            }

            mContext.clear();
            mContext.put("hola","hola");

            System.out.println(" Test : Transicion con condicion y evento  . Objetivo estado 99104");

            sResult = oSA.accept(conn, session, 99999L, 99103L, 99999L, 0L, mContext);

            i_Activities= sResult.iterator();

            while(i_Activities.hasNext())
            {
                Long longKey = (Long)i_Activities.next();

                System.out.println(longKey.longValue());

            }

            System.out.println(" Test : Transicion con contexto y evento  . Objetivo estado 99105");

            sResult = oSA.accept(conn, session, 99999L, 99104L, 99999L, 99999L, mContext);

            i_Activities= sResult.iterator();

            while(i_Activities.hasNext())
            {
                Long longKey = (Long)i_Activities.next();

                System.out.println(longKey.longValue());

            }

            System.out.println(" Test : Transicion con contexto y condicion  . Objetivo estado 99107");

            sResult = oSA.accept(conn, session, 99999L, 99106L, 0L, 99999L, mContext);

            i_Activities= sResult.iterator();

            while(i_Activities.hasNext())
            {
                Long longKey = (Long)i_Activities.next();

                System.out.println(longKey.longValue());

            }

            System.out.println(" Test : Transicion con contexto y condicion  . Objetivo estado 99107");

            // Same arguments as the test just before it, so two identical accept calls from state
            // 99106L run back to back in the same transaction.
            sResult = oSA.accept(conn, session, 99999L, 99106L, 0L, 99999L, mContext);

            i_Activities= sResult.iterator();

            while(i_Activities.hasNext())
            {
                Long longKey = (Long)i_Activities.next();

                System.out.println(longKey.longValue());

            }

            System.out.println(" Test : Transicion con contexto y condicion y evento . Objetivo estado 99111");

            sResult = oSA.accept(conn, session, 99999L, 99110L, 99999L, 99999L, mContext);

            i_Activities= sResult.iterator();

            while(i_Activities.hasNext())
            {
                Long longKey = (Long)i_Activities.next();

                System.out.println(longKey.longValue());

            }

            System.out.println(" Test : Transicion con contexto y condicion sin evento . Objetivo estado 99110 (No sale nada)");

            // This call and the next one each drop one of event or context from the previous
            // test's call; per the labels, both are expected to print no activity ids.
            sResult = oSA.accept(conn, session, 99999L, 99110L, 0L, 99999L, mContext);

            i_Activities= sResult.iterator();

            while(i_Activities.hasNext())
            {
                Long longKey = (Long)i_Activities.next();

                System.out.println(longKey.longValue());

            }

            System.out.println(" Test : Transicion con sin contexto, condicion y con evento . 99110 (No sale nada) ");

            sResult = oSA.accept(conn, session, 99999L, 99110L,  99999L, 0L, mContext);

            i_Activities= sResult.iterator();

            while(i_Activities.hasNext())
            {
                Long longKey = (Long)i_Activities.next();
                System.out.println(longKey.longValue());

            }

            System.out.println(" Test : Forzar transicion para ver que parametros recibe. Objetivos :  99998 ");
            // forceTransition may throw UnknownTransitionException; catching only that type prints
            // its class name and lets the run continue, while any other Throwable still goes to
            // the outer catch.
            try
            {
                sResult = oSA.forceTransition(conn, session, 99999L, 99999L, 0L, mContext);

                i_Activities= sResult.iterator();

                while(i_Activities.hasNext())
                {
                    Long longKey = (Long)i_Activities.next();
                    System.out.println(longKey.longValue());

                }

             } catch (UnknownTransitionException ex)
              {
                  System.out.println(ex.getClass().getName());
              }

            System.out.println(" Test : Transicion con contexto y con evento, pero con condicion que no se cumple. 99113 (No sale nada) ");

            sResult = oSA.accept(conn, session, 99999L,99113L,  99999L, 99999L, mContext);

            i_Activities= sResult.iterator();

            while(i_Activities.hasNext())
            {
                Long longKey = (Long)i_Activities.next();
                System.out.println(longKey.longValue());

            }

            System.out.println(" Test : Obtener estado inicial sin contexto. Objetivo  99901  ");

            // getInitialState takes no connection and returns a single long; 0L here is the
            // label's no-context case, and 99999L in the next call is the with-context case.
            long lInitSt = oSA.getInitialState(session, 99999L, 0L, mContext);

            System.out.println(lInitSt);

            System.out.println(" Test : Obtener estado inicial con contexto. Objetivo  99902  ");

            lInitSt = oSA.getInitialState(session, 99999L, 99999L, mContext);
            System.out.println(lInitSt);

            System.out.println(" Test : Realizar transicion inicial sin contexto. Objetivos :  99901, 99902, 99903 y 99904  ");

            // Per the labels, the call without context is expected to return 99901 in addition to
            // the three ids that the with-context call below returns.
            sResult = oSA.performInitialTransition(conn, session, 99999L, 0L, mContext);

            i_Activities= sResult.iterator();

            while(i_Activities.hasNext())
            {
                Long longKey = (Long)i_Activities.next();
                System.out.println(longKey.longValue());

            }

            System.out.println(" Test : Realizar transicion inicial con contexto. Objetivos :   99902, 99903 y 99904  ");

            sResult = oSA.performInitialTransition(conn, session, 99999L, 99999L, mContext);

            i_Activities= sResult.iterator();

            while(i_Activities.hasNext())
            {
                Long longKey = (Long)i_Activities.next();
                System.out.println(longKey.longValue());

            }


            System.out.println(" Test : Forzar transicion. Objetivos :  99903 y 99904 ");

            // Unlike the other force tests, this one is not wrapped in a try, so an
            // UnknownTransitionException here would end the run and roll it back.
            sResult = oSA.forceTransition(conn, session, 99999L, 99902L, 0L, mContext);

            i_Activities= sResult.iterator();

            while(i_Activities.hasNext())
            {
                Long longKey = (Long)i_Activities.next();
                System.out.println(longKey.longValue());

            }

            System.out.println(" Test : Forzar transicion inexistente. Objetivos :  Excepcion  isf.domain.gcsm.UnknownTransitionException ");
            // The try lets the expected UnknownTransitionException for the unknown id 77777L be
            // printed by class name instead of aborting the run.
            try
            {
                sResult = oSA.forceTransition(conn, session, 99999L, 77777L, 0L, mContext);

                i_Activities= sResult.iterator();

                while(i_Activities.hasNext())
                {
                    Long longKey = (Long)i_Activities.next();
                    System.out.println(longKey.longValue());

                }

             } catch (UnknownTransitionException ex)
              {
                  System.out.println(ex.getClass().getName());
              }

            System.out.println(" Test : Forzar cambio de estado sin transicion. Objetivo : 99999 y 99998 ");
            // forceStateChange is also unwrapped, so any exception it throws ends the run and
            // rolls back everything done so far.
            sResult = oSA.forceStateChange(conn, session, 99999L, 99901L, 99999L, 0L, mContext);

            i_Activities= sResult.iterator();

                while(i_Activities.hasNext())
                {
                    Long longKey = (Long)i_Activities.next();
                    System.out.println(longKey.longValue());

                }

            System.out.println(" Test : Delimitar contexto entidad. Objetivo : 99999 ");

            long lRc = 0L;

            // resolve gets the connection and the shared map and returns a long; the label expects
            // 99999 for id 99999L.
            lRc = oSA.resolve(conn,session,99999L, mContext);

            System.out.println(lRc+"");

            System.out.println(" Test : Delimitar contexto entidad con implementacion que falla. Objetivo : Excepcion en tiempo de ejecucion ");
            // Catching Throwable rather than only UnknownTransitionException lets a run-time
            // failure from the resolver be printed through toString while the run goes on; no
            // rollback happens for it.
            try
            {
                lRc = 0L;

                lRc = oSA.resolve(conn,session,99998L, mContext);

                System.out.println(lRc+"");

             } catch (Throwable ex)
              {
                  System.out.println(ex.toString());
              }

            System.out.println(" Test : Delimitar contexto entidad. Objetivo : 99999 ");
            // Same resolve call as before the failing one, run again in the same transaction after
            // the caught failure.
            lRc = oSA.resolve(conn,session,99999L, mContext);

            System.out.println(lRc+"");

            System.out.println(" Test : Obtener requisitos de eventos por tiempo sin contexto. Objetivo. Los eventos 99998 y 99999 dentro de 5 días ");
            // getTimeEventRequirements takes no connection; its Map keys are cast to Long event
            // ids and its values to Long offsets, and the label expects events 99998 and 99999
            // within 5 days.
            Map mapP = oSA.getTimeEventRequirements(session,99999L,99901L,0L);
            Iterator iReq=null;
            Long lEvent=null;
            Long lOffs = null;

            // Each key is looked up with get; a null value would make lOffs.longValue() throw and
            // send the run to the outer catch.
            iReq = mapP.keySet().iterator();

            while(iReq.hasNext())
            {
                lEvent = (Long)iReq.next();

                lOffs = (Long)mapP.get(lEvent);

                System.out.println(" Event "+lEvent.longValue()+" Offset "+lOffs.longValue());
            }

            System.out.println(" Test : Forzar transicion para ver que parametros recibe. Objetivos :  99998 ");
            try
            {
                sResult = oSA.forceTransition(conn, session, 99999L, 99999L, 0L, mContext);

                i_Activities= sResult.iterator();

                while(i_Activities.hasNext())
                {
                    Long longKey = (Long)i_Activities.next();
                    System.out.println(longKey.longValue());

                }

             } catch (UnknownTransitionException ex)
              {
                  System.out.println(ex.getClass().getName());
              }

            System.out.println(" Test : Forzar transicion con contexto para ver que parametros recibe. Objetivos :  99998 ");
            try
            {
                // This call and the next one have identical arguments, with 99999L in the context
                // position; the labels expect activity 99998 the first time, and activities 99998
                // and 99912 the second time.
                sResult = oSA.forceTransition(conn, session, 99999L, 99999L, 99999L, mContext);

                i_Activities= sResult.iterator();

                while(i_Activities.hasNext())
                {
                    Long longKey = (Long)i_Activities.next();
                    System.out.println(longKey.longValue());

                }

             } catch (UnknownTransitionException ex)
              {
                  System.out.println(ex.getClass().getName());
              }

            System.out.println(" Test : Forzar transicion con contexto para ver que parametros recibe. Objetivos : Actividades 99998 y 99912 ");
            try
            {
                sResult = oSA.forceTransition(conn, session, 99999L, 99999L, 99999L, mContext);

                i_Activities= sResult.iterator();

                while(i_Activities.hasNext())
                {
                    Long longKey = (Long)i_Activities.next();
                    System.out.println(longKey.longValue());

                }

             } catch (UnknownTransitionException ex)
            {
                System.out.println(ex.getClass().getName());
            }
         lRc=0L;

  	    System.out.println(" Test : Prueba para recuperar todos los eventos desde un estado. Objetivo evento: 99999");
          try
          {
              // Only the keys of the returned map are printed, as event ids; the values are never
              // read.
              Map mEvents = oSA.getRequiredEventsInfoForState(session,99999L,99104L);

              Iterator iE = mEvents.keySet().iterator();

              while (iE.hasNext())
              {
                  Long lEvId = (Long)iE.next();

                  System.out.println(lEvId.longValue());
              }

            } catch (UnknownTransitionException ex)
           {
              System.out.println(ex.getClass().getName());
           }

  	    // The expected state ids are printed before the call, so the list returned below can be
  	    // compared against them by eye.
  	    System.out.println(" Test : Recuperar todos estados para un entidad. Objetivo : ");
  	    System.out.println("  99111 ");
  	    System.out.println("  99113 ");
  	    System.out.println("  99114 ");
  	    System.out.println("  99999 ");
  	    System.out.println("  99998 ");
  	    System.out.println("  99997 ");
  	    System.out.println("  99996 ");
  	    System.out.println("  99995 ");

  	    System.out.println("  99901 ");
  	    System.out.println("  99902 ");
  	    System.out.println("  99903 ");
  	    System.out.println("  99904 ");

  	    System.out.println("  99001 ");
  	    System.out.println("  99002 ");
  	    System.out.println("  99003 ");

  	    System.out.println("  99101 ");
  	    System.out.println("  99102 ");
  	    System.out.println("  99103 ");
  	    System.out.println("  99104 ");
  	    System.out.println("  99105 ");

  	    System.out.println("  99106 ");
  	    System.out.println("  99107 ");

  	    System.out.println("  99110.");

          try
          {
              // Only the keys of the returned map are printed, as state ids; their order depends
              // on the Map implementation returned.
              Map mStates = oSA.getPosibleStatesForEntity(session,99999L);

              Iterator iS = mStates.keySet().iterator();

              while (iS.hasNext())
              {
                  Long lState = (Long)iS.next();

                  System.out.println(lState.longValue());
              }

           } catch (UnknownTransitionException ex)
            {
                System.out.println(ex.getClass().getName());
            }

        // Reached only if no Throwable escaped the tests above; every change made through conn
        // during the run is committed together here.
        conn.commit();

    }catch(Throwable e)
        {
            // Any Throwable not caught by a test's own try, including ClassCastException from the
            // Long casts, is printed here and rolls back the whole transaction.
            System.err.println(e.toString());
            e.printStackTrace();
            try
            {
               // A failure of the rollback itself is swallowed, so the finally still frees the
               // connection.
               conn.rollback();
            }catch (Exception e2){}
          }
          finally
          {
        	  // Runs whether the run committed or rolled back, returning conn under the same
        	  // profile id and module name it was taken with.
        	  Pool.getInstance().freeConnection(sPrivateDBProfileId,MODULE,conn);
          }

	}

}
