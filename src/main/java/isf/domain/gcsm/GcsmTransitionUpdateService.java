/*
 * Applies a batch of transition edits inside one database transaction. For each request element it
 * reads the stored transition, stamps the audit fields, copies the six request ids onto it, and
 * updates the row. It then replaces that transition's time event requirements: it deletes every
 * existing one and inserts a single new one when both event type and offset are given. Each
 * updated transition id goes into the result. Any exception before the commit leaves the whole
 * batch undone by the rollback in the finally block, and the pooled connection is released on
 * every path.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmTimeEventRequirement;
import isf.persistence.gcsm.GcsmTransition;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmTransitionResultDOMImpl;
import isf.servlets.gcsm.IGcsmTransitionResult;
import isf.servlets.gcsm.IGcsmTransitionUpdateRequest;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmTransitionUpdateService implements Service {
    /**
     * Resolved once, when the class loads, from InternalDBProfileHolder. That holder falls back to
     * the profile "db" when its configuration file or the db_profile_id property is missing.
     */
    private static final String DB_PROFILE =
        InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

    /** the bundle that contains all the error messages */
    protected static final String strBundleClassName = "isf.domain.gcsm.GcsmTransitionUpdateServiceBundle";

    /**
     * Used both as the exception code and, as the string "11", as the bundle key. Every locale
     * bundle must therefore define key "11", or getString throws MissingResourceException instead
     * of the business error.
     */
    protected static final int    ERR_CANT_FIND_ENTITY = 11;

    /**
     * The request must actually be an IGcsmTransitionUpdateRequest, or the cast below throws
     * ClassCastException. Mandatory fields are validated before any connection is taken, so
     * invalid input never touches the database.
     */
    public Result execute(Request request) throws BusinessRuleException, SQLException, InvalidRequest, InvalidResult, GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException
    {
        IGcsmTransitionResult result = new GcsmTransitionResultDOMImpl();
        GcsmTransitionResultDOMImpl           dom = null;
        IGcsmTransitionUpdateRequest  req = (IGcsmTransitionUpdateRequest)request;
        Connection                conn = null;
        Log                       log = Log.getInstance();

        // Loads the bundle acording to the user country and language
        ResourceBundle bundle =
            ResourceBundle.getBundle(this.strBundleClassName, new Locale(request.getLanguage().getLanguageCode() , request.getCountry().getCountryCode() ));

        // Validates the mandatory fields of the request
        req.validateMandatoryFields();

        // Temporary variables declaration
        GcsmTransition            gcsmTRANSITION_530 = null;
        GcsmTimeEventRequirement  gcsmTIMEEVENTREQUIREMENT_540 = null;
        GcsmTimeEventRequirement  gcsmTIMEEVENTREQUIREMENT_550 = null;
        GcsmTransition            gcsmTRANSITION_560 = null;
        GcsmTimeEventRequirement  gcsmTIMEEVENTREQUIREMENT_570 = null;
        GcsmTransition            gcsmTRANSITION_580 = null;
        GcsmTransition            gcsmTRANSITION_600 = null;
        GcsmTimeEventRequirement  gcsmTIMEEVENTREQUIREMENT_650 = null;
        GcsmTimeEventRequirement  gcsmTIMEEVENTREQUIREMENT_660 = null;
        GcsmTransition            gcsmTRANSITION_670 = null;
        GcsmTimeEventRequirement  gcsmTIMEEVENTREQUIREMENT_690 = null;
        GcsmTransition            gcsmTRANSITION_700 = null;
        GcsmTransition            gcsmTRANSITION_720 = null;

        Object                    objTmp                   = null;

        // Gets a new DB connection
        objTmp = null;
        // The connection is taken before the try, so the finally block only runs once a connection
        // is held. Every later exit path returns it to the pool under the same profile and caller
        // name.
        objTmp = Pool.getInstance().getConnection(DB_PROFILE, this.getClass().getName());
        conn = (Connection)objTmp;

        try
        {
            // Begins a new database transaction.
            conn.setAutoCommit(false);

            // With zero elements, the loop is skipped and an empty transaction is committed. The
            // result then holds no transitions.
            int iCount = req.getGcsmTransitionCount();
            for(int i = 0; i < iCount; i++)
            {
                objTmp = null;

                IGcsmTransitionUpdateRequest.GcsmTransition elem = req.getGcsmTransition(i);

                Long attr_TRANSITION_ID = elem.getTransitionId();
                Long attr_FROM_STATE_ID = elem.getFromStateId();
                Long attr_GUARD_CONDITION_ID = elem.getGuardConditionId();
                Long attr_REQUIRED_EVENT_TYPE_ID = elem.getRequiredEventTypeId();
                Long attr_CONTEXT_ID = elem.getContextId();
                Long attr_TARGET_STATE_ID = elem.getTargetStateId();
                Long attr_TIME_OFFSET = elem.getTimeOffset();

                // If no row exists for the given id, the null check below throws a localized
                // BusinessRuleException. Updates already made for earlier elements are then
                // discarded by the rollback in the finally block.
                gcsmTRANSITION_530 =
                    GcsmTransition.read(conn, attr_TRANSITION_ID);

                if (null == gcsmTRANSITION_530)
                {
                    throw new BusinessRuleException(bundle.getString(Integer.toString(ERR_CANT_FIND_ENTITY)),ERR_CANT_FIND_ENTITY);
                }

                // Audit stamp: a java.sql.Date built from the current time, and the requesting
                // user's id converted to a string.
                gcsmTRANSITION_530.setUpdateDate(new java.sql.Date((new java.util.Date()).getTime()));
                gcsmTRANSITION_530.setUpdateUser(request.getUser().getId() + "");
                gcsmTRANSITION_530.setUpdateProgram(this.getClass().getName());

                objTmp = null;

                // A null request value clears the column rather than keeping the stored value. A
                // client must send every field, because an omitted field is cleared; the same
                // pattern applies to the four blocks below.
                if (null == attr_FROM_STATE_ID)
                {
                    gcsmTRANSITION_530.setNullFromStateId();
                }
                else
                {
                    gcsmTRANSITION_530.setFromStateId(attr_FROM_STATE_ID);
                }

                objTmp = null;

                if (null == attr_GUARD_CONDITION_ID)
                {
                    gcsmTRANSITION_530.setNullGuardConditionId();
                }
                else
                {
                    gcsmTRANSITION_530.setGuardConditionId(attr_GUARD_CONDITION_ID);
                }

                objTmp = null;

                if (null == attr_REQUIRED_EVENT_TYPE_ID)
                {
                    gcsmTRANSITION_530.setNullRequiredEventTypeId();
                }
                else
                {
                    gcsmTRANSITION_530.setRequiredEventTypeId(attr_REQUIRED_EVENT_TYPE_ID);
                }

                objTmp = null;

                if (null == attr_CONTEXT_ID)
                {
                    gcsmTRANSITION_530.setNullContextId();
                }
                else
                {
                    gcsmTRANSITION_530.setContextId(attr_CONTEXT_ID);
                }

                objTmp = null;

                if (null == attr_TARGET_STATE_ID)
                {
                    gcsmTRANSITION_530.setNullTargetStateId();
                }
                else
                {
                    gcsmTRANSITION_530.setTargetStateId(attr_TARGET_STATE_ID);
                }

                objTmp = null;

                // The transition id is written back with the same value it was read with, so the
                // update targets the row just loaded.
                if (null == attr_TRANSITION_ID)
                {
                    gcsmTRANSITION_530.setNullTransitionId();
                }
                else
                {
                    gcsmTRANSITION_530.setTransitionId(attr_TRANSITION_ID);
                }

                // Writes all the changes above through the transaction's connection; nothing is
                // visible to others until the commit.
                gcsmTRANSITION_530.update(conn);

                // Taken from the updated object and reused both as the search key below and as the
                // foreign key of any new time event requirement.
                Long transitionId = new Long(gcsmTRANSITION_530.getTransitionId());

                // ########################################################################
                // ESOD Procedure "Update of GCSM_TIME_EVENT_REQUIREMENT based on GCSM_TRANSITION"
                // ########################################################################
				Iterator gcsmTIMEEVENTREQUIREMENTSf_03 =
					GcsmTimeEventRequirement.search(conn, " TRANSITION_ID =" +  transitionId.longValue(), null).iterator();

		        // Removes every requirement of this transition, so the stored set is replaced, not
		        // merged. For example, transition 42 builds the filter " TRANSITION_ID =42" and
		        // deletes all rows it returns.
		        while (gcsmTIMEEVENTREQUIREMENTSf_03.hasNext())
		        {
	 	            gcsmTIMEEVENTREQUIREMENT_540 = (GcsmTimeEventRequirement)gcsmTIMEEVENTREQUIREMENTSf_03.next();

					gcsmTIMEEVENTREQUIREMENT_540.delete(conn);
		        }

                // A new time event requirement is only inserted when both the event type and the offset are given
                if ((null != attr_REQUIRED_EVENT_TYPE_ID) && (null != attr_TIME_OFFSET))
                {
                    objTmp = null;

                    // With event type 7 and offset 300, exactly one row (event type 7, offset 300,
                    // transition 42) is inserted. With either value null, the transition is left
                    // with no time event requirement at all.
                    gcsmTIMEEVENTREQUIREMENT_550 =
                        new GcsmTimeEventRequirement();

                    // Create and update dates are both set to the current time because this row is
                    // new.
                    gcsmTIMEEVENTREQUIREMENT_550.setCreateDate(new java.sql.Date((new java.util.Date()).getTime()));
                    gcsmTIMEEVENTREQUIREMENT_550.setUpdateDate(new java.sql.Date((new java.util.Date()).getTime()));
                    gcsmTIMEEVENTREQUIREMENT_550.setUpdateUser(request.getUser().getId() + "");
                    gcsmTIMEEVENTREQUIREMENT_550.setUpdateProgram(this.getClass().getName());

                    objTmp = null;

                    if (null == attr_REQUIRED_EVENT_TYPE_ID)
                    {
                        gcsmTIMEEVENTREQUIREMENT_550.setNullEventTypeId();
                    }
                    else
                    {
                        gcsmTIMEEVENTREQUIREMENT_550.setEventTypeId(attr_REQUIRED_EVENT_TYPE_ID);
                    }

                    objTmp = null;

                    if (null == transitionId)
                    {
                        gcsmTIMEEVENTREQUIREMENT_550.setNullTransitionId();
                    }
                    else
                    {
                        gcsmTIMEEVENTREQUIREMENT_550.setTransitionId(transitionId);
                    }

                    objTmp = null;

                    if (null == attr_TIME_OFFSET)
                    {
                        gcsmTIMEEVENTREQUIREMENT_550.setNullTimeOffset();
                    }
                    else
                    {
                        gcsmTIMEEVENTREQUIREMENT_550.setTimeOffset(attr_TIME_OFFSET);
                    }

                    // Inserted on the same connection, so it is committed or rolled back together
                    // with the transition update.
                    gcsmTIMEEVENTREQUIREMENT_550.insert(conn);
                }

                objTmp = null;

                // One result entry per request element, in request order, carrying the id of the
                // transition that was updated.
                IGcsmTransitionResult.GcsmTransition resultElem = new IGcsmTransitionResult.GcsmTransition();
                resultElem.setTransitionId(new Long(gcsmTRANSITION_530.getTransitionId()));

                result.addGcsmTransition(resultElem);

                // Temporary variables release...
                objTmp = null;
            }

            // Commits the database transaction...
            conn.commit();

            // Assigned only after a successful commit; the returned object is the same instance as
            // result.
            dom = (GcsmTransitionResultDOMImpl)result;
        }
        catch(SQLException sqle)
        {
            // The SQL error is logged, then the work is rolled back. A failure of the rollback
            // itself is only logged, so the original SQLException is still the one rethrown.
            log.error(sqle.toString());
            try
            {
                conn.rollback();
            }
            catch(SQLException rbe)
            {
                log.error(rbe.toString());
            }
            throw sqle;
        }
        finally
        {
            // Releases database connection
            try
            {
                // Runs on every exit. After a commit there is nothing left to undo; after a
                // BusinessRuleException or any other failure, this is what discards the partial
                // batch.
                conn.rollback();
            }
            catch(SQLException rbe)
            {
                log.error(rbe.toString());
            }
            Pool.getInstance().freeConnection(DB_PROFILE, this.getClass().getName(), conn);

            // Temporary variables release...
            objTmp = null;
        }

        // Reached only after the commit, so a non-null transition result is returned whenever the
        // method completes normally.
        return dom;
    }
}
