/*
 * Serves as the process-wide entry point to the event queues: a lazily built singleton that, on
 * creation, reads every consumer and event pair from GCES_QUEUE and builds one
 * GcesConsumerEventQueue for each. Two tables link callers to those queues: consumersEventTypes
 * maps a pair's key to its slot in consumerEventQueues, and queuesByEventType maps an event id to
 * all queues of that event. registerEvent sends a register request to every queue of an event,
 * while registerEventForConsumer, getEvent and freeEvent find one pair's queue through getQueue
 * and send it a request of type 6, 3 or 5.
 */
package isf.domain.gces;

import isf.db.Pool;
import isf.servlets.BusinessRuleException;
import isf.util.Tracer;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public final class GcesEventSystem {

	// Error codes

	private static final long ERROR_INIT_EVENT_SYSTEM = -2;
        private static final long ERROR_WRONG_PARAMETERS = -3;


	/**
	 * volatile so that a thread seeing a non-null reference in getInstance's unlocked check also
	 * sees a fully built object.
	 */
	private static volatile GcesEventSystem _instance = null;

	private Pool refPool_;

	/**
	 * Used only while the constructor reads GCES_QUEUE and null afterwards, so later error paths
	 * skip the rollback.
	 */
	private java.sql.Connection refConnection_ = null;

	private ResourceBundle errorBundle_;


        /**
         * Indexed by the row order of the GCES_QUEUE read, the same numbers stored in
         * consumersEventTypes.
         */
        private GcesConsumerEventQueue[] consumerEventQueues;

        /**
         * Maps the key from ConsumerEventType.getKey for a consumer and event pair to an Integer
         * index into consumerEventQueues.
         */
        private Hashtable consumersEventTypes = new Hashtable();

        /**
         * Maps a Long event id to a Vector of the queues of every consumer of that event, in row
         * order.
         */
        private Hashtable queuesByEventType = new Hashtable();



	// Sincronización de threads durante la creación del objeto (Singleton)

	private static Object _objCreationCriticalRegion = new Object();



	/**
	 * The error bundle is loaded first because raiseConsumerEventQueues reports failures through
	 * it.
	 */
	private GcesEventSystem() throws BusinessRuleException, Exception {

		setErrorBundle();

                raiseConsumerEventQueues();

	}

	/**
	 * The outer check avoids the lock once the instance exists, and the inner one stops two
	 * threads that both saw null from building two instances. If the constructor throws, _instance
	 * stays null and the next call tries again.
	 */
	public static GcesEventSystem getInstance() throws BusinessRuleException, Exception {

		if (null == _instance) {
			synchronized( _objCreationCriticalRegion ) {
				if (null == _instance) {
					_instance = new GcesEventSystem();
				}
			}
		}

		return _instance;

	}

	private void getPoolRef() {
		refPool_ = Pool.getInstance();
	}


	private void setErrorBundle() {
		errorBundle_ = ResourceBundle.getBundle("isf.domain.gces.GcesEventSystemBundle", Locale.getDefault());
	}

	private void raiseConsumerEventQueues() throws BusinessRuleException, Exception {

            Vector consumerEventTypeList = new Vector();
            ConsumerEventType consumerEventType = null;

            StringBuffer selectSentence = new StringBuffer();

            String qualifier;

            Statement statement = null;
            ResultSet resultSet = null;
            // Starts at -1 so the first row gets index 0 after the increment.
            int cont = -1;
            Integer value;
            Object key = null;

            long consumerId;
            long eventId;

            qualifier = GcesProperties.getDBProfile();

            try {
                getPoolRef();
                refConnection_ = refPool_.getConnection(qualifier);

                selectSentence.append("SELECT CONSUMER_ID, EVENT_ID ");
                selectSentence.append("FROM GCES_QUEUE");

                statement = refConnection_.createStatement();

                resultSet = statement.executeQuery(selectSentence.toString());

                while (resultSet.next()) {

                    ++cont;

                    consumerId = resultSet.getLong("CONSUMER_ID");
                    eventId = resultSet.getLong("EVENT_ID");

                    consumerEventType = new ConsumerEventType(consumerId, eventId);

                    key = consumerEventType.getKey();

                    // Example: with rows (consumer 10, event 1) then (consumer 11, event 1), the
                    // first key maps to 0 and the second to 1, matching their positions in
                    // consumerEventTypeList.
                    consumersEventTypes.put(key, new Integer(cont));

                    consumerEventTypeList.addElement(consumerEventType);


                }

                resultSet.close();

                statement.close();

            } catch (java.sql.SQLException sqlException) {

                if (resultSet != null) {
                        resultSet.close();
                }

                if (statement != null) {
                        statement.close();
                }

                // Throws, so after a read failure the queue building below is skipped.
                handleBusinessError(sqlException, ERROR_INIT_EVENT_SYSTEM);

            } finally {

                if (refConnection_ != null) {
                    refPool_.freeConnection(qualifier, refConnection_);
                    refConnection_ = null;
                }
            }

            // Queues are built after the connection is returned, and each queue's worker takes its
            // own connection from the pool to read its row.
            int sizeCET = consumerEventTypeList.size();
            consumerEventQueues = new GcesConsumerEventQueue[sizeCET];
            GcesConsumerEventQueue consumerEventQueue = null;

            for (int i = 0; i < sizeCET; ++i) {

                consumerEventType = (ConsumerEventType) consumerEventTypeList.elementAt(i);

                consumerEventQueue = new GcesConsumerEventQueue(consumerEventType.getEventTypeId(), consumerEventType.getConsumerId(), refPool_);

                consumerEventQueues[i] = consumerEventQueue;

                Vector registerEventTypes = null;

                // Continuing the example above, both queues land in the same Vector under event 1.
                key = new Long(consumerEventType.getEventTypeId());

                if (queuesByEventType.containsKey(key)) {
                    registerEventTypes = (Vector) queuesByEventType.get(key);
                } else {
                    registerEventTypes = new Vector();
                    queuesByEventType.put(key, registerEventTypes);
                }

                registerEventTypes.addElement(consumerEventQueue);

            }

	}


	// Metodos publicos

	public boolean registerEvent(
                       long eventId,
                       String dataItem,
                       String updateUser,
                       String updateProgram,
                       String lang,
                       String country
                    ) throws BusinessRuleException, Exception {

            // Every queue of the event shares one indicator, so the value returned is whatever it
            // holds after the last queue's request; when the event has no queue, no request is
            // sent and the indicator's initial value is returned.
            ResultIndicator resultIndicator = new ResultIndicator();

            boolean result = false;
 
            GcesConsumerEventQueue gcesConsumerEventQueue;
            Object key = null;
         
            key = new Long(eventId);

            Vector registerEventTypes = (Vector) queuesByEventType.get(key);

            if (registerEventTypes != null) {
                int size = registerEventTypes.size();
                for (int i = 0; i < size; ++i) {
                    gcesConsumerEventQueue =  (GcesConsumerEventQueue) registerEventTypes.elementAt(i);
                    // Adds the item to each consumer's queue in turn; an exception from one queue
                    // ends the loop, and the queues handled before it keep their new item.
                    gcesConsumerEventQueue.addRequest(
                                                           2,
                                                           eventId,
                                                           0L,
                                                           0L,
                                                           dataItem,
                                                           updateUser,
                                                           updateProgram,
                                                           lang,
                                                           country,
                                                           null,
                                                           resultIndicator
                                                          );
                }
            }

            result = resultIndicator.getIndicator();

            return result;
        }

        public EventWorkItem getEvent(
                      long eventId,
                      long consumerId,
                      String updateUser,
                      String updateProgram,
                      String lang,
                      String country
                   ) throws BusinessRuleException, Exception {

                // Filled in by the queue; an empty queue yields ids of -1 and an empty data string
                // rather than null.
                EventWorkItem eventWorkItem = new EventWorkItem();

                GcesConsumerEventQueue gcesConsumerEventQueue = getQueue(eventId, consumerId);

                // Passes null as the indicator, which type 3 never reads.
                gcesConsumerEventQueue.addRequest(
                                                       3,
                                                       eventId,
                                                       consumerId,
                                                       0L,
                                                       null,
                                                       updateUser,
                                                       updateProgram,
                                                       lang,
                                                       country,
                                                       eventWorkItem,
                                                       null
                                                      );

                return eventWorkItem;
        }

        public boolean freeEvent(
                      long eventId,
                      long consumerId,
                      long itemEventWorkId,
                      String lang,
                      String country
                   ) throws BusinessRuleException, Exception {

            ResultIndicator resultIndicator = new ResultIndicator();

            boolean result = false;

            GcesConsumerEventQueue gcesConsumerEventQueue = getQueue(eventId, consumerId);

            gcesConsumerEventQueue.addRequest(
                                                   5,
                                                   eventId,
                                                   consumerId,
                                                   itemEventWorkId,
                                                   null,
                                                   null,
                                                   null,
                                                   lang,
                                                   country,
                                                   null,
                                                   resultIndicator
                                                 );

            result = resultIndicator.getIndicator();

            return result;

        }

        /**
         * Unknown pairs throw code -3 through handleBusinessError, so the fallback index 0 is
         * never used for them.
         */
        private GcesConsumerEventQueue getQueue(
                           long eventId,
                           long consumerId
                        ) throws BusinessRuleException, Exception {

            GcesConsumerEventQueue gcesConsumerEventQueue = null;

            ConsumerEventType consumerEventType = null;
            Integer index = null;

            int i = 0;

            consumerEventType = new ConsumerEventType(consumerId, eventId);

            index = (Integer) consumersEventTypes.get(consumerEventType.getKey());

            if (index == null) {
                handleBusinessError(null, ERROR_WRONG_PARAMETERS);
            } else {
                i = index.intValue();
            }

            gcesConsumerEventQueue = consumerEventQueues[i];

            return gcesConsumerEventQueue;

        }

        /**
         * Unlike registerEvent, adds the item to the queue of one named consumer only, with
         * request type 6.
         */
        public boolean registerEventForConsumer(
                        long eventId,
                        long consumerId,
                        String dataItem,
                        String updateUser,
                        String updateProgram,
                        String lang,
                        String country
                      ) throws BusinessRuleException, Exception {

            ResultIndicator resultIndicator = new ResultIndicator();

            boolean result = false;  

            GcesConsumerEventQueue gcesConsumerEventQueue = getQueue(eventId, consumerId);
 
            gcesConsumerEventQueue.addRequest(
                                                   6,
                                                   eventId,
                                                   consumerId,
                                                   0L,
                                                   dataItem,
                                                   updateUser,
                                                   updateProgram,
                                                   lang,
                                                   country,
                                                   null,
                                                   resultIndicator
                                                 );

            result = resultIndicator.getIndicator();

            return result;

        }


	// Manejador de errores

	private void handleBusinessError(    java.sql.SQLException sqlException,
                                             long errorCode
					) throws BusinessRuleException, Exception {

		// After construction refConnection_ is null, so errors from getQueue only build and throw
		// the message.
		if (refConnection_ != null) {
		    refConnection_.rollback();
		}

		if (sqlException != null) {
		    Tracer.getInstance().log( sqlException.getMessage() );
		}

		throw new BusinessRuleException(errorBundle_.getString((new Long(errorCode).toString())), errorCode);

	}

}
