package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;
import isf.servlets.StructureArrangerNudeImpl;

/**
 * Interface for the Undefined Result.
 */
public interface IGcxsSystemsUserResult extends Result, IValidable
{

    /**
     * Method for Java client used to set a value. Direction: Request Result.
     * Description: A GCXS_SYSTEMS_USER
     */
    public abstract void addGcxsSystemsUser(GcxsSystemsUser paramGcxsSystemsUser) throws InvalidResult;

    /**
     * Method for Java client used to remove a value. Direction: Request Result.
     * Description: A GCXS_SYSTEMS_USER
     */
    public abstract void removeGcxsSystemsUser(int paramIndex) throws InvalidResult;

    /**
     * Method for Java client used to set a value. Direction: Request Result.
     * Description: A warnings.
     */
    public abstract void setWarnings(Warnings paramWarnings) throws InvalidResult;

    /**
     * Inner class required by isf <-> client <-> servlet link.
     */
    static class __GcxsSystemsUser__ extends ExchangeStructure
    {

        /**
         * Start index that appendComplexDefinitions returned for this structure. The accessors
         * below add a fixed offset to it: 0 for the user list and 1 for the warnings.
         */
        private int nInitialComplexDefinition;

        /**
         * Builds the result wrapper, which holds a list of GcxsSystemsUser entries and one
         * Warnings block. The arguments reach super as mandatory then has-name, the reverse of
         * this signature.
         */
        protected __GcxsSystemsUser__(String a_strIntName, boolean a_bHasName, boolean a_bIsMandatory)
        {
            super(a_strIntName, a_bIsMandatory, a_bHasName);
                // The array order fixes the offsets: GcxsSystemsUser is
                // nInitialComplexDefinition+0 and Warnings is +1. Inserting or reordering entries
                // here shifts the index every accessor uses.
                nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[]
                {
                    new IGcxsSystemsUserResult.GcxsSystemsUser(),
                    new IGcxsSystemsUserResult.Warnings()
                });
        }   // __GcxsSystemsUser__


        /**
         * Uses the same tag "gcxs_systems_user" as the element class, but this wrapper passes
         * has-name false and mandatory false.
         */
        public __GcxsSystemsUser__()
        {
            this("gcxs_systems_user", false, false);
            // The arranger receives this only after the delegated constructor has appended all
            // definitions.
            writeArranger(new StructureArrangerNudeImpl(this));
        }   // __GcxsSystemsUser__


        /**
         * Method for Java client used to set a value. Direction: Request Result.
         * Description: A GCXS_SYSTEMS_USER
         */
        public void addGcxsSystemsUser(GcxsSystemsUser a_GcxsSystemsUser) throws InvalidResult
        {
            (readFinalStructureForWrite(nInitialComplexDefinition+0)).addInstance(a_GcxsSystemsUser);   // OK
            // Each write is followed by an update of the same definition entry. Keep both offsets
            // identical when editing.
            this.updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
        }   // addGcxsSystemsUser


        /**
         * Method for Java client used to remove a value. Direction: Request Result.
         * Description: A GCXS_SYSTEMS_USER
         */
        public void removeGcxsSystemsUser(int a_iIndex) throws InvalidResult
        {
            (readFinalStructureForWrite(nInitialComplexDefinition+0)).removeInstance(a_iIndex);   // OK
            this.updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
        }   // removeGcxsSystemsUser


        /**
         * Method for Java client used to set a value. Direction: Request Result.
         * Description: A warnings.
         */
        public void setWarnings(Warnings a_Warnings) throws InvalidResult
        {
            (readFinalStructureForWrite(nInitialComplexDefinition+1)).writeOnlyInstance(a_Warnings);   // OK
            // Warnings are set through writeOnlyInstance rather than addInstance. Unlike the user
            // list, there is no remove method for them.
            this.updateComplexStructure(complexDefinitions[nInitialComplexDefinition+1]);
        }   // setWarnings

    }   // ***** __GcxsSystemsUser__ *****


    /**
     * One system/user pair in the result list, built with mandatory true. The protected
     * constructor lets a subclass supply another tag and flags.
     */
    static class GcxsSystemsUser extends ExchangeStructure
    {

        private int nInitialSimpleDefinition;

        protected GcxsSystemsUser(String a_strIntName, boolean a_bHasName, boolean a_bIsMandatory)
        {
                super(a_strIntName, a_bIsMandatory, a_bHasName);
                // The setters address system_id at offset 0 and user_id at offset 1, following
                // this array order.
                nInitialSimpleDefinition = appendSimpleDefinitions(new ExchangeVariable[]
                {
                    (new ExchangeVariable_Long("system_id", "SYSTEM_ID", true)),
                    (new ExchangeVariable_Long("user_id", "USER_ID", true))
                });
        }   // GcxsSystemsUser


        public GcxsSystemsUser()
        {
            this("gcxs_systems_user", false, true);
            writeArranger(new StructureArrangerNudeImpl(this));
        }   // GcxsSystemsUser


        /**
         * Method for Java client used to set a value. Direction: Request Result.
         * Description: A system_id.
         */
        public void setSystemId(Long a_oValue) throws InvalidResult
        {
            // The Long is passed on as given, so null can be written here. Compare setWarningId,
            // which takes a primitive.
            writeFieldValueObj(simpleDefinitions[nInitialSimpleDefinition +0], a_oValue);   // OK
            this.updateSimpleStructure(simpleDefinitions[nInitialSimpleDefinition+0]);
        }   // setSystemId


        /**
         * Method for Java client used to set a value. Direction: Request Result.
         * Description: A user_id.
         */
        public void setUserId(Long a_oValue) throws InvalidResult
        {
            writeFieldValueObj(simpleDefinitions[nInitialSimpleDefinition +1], a_oValue);   // OK
            this.updateSimpleStructure(simpleDefinitions[nInitialSimpleDefinition+1]);
        }   // setUserId

    }   // ***** GcxsSystemsUser *****


    /**
     * Container for any number of Warning entries, built with the tag "warnings" as neither named
     * nor mandatory.
     */
    static class Warnings extends ExchangeStructure
    {

        private int nInitialComplexDefinition;


        protected Warnings(String a_strIntName, boolean a_bHasName, boolean a_bIsMandatory)
        {
            super(a_strIntName, a_bIsMandatory, a_bHasName);
                // Warning is the only complex child, so every accessor in this class uses offset
                // 0.
                nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[]
                {
                    new IGcxsSystemsUserResult.Warnings.Warning()
                });
        }   // Warnings


        public Warnings()
        {
            this("warnings", false, false);
            writeArranger(new StructureArrangerNudeImpl(this));
        }   // Warnings


        /**
         * Method for Java client used to set a value. Direction: Request Result.
         * Description: A warning.
         */
        public void addWarning(Warning a_Warning) throws InvalidResult
        {
            (readFinalStructureForWrite(nInitialComplexDefinition+0)).addInstance(a_Warning);
            this.updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
        }   // addWarning


        /**
         * Method for Java client used to remove a value. Direction: Request Result.
         * Description: A warning.
         */
        public void removeWarning(int a_iIndex) throws InvalidResult
        {
            (readFinalStructureForWrite(nInitialComplexDefinition+0)).removeInstance(a_iIndex);   // OK
            this.updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
        }   // removeWarning


        /**
         * One warning row. Field offsets are system_id 0, user_id 1, warning_id 2 and description
         * 3. The first two repeat the fields of GcxsSystemsUser.
         */
        public static class Warning extends ExchangeStructure
        {

            private int nInitialSimpleDefinition;

            protected Warning(String a_strIntName, boolean a_bHasName, boolean a_bIsMandatory)
            {
                super(a_strIntName, a_bIsMandatory, a_bHasName);
                    nInitialSimpleDefinition = appendSimpleDefinitions(new ExchangeVariable[]
                    {
                        (new ExchangeVariable_Long("system_id", "SYSTEM_ID", true)),
                        (new ExchangeVariable_Long("user_id", "USER_ID", true)),
                        (new ExchangeVariable_Long("warning_id", "WARNING_ID", true)),
                        (new ExchangeVariable_String("description", "Warning description", true))
                    });
            }   // Warning


            public Warning()
            {
                this("warning", false, true);
                writeArranger(new StructureArrangerNudeImpl(this));
            }   // Warning


            /**
             * Method for Java client used to set a value. Direction: Request Result.
             * Description: A system_id.
             */
            public void setSystemId(Long a_oValue) throws InvalidResult
            {
                writeFieldValueObj(simpleDefinitions[nInitialSimpleDefinition+0], a_oValue);
                this.updateSimpleStructure(simpleDefinitions[nInitialSimpleDefinition+0]);
            }   // setSystemId


            /**
             * Method for Java client used to set a value. Direction: Request Result.
             * Description: A user_id.
             */
            public void setUserId(Long a_oValue) throws InvalidResult
            {
                writeFieldValueObj(simpleDefinitions[nInitialSimpleDefinition+1], a_oValue);   // OK
                this.updateSimpleStructure(simpleDefinitions[nInitialSimpleDefinition+1]);
            }   // setUserId


            /**
             * Method for Java client used to set a value. Direction: Request Result.
             * Description: A warning_id.
             */
            public void setWarningId(long a_oValue) throws InvalidResult
            {
                // The primitive parameter is boxed, so this setter can never store null, unlike
                // the setters taking Long or String.
                writeFieldValueObj(simpleDefinitions[nInitialSimpleDefinition+2], new Long(a_oValue));   // OK
                this.updateSimpleStructure(simpleDefinitions[nInitialSimpleDefinition+2]);
            }   // setWarningId


            /**
             * Method for Java client used to set a value. Direction: Request Result.
             * Description: A description.
             */
            public void setDescription(String a_oValue) throws InvalidResult
            {
                writeFieldValueObj(simpleDefinitions[nInitialSimpleDefinition+3], a_oValue);   // OK
                this.updateSimpleStructure(simpleDefinitions[nInitialSimpleDefinition+3]);
            }   // setDescription

        }   // ***** Warning *****

    }   // ***** Warnings *****

}   // ***** IGcxsSystemsUserResult *****
