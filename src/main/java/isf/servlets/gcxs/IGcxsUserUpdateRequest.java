package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Date;
import isf.servlets.ExchangeVariable_DateTime;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

import java.util.Date;

/**
 * Interface for the Undefined Request.
 */
public interface IGcxsUserUpdateRequest extends Request, IValidable
{

    /**
     * Method for Java client used to get input parameters. Direction: Server Request.
     * Description: A GCXS_USER.
     */
    public abstract IGcxsUserUpdateRequest.GcxsUser getGcxsUser() throws InvalidRequest;

    /**
     * Inner class required by isf <-> client <-> servlet link.
     */
    static class __GcxsUserUpdate__ extends ExchangeStructure
    {

        /**
         * Start index of the complex definitions. GcxsUser is at offset 0.
         */
        private int nInitialComplexDefinition;

        protected __GcxsUserUpdate__(String a_strIntName, boolean a_bHasName, boolean a_bIsMandatory)
        {
            super(a_strIntName, a_bIsMandatory, a_bHasName);
                nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[]
                {
                    new IGcxsUserUpdateRequest.GcxsUser()
                });
        }


        public __GcxsUserUpdate__()
        {
            this("gcxs_userUpdate", false, false);
            writeArranger(new StructureArrangerNudeImpl(this));
        }


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A GCXS_USER.
         */
        public IGcxsUserUpdateRequest.GcxsUser getGcxsUser() throws InvalidRequest
        {
            // Only instance 0 is read, so an update request is handled as one user.
            return (IGcxsUserUpdateRequest.GcxsUser) (readFinalStructureForRead(nInitialComplexDefinition + 0)).readInstance(0);
        }   // getGcxsUser

    }   // ***** __GcxsUserUpdate__ *****


    /**
     * Carries the same fields as the insert request, with user_id placed first. Every other field
     * therefore sits one offset higher than in IGcxsUserInsertRequest.GcxsUser: name is 1 here and
     * 0 there.
     */
    static class GcxsUser extends ExchangeStructure
    {

        private int nInitialSimpleDefinition;

        protected GcxsUser(String a_strIntName, boolean a_bHasName, boolean a_bIsMandatory)
        {
            super(a_strIntName, a_bIsMandatory, a_bHasName);
                // Only user_id passes a third argument of true; all other entries use the
                // two-argument constructor. In the insert request most entries pass true. All
                // getters depend on this array order.
                nInitialSimpleDefinition = appendSimpleDefinitions(new ExchangeVariable[]
                {
                    (new ExchangeVariable_Long("user_id", "USER_ID", true)),
                    (new ExchangeVariable_String("name", "NAME")),
                    (new ExchangeVariable_String("racf_users_code", "RACF_USERS_CODE")),
                    (new ExchangeVariable_String("password", "PASSWORD")),
                    (new ExchangeVariable_Date("creation_date", "CREATION_DATE")),
                    (new ExchangeVariable_DateTime("password_expire_date_ts", "PASSWORD_EXPIRE_DATE_TS")),
                    (new ExchangeVariable_DateTime("programmed_drop_date_ts", "PROGRAMMED_DROP_DATE_TS")),
                    (new ExchangeVariable_Long("failed_authentif_attempts", "FAILED_AUTHENTIF_ATTEMPTS")),
                    (new ExchangeVariable_DateTime("next_authentification_date_ts", "NEXT_AUTHENTIFICATION_DATE_TS")),
                    (new ExchangeVariable_String("login_name", "LOGIN_NAME"))
                });
        }


        public GcxsUser()
        {
            this("gcxs_user", false, false);
            writeArranger(new StructureArrangerNudeImpl(this));
        }


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A user_id.
         */
        public Long getUserId() throws InvalidRequest
        {
            // The boxed return type passes a null result from readFieldValue straight to the
            // caller. Compare getOrganizationId in IGcxsUsersShadowDeleteRequest, which unboxes.
            return (Long) (readFieldValue(simpleDefinitions[nInitialSimpleDefinition + 0], false));
        }   // getUserId


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A name.
         */
        public String getName() throws InvalidRequest
        {
            return (String) (readFieldValue(simpleDefinitions[nInitialSimpleDefinition + 1], false));
        }   // getName


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A racf_users_code.
         */
        public String getRacfUsersCode() throws InvalidRequest
        {
            return (String) (readFieldValue(simpleDefinitions[nInitialSimpleDefinition + 2], false));
        }   // getRacfUsersCode


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A password.
         */
        public String getPassword() throws InvalidRequest
        {
            return (String) (readFieldValue(simpleDefinitions[nInitialSimpleDefinition + 3], false));
        }   // getPassword


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A creation_date.
         */
        public Date getCreationDate() throws InvalidRequest
        {
            return (Date) (readFieldValue(simpleDefinitions[nInitialSimpleDefinition + 4], false));
        }   // getCreationDate


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A password_expire_date_ts.
         */
        public Date getPasswordExpireDateTs() throws InvalidRequest
        {
            return (Date) (readFieldValue(simpleDefinitions[nInitialSimpleDefinition + 5], false));
        }   // getPasswordExpireDateTs


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A programmed_drop_date_ts.
         */
        public Date getProgrammedDropDateTs() throws InvalidRequest
        {
            return (Date) (readFieldValue(simpleDefinitions[nInitialSimpleDefinition + 6], false));
        }   // getProgrammedDropDateTs


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A failed_authentif_attempts.
         */
        public Long getFailedAuthentifAttempts() throws InvalidRequest
        {
            return (Long) (readFieldValue(simpleDefinitions[nInitialSimpleDefinition + 7], false));
        }   // getFailedAuthentifAttempts


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A next_authentification_date_ts.
         */
        public Date getNextAuthentificationDateTs() throws InvalidRequest
        {
            return (Date) (readFieldValue(simpleDefinitions[nInitialSimpleDefinition + 8], false));
        }   // getNextAuthentificationDateTs


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A login_name.
         */
        public String getLoginName() throws InvalidRequest
        {
            // login_name is at offset 9 here but at 8 in the insert request. Check the index when
            // copying getters between the two.
            return (String) (readFieldValue(simpleDefinitions[nInitialSimpleDefinition + 9], false));
        }   // getLoginName

    }   // ***** GcxsUser *****

}   // ***** IGcxsUserUpdateRequest *****
