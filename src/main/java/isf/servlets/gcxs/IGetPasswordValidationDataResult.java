/*
 * Builds the getPasswordValidationData result: a root node with one Password child whose two
 * string fields hold a validation rule and the error description for when that rule fails.
 * Password is filled with setRule and setDescription, then attached with setPassword. That call
 * stores it through writeOnlyInstance in slot 0 and refreshes the slot.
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
 * Result del objeto getPasswordValidationData
 */

public interface IGetPasswordValidationDataResult extends Result, IValidable {
	void setPassword(Password password) throws InvalidResult;

	class __GetPasswordValidationData__ extends ExchangeStructure {
		private int nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[]{new Password()});

		protected __GetPasswordValidationData__(String name, boolean repetitive, boolean mandatory) {
			super(name, mandatory, repetitive);
		}

		public __GetPasswordValidationData__() {
			this("getPasswordValidationData", false, false);
			writeArranger(new StructureArrangerNudeImpl(this));
		}

		public void setPassword(Password password) throws InvalidResult {
			readFinalStructureForWrite(nInitialComplexDefinition + 0).writeOnlyInstance(password);
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
		}
	}

	class Password extends ExchangeStructure {
		/**
		 * Registered as rule, then description, so offsets 0 and 1 in setRule and setDescription
		 * follow that order. These use the two-argument ExchangeVariable_String constructor, with
		 * no third flag.
		 */
		private int nInitialField = appendFields(new ExchangeVariable[]{
			    new ExchangeVariable_String("rule", "La regla de validación que aplica"),
			    new ExchangeVariable_String("description", "La descripción del error cuando falla la regla de validación")
			});

		protected Password(String name, boolean repetitive, boolean mandatory) {
			super(name, mandatory, repetitive);
		}

		public Password() {
			// Password is neither repetitive nor mandatory, so the swapped parameter order in the
			// delegated call changes nothing here.
			this("password", false, false);
			writeArranger(new StructureArrangerNudeImpl(this));
		}

		public void setRule(String rule) throws InvalidResult {
			writeFieldValueObj(fields[nInitialField + 0], rule);
			updateField(fields[nInitialField + 0]);
		}

		public void setDescription(String description) throws InvalidResult {
			writeFieldValueObj(fields[nInitialField + 1], description);
			updateField(fields[nInitialField + 1]);
		}
	}
}
