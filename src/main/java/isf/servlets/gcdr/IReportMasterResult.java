/*
 * Writes the long "id" of a report master into a result structure, which is the setter counterpart
 * of the request-side reader with the same name.
 */
package isf.servlets.gcdr;

import isf.servlets.ExchangeStructure3;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;
import isf.servlets.StructureArrangerNudeImpl2;

public interface IReportMasterResult extends Result,IValidable {

	public void setId(long lId) throws InvalidResult;



	public static class __ReportMaster__ extends ExchangeStructure3 {
		private int nInitialField;
		protected __ReportMaster__(String sName, boolean bOptional, boolean bInherited) {
			super(sName, bOptional, bInherited);

			nInitialField = appendFields(new ExchangeVariable[] {
				new ExchangeVariable_Long("id", "Identifier", true),
			});
		}

		public __ReportMaster__() {
			this("report_master", false, false);

			writeArranger(new StructureArrangerNudeImpl2(this));
		}


		public void setId(long lId) throws InvalidResult {
			// Boxes the value and stores it in the id field at offset 0 from the base index. It
			// then calls updateField on that same field, the same write-then-update order used by
			// the list mutators.
			writeFieldValueObj(fields[nInitialField + 0], new Long(lId));
			updateField(fields[nInitialField + 0]);
		}



	}
}
