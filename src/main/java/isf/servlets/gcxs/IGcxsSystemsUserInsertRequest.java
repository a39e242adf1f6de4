/*
 * Describes the request for inserting system-user links: a wrapper __GcxsSystemsUserInsert__ with
 * one list slot of GcxsSystemsUser entries. Compared with the delete shape, each entry adds a
 * third field, last_profile_id, read at offset 2. Handlers count the entries and read each one by
 * index.
 */
package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.InvalidRequest;
import isf.servlets.StructureArrangerNudeImpl;

public interface IGcxsSystemsUserInsertRequest extends isf.servlets.Request, isf.servlets.IValidable {
    public int getGcxsSystemsUserCount()throws InvalidRequest;

    public GcxsSystemsUser getGcxsSystemsUser(int index)throws InvalidRequest;

    class GcxsSystemsUser extends ExchangeStructure{
        protected GcxsSystemsUser( String name, boolean nullable, boolean scalar){
            super(name, scalar, nullable);
        }
        public GcxsSystemsUser(){
            this("gcxs_systems_user", false, true);
            this.writeArranger(new StructureArrangerNudeImpl(this));
        }
        public Long getSystemId()throws InvalidRequest{
            return (Long)this.readFieldValue(this.simpleDefinitions[this.nInitialSimpleDefinition+0], false);
        }
        public Long getUserId()throws InvalidRequest{
            return (Long)this.readFieldValue(this.simpleDefinitions[this.nInitialSimpleDefinition+1], false);
        }
        /**
         * last_profile_id is the only definition in this entry declared without the trailing true
         * argument that system_id and user_id carry; the getter still casts the result to Long.
         */
        public Long getLastProfileId()throws InvalidRequest{
            return (Long)this.readFieldValue(this.simpleDefinitions[this.nInitialSimpleDefinition+2], false);
        }
        /**
         * New fields must be appended after last_profile_id, or the offsets used by getSystemId,
         * getUserId and getLastProfileId shift.
         */
        private int nInitialSimpleDefinition = appendSimpleDefinitions(new isf.servlets.ExchangeVariable[]{
            new ExchangeVariable_Long("system_id", "SYSTEM_ID", true),
            new ExchangeVariable_Long("user_id", "USER_ID", true),
            new ExchangeVariable_Long("last_profile_id", "LAST_PROFILE_ID")
        });
    }
    class __GcxsSystemsUserInsert__ extends ExchangeStructure{
        protected __GcxsSystemsUserInsert__( String name, boolean nullable, boolean scalar){
            super(name, scalar, nullable);
        }
        public __GcxsSystemsUserInsert__(){
            this("gcxs_systems_userInsert", false, false);
            this.writeArranger(new StructureArrangerNudeImpl(this));
        }
        public int getGcxsSystemsUserCount()throws InvalidRequest{
            return this.readFinalStructureForRead(this.nInitialComplexDefinition+0).readInstanceCount();
        }
        public GcxsSystemsUser getGcxsSystemsUser(int index)throws InvalidRequest{
            // The cast targets this file's own GcxsSystemsUser, the prototype appended below; the
            // delete request's GcxsSystemsUser is a separate nested class.
            return (GcxsSystemsUser)this.readFinalStructureForRead(this.nInitialComplexDefinition+0).readInstance(index);
        }
        private int nInitialComplexDefinition = appendComplexDefinitions(new isf.servlets.ExchangeStructure[]{
            new GcxsSystemsUser()
        });
    }
}
