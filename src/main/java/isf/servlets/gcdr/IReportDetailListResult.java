package isf.servlets.gcdr;

import isf.domain.gcdr.ReportStructure;
import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;
import isf.servlets.StructureArrangerNudeImpl2;

/**
 * ReportDetailListResult
 */
public interface IReportDetailListResult extends Result, IValidable
{

	/**
	 * Each add refreshes the complex structure afterwards; see the holder below.
	 */
	void addReport(Report o) throws InvalidResult;

	void removeReport(int i) throws InvalidResult;

	/**
	 * Write-side holder; a separate type from the request interface's class of the same name.
	 */
	public static class __ReportDetailList__ extends ExchangeStructure3
	{
		/// The initial ComplexDefinition position
		private int nInitialComplexDefinition = appendComplexDefinitions(
				new ExchangeStructure[]{ new Report() });

		/**
		 * Constructor
		 * @param   sName       The name of this Structure
		 * @param   bMultiple   Whether this is a multiple-instance structure
		 * @param   bMandatory  Whether this structure is mandatory
		 */
		protected __ReportDetailList__(String sName,
				boolean bMultiple, boolean bMandatory) {
			super(sName, bMultiple, bMandatory);
		}

		/**
		 * Default Constructor
		 */
		public __ReportDetailList__() {
			this("report_detail_list", false, false);
			writeArranger(new StructureArrangerNudeImpl2(this));
		}

		public void addReport(Report el) throws InvalidResult {
			ExchangeStructure struct;
			struct = readFinalStructureForWrite(nInitialComplexDefinition + 0);
			struct.addInstance(el);
			// updateComplexStructure must follow every add or remove, on the same definition slot.
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
		}

		public void removeReport(int i) throws InvalidResult {
			ExchangeStructure struct;
			struct = readFinalStructureForWrite(nInitialComplexDefinition + 0);
			struct.removeInstance(i);
			// Same refresh as after an add, so removals reach the complex structure too.
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
		}

	}

	public static class Report extends ReportStructure
	{
		/**
		 * Constructor
		 * @param   sName       The name of this Structure
		 * @param   bMultiple   Whether this is a multiple-instance structure
		 * @param   bMandatory  Whether this structure is mandatory
		 */
		protected Report(String sName,
				boolean bMultiple, boolean bMandatory) {
			super(sName, bMultiple, bMandatory);
		}

		/**
		 * Default Constructor
		 */
		public Report() {
			// Multiple is true, so several reports may be added.
			this("report", true, false);
			writeArranger(new StructureArrangerNudeImpl2(this));
		}

	}

}
