/*
 * Builds the GetNonOrgUsers result. The root holds one GETNONORGANIZATIONUSERS block, which
 * carries two long counters as fields and a list of Row entries, each with a CODE and an
 * ORGANIZATION_ID. The block is filled with the counter setters and addRow, then handed to the
 * root through setGETNONORGANIZATIONUSERS. Field setters go through fields and updateField, while
 * child setters go through complexDefinitions and updateComplexStructure.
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
 * Result del objeto getNonOrgUsers
 */

public interface IGetNonOrgUsersResult extends Result, IValidable {
	void setGETNONORGANIZATIONUSERS(GETNONORGANIZATIONUSERS getNonOrgUsers) throws InvalidResult;

	class __GetNonOrgUsers__ extends ExchangeStructure {
		private int nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[]{new GETNONORGANIZATIONUSERS()});

		protected __GetNonOrgUsers__(String name, boolean repetitive, boolean mandatory) {
			super(name, mandatory, repetitive);
		}
		
		public __GetNonOrgUsers__() {
			this("GetNonOrgUsers", false, false);
			writeArranger(new StructureArrangerNudeImpl(this));
		}
		
		public void setGETNONORGANIZATIONUSERS(GETNONORGANIZATIONUSERS getNonOrgUsers) throws InvalidResult {
			// Stores the block as the instance of slot 0 via writeOnlyInstance, then refreshes
			// that slot.
			readFinalStructureForWrite(nInitialComplexDefinition + 0).writeOnlyInstance(getNonOrgUsers);
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
		}
	}

	class GETNONORGANIZATIONUSERS extends ExchangeStructure {
		/**
		 * Uses appendFields rather than appendSimpleDefinitions, so the counters live in fields
		 * under their own offset, kept apart from nInitialComplexDefinition.
		 */
		private int nInitialField = appendFields(new ExchangeVariable[]{
			    new ExchangeVariable_Long("MAX_NUM_RETURNED_ROWS", "", true),
			    new ExchangeVariable_Long("NUM_RETURNED_ROWS", "", true)
			});

		private int nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[]{new Row()});

		protected GETNONORGANIZATIONUSERS(String name, boolean repetitive, boolean mandatory) {
			super(name, mandatory, repetitive);
		}

		public GETNONORGANIZATIONUSERS() {
			// Passes repetitive true and mandatory false, which the superclass receives in swapped
			// order as (name, false, true).
			this("GET_NON_ORGANIZATION_USERS", true, false);
			writeArranger(new StructureArrangerNudeImpl(this));
		}

		public void setMAXNUMRETURNEDROWS(long maxNumReturnedRows) throws InvalidResult {
			writeFieldValueObj(fields[nInitialField + 0], new Long(maxNumReturnedRows));
			updateField(fields[nInitialField + 0]);
		}

		/**
		 * Nothing ties NUM_RETURNED_ROWS to the rows actually added, so the caller sets it: after
		 * three addRow calls, setNUMRETURNEDROWS(3) is still needed.
		 */
		public void setNUMRETURNEDROWS(long numReturnedRows) throws InvalidResult {
			writeFieldValueObj(fields[nInitialField + 1], new Long(numReturnedRows));
			updateField(fields[nInitialField + 1]);
		}

		public void addRow(Row row) throws InvalidResult {
			readFinalStructureForWrite(nInitialComplexDefinition + 0).addInstance(row);
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
		}

		public void removeRow(int index) throws InvalidResult {
			readFinalStructureForWrite(nInitialComplexDefinition + 0).removeInstance(index);
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
		}

		/**
		 * Row fields are registered as CODE, then ORGANIZATION_ID, matching offsets 0 and 1 in the
		 * two setters.
		 */
		public static class Row extends ExchangeStructure {
			 private int nInitialField = appendFields(new ExchangeVariable[]{
				    new ExchangeVariable_String("CODE", "", true),
				    new ExchangeVariable_Long("ORGANIZATION_ID", "", true)
				 });

			protected Row(String name, boolean repetitive, boolean mandatory) {
				super(name, mandatory, repetitive);
			}

			public Row() {
				this("Row", false, true);
				writeArranger(new StructureArrangerNudeImpl(this));
			}

			public void setCODE(String code) throws InvalidResult {
				writeFieldValueObj(fields[nInitialField + 0], code);
				updateField(fields[nInitialField + 0]);
			}

			public void setORGANIZATIONID(long organizationId) throws InvalidResult {
				writeFieldValueObj(fields[nInitialField + 1], new Long(organizationId));
				updateField(fields[nInitialField + 1]);
			}
		}
	}
}
