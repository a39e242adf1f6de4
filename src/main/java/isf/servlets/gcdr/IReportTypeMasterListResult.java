/*
 * Builds a result carrying a list of report type master elements built on
 * ReportTypeMasterStructure. __ReportTypeMasterList__ appends one ReportType definition. Adding or
 * removing an instance changes that definition's writable final structure and then calls
 * updateComplexStructure on the same definition.
 */
package isf.servlets.gcdr;

import isf.domain.gcdr.ReportTypeMasterStructure;
import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;
import isf.servlets.StructureArrangerNudeImpl2;

public interface IReportTypeMasterListResult extends Result,IValidable {

	public void addReportType(ReportType instance) throws InvalidResult;
	public void removeReportType(int index) throws InvalidResult;



	public static class __ReportTypeMasterList__ extends ExchangeStructure3 {
		/**
		 * Base index returned by appendComplexDefinitions. Offset 0 from it is the ReportType
		 * definition.
		 */
		private int nInitialComplexDefinition;
		protected __ReportTypeMasterList__(String sName, boolean bOptional, boolean bInherited) {
			super(sName, bOptional, bInherited);

			nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[] {
				new ReportType()
			});
		}

		public __ReportTypeMasterList__() {
			this("report_type_master_list", false, false);

			writeArranger(new StructureArrangerNudeImpl2(this));
		}


		public void addReportType(ReportType instance) throws InvalidResult {
			// Appends to the writable final structure, and only after that succeeds does it update
			// the definition. An InvalidResult skips the update.
			readFinalStructureForWrite(nInitialComplexDefinition + 0).addInstance(instance);
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
		}

		public void removeReportType(int index) throws InvalidResult {
			readFinalStructureForWrite(nInitialComplexDefinition + 0).removeInstance(index);
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
		}



	}

	public static class ReportType extends ReportTypeMasterStructure {
		protected ReportType(String sName, boolean bOptional, boolean bInherited) {
			super(sName, bOptional, bInherited);
		}


		public ReportType() {
			this("report_type", true, false);

			writeArranger(new StructureArrangerNudeImpl2(this));
		}
	}
}
