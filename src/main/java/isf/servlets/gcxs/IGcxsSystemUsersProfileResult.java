/*
 * Builds the result for system-user-profile operations: a list of GcxsSystemUsersProfile entries
 * plus a Warnings block. The wrapper __GcxsSystemUsersProfile__ owns two complex slots in a fixed
 * order, entries at offset 0 and warnings at offset 1. Entries are added or removed by index,
 * while Warnings is written as one instance. Warnings holds a list of Warning records, and every
 * mutator here writes first and then calls the matching update method for the definition it
 * touched.
 */
package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.InvalidResult;
import isf.servlets.StructureArrangerNudeImpl;

public interface IGcxsSystemUsersProfileResult extends isf.servlets.Result, isf.servlets.IValidable {
    public void addGcxsSystemUsersProfile(GcxsSystemUsersProfile systemUsersProfile)throws InvalidResult;

    public void removeGcxsSystemUsersProfile(int index)throws InvalidResult;

    public void setWarnings(Warnings warnings)throws InvalidResult;

    class GcxsSystemUsersProfile extends ExchangeStructure{
        protected GcxsSystemUsersProfile( String name, boolean nullable, boolean scalar){
            super(name, scalar, nullable);
        }
        public GcxsSystemUsersProfile(){
            // Last argument true matches the other repeated entries; this type is appended through
            // addInstance rather than written as a single instance.
            this("gcxs_system_users_profile", false, true);
            this.writeArranger(new StructureArrangerNudeImpl(this));
        }
        /**
         * These setters take boxed Long, so a caller can pass null and writeFieldValueObj decides
         * what happens with it. Each writes the value and then calls updateSimpleStructure on the
         * same definition; new setters should keep that two-step order.
         */
        public void setSystemId(Long systemId)throws InvalidResult{
            this.writeFieldValueObj(this.simpleDefinitions[this.nInitialSimpleDefinition+0], systemId);
            this.updateSimpleStructure(this.simpleDefinitions[this.nInitialSimpleDefinition+0]);
        }
        public void setUserId(Long userId)throws InvalidResult{
            this.writeFieldValueObj(this.simpleDefinitions[this.nInitialSimpleDefinition+1], userId);
            this.updateSimpleStructure(this.simpleDefinitions[this.nInitialSimpleDefinition+1]);
        }
        public void setProfileId(Long profileId)throws InvalidResult{
            this.writeFieldValueObj(this.simpleDefinitions[this.nInitialSimpleDefinition+2], profileId);
            this.updateSimpleStructure(this.simpleDefinitions[this.nInitialSimpleDefinition+2]);
        }
        private int nInitialSimpleDefinition = appendSimpleDefinitions(new isf.servlets.ExchangeVariable[]{
            new ExchangeVariable_Long("system_id", "SYSTEM_ID", true),
            new ExchangeVariable_Long("user_id", "USER_ID", true),
            new ExchangeVariable_Long("profile_id", "PROFILE_ID", true)
        });
    }
    class Warnings extends ExchangeStructure{
        protected Warnings( String name, boolean nullable, boolean scalar){
            super(name, scalar, nullable);
        }
        public Warnings(){
            this("warnings", false, false);
            this.writeArranger(new StructureArrangerNudeImpl(this));
        }
        public void addWarning(Warning warning)throws InvalidResult{
            // Adds to Warnings' complex slot 0, which holds the Warning prototype; the definition
            // passed to updateComplexStructure is the same one whose structure was just modified.
            this.readFinalStructureForWrite(this.nInitialComplexDefinition+0).addInstance(warning);
            this.updateComplexStructure(this.complexDefinitions[this.nInitialComplexDefinition+0]);
        }
        public void removeWarning(int index)throws InvalidResult{
            this.readFinalStructureForWrite(this.nInitialComplexDefinition+0).removeInstance(index);
            this.updateComplexStructure(this.complexDefinitions[this.nInitialComplexDefinition+0]);
        }
        private int nInitialComplexDefinition = appendComplexDefinitions(new isf.servlets.ExchangeStructure[]{
            new Warning()
        });
        /**
         * Declared static so a Warning can be created on its own and then passed to
         * Warnings.addWarning.
         */
        static public class Warning extends ExchangeStructure{
            protected Warning( String name, boolean nullable, boolean scalar){
                super(name, scalar, nullable);
            }
            public Warning(){
                this("warning", false, true);
                this.writeArranger(new StructureArrangerNudeImpl(this));
            }
            /**
             * Unlike the entry setters, these take primitive long and box it with new Long, so a
             * null id cannot be passed; setDescription still takes a String, which may be null.
             */
            public void setUserId(long userId)throws InvalidResult{
                this.writeFieldValueObj(this.simpleDefinitions[this.nInitialSimpleDefinition+0], new Long(userId));
                this.updateSimpleStructure(this.simpleDefinitions[this.nInitialSimpleDefinition+0]);
            }
            public void setProfileId(long profileId)throws InvalidResult{
                this.writeFieldValueObj(this.simpleDefinitions[this.nInitialSimpleDefinition+1], new Long(profileId));
                this.updateSimpleStructure(this.simpleDefinitions[this.nInitialSimpleDefinition+1]);
            }
            /**
             * System id sits at offset 2 here, not 0 as in GcxsSystemUsersProfile, because Warning
             * declares user_id, profile_id and system_id in that order; copy offsets from this
             * class's own array.
             */
            public void setSystemId(long systemId)throws InvalidResult{
                this.writeFieldValueObj(this.simpleDefinitions[this.nInitialSimpleDefinition+2], new Long(systemId));
                this.updateSimpleStructure(this.simpleDefinitions[this.nInitialSimpleDefinition+2]);
            }
            public void setWarningId(long warningId)throws InvalidResult{
                this.writeFieldValueObj(this.simpleDefinitions[this.nInitialSimpleDefinition+3], new Long(warningId));
                this.updateSimpleStructure(this.simpleDefinitions[this.nInitialSimpleDefinition+3]);
            }
            public void setDescription(String description)throws InvalidResult{
                this.writeFieldValueObj(this.simpleDefinitions[this.nInitialSimpleDefinition+4], description);
                this.updateSimpleStructure(this.simpleDefinitions[this.nInitialSimpleDefinition+4]);
            }
            /**
             * Offsets 0 through 4 in the setters above map to these five entries in order; a new
             * field goes at the end and would use offset 5.
             */
            private int nInitialSimpleDefinition = appendSimpleDefinitions(new isf.servlets.ExchangeVariable[]{
                new ExchangeVariable_Long("user_id", "USER_ID", true),
                new ExchangeVariable_Long("profile_id", "PROFILE_ID", true),
                new ExchangeVariable_Long("system_id", "SYSTEM_ID", true),
                new ExchangeVariable_Long("warning_id", "WARNING_ID", true),
                new ExchangeVariable_String("description", "Warning description", true)
            });
        }
    }
    class __GcxsSystemUsersProfile__ extends ExchangeStructure{
        protected __GcxsSystemUsersProfile__( String name, boolean nullable, boolean scalar){
            super(name, scalar, nullable);
        }
        public __GcxsSystemUsersProfile__(){
            // The wrapper's own name is the same gcxs_system_users_profile string as its entry
            // type, while the request wrappers add Delete or Insert to theirs.
            this("gcxs_system_users_profile", false, false);
            this.writeArranger(new StructureArrangerNudeImpl(this));
        }
        public void addGcxsSystemUsersProfile(GcxsSystemUsersProfile systemUsersProfile)throws InvalidResult{
            // Appends one entry to slot 0 on each call; passing the same object twice reaches
            // addInstance with no check in this method.
            this.readFinalStructureForWrite(this.nInitialComplexDefinition+0).addInstance(systemUsersProfile);
            this.updateComplexStructure(this.complexDefinitions[this.nInitialComplexDefinition+0]);
        }
        public void removeGcxsSystemUsersProfile(int index)throws InvalidResult{
            this.readFinalStructureForWrite(this.nInitialComplexDefinition+0).removeInstance(index);
            this.updateComplexStructure(this.complexDefinitions[this.nInitialComplexDefinition+0]);
        }
        public void setWarnings(Warnings warnings)throws InvalidResult{
            // Slot 1 holds the Warnings block and is filled with writeOnlyInstance, the same call
            // the single-profile result uses, rather than addInstance.
            this.readFinalStructureForWrite(this.nInitialComplexDefinition+1).writeOnlyInstance(warnings);
            this.updateComplexStructure(this.complexDefinitions[this.nInitialComplexDefinition+1]);
        }
        /**
         * The array order fixes the offsets: entries at +0 and Warnings at +1, so swapping them
         * would send addGcxsSystemUsersProfile into the warnings slot.
         */
        private int nInitialComplexDefinition = appendComplexDefinitions(new isf.servlets.ExchangeStructure[]{
            new GcxsSystemUsersProfile(),
            new Warnings()
        });
    }
}
