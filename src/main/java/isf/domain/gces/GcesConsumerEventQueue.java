/*
 * Serializes the get, register and free requests for one event and consumer pair and passes each
 * to its own GcesConsumerEventQueueWorker, which the constructor builds with the same ids and
 * pool. addRequest is the only public entry and picks a private helper by request type. Each
 * helper resumes the worker's thread, calls the matching worker method, suspends the thread again
 * on both the normal and the exception path, and copies the answer into an object the caller
 * supplied. Because addRequest is synchronized on this queue, two requests for the same pair never
 * update the worker's cached head, tail and sequence at the same time.
 */
package isf.domain.gces;

import isf.db.Pool;
import isf.servlets.BusinessRuleException;

public class GcesConsumerEventQueue {

	/**
	 * Event type this queue serves; the worker gets the same value and rejects requests for any
	 * other event.
	 */
	private long eventId_;

	private long consumerId_;

	private Pool refPool_;

	/**
	 * Holds the queue's cached pointers and does all database work; created once in the
	 * constructor and reused by every request.
	 */
	private GcesConsumerEventQueueWorker workerThread = null;

	public GcesConsumerEventQueue(
                        long eventId, 
                        long consumerId,
                        Pool refPool) throws BusinessRuleException, Exception {

		eventId_ = eventId;

		consumerId_ = consumerId;

                refPool_ = refPool;

		// Building the worker reads the queue row from the database, so constructing a queue needs
		// a working pool and fails with the worker's init error if that read fails.
		workerThread = new GcesConsumerEventQueueWorker(
                                                            eventId_,
			                                    consumerId_,
                                                            refPool_
                                                            );

	}


	/**
	 * Adds dataItem at the tail of this queue and writes the worker's true or false outcome into
	 * resultIndicator, the only way the result reaches addRequest's caller.
	 */
	private void registerEventWorkItem(
					long eventId,
					String dataItem,
					String updateUser, 
					String updateProgram,
					String lang,
					String country,
					ResultIndicator resultIndicator) throws BusinessRuleException, Exception {

                int counter = 0;

                // The worker thread is resumed only for the length of the call and suspended
                // afterwards, so it is not left running between requests.
                workerThread.resume();

                boolean indicator;

                try {
                    indicator = workerThread.registerEventWorkItem(
                                                                eventId,                         
                                                                dataItem,                         
                                                                updateUser,
                                                                updateProgram,
                                                                lang,
                                                                country
                                                               );
                } catch (Exception e) {
                    // Suspends before rethrowing so a failing request leaves the thread in the
                    // same suspended state as a successful one.
                    workerThread.suspend();
                    throw e;
                }

                workerThread.suspend();

                // Only reached when the worker returned normally; on an exception the indicator
                // keeps its previous value.
                resultIndicator.setIndicator(indicator);

	}

	/**
	 * Takes the head item of this queue and copies its fields into the caller's eventWorkItem,
	 * since the method itself returns nothing.
	 */
	private void getEventWorkItem(
					long eventId,
                                        long consumerId,
					String updateUser, 
					String updateProgram,
					String lang,
					String country,
					EventWorkItem eventWorkItem
				      ) throws BusinessRuleException, Exception {

                EventWorkItem eventWorkItemResult = null;

                workerThread.resume();

                try {
                    eventWorkItemResult = workerThread.getEventWorkItem(
                                                                eventId,
                                                                consumerId,
                                                                updateUser,
                                                                updateProgram,
                                                                lang,
                                                                country
                                                               );
                } catch (Exception e) {
                    workerThread.suspend();
                    throw e;
                }

                workerThread.suspend();

                // A null result means the worker found the queue empty; the caller then gets ids
                // of -1 and an empty data string rather than a null object, so a consumer polling
                // an empty queue sees item id -1.
                if (eventWorkItemResult == null) {
                    eventWorkItem.setEventWorkItemId(-1);
                    eventWorkItem.setEventId(-1);
                    eventWorkItem.setConsumerId(-1);
                    eventWorkItem.setDataItem("");                
                } else {
                    eventWorkItem.setEventWorkItemId(eventWorkItemResult.getEventWorkItemId());
                    eventWorkItem.setEventId(eventWorkItemResult.getEventId());
                    eventWorkItem.setConsumerId(eventWorkItemResult.getConsumerId());
                    eventWorkItem.setDataItem(eventWorkItemResult.getDataItem());
                }

	}

	/**
	 * Deletes the item with id itemEventWorkId and reports through resultIndicator whether the
	 * delete succeeded.
	 */
	private void freeEventWorkItem(
					long eventId,
                                        long consumerId,
                                        long itemEventWorkId,
					String lang,
					String country,
					ResultIndicator resultIndicator
                                      ) throws BusinessRuleException, Exception {

                int counter = 0;

                workerThread.resume();

                boolean indicator;

                try {
                    indicator = workerThread.freeEventWorkItem(
                                                                eventId,
                                                                consumerId,
                                                                itemEventWorkId,
                                                                lang,
                                                                country
                                                               );
                } catch (Exception e) {
                    workerThread.suspend();
                    throw e;
                }

                workerThread.suspend();

                resultIndicator.setIndicator(indicator);

	}


	/**
	 * Each request type writes only the output it needs: types 2, 6 and 5 write resultIndicator
	 * and type 3 writes eventWorkItem, so the other may be null, as GcesEventSystem passes it. For
	 * the ignored types, both outputs are left untouched.
	 */
	public synchronized void addRequest(
			int request_type,
	       	        long eventId,
                        long consumerId,
                        long itemEventWorkId,
                        String dataItem,
			String updateUser, 
			String updateProgram,
			String lang,
			String country,
			EventWorkItem eventWorkItem,
		        ResultIndicator resultIndicator
			) throws BusinessRuleException, Exception {

                // Tipos de peticion atendidos:
                //  2 y 6: registrar un item
                //  3:     obtener un item
                //  5:     liberar un item
                // Cualquier otro tipo se ignora.

                switch(request_type) {
                    case 0:
                        break;
                    case 1:
                        break;
                    // Both register types take the same path; consumerId is not passed on, because
                    // the worker's register method takes only the event id.
                    case 2:
                    case 6:
                        registerEventWorkItem(
                                                eventId,
                                                dataItem,
                                                updateUser,
                                                updateProgram,
                                                lang,
                                                country,
                                                resultIndicator
                                              );
                        break;
                    case 3:
                        getEventWorkItem(
                                                eventId,
                                                consumerId,
                                                updateUser,
                                                updateProgram,
                                                lang,
                                                country,
                                                eventWorkItem
                                              );
                        break;
                    case 4:
                        break;
                    case 5:
                        freeEventWorkItem(
                                                eventId,
                                                consumerId,
                                                itemEventWorkId,
                                                lang,
                                                country,
                                                resultIndicator
                                              );
                        break;
                }

	}

}
