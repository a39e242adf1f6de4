package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

/**
 * Interface for the Undefined Request.
 */
public interface IGcxsUserDeleteRequest extends Request, IValidable
{

    /**
     * Method for Java client used to get input parameters. Direction: Server Request.
     * Description: A GCXS_USER.
     */
    public abstract IGcxsUserDeleteRequest.GcxsUser getGcxsUser() throws InvalidRequest;

    /**
     * Inner class required by isf <-> client <-> servlet link.
     */
    static class __GcxsUserDelete__ extends ExchangeStructure
    {

        /**
         * Start index returned by appendComplexDefinitions. GcxsUser sits at offset 0.
         */
        private int nInitialComplexDefinition;

        protected __GcxsUserDelete__(String a_strIntName, boolean a_bHasName, boolean a_bIsMandatory)
        {
            super(a_strIntName, a_bIsMandatory, a_bHasName);
                nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[]
                {
                    new IGcxsUserDeleteRequest.GcxsUser()
                });
        }


        public __GcxsUserDelete__()
        {
            this("gcxs_userDelete", false, false);
            writeArranger(new StructureArrangerNudeImpl(this));
        }


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A GCXS_USER.
         */
        public IGcxsUserDeleteRequest.GcxsUser getGcxsUser() throws InvalidRequest
        {
            // Only instance 0 is read, so this getter treats a delete request as one user. Any
            // further instances are not reached here.
            return (IGcxsUserDeleteRequest.GcxsUser) (readFinalStructureForRead(nInitialComplexDefinition + 0)).readInstance(0);
        }   // getGcxsUser

    }   // ***** __GcxsUserDelete__ *****


    /**
     * Request element holding just user_id, constructed with mandatory false.
     */
    static class GcxsUser extends ExchangeStructure
    {

        private int nInitialSimpleDefinition;

        protected GcxsUser(String a_strIntName, boolean a_bHasName, boolean a_bIsMandatory)
        {
            super(a_strIntName, a_bIsMandatory, a_bHasName);
                nInitialSimpleDefinition = appendSimpleDefinitions(new ExchangeVariable[]
                {
                    (new ExchangeVariable_Long("user_id", "USER_ID", true))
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
            // The cast must match the ExchangeVariable_Long declared above. Changing the variable
            // type without changing the cast fails with ClassCastException on read.
            return (Long) (readFieldValue(simpleDefinitions[nInitialSimpleDefinition + 0], false));
        }   // getUserId

    }   // ***** GcxsUser *****

}   // ***** IGcxsUserDeleteRequest *****
