package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcxs.GcxsSystemsUser;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcxs.GcxsSystemsUserResultDOMImpl;
import isf.servlets.gcxs.IGcxsSystemsUserInsertRequest;
import isf.servlets.gcxs.IGcxsSystemsUserResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This service implements the Service Interface and relates users
 * to systems. If a user is already related to a system the relation
 * is skipped and, after all the relations are made, a warning about
 * each skipped relation is returned.
 */
public class SystemsUserInsertService implements Service {

    /**
     * Constant class variable.
     *
     * The name of the ResourceBundle classes used by this service.
     */
    protected static final String strBundleClassName = "isf.domain.gcxs.SystemsUserInsertServiceBundle";

    /**
     * Constant class variable.
     *
     * Used to notify to the client that the user is already assigned to the system.
     */
    public static int USER_ALL_READY_IN_SYSTEM = -11;

    /**
     * Implements the interface Service.
     * Create a relation between Users and Systems.
     *
     * @param req the Request - must be an IGcxsSystemsUserInsertRequest
     *            object passed by the controller.
     * @return Result the service execution result object with the
     *         warnings if any occur.
     */
    public Result execute(Request req)
            throws BusinessRuleException, SQLException, InvalidRequest, InvalidResult, GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException {
        // The response lists only the pairs actually inserted; pairs that were already related
        // show up only as warnings, never in this list.
        IGcxsSystemsUserResult response = new GcxsSystemsUserResultDOMImpl();
        IGcxsSystemsUserResult.GcxsSystemsUser responseGcxsSystemsUser = null;

        // Relations that could not be created.
        List l_UnsolvedEntities = new ArrayList();

        // Get the user request.
        IGcxsSystemsUserInsertRequest request = (IGcxsSystemsUserInsertRequest) req;
        // Validation runs before a connection is taken, so a request missing mandatory fields
        // fails without using the pool.
        request.validateMandatoryFields();
        // The locale comes from the request's language and country, and the standard fallback
        // applies: language es with country AR loads the _es class when no _es_AR class exists.
        ResourceBundle bundle = ResourceBundle.getBundle(strBundleClassName,
                new Locale(
                req.getLanguage().getLanguageCode(),
                req.getCountry().getCountryCode()));
        // Get the current profile DT.
        DatabaseProfile dp = DatabaseProfile.getInstance();
        // Retrieve the current profile name.
        String strProfile = dp.getDatabaseProfile();
        // Retrieve a connection from the pool.
        Connection conn = Pool.getInstance().getConnection(strProfile, this.getClass().getName());
        try {
            // With auto-commit off, every insert for this request joins one transaction. Either
            // the commit after the loop saves all of them, or a SQLException rolls them all back.
            conn.setAutoCommit(false);

            // Go through the requested (user, system) pairs and relate
            // each user to its system.
            int cantGcgcSystems = request.getGcxsSystemsUserCount();
            // Pairs are handled in request order, and warnings keep that same order.
            for (int i = 0; i < cantGcgcSystems; i++) {
                IGcxsSystemsUserInsertRequest.GcxsSystemsUser insertGcxsSystemsUser =
                        request.getGcxsSystemsUser(i);

                // A null last profile id is stored as SQL NULL rather than rejected.
                Long lastProfileId = insertGcxsSystemsUser.getLastProfileId();
                Long currentUserId = insertGcxsSystemsUser.getUserId();
                Long currentSystemId = insertGcxsSystemsUser.getSystemId();
                // Pairs without user or system are skipped.
                if (currentUserId != null && currentSystemId != null) {
                    GcxsSystemsUser DTOGcxsSystemsUser = null;
                    // Check if the user is already in the system, if not
                    // it will be imported.
                    if (null != (GcxsSystemsUser.read(conn, currentSystemId, currentUserId))) {
                        // If the user is already in the system write the
                        // entity to the warning list.
                        UnresolvedEntity unEnt = new UnresolvedEntity();
                        unEnt.lSystemId = currentSystemId.longValue();
                        unEnt.lUserId = currentUserId.longValue();
                        // The warning id and the bundle key come from the same constant, so client
                        // code and message text stay tied together.
                        unEnt.lWarningId = USER_ALL_READY_IN_SYSTEM;
                        // "" + -11 gives "-11", the key both bundles define. If a bundle lacks it,
                        // getString throws MissingResourceException; that is not a SQLException,
                        // and the finally block still rolls back.
                        unEnt.strReason = bundle.getString("" + USER_ALL_READY_IN_SYSTEM);

                        l_UnsolvedEntities.add(unEnt);
                    } else {
                        DTOGcxsSystemsUser = new GcxsSystemsUser();
                        // The create and update dates both take the current time in milliseconds,
                        // wrapped as java.sql.Date.
                        DTOGcxsSystemsUser.setCreateDate(new Date(new java.util.Date().getTime()));
                        DTOGcxsSystemsUser.setUpdateDate(new Date(new java.util.Date().getTime()));
                        // The audit columns hold the requester's numeric id as text and this
                        // class's name as the program.
                        DTOGcxsSystemsUser.setUpdateUser(req.getUser().getId() + "");
                        DTOGcxsSystemsUser.setUpdateProgram(this.getClass().getName());

                        if (null == lastProfileId) {
                            DTOGcxsSystemsUser.setNullLastProfileId();
                        } else {
                            DTOGcxsSystemsUser.setLastProfileId(lastProfileId.longValue());
                        }

                        if (null == currentUserId) {
                            DTOGcxsSystemsUser.setNullUserId();
                        } else {
                            DTOGcxsSystemsUser.setUserId(currentUserId.longValue());
                        }

                        if (null == currentSystemId) {
                            DTOGcxsSystemsUser.setNullSystemId();
                        } else {
                            DTOGcxsSystemsUser.setSystemId(currentSystemId.longValue());
                        }

                        // The insert uses the shared connection, so the row stays uncommitted
                        // until the commit after the loop.
                        DTOGcxsSystemsUser.insert(conn);

                        responseGcxsSystemsUser =
                                new IGcxsSystemsUserResult.GcxsSystemsUser();

                        // The ids are read back from the DTO just inserted.
                        responseGcxsSystemsUser.setSystemId(new Long(DTOGcxsSystemsUser.getSystemId()));
                        responseGcxsSystemsUser.setUserId(new Long(DTOGcxsSystemsUser.getUserId()));

                        response.addGcxsSystemsUser(responseGcxsSystemsUser);

                    }
                }
            }
            // Commit all the changes.
            conn.commit();

            // Write the warnings if any.
            if (l_UnsolvedEntities.size() > 0) {
                // Warnings are built only after the commit succeeds. A failed commit therefore
                // returns no warnings.
                IGcxsSystemsUserResult.Warnings respWarnings = new IGcxsSystemsUserResult.Warnings();
                IGcxsSystemsUserResult.Warnings.Warning warning = null;
                // Create a new warning, add the values and then add the
                // warning to the warnings list.
                for (int i = 0; i < l_UnsolvedEntities.size(); i++) {
                    warning = new IGcxsSystemsUserResult.Warnings.Warning();
                    UnresolvedEntity DTOUnresolvedEntity = (UnresolvedEntity) l_UnsolvedEntities.get(i);
                    warning.setUserId(new Long(DTOUnresolvedEntity.lUserId));
                    warning.setSystemId(new Long(DTOUnresolvedEntity.lSystemId));
                    warning.setWarningId(DTOUnresolvedEntity.lWarningId);
                    warning.setDescription(DTOUnresolvedEntity.strReason);
                    respWarnings.addWarning(warning);
                    warning = null;
                }
                // Add the warnings to the response object.
                response.setWarnings(respWarnings);
            }
            // Return the service execution result.
            return (GcxsSystemsUserResultDOMImpl) response;
        }
        // Catch any data base exception.
        catch (SQLException ase) {
            // This logs the error, undoes every insert made so far for this request, and rethrows
            // the original exception.
            Log.getInstance().error(ase.toString());
            conn.rollback();
            throw ase;

        }
        // finally to clean any resources we can have or not at this time.
        finally {
            // Rollback all the changes if we reach the finally. If
			// previously was commited this rollback order will be ignored.
            try {
                conn.rollback();
            } finally {
                // The connection must be returned under the same profile and owner name it was taken
                // with.
                Pool.getInstance().freeConnection(
                        strProfile,
                        this.getClass().getName(), conn);
            }
        }
    }

    /**
     * Holds one skipped pair until the warnings are built. -1 marks a field that was never set.
     */
    private static class UnresolvedEntity {
        public long lSystemId = -1;
        public long lUserId = -1;
        public long lWarningId = -1;
        public String strReason = null;
    }
}
