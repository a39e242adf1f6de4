/*
 * Builds the getRacfUserCodeList result in three nested levels: the root holds one GcxsUserList,
 * which holds a list of GcxsUser entries, each with a name and a racfUsersCode. Callers fill
 * GcxsUser objects, add them with addGcxsUser, then attach the list to the root with
 * setGcxsUserList. Each level keeps the offset returned when its definitions are appended and
 * addresses them as offset plus slot.
 */
package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;
import isf.servlets.StructureArrangerNudeImpl;

/**
 * Result de la operación getRacfUserCodeList.
 */

public interface IGetRacfUserCodeListResult extends Result, IValidable {
	void setGcxsUserList(GcxsUserList gcxsUserList) throws InvalidResult;

	class __GetRacfUserCodeList__ extends ExchangeStructure {
		private int nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[]{new GcxsUserList()});

		protected __GetRacfUserCodeList__(String name, boolean repetitive, boolean mandatory) {
			super(name, mandatory, repetitive);
		}

		public __GetRacfUserCodeList__() {
			this("getRacfUserCodeList", false, false);
			writeArranger(new StructureArrangerNudeImpl(this));
		}

		public void setGcxsUserList(GcxsUserList gcxsUserList) throws InvalidResult {
			// writeOnlyInstance stores the whole list as the root's instance in slot 0; individual
			// users are added through GcxsUserList, not here.
			readFinalStructureForWrite(nInitialComplexDefinition + 0).writeOnlyInstance(gcxsUserList);
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
		}
	}

	class GcxsUserList extends ExchangeStructure {
		private int nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[]{new GcxsUser()});

		protected GcxsUserList(String name, boolean repetitive, boolean mandatory) {
			super(name, mandatory, repetitive);
		}

		public GcxsUserList() {
			this("gcxsUserList", false, false);
			writeArranger(new StructureArrangerNudeImpl(this));
		}

		/**
		 * Adds to slot 0, the only child slot, and refreshes it; removeGcxsUser drops an entry by
		 * its index.
		 */
		public void addGcxsUser(GcxsUser gcxsUser) throws InvalidResult {
			readFinalStructureForWrite(nInitialComplexDefinition + 0).addInstance(gcxsUser);
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
		}

		public void removeGcxsUser(int index) throws InvalidResult {
			readFinalStructureForWrite(nInitialComplexDefinition + 0).removeInstance(index);
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
		}

		public static class GcxsUser extends ExchangeStructure {
			/**
			 * The field order name, then racfUsersCode, fixes the offsets 0 and 1 used by setName
			 * and setRacfUsersCode.
			 */
			private int nInitialField = appendFields(new ExchangeVariable[]{
				    new ExchangeVariable_String("name", "Nombre del usuario de la aplicación, tabla gcxs_user_shadow"),
				    new ExchangeVariable_String("racfUsersCode", "El código racf para un usuario de la aplicación, tabla gcxs_user_shadow")
				});

			protected GcxsUser(String name, boolean repetitive, boolean mandatory) {
				super(name, mandatory, repetitive);
			}

			public GcxsUser() {
				// Reaches the superclass as mandatory true and repetitive false.
				this("gcxsUser", false, true);
				writeArranger(new StructureArrangerNudeImpl(this));
			}

			public void setName(String name) throws InvalidResult {
				writeFieldValueObj(fields[nInitialField + 0], name);
				updateField(fields[nInitialField + 0]);
			}

			public void setRacfUsersCode(String racfUsersCode) throws InvalidResult {
				writeFieldValueObj(fields[nInitialField + 1], racfUsersCode);
				updateField(fields[nInitialField + 1]);
			}
		}
	}
}
