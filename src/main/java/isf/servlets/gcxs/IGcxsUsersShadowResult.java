/*
 * Builds the Gcxs_Users_Shadow result as a tree of ExchangeStructure nodes. The root holds a list
 * of GcxsUsersShadow entries, each with one user_id, and a single Warnings node that lists Warning
 * entries with four fields. Each node registers its children or fields in a field initializer and
 * keeps the offset it gets back. Its setters write at that offset plus a fixed slot, then call the
 * matching update method for the same slot.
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

/**
 * Result Gcxs_Users_Shadow
 */

public interface IGcxsUsersShadowResult extends Result, IValidable {
	void addGcxsUsersShadow(GcxsUsersShadow gcxsUsersShadow) throws InvalidResult;
	void removeGcxsUsersShadow(int index) throws InvalidResult;
	void setWarnings(Warnings warnings) throws InvalidResult;

	/**
	 * Root node whose children are registered in the order GcxsUsersShadow, then Warnings, so slot
	 * 0 is the user list and slot 1 the warnings.
	 */
	class __GcxsUsersShadow__ extends ExchangeStructure {
		/**
		 * appendComplexDefinitions returns where these child definitions start inside
		 * complexDefinitions, and the setters add a slot number to it. For example, with a base of
		 * 2 the warnings would sit at complexDefinitions[3].
		 */
		private int nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[]{new GcxsUsersShadow(), new Warnings()});
		
		/**
		 * Parameters arrive as (name, repetitive, mandatory) but reach the superclass as (name,
		 * mandatory, repetitive), so callers pass repetitive second.
		 */
		protected __GcxsUsersShadow__(String name, boolean repetitive, boolean mandatory) {
			super(name, mandatory, repetitive);
		}
		
		/**
		 * Field initializers run once the delegated constructor's super call returns, so the child
		 * definitions exist before the arranger is written.
		 */
		public __GcxsUsersShadow__() {
			this("gcxs_users_shadow", false, false);
			writeArranger(new StructureArrangerNudeImpl(this));
		}
		
		/**
		 * Adds one more entry to the list in slot 0, then refreshes that slot;
		 * removeGcxsUsersShadow takes an entry out by its index in the same list.
		 */
		public void addGcxsUsersShadow(GcxsUsersShadow gcxsUsersShadow) throws InvalidResult {
			readFinalStructureForWrite(nInitialComplexDefinition + 0).addInstance(gcxsUsersShadow);
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
		}
		
		public void removeGcxsUsersShadow(int index) throws InvalidResult {
			readFinalStructureForWrite(nInitialComplexDefinition + 0).removeInstance(index);
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
		}
		
		/**
		 * Uses writeOnlyInstance on slot 1 rather than addInstance, treating warnings as one node
		 * instead of a list entry.
		 */
		public void setWarnings(Warnings warnings) throws InvalidResult {
			readFinalStructureForWrite(nInitialComplexDefinition + 1).writeOnlyInstance(warnings);
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 1]);
		}
	}

	class Warnings extends ExchangeStructure {
		private int nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[]{new Warning()});

		protected Warnings(String name, boolean repetitive, boolean mandatory) {
			super(name, mandatory, repetitive);
		}

		public Warnings() {
			this("warnings", false, false);
			writeArranger(new StructureArrangerNudeImpl(this));
		}
	
		public void addWarning(Warning warning) throws InvalidResult {
			readFinalStructureForWrite(nInitialComplexDefinition + 0).addInstance(warning);
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
		}
	
		public void removeWarning(int index) throws InvalidResult {
			readFinalStructureForWrite(nInitialComplexDefinition + 0).removeInstance(index);
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
		}

		/**
		 * Four simple definitions are registered in the order racf_users_code, organization_id,
		 * warning_id, description, and the setters address them as offsets 0 to 3. Reordering the
		 * array would send each setter to the wrong field.
		 */
		public static class Warning extends ExchangeStructure {
			private int nInitialSimpleDefinition = appendSimpleDefinitions(new ExchangeVariable[]{
				new ExchangeVariable_String("racf_users_code", "RACF_USERS_CODE", true),
				new ExchangeVariable_Long("organization_id", "ORGANIZATION_ID", true),
				new ExchangeVariable_Long("warning_id", "WARNING_ID", true),
				new ExchangeVariable_String("description", "Warning description", true)
			});

			protected Warning(String name, boolean repetitive, boolean mandatory) {
				super(name, mandatory, repetitive);
			}
		
			/**
			 * Reaches the superclass as mandatory true and repetitive false.
			 */
			public Warning() {
				this("warning", false, true);
				writeArranger(new StructureArrangerNudeImpl(this));
			}

			public void setRacfUsersCode(String racfUsersCode) throws InvalidResult {
				writeFieldValueObj(simpleDefinitions[nInitialSimpleDefinition + 0], racfUsersCode);
				updateSimpleStructure(simpleDefinitions[nInitialSimpleDefinition + 0]);
			}
	
			public void setOrganizationId(long organizationId) throws InvalidResult {
				// The primitive argument is boxed into a Long because writeFieldValueObj takes an
				// object; setWarningId does the same for offset 2.
				writeFieldValueObj(simpleDefinitions[nInitialSimpleDefinition + 1], new Long(organizationId));
				updateSimpleStructure(simpleDefinitions[nInitialSimpleDefinition + 1]);
			}
	
			public void setWarningId(long warningId) throws InvalidResult {
				writeFieldValueObj(simpleDefinitions[nInitialSimpleDefinition + 2], new Long(warningId));
				updateSimpleStructure(simpleDefinitions[nInitialSimpleDefinition + 2]);
			}
			
			public void setDescription(String description) throws InvalidResult {
				writeFieldValueObj(simpleDefinitions[nInitialSimpleDefinition + 3], description);
				updateSimpleStructure(simpleDefinitions[nInitialSimpleDefinition + 3]);
			}
		}
	}

	class GcxsUsersShadow extends ExchangeStructure {
		private int nInitialSimpleDefinition = appendSimpleDefinitions(new ExchangeVariable[]{new ExchangeVariable_Long("user_id", "USER_ID", true)});

		protected GcxsUsersShadow(String name, boolean repetitive, boolean mandatory) {
			super(name, mandatory, repetitive);
		}
	
		public GcxsUsersShadow() {
			this("gcxs_users_shadow", false, true);
			writeArranger(new StructureArrangerNudeImpl(this));
		}
	
		/**
		 * Takes a boxed Long, unlike the long setters in Warning, so a null passes straight to
		 * writeFieldValueObj.
		 */
		public void setUserId(Long userId) throws InvalidResult {
			writeFieldValueObj(simpleDefinitions[nInitialSimpleDefinition + 0], userId);
			updateSimpleStructure(simpleDefinitions[nInitialSimpleDefinition + 0]);
		}
	}
	
}
