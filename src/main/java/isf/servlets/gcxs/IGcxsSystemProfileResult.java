/*
 * Models the result that returns one system profile: GcxsSystemProfile holds a single profile_id
 * field, and __GcxsSystemProfile__ wraps one slot for it. A caller fills a GcxsSystemProfile
 * through setProfileId, then passes it to the wrapper's setGcxsSystemProfile. That setter writes
 * it as the slot's instance and then refreshes that slot.
 */
package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.InvalidResult;
import isf.servlets.StructureArrangerNudeImpl;

public interface IGcxsSystemProfileResult extends isf.servlets.Result, isf.servlets.IValidable {
    public void setGcxsSystemProfile(GcxsSystemProfile systemProfile)throws InvalidResult;

    class GcxsSystemProfile extends ExchangeStructure{
        protected GcxsSystemProfile( String name, boolean nullable, boolean scalar){
            super(name, scalar, nullable);
        }
        public GcxsSystemProfile(){
            // Java runs the nInitialSimpleDefinition initializer inside the chained protected
            // constructor, right after super returns, so the profile_id definition is already
            // appended when this line attaches the arranger.
            this("gcxs_system_profile", false, false);
            this.writeArranger(new StructureArrangerNudeImpl(this));
        }
        public void setProfileId(Long profileId)throws InvalidResult{
            this.writeFieldValueObj(this.simpleDefinitions[this.nInitialSimpleDefinition+0], profileId);
            this.updateSimpleStructure(this.simpleDefinitions[this.nInitialSimpleDefinition+0]);
        }
        private int nInitialSimpleDefinition = appendSimpleDefinitions(new isf.servlets.ExchangeVariable[]{
            new ExchangeVariable_Long("profile_id", "PROFILE_ID", true)
        });
    }
    class __GcxsSystemProfile__ extends ExchangeStructure{
        protected __GcxsSystemProfile__( String name, boolean nullable, boolean scalar){
            super(name, scalar, nullable);
        }
        public __GcxsSystemProfile__(){
            this("gcxs_system_profile", false, false);
            this.writeArranger(new StructureArrangerNudeImpl(this));
        }
        public void setGcxsSystemProfile(GcxsSystemProfile systemProfile)throws InvalidResult{
            this.readFinalStructureForWrite(this.nInitialComplexDefinition+0).writeOnlyInstance(systemProfile);
            this.updateComplexStructure(this.complexDefinitions[this.nInitialComplexDefinition+0]);
        }
        /**
         * Holds the base offset for complex slots; setGcxsSystemProfile adds 0 to reach the one
         * GcxsSystemProfile slot appended here.
         */
        private int nInitialComplexDefinition = appendComplexDefinitions(new isf.servlets.ExchangeStructure[]{
            new GcxsSystemProfile()
        });
    }
}
