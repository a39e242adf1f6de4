package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;
import isf.servlets.StructureArrangerNudeImpl;

/**
 * Interface for the Undefined Result.
 */
public interface IGcxsUserResult extends Result, IValidable
{

    /**
     * Method for Java client used to set a value. Direction: Request Result.
     * Description: A GCXS_USER
     */
    public abstract void addGcxsUser(GcxsUser paramGcxsUser) throws InvalidResult;

    /**
     * Method for Java client used to remove a value. Direction: Request Result.
     * Description: A GCXS_USER
     */
    public abstract void removeGcxsUser(int paramIndex) throws InvalidResult;

    /**
     * Inner class required by isf <-> client <-> servlet link.
     */
    static class __GcxsUser__ extends ExchangeStructure
    {

        /**
         * Start index of the complex definitions. The GcxsUser list is at offset 0.
         */
        private int nInitialComplexDefinition;

        protected __GcxsUser__(String a_strIntName, boolean a_bHasName, boolean a_bIsMandatory)
        {
            super(a_strIntName, a_bIsMandatory, a_bHasName);
                nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[]
                {
                    new IGcxsUserResult.GcxsUser()
                });
        }


        /**
         * The wrapper uses the same tag "gcxs_user" as its element class. It passes mandatory
         * false, while the element passes true.
         */
        public __GcxsUser__()
        {
            this("gcxs_user", false, false);
            writeArranger(new StructureArrangerNudeImpl(this));
        }


        /**
         * Method for Java client used to set a value. Direction: Request Result.
         * Description: A GCXS_USER
         */
        public void addGcxsUser(GcxsUser a_GcxsUser) throws InvalidResult
        {
            (readFinalStructureForWrite(nInitialComplexDefinition+0)).addInstance(a_GcxsUser);   // OK
            // Updates the same definition entry that was just written. Both calls use offset 0 and
            // must stay in step.
            this.updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
        }   // addGcxsUser


        /**
         * Method for Java client used to remove a value. Direction: Request Result.
         * Description: A GCXS_USER
         */
        public void removeGcxsUser(int a_iIndex) throws InvalidResult
        {
            (readFinalStructureForWrite(nInitialComplexDefinition+0)).removeInstance(a_iIndex);   // OK
            this.updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
        }   // removeGcxsUser

    }   // ***** __GcxsUser__ *****


    /**
     * One result row carrying only user_id at offset 0. The protected constructor lets a subclass
     * supply a different tag and flags.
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
        }   // GcxsUser


        public GcxsUser()
        {
            this("gcxs_user", false, true);
            writeArranger(new StructureArrangerNudeImpl(this));
        }   // GcxsUser


        /**
         * Method for Java client used to set a value. Direction: Request Result.
         * Description: A user_id.
         */
        public void setUserId(Long a_oValue) throws InvalidResult
        {
            // The parameter is a Long, so null passes through unchanged.
            writeFieldValueObj(simpleDefinitions[nInitialSimpleDefinition+0], a_oValue);   // OK
            this.updateSimpleStructure(simpleDefinitions[nInitialSimpleDefinition+0]);
        }   // setUserId

    }   // ***** GcxsUser *****

}   // ***** IGcxsUserResult *****
