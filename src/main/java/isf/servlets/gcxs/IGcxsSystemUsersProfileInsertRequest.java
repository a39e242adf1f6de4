/*
 * Describes the request for inserting system-user-profile links, with the same layout as the
 * delete request. The wrapper __GcxsSystemUsersProfileInsert__ has one complex slot that holds
 * repeated GcxsSystemUsersProfile entries of system_id, user_id and profile_id. Callers read
 * getGcxsSystemUsersProfileCount and iterate indexes below it, reading ids through the entry
 * getters.
 */
package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.InvalidRequest;
import isf.servlets.StructureArrangerNudeImpl;

public interface IGcxsSystemUsersProfileInsertRequest extends isf.servlets.Request, isf.servlets.IValidable {
    public int getGcxsSystemUsersProfileCount()throws InvalidRequest;

    public GcxsSystemUsersProfile getGcxsSystemUsersProfile(int index)throws InvalidRequest;

    class GcxsSystemUsersProfile extends ExchangeStructure{
        protected GcxsSystemUsersProfile( String name, boolean nullable, boolean scalar){
            super(name, scalar, nullable);
        }
        public GcxsSystemUsersProfile(){
            this("gcxs_system_users_profile", false, true);
            this.writeArranger(new StructureArrangerNudeImpl(this));
        }
        /**
         * The getters depend on the definition order below; for example getUserId reads
         * nInitialSimpleDefinition+1, the user_id entry, and casts it to Long.
         */
        public Long getSystemId()throws InvalidRequest{
            return (Long)this.readFieldValue(this.simpleDefinitions[this.nInitialSimpleDefinition+0], false);
        }
        public Long getUserId()throws InvalidRequest{
            return (Long)this.readFieldValue(this.simpleDefinitions[this.nInitialSimpleDefinition+1], false);
        }
        public Long getProfileId()throws InvalidRequest{
            return (Long)this.readFieldValue(this.simpleDefinitions[this.nInitialSimpleDefinition+2], false);
        }
        /**
         * The three ids are declared exactly as in the delete request's entry; the two shapes
         * differ in the wrapper name, gcxs_system_users_profileInsert.
         */
        private int nInitialSimpleDefinition = appendSimpleDefinitions(new isf.servlets.ExchangeVariable[]{
            new ExchangeVariable_Long("system_id", "SYSTEM_ID", true),
            new ExchangeVariable_Long("user_id", "USER_ID", true),
            new ExchangeVariable_Long("profile_id", "PROFILE_ID", true)
        });
    }
    class __GcxsSystemUsersProfileInsert__ extends ExchangeStructure{
        protected __GcxsSystemUsersProfileInsert__( String name, boolean nullable, boolean scalar){
            super(name, scalar, nullable);
        }
        public __GcxsSystemUsersProfileInsert__(){
            this("gcxs_system_users_profileInsert", false, false);
            this.writeArranger(new StructureArrangerNudeImpl(this));
        }
        public int getGcxsSystemUsersProfileCount()throws InvalidRequest{
            // Count and element access both go through complex slot nInitialComplexDefinition+0,
            // the single GcxsSystemUsersProfile slot appended below.
            return this.readFinalStructureForRead(this.nInitialComplexDefinition+0).readInstanceCount();
        }
        public GcxsSystemUsersProfile getGcxsSystemUsersProfile(int index)throws InvalidRequest{
            return (GcxsSystemUsersProfile)this.readFinalStructureForRead(this.nInitialComplexDefinition+0).readInstance(index);
        }
        private int nInitialComplexDefinition = appendComplexDefinitions(new isf.servlets.ExchangeStructure[]{
            new GcxsSystemUsersProfile()
        });
    }
}
