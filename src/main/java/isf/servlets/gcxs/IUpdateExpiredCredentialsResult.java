/*
 * Describes the nested structure of the UpdateExpiredCredentials result: a root that holds a
 * numeric profileId and one MultipleProfiles block, which in turn holds a "last" string and a
 * repeatable, optional profile entry with code and name. Each constructor registers its variables
 * and child structures with the ExchangeStructure base, keeps the base index it got back, and then
 * attaches a nude arranger. Setters write the value at base index plus a fixed offset and then
 * call the matching update method so the arranger sees the change.
 * UpdateExpiredCredentialsResultDOMImpl forwards its setters to the root structure.
 */
package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;
import isf.servlets.StructureArrangerNudeImpl;

public interface IUpdateExpiredCredentialsResult extends Result, IValidable {

    public static class __UpdateExpiredCredentials__ extends ExchangeStructure {

        /**
         * Base offsets returned by the append calls; each setter adds its member's offset to
         * these, so profileId is at offset 0 of the simple definitions and MultipleProfiles at
         * offset 0 of the complex ones.
         */
        private int nInitialSimpleDefinition;
        private int nInitialComplexDefinition;

        /**
         * Registration order fixes the offsets the setters use, so any new definition must be
         * appended after the existing ones, or those offsets must be changed to match.
         */
        protected __UpdateExpiredCredentials__(String sFirstNameSpace, boolean bAttribute, boolean bOptional) {
            super(sFirstNameSpace, bOptional, bAttribute);
            nInitialSimpleDefinition = appendSimpleDefinitions(new ExchangeVariable[]{new ExchangeVariable_Long("profileId", "")});
            nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[]{new MultipleProfiles()});
        }

        public __UpdateExpiredCredentials__() {
            this("UpdateExpiredCredentials", false, false);
            // The nude arranger is attached only in the public constructor, so subclasses calling
            // the protected one can attach their own arranger instead.
            writeArranger(new StructureArrangerNudeImpl(this));
        }

        public void setMultipleProfiles(MultipleProfiles val) throws InvalidResult {
            // The complex slot holds exactly one instance here: writeOnlyInstance is used, unlike
            // the add/remove pair in MultipleProfiles.
            readFinalStructureForWrite(nInitialComplexDefinition + 0).writeOnlyInstance(val);
            // The update call must follow the write so the arranger picks up the new child
            // structure.
            updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
        }

        public void setXprofileId(long val) throws InvalidResult {
            // The primitive is boxed, because writeFieldValueObj takes an Object.
            writeFieldValueObj(simpleDefinitions[nInitialSimpleDefinition + 0], new Long(val));
            updateSimpleStructure(simpleDefinitions[nInitialSimpleDefinition + 0]);
        }
    }

    public static class MultipleProfiles extends ExchangeStructure {

        private int nInitialField;
        private int nInitialComplexDefinition;

        protected MultipleProfiles(String sFirstNameSpace, boolean bAttribute, boolean bOptional) {
            super(sFirstNameSpace, bOptional, bAttribute);
            nInitialField = appendFields(new ExchangeVariable[]{new ExchangeVariable_String("last", "")});
            // The registered Profile acts as the definition for the repeatable child list that
            // addProfile and removeProfile work on.
            nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[]{new MultipleProfiles.Profile()});
        }

        public MultipleProfiles() {
            this("MultipleProfiles", false, false);
            writeArranger(new StructureArrangerNudeImpl(this));
        }

        public static class Profile extends ExchangeStructure {

            private int nInitialField;

            protected Profile(String sFirstNameSpace, boolean bAttribute, boolean bOptional) {
                super(sFirstNameSpace, bOptional, bAttribute);
                // code is at field offset 0 and name at offset 1; setCode and setName depend on
                // this order.
                nInitialField = appendFields(new ExchangeVariable[]{new ExchangeVariable_String("code", "", true), new ExchangeVariable_String("name", "", true)});
            }

            public Profile() {
                // Passes true as bOptional, so a profile entry is optional, unlike the root and
                // MultipleProfiles.
                this("profile", false, true);
                writeArranger(new StructureArrangerNudeImpl(this));
            }

            public void setCode(String val) throws InvalidResult {
                writeFieldValueObj(fields[nInitialField + 0], val);
                updateField(fields[nInitialField + 0]);
            }

            public void setName(String val) throws InvalidResult {
                writeFieldValueObj(fields[nInitialField + 1], val);
                updateField(fields[nInitialField + 1]);
            }
        }

        public void setLast(String val) throws InvalidResult {
            writeFieldValueObj(fields[nInitialField + 0], val);
            updateField(fields[nInitialField + 0]);
        }

        public void addProfile(MultipleProfiles.Profile val) throws InvalidResult {
            // Appends another profile to the list held in complex slot 0 and then notifies the
            // arranger.
            readFinalStructureForWrite(nInitialComplexDefinition + 0).addInstance(val);
            updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
        }

        public void removeProfile(int position) throws InvalidResult {
            // Removes the entry at the given position from that same list; the valid range depends
            // on how many profiles have been added.
            readFinalStructureForWrite(nInitialComplexDefinition + 0).removeInstance(position);
            updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
        }
    }

    public void setMultipleProfiles(MultipleProfiles val) throws InvalidResult;

    public void setXprofileId(long val) throws InvalidResult;
}
