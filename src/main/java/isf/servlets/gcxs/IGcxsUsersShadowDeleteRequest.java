package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

/**
 * Interface for the Undefined Request.
 */
public interface IGcxsUsersShadowDeleteRequest extends Request, IValidable
{

    /**
     * Method for Java client used to get input parameters. Direction: Server Request.
     * Description: A GCXS_USERS_SHADOW.
     */
    public abstract int getGcxsUsersShadowCount() throws InvalidRequest;

    /**
     * Method for Java client used to get input parameters. Direction: Server Request.
     * Description: A GCXS_USERS_SHADOW.
     */
    public abstract IGcxsUsersShadowDeleteRequest.GcxsUsersShadow getGcxsUsersShadow(int paramIndex) throws InvalidRequest;

    /**
     * Inner class required by isf <-> client <-> servlet link.
     */
    static class __GcxsUsersShadowDelete__ extends ExchangeStructure
    {

        /**
         * Start index of the complex definitions. GcxsUsersShadow is at offset 0.
         */
        private int nInitialComplexDefinition;

        protected __GcxsUsersShadowDelete__(String a_strIntName, boolean a_bHasName, boolean a_bIsMandatory)
        {
            super(a_strIntName, a_bIsMandatory, a_bHasName);
                nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[]
                {
                    new IGcxsUsersShadowDeleteRequest.GcxsUsersShadow()
                });
        }   // __GcxsUsersShadowDelete__


        public __GcxsUsersShadowDelete__()
        {
            this("gcxs_users_shadowDelete", false, false);
            writeArranger(new StructureArrangerNudeImpl(this));
        }   // __GcxsUsersShadowDelete__


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A GCXS_USERS_SHADOW.
         */
        public int getGcxsUsersShadowCount() throws InvalidRequest
        {
            // Number of shadow entries in the request. Valid indexes for getGcxsUsersShadow run
            // from 0 to this count minus one.
            return (readFinalStructureForRead(nInitialComplexDefinition + 0)).readInstanceCount();
        }   // getGcxsUsersShadowCount


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A GCXS_USERS_SHADOW.
         */
        public IGcxsUsersShadowDeleteRequest.GcxsUsersShadow getGcxsUsersShadow(int a_iIndex) throws InvalidRequest
        {
            return (IGcxsUsersShadowDeleteRequest.GcxsUsersShadow) (readFinalStructureForRead(nInitialComplexDefinition + 0)).readInstance(a_iIndex);
        }   // getGcxsUsersShadow

    }   // ***** __GcxsUsersShadowDelete__ *****


    /**
     * One shadow entry, constructed with mandatory true. The field order here is racf_users_code 0
     * and organization_id 1, the reverse of the insert request.
     */
    static class GcxsUsersShadow extends ExchangeStructure
    {

        private int nInitialSimpleDefinition;


        protected GcxsUsersShadow(String a_strIntName, boolean a_bHasName, boolean a_bIsMandatory)
        {
                super(a_strIntName, a_bIsMandatory, a_bHasName);
                // Both getters below depend on this order; swapping the entries would make each
                // one read the other field's value.
                nInitialSimpleDefinition = appendSimpleDefinitions(new ExchangeVariable[]
                {
                    (new ExchangeVariable_String("racf_users_code", "USER_CODE", true)),
                    (new ExchangeVariable_Long("organization_id", "ORGANIZATION_ID", true))
                });
        }


        public GcxsUsersShadow()
        {
            this("gcxs_users_shadow", false, true);
            writeArranger(new StructureArrangerNudeImpl(this));
        }


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A racf_users_code.
         */
        public String getRacfUsersCode() throws InvalidRequest
        {
            return (String) (readFieldValue(simpleDefinitions[nInitialSimpleDefinition + 0], false));
        }   // getRacfUsersCode


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A organization_id.
         */
        public long getOrganizationId() throws InvalidRequest
        {
            // Unlike the other getters, this one passes true and returns a primitive long. The
            // Long is unboxed, so a null result throws NullPointerException instead of being
            // returned.
            return (Long) (readFieldValue(simpleDefinitions[nInitialSimpleDefinition + 1], true));
        }   // getOrganizationId

    }   // ***** GcxsUsersShadow *****

}   // ***** IGcxsUsersShadowDeleteRequest *****
