/*
 * Describes the request shape for updating one system profile. The wrapper
 * __GcxsSystemProfileUpdate__ holds one GcxsSystemProfile, whose five typed getters read
 * system_id, profile_id, profile_name, profile_code and system_administrators. A handler obtains
 * the profile through getGcxsSystemProfile and then reads each field. Nothing here writes values,
 * so reads return whatever the structure already holds.
 */
package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable_Boolean;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.InvalidRequest;
import isf.servlets.StructureArrangerNudeImpl;

public interface IGcxsSystemProfileUpdateRequest extends isf.servlets.Request, isf.servlets.IValidable {
    public GcxsSystemProfile getGcxsSystemProfile()throws InvalidRequest;

    class GcxsSystemProfile extends ExchangeStructure{
        protected GcxsSystemProfile( String name, boolean nullable, boolean scalar){
            super(name, scalar, nullable);
        }
        public GcxsSystemProfile(){
            this("gcxs_system_profile", false, false);
            this.writeArranger(new StructureArrangerNudeImpl(this));
        }
        /**
         * Each getter reads simpleDefinitions at nInitialSimpleDefinition plus its position in the
         * array below and casts the result, so the array order is the contract: getProfileName
         * uses offset 2, the third entry, profile_name. Reordering or inserting an entry shifts
         * every later getter onto the wrong field and can make its cast fail.
         */
        public Long getSystemId()throws InvalidRequest{
            return (Long)this.readFieldValue(this.simpleDefinitions[this.nInitialSimpleDefinition+0], false);
        }
        public Long getProfileId()throws InvalidRequest{
            return (Long)this.readFieldValue(this.simpleDefinitions[this.nInitialSimpleDefinition+1], false);
        }
        public String getProfileName()throws InvalidRequest{
            return (String)this.readFieldValue(this.simpleDefinitions[this.nInitialSimpleDefinition+2], false);
        }
        public String getProfileCode()throws InvalidRequest{
            return (String)this.readFieldValue(this.simpleDefinitions[this.nInitialSimpleDefinition+3], false);
        }
        public Boolean getSystemAdministrators()throws InvalidRequest{
            return (Boolean)this.readFieldValue(this.simpleDefinitions[this.nInitialSimpleDefinition+4], false);
        }
        /**
         * Getters add this returned base to their offset rather than using absolute indexes into
         * simpleDefinitions.
         */
        private int nInitialSimpleDefinition = appendSimpleDefinitions(new isf.servlets.ExchangeVariable[]{
            new ExchangeVariable_Long("system_id", "SYSTEM_ID"),
            new ExchangeVariable_Long("profile_id", "PROFILE_ID", true),
            new ExchangeVariable_String("profile_name", "PROFILE_NAME"),
            new ExchangeVariable_String("profile_code", "PROFILE_CODE"),
            new ExchangeVariable_Boolean("system_administrators", "SYSTEM_ADMINISTRATORS")
        });
    }
    class __GcxsSystemProfileUpdate__ extends ExchangeStructure{
        protected __GcxsSystemProfileUpdate__( String name, boolean nullable, boolean scalar){
            super(name, scalar, nullable);
        }
        public __GcxsSystemProfileUpdate__(){
            this("gcxs_system_profileUpdate", false, false);
            this.writeArranger(new StructureArrangerNudeImpl(this));
        }
        public GcxsSystemProfile getGcxsSystemProfile()throws InvalidRequest{
            // Always reads instance 0, since this request exposes a single profile; the slot is
            // defined below with a GcxsSystemProfile prototype, which is the type this cast
            // expects.
            return (GcxsSystemProfile)this.readFinalStructureForRead(this.nInitialComplexDefinition+0).readInstance(0);
        }
        private int nInitialComplexDefinition = appendComplexDefinitions(new isf.servlets.ExchangeStructure[]{
            new GcxsSystemProfile()
        });
    }
}
