package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Boolean;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

/**
 * Interface for the Undefined Request.
 */
public interface IGcxsUsersShadowInsertRequest extends Request, IValidable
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
    public abstract IGcxsUsersShadowInsertRequest.GcxsUsersShadow getGcxsUsersShadow(int paramIndex) throws InvalidRequest;

    /**
     * Inner class required by isf <-> client <-> servlet link.
     */
    static class __GcxsUsersShadowInsert__ extends ExchangeStructure
    {

        /**
         * Start index of the complex definitions. GcxsUsersShadow is at offset 0.
         */
        private int nInitialComplexDefinition;

        protected __GcxsUsersShadowInsert__(String a_strIntName, boolean a_bHasName, boolean a_bIsMandatory)
        {
            super(a_strIntName, a_bIsMandatory, a_bHasName);
                nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[]
                {
                    new IGcxsUsersShadowInsertRequest.GcxsUsersShadow()
                });
        }   // __GcxsUsersShadowInsert__


        public __GcxsUsersShadowInsert__()
        {
            this("gcxs_users_shadowInsert", false, false);
            writeArranger(new StructureArrangerNudeImpl(this));
        }   // __GcxsUsersShadowInsert__


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A GCXS_USERS_SHADOW.
         */
        public int getGcxsUsersShadowCount() throws InvalidRequest
        {
            // Number of shadow entries. Iterate getGcxsUsersShadow from 0 to this count minus one;
            // a count of zero leaves nothing to read.
            return (readFinalStructureForRead(nInitialComplexDefinition + 0)).readInstanceCount();
        }   // getGcxsUsersShadowCount


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A GCXS_USERS_SHADOW.
         */
        public IGcxsUsersShadowInsertRequest.GcxsUsersShadow getGcxsUsersShadow(int a_iIndex) throws InvalidRequest
        {
            return (IGcxsUsersShadowInsertRequest.GcxsUsersShadow) (readFinalStructureForRead(nInitialComplexDefinition + 0)).readInstance(a_iIndex);
        }   // getGcxsUsersShadow

    }   // ***** __GcxsUsersShadowInsert__ *****


    /**
     * One shadow entry to insert, with offsets organization_id 0, racf_users_code 1 and
     * organization_admin 2. The first two pass a third argument of true; organization_admin uses
     * the two-argument constructor.
     */
    static class GcxsUsersShadow extends ExchangeStructure
    {

        private int nInitialSimpleDefinition;


        protected GcxsUsersShadow(String a_strIntName, boolean a_bHasName, boolean a_bIsMandatory)
        {
                super(a_strIntName, a_bIsMandatory, a_bHasName);
                nInitialSimpleDefinition = appendSimpleDefinitions(new ExchangeVariable[]
                {
                    (new ExchangeVariable_Long("organization_id", "ORGANIZATION_ID", true)),
                    (new ExchangeVariable_String("racf_users_code", "RACF_USERS_CODE", true)),
                    (new ExchangeVariable_Boolean("organization_admin", "ORGANIZATION_ADMIN"))
                });
        }   // GcxsUsersShadow


        public GcxsUsersShadow()
        {
            this("gcxs_users_shadow", false, true);
            writeArranger(new StructureArrangerNudeImpl(this));
        }   // GcxsUsersShadow


        /**
         * Method for Java client used to get input parameters. Direction: Server Request.
         * Description: A organization_id.
         */
        public Long getOrganizationId() throws InvalidRequest
        {
            // Returns a boxed Long, unlike the delete request's primitive getter, so a null value
            // reaches the caller here.
            return (Long) (readFieldValue(simpleDefinitions[nInitialSimpleDefinition + 0], false));
        }   // getOrganizationId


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
         * Description: A organization_admin.
         */
        public Boolean getOrganizationAdmin() throws InvalidRequest
        {
            // The cast matches ExchangeVariable_Boolean. The result is a boxed Boolean, so using
            // it directly as a condition unboxes it and throws NullPointerException when it is
            // null.
            return (Boolean) (readFieldValue(simpleDefinitions[nInitialSimpleDefinition + 2], false));
        }   // getOrganizationAdmin

    }   // ***** GcxsUsersShadow *****

}   // ***** IGcxsUsersShadowInsertRequest *****
