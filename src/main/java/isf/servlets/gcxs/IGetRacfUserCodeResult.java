/*
 * Builds the getRacfUserCode result: the root holds one GcxsUser node, whose single string field
 * carries the racfUsersCode. The caller sets the code on a GcxsUser, then passes it to
 * setGcxsUser. That call stores it with writeOnlyInstance in slot 0 and refreshes that slot.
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
 * Result de la operación getRacfUserCode
 */

public interface IGetRacfUserCodeResult extends Result, IValidable {
	void setGcxsUser(GcxsUser gcxsUser) throws InvalidResult;

	class __GetRacfUserCode__ extends ExchangeStructure {
		private int nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[]{new GcxsUser()});

		protected __GetRacfUserCode__(String name, boolean repetitive, boolean mandatory) {
			super(name, mandatory, repetitive);
		}

		public __GetRacfUserCode__() {
			this("getRacfUserCode", false, false);
			writeArranger(new StructureArrangerNudeImpl(this));
		}

		public void setGcxsUser(GcxsUser gcxsUser) throws InvalidResult {
			readFinalStructureForWrite(nInitialComplexDefinition + 0).writeOnlyInstance(gcxsUser);
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
		}
	}

	class GcxsUser extends ExchangeStructure {
		/**
		 * This GcxsUser has only racfUsersCode, while the GcxsUser nested in the list result also
		 * has name; the two are separate types.
		 */
		private int nInitialField = appendFields(new ExchangeVariable[]{
			    new ExchangeVariable_String("racfUsersCode", "El código racf para un usuario del sistema")
			});

		protected GcxsUser(String name, boolean repetitive, boolean mandatory) {
			super(name, mandatory, repetitive);
		}

		public GcxsUser() {
			// Neither repetitive nor mandatory, whereas the list result's GcxsUser is created
			// mandatory.
			this("gcxsUser", false, false);
			writeArranger(new StructureArrangerNudeImpl(this));
		}

		public void setRacfUsersCode(String racfUsersCode) throws InvalidResult {
			writeFieldValueObj(fields[nInitialField + 0], racfUsersCode);
			updateField(fields[nInitialField + 0]);
		}
	}
}
