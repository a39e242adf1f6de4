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
public interface IGcxsUserInsertRequest extends Request, IValidable
{

    /**
     * Method for Java client used to get input parameters. Direction: Server Request.
     * Description: A GCXS_USER.
     */
    public abstract IGcxsUserInsertRequest.GcxsUser getGcxsUser() throws InvalidRequest;

    /**
     * Inner class required by isf <-> client <-> servlet link.
     */
    static class __GcxsUserInsert__ extends ExchangeStructure
    {

        /**
         * Start index of the complex definitions. GcxsUser is at offset 0.
         */
        private int nInitialComplexDefinition;

        protected __GcxsUserInsert__(String a_strIntName, boolean a_bHasName, boolean a_bIsMandatory)
        {
            super(a_strIntName, a_bIsMandatory, a_bHasName);
                nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[]
                {
                    new IGcxsUserInsertRequest.GcxsUser()
                });
        }   // __GcxsUserInsert__


        public __GcxsUserInsert__()
        {
            this("gcxs_userInsert", false, false);
            writeArranger(new StructureArrangerNudeImpl(this));
        }   // __GcxsUserInsert__


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A GCXS_USER.
         */
        public IGcxsUserInsertRequest.GcxsUser getGcxsUser() throws InvalidRequest
        {
            // Only the first instance is read, so an insert request is handled as a single user.
            return (IGcxsUserInsertRequest.GcxsUser) (readFinalStructureForRead(nInitialComplexDefinition + 0)).readInstance(0);
        }   // getGcxsUser

    }   // ***** __GcxsUserInsert__ *****


    /**
     * User fields for insertion. The getter offsets follow the array order below, from name at 0
     * to login_name at 8.
     */
    static class GcxsUser extends ExchangeStructure
    {

        private int nInitialSimpleDefinition;

        protected GcxsUser(String a_strIntName, boolean a_bHasName, boolean a_bIsMandatory)
        {
                super(a_strIntName, a_bIsMandatory, a_bHasName);
                // Each getter indexes into this array by position, so inserting or reordering an
                // entry means renumbering every later getter. Every entry passes a third argument
                // of true except next_authentification_date_ts, which uses the two-argument
                // constructor.
                nInitialSimpleDefinition = appendSimpleDefinitions(new ExchangeVariable[]
                {
                    (new ExchangeVariable_String("name", "NAME", true)),
                    (new ExchangeVariable_String("racf_users_code", "RACF_USERS_CODE", true)),
                    (new ExchangeVariable_String("password", "PASSWORD", true)),
                    (new ExchangeVariable_Date("creation_date", "CREATION_DATE", true)),
                    (new ExchangeVariable_DateTime("password_expire_date_ts", "PASSWORD_EXPIRE_DATE_TS", true)),
                    (new ExchangeVariable_DateTime("programmed_drop_date_ts", "PROGRAMMED_DROP_DATE_TS", true)),
                    (new ExchangeVariable_Long("failed_authentif_attempts", "FAILED_AUTHENTIF_ATTEMPTS", true)),
                    (new ExchangeVariable_DateTime("next_authentification_date_ts", "NEXT_AUTHENTIFICATION_DATE_TS")),
                    (new ExchangeVariable_String("login_name", "LOGIN_NAME", true))
                });
        }   // GcxsUser


        public GcxsUser()
        {
            this("gcxs_user", false, false);
            writeArranger(new StructureArrangerNudeImpl(this));
        }


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A name.
         */
        public String getName() throws InvalidRequest
        {
            // The cast must match the declared ExchangeVariable subclass, or the read fails with
            // ClassCastException.
            return (String) (readFieldValue(simpleDefinitions[nInitialSimpleDefinition + 0], false));
        }   // getName


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A racf_users_code.
         */
        public String getRacfUsersCode() throws InvalidRequest
        {
            return (String) (readFieldValue(simpleDefinitions[nInitialSimpleDefinition + 1], false));
        }   // getRacfUsersCode


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A password.
         */
        public String getPassword() throws InvalidRequest
        {
            return (String) (readFieldValue(simpleDefinitions[nInitialSimpleDefinition + 2], false));
        }   // getPassword


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A creation_date.
         */
        public Date getCreationDate() throws InvalidRequest
        {
            // ExchangeVariable_Date and ExchangeVariable_DateTime are both read back as
            // java.util.Date.
            return (Date) (readFieldValue(simpleDefinitions[nInitialSimpleDefinition + 3], false));
        }   // getCreationDate


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A password_expire_date_ts.
         */
        public Date getPasswordExpireDateTs() throws InvalidRequest
        {
            return (Date) (readFieldValue(simpleDefinitions[nInitialSimpleDefinition + 4], false));
        }   // getPasswordExpireDateTs


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A programmed_drop_date_ts.
         */
        public Date getProgrammedDropDateTs() throws InvalidRequest
        {
            return (Date) (readFieldValue(simpleDefinitions[nInitialSimpleDefinition + 5], false));
        }   // getProgrammedDropDateTs


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A failed_authentif_attempts.
         */
        public Long getFailedAuthentifAttempts() throws InvalidRequest
        {
            return (Long) (readFieldValue(simpleDefinitions[nInitialSimpleDefinition + 6], false));
        }   // getFailedAuthentifAttempts


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A next_authentification_date_ts.
         */
        public Date getNextAuthentificationDateTs() throws InvalidRequest
        {
            return (Date) (readFieldValue(simpleDefinitions[nInitialSimpleDefinition + 7], false));
        }   // getNextAuthentificationDateTs


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A login_name.
         */
        public String getLoginName() throws InvalidRequest
        {
            // login_name is the last entry, at offset 8. A field appended after it would take
            // offset 9.
            return (String) (readFieldValue(simpleDefinitions[nInitialSimpleDefinition + 8], false));
        }   // getLoginName

    }   // ***** GcxsUser *****

}   // ***** IGcxsUserInsertRequest *****
