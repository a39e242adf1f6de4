/*
 * Declares the result-side contract for a list of report master records, with its exchange
 * structure. __ReportMasterList__ registers one complex definition, a repeated Report element.
 * addReport and removeReport change the instances of that definition, and each change is followed
 * by an update of the same definition. Report only names itself "report", marks itself optional
 * and not inherited, and sets its arranger; its content comes from ReportMasterStructure.
 */
package isf.servlets.gcdr;

import isf.domain.gcdr.ReportMasterStructure;
import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;
import isf.servlets.StructureArrangerNudeImpl2;

public interface IReportMasterListResult extends Result,IValidable {

	public void addReport(Report instance) throws InvalidResult;
	public void removeReport(int index) throws InvalidResult;



	public static class __ReportMasterList__ extends ExchangeStructure3 {
		/**
		 * Base index returned by appendComplexDefinitions. Only the Report definition is appended,
		 * so offset 0 from this base always selects it.
		 */
		private int nInitialComplexDefinition;
		protected __ReportMasterList__(String sName, boolean bOptional, boolean bInherited) {
			super(sName, bOptional, bInherited);

			nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[] {
				new Report()
			});
		}

		public __ReportMasterList__() {
			this("report_master_list", false, false);

			writeArranger(new StructureArrangerNudeImpl2(this));
		}


		public void addReport(Report instance) throws InvalidResult {
			// Adds the instance to the writable final structure of the Report definition, then
			// calls updateComplexStructure on that same definition. removeReport keeps the same
			// pairing, so any new mutator should do likewise.
			readFinalStructureForWrite(nInitialComplexDefinition + 0).addInstance(instance);
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
		}

		public void removeReport(int index) throws InvalidResult {
			readFinalStructureForWrite(nInitialComplexDefinition + 0).removeInstance(index);
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
		}



	}

	public static class Report extends ReportMasterStructure {
		protected Report(String sName, boolean bOptional, boolean bInherited) {
			super(sName, bOptional, bInherited);
		}


		public Report() {
			this("report", true, false);

			writeArranger(new StructureArrangerNudeImpl2(this));
		}
	}
}
