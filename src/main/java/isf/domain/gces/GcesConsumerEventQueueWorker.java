/*
 * Keeps one consumer's queue for one event as a linked list of item rows in the database and
 * caches the head id, tail id and last issued id in memory. The constructor loads these three
 * values through getInitialData. registerEventWorkItem links a new row after the tail,
 * getEventWorkItem takes the head row and advances the head through its next pointer, and
 * freeEventWorkItem deletes an item row by id. Each runs as one transaction on a pooled connection
 * and, on SQL errors, restores any cached values it changed before throwing a
 * BusinessRuleException whose text comes from a locale bundle.
 */
package isf.domain.gces;

import isf.db.Pool;
import isf.persistence.gces.GcesItemQueue;
import isf.persistence.gces.GcesQueue;
import isf.servlets.BusinessRuleException;
import isf.util.Tracer;

import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcesConsumerEventQueueWorker implements Runnable {

        /**
         * Default for the id of the item to take; 0 also means no item throughout, as an empty
         * queue has head and tail 0 and the tail row has next item 0.
         */
        private static final long ANY_ITEM = 0;

        /**
         * Item status values: 0 while an item waits in the queue, 1 once getEventWorkItem has
         * handed it out.
         */
        private static final long WORK_ITEM_EVENT_INITIAL_STATUS = 0;
        private static final long WORK_ITEM_EVENT_TREATMENT_STATUS = 1;

	/**
	 * Error codes; their string forms, such as "-2", are the keys looked up in the message bundle,
	 * and the thrown BusinessRuleException also carries the code.
	 */
	private static final long ERROR_FREE_WORK_ITEM_EVENT = -2;
        private static final long ERROR_INIT_QUEUE = -3;
        private static final long ERROR_REGISTER_WORK_ITEM_EVENT = -4;
        private static final long ERROR_GET_WORK_ITEM_EVENT = -5;
        private static final long ERROR_NONEXISTANT_ITEM = -6;

        private long request_;

        private long eventId_;

        private long consumerId_;

        /**
         * Cached id of the head item, 0 when the queue is empty; loaded by getInitialData and
         * written back to the queue row by each change.
         */
        private long queueFirstItem_;
        /**
         * Cached id of the tail item; 0 here is the empty-queue test used by getEventWorkItem and
         * registerEventWorkItem.
         */
        private long queueLastItem_;
        /**
         * Highest item id handed out so far; the next registered item takes this value plus one.
         */
        private long itemSequence_;

	/**
	 * Static, so all workers share one pool reference, and each new worker's constructor
	 * overwrites it.
	 */
	private static Pool refPool_;

	/**
	 * Replaced on each public call by the bundle for that call's language and country, so
	 * handleBusinessError reports in the language of the current request.
	 */
	private ResourceBundle errorBundle_;

	/**
	 * Connection of the call in progress; kept in a field so handleBusinessError can roll it back,
	 * and reset to null once returned to the pool.
	 */
	private java.sql.Connection refConnection_ = null;

        private Thread theThread;

	public GcesConsumerEventQueueWorker(
                        long eventId, 
                        long consumerId,
                        Pool refPool
				    ) throws BusinessRuleException,	Exception {

		eventId_ = eventId;

		consumerId_ = consumerId;

		refPool_ = refPool;

                theThread = new Thread(this);

		// Default-locale bundle used until a request supplies its own, in particular for the init
		// error that getInitialData may raise just below.
		errorBundle_ = ResourceBundle.getBundle("isf.domain.gces.GcesConsumerEventQueueWorkerBundle", Locale.getDefault());

                // Loads the queue row before the object is usable; a SQL failure here makes the
                // constructor throw with code -3.
                getInitialData();

	}


	public void resume() {
		theThread.resume();
	}

	public void suspend() {
		theThread.suspend();
	}


	public void run() {

		while (true) {



		}

	}

        /**
         * Reads the queue row for this consumer and event and caches its head, tail and sequence;
         * the finally block releases the connection even when the error path throws.
         */
        private void getInitialData() throws BusinessRuleException, Exception {

                GcesQueue theGcesQueue;

                java.sql.Statement statement  = null;
                java.sql.ResultSet resultSet = null;
                StringBuffer stringBuffer = null;

                String qualifier = GcesProperties.getDBProfile();
 
                try {

                        refConnection_ = refPool_.getConnection(qualifier);

                        theGcesQueue = GcesQueue.read(refConnection_, consumerId_, eventId_);

                        queueFirstItem_ = theGcesQueue.getFirstItem() ;
                        queueLastItem_ = theGcesQueue.getLastItem();
                        itemSequence_ = theGcesQueue.getItemSequence();

                } catch (java.sql.SQLException sqlException) {

                        if (resultSet != null) {
                                resultSet.close();
                        }

                        if (statement != null) {
                                statement.close();
                        }

                        // Called while refConnection_ is still set, so a rollback can be tried
                        // before the finally block frees the connection.
                        handleBusinessError(sqlException, ERROR_INIT_QUEUE);

                } finally {

                        if (refConnection_ != null) {
                                refPool_.freeConnection(qualifier, refConnection_);
                                refConnection_ = null;
                        }
                }

        }

	/**
	 * Returns the head item after marking its row as in treatment, or null when the queue is
	 * empty.
	 */
	public EventWorkItem getEventWorkItem(
                                              long eventId,
                                              long consumerId,
                                              String updateUser,
                                              String updateProgram,
                                              String lang,
                                              String country
                                             ) throws BusinessRuleException, Exception {

                GcesItemQueue theGcesItemQueue;

                GcesQueue theGcesQueue;

                StringBuffer stringBuffer = null;

                java.sql.Statement statement = null;
                long _objectId = ANY_ITEM;
                // Pointer values before this call, restored by both catch blocks so the cache
                // keeps matching the rolled-back database.
                long oldQueueFirstItem_ = queueFirstItem_;
                long oldQueueLastItem_ = queueLastItem_;
                GregorianCalendar gregorianCalendar = new GregorianCalendar();

                EventWorkItem eventWorkItem = null;

                java.sql.ResultSet resultSet = null;
                java.util.Vector vector = null;

                errorBundle_ = ResourceBundle.getBundle("isf.domain.gces.GcesConsumerEventQueueWorkerBundle", new Locale(lang, country));

                // A worker only serves its own pair; a mismatch throws code -5 before any
                // connection is taken, so no rollback is attempted.
                if ((eventId != eventId_) || (consumerId != consumerId_)) {
                    handleBusinessError(null, ERROR_GET_WORK_ITEM_EVENT);
                }

                // Tail 0 means the queue is empty; GcesConsumerEventQueue turns this null into an
                // item with id -1.
                if (queueLastItem_ == 0) {
                    return null;
                }

                String qualifier = GcesProperties.getDBProfile();

                try {

                        refConnection_ = refPool_.getConnection(qualifier);

                        // With autocommit off, the item update and the queue update below commit
                        // or roll back together.
                        refConnection_.setAutoCommit(false);

                        // Versión inicial: el buscado es directamente el primer
                        // item en la cola con ese estado inicial
                        _objectId = queueFirstItem_;

                        // Example: head 5 and tail 5 means item 5 is the only one, so taking it
                        // empties the queue and both pointers become 0.
                        if (queueFirstItem_ == queueLastItem_) {
                            queueFirstItem_ = 0;
                            queueLastItem_ = 0;
                        } else {

                            stringBuffer = new StringBuffer();

                            // Buscar el siguiente item en la cola cuyo estado sea el inicial.

                            stringBuffer.append("( ( ID_ITEM_QUEUE = " + (new Long(queueFirstItem_).toString()) + " ) AND ( ");
                            stringBuffer.append("EVENT_ID = " + (new Long(eventId_).toString()) + " ) AND ( ");
                            stringBuffer.append("CONSUMER_ID = " + (new Long(consumerId_).toString()) + " ) AND ( ");
                            stringBuffer.append("ITEM_STATUS = " + (new Long(WORK_ITEM_EVENT_INITIAL_STATUS).toString()) + " ) )");

                            // Example: with head 3 and tail 7, the search finds row 3 still
                            // waiting, its next item, say 4, becomes the new head, and the tail
                            // stays 7. If no waiting row 3 matches, elementAt(0) throws on the
                            // empty result and the RuntimeException handler below takes over.
                            queueFirstItem_ = ( (GcesItemQueue) ( (GcesItemQueue.search(refConnection_, stringBuffer.toString(), null)).elementAt(0) ) ).getNextItem();

                        }

                        // Reads the row by the old head id saved in _objectId, not by the already
                        // advanced queueFirstItem_.
                        theGcesItemQueue = GcesItemQueue.read(refConnection_, _objectId, eventId_, consumerId_);
 
                        String dataItem = theGcesItemQueue.getDataItem();

                        // Built before the row is updated, but only returned when the commit below
                        // succeeds, because any failure throws.
                        eventWorkItem = new EventWorkItem(
                                                          _objectId,
                                                          eventId_,
                                                          consumerId_,
                                                          dataItem
                                                         );

                        // Status 1 marks the row as handed out, so later searches for waiting head
                        // rows no longer match it.
                        theGcesItemQueue.setItemStatus(WORK_ITEM_EVENT_TREATMENT_STATUS);

                        theGcesItemQueue.setGettingDate(new java.sql.Date((new java.util.Date()).getTime()));
			theGcesItemQueue.setUpdateUser(updateUser);
			theGcesItemQueue.setUpdateProgram(updateProgram);

			theGcesItemQueue.update(refConnection_);

                        // The queue row gets the new cached head and tail inside the same
                        // transaction as the item update.
                        theGcesQueue = GcesQueue.read(refConnection_, consumerId_, eventId_);

                        theGcesQueue.setFirstItem(queueFirstItem_);
                        theGcesQueue.setLastItem(queueLastItem_);

                        theGcesQueue.update(refConnection_);

			refConnection_.commit();

                } catch (java.sql.SQLException sqlException) {

                        queueFirstItem_ = oldQueueFirstItem_;
                        queueLastItem_ = oldQueueLastItem_;

                        if (resultSet != null) {
                                resultSet.close();
                        }

                        if (statement != null) {
                                statement.close();
                        }

                        handleBusinessError(sqlException, ERROR_GET_WORK_ITEM_EVENT);

                } catch (RuntimeException runtimeException) {

                        // The head row is missing or no longer waiting: restore the pointers.
                        queueFirstItem_ = oldQueueFirstItem_;
                        queueLastItem_ = oldQueueLastItem_;

                        handleBusinessError(null, ERROR_NONEXISTANT_ITEM);

                } finally {

                        if (refConnection_ != null) {
                                refPool_.freeConnection(qualifier, refConnection_);
                                refConnection_ = null;
                        }
                }

                return eventWorkItem;

	}

	/**
	 * Appends dataItem as a new waiting item at the tail and returns true once committed; only the
	 * event id is checked, since the consumer is fixed for this worker.
	 */
	public boolean registerEventWorkItem(
					long eventId,
					String dataItem,
					String updateUser, 
					String updateProgram,
					String lang,
					String country
					      ) throws BusinessRuleException, Exception {

                GcesItemQueue theGcesItemQueue;

                GcesQueue theGcesQueue;

                StringBuffer stringBuffer = null;

                java.sql.Statement statement = null;
                GregorianCalendar gregorianCalendar = new GregorianCalendar();
                int day = gregorianCalendar.get(gregorianCalendar.DAY_OF_MONTH);
                int month = gregorianCalendar.get(gregorianCalendar.MONTH);
                int year = gregorianCalendar.get(gregorianCalendar.YEAR);
                // Saved so the SQL catch block can put back the head and tail along with the
                // sequence.
                long oldQueueFirstItem_ = queueFirstItem_;
                long oldQueueLastItem_ = queueLastItem_;

                boolean result = false;

		java.sql.ResultSet resultSet = null;

                errorBundle_ = ResourceBundle.getBundle("isf.domain.gces.GcesConsumerEventQueueWorkerBundle", new Locale(lang, country));

                if (eventId != eventId_) {
                    handleBusinessError(null, ERROR_REGISTER_WORK_ITEM_EVENT);
                }

                // Incremento el numero de secuencia de los items en esta queue
                ++itemSequence_;

		String qualifier = GcesProperties.getDBProfile();

		try {

			refConnection_ = refPool_.getConnection(qualifier);

			refConnection_.setAutoCommit(false);

			// Example with tail 0 and sequence 7: the new item gets id 8 and becomes both head and
			// tail. With head 3 and tail 7, row 7's next item is set to 8 and 8 becomes the tail,
			// while the head stays 3.
			if (queueLastItem_ == 0) {
                            queueFirstItem_ = itemSequence_;
                        } else {
                            theGcesItemQueue = GcesItemQueue.read(refConnection_, queueLastItem_, eventId_, consumerId_);

                            // A missing tail row means the cached pointers no longer match the
                            // database; the exception raised here is not an SQLException, so it
                            // passes the catch below and goes straight through the finally block.
                            if (theGcesItemQueue == null) {
                                throw new BusinessRuleException(errorBundle_.getString((new Long(ERROR_NONEXISTANT_ITEM).toString())), ERROR_NONEXISTANT_ITEM);
                            }

                            theGcesItemQueue.setNextItem(itemSequence_);
			    theGcesItemQueue.update(refConnection_);
                        }

                        queueLastItem_ = itemSequence_;

                        theGcesItemQueue = new GcesItemQueue();

                        theGcesItemQueue.setIdItemQueue(itemSequence_);
                        theGcesItemQueue.setCreateDateExtended(new java.sql.Date((new java.util.Date()).getTime()));
                        theGcesItemQueue.setUpdateDateExtended(new java.sql.Date((new java.util.Date()).getTime()));
                        theGcesItemQueue.setRegisterDateExtended(new java.sql.Date((new java.util.Date()).getTime()));
			theGcesItemQueue.setUpdateUser(updateUser);
			theGcesItemQueue.setUpdateProgram(updateProgram);
                        theGcesItemQueue.setItemStatus(WORK_ITEM_EVENT_INITIAL_STATUS);
                        // Next item 0 marks the new row as the end of the list.
                        theGcesItemQueue.setNextItem(0);
                        theGcesItemQueue.setDataItem(dataItem);
                        theGcesItemQueue.setEventId(eventId_);
                        theGcesItemQueue.setConsumerId(consumerId_);

                        theGcesItemQueue.insert(refConnection_);

                        theGcesQueue = GcesQueue.read(refConnection_, consumerId_, eventId_);

                        theGcesQueue.setFirstItem(queueFirstItem_);
                        theGcesQueue.setLastItem(queueLastItem_);
                        // The queue row stores the new sequence too, so a worker built later
                        // through getInitialData continues numbering after it.
                        theGcesQueue.setItemSequence(itemSequence_);

                        theGcesQueue.update(refConnection_);

			refConnection_.commit();

			result = true;

		} catch (java.sql.SQLException sqlException) {

			// Undoes the increment made before the transaction, so the next registration reuses
			// the failed item's id.
			--itemSequence_;

                        queueFirstItem_ = oldQueueFirstItem_;
                        queueLastItem_ = oldQueueLastItem_;

                        if (statement != null) {
                                statement.close();
                        }

			handleBusinessError(sqlException, ERROR_REGISTER_WORK_ITEM_EVENT);

		} finally {

			if (refConnection_ != null) {
				refPool_.freeConnection(qualifier, refConnection_);
				refConnection_ = null;
			}
		}

                return result;

	}

	/**
	 * Deletes the item row with id itemEventWorkId and returns the delete's result; the queue row
	 * and the cached head and tail are not changed.
	 */
	public boolean freeEventWorkItem(
					long eventId,
                                        long consumerId,
                                        long itemEventWorkId,
					String lang,
					String country
                                        ) throws BusinessRuleException, Exception {

                GcesItemQueue theGcesItemQueue;

                boolean result = false;

		java.sql.Statement statement = null;
		StringBuffer stringBuffer = new StringBuffer();

		java.sql.ResultSet resultSet = null;

                errorBundle_ = ResourceBundle.getBundle("isf.domain.gces.GcesConsumerEventQueueWorkerBundle", new Locale(lang, country));

                // Checked before any connection is taken, so a mismatch throws code -2 without a
                // rollback.
                if ((eventId != eventId_) || (consumerId != consumerId_)) {
                    handleBusinessError(null, ERROR_FREE_WORK_ITEM_EVENT);
                }

		String qualifier = GcesProperties.getDBProfile();

		try {

			refConnection_ = refPool_.getConnection(qualifier);

			refConnection_.setAutoCommit(false);

                        // Obtener el item de la cola para borrarlo.
                        theGcesItemQueue = GcesItemQueue.read(refConnection_, itemEventWorkId, eventId_, consumerId_);

                        if (theGcesItemQueue != null) {
                        
                            result = theGcesItemQueue.delete(refConnection_);
                           
                        } else {
                            // A missing row raises code -2 from inside the transaction, which is
                            // rolled back first.
                            handleBusinessError(null, ERROR_FREE_WORK_ITEM_EVENT);
                        }

			refConnection_.commit();

		} catch (java.sql.SQLException sqlException) {

                        if (resultSet != null) {
                                resultSet.close();
                        }

                        if (statement != null) {
                                statement.close();
                        }

                        handleBusinessError(sqlException, ERROR_FREE_WORK_ITEM_EVENT);

		} finally {

                        if (refConnection_ != null) {
				refPool_.freeConnection(qualifier, refConnection_);
				refConnection_ = null;
			}
                }

                return result;

        }

	/**
	 * Rolls back only when a connection is held and its autocommit is off, as inside the three
	 * transactional methods; calls made before a connection is taken only throw. The SQL message
	 * goes to the Tracer, while the thrown exception carries the bundle text for errorCode.
	 */
	private void handleBusinessError(
				java.sql.SQLException sqlException,
				long errorCode
					) throws BusinessRuleException, Exception {

		if (refConnection_ != null && !refConnection_.getAutoCommit()) {
		    refConnection_.rollback();
		}

		if (sqlException != null) {
		    Tracer.getInstance().log( sqlException.getMessage() );
		}

		throw new BusinessRuleException(errorBundle_.getString((new Long(errorCode).toString())), errorCode);

	}

}
