package isf.servlets.gcdr;

import isf.domain.gcdr.ReportStructure;
import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl2;

/**
 * ReportDetailListRequest
 */
public interface IReportDetailListRequest extends Request, IValidable
{

	/**
	 * Number of report elements; a read failure throws instead of returning 0.
	 */
	int getReportCount() throws InvalidRequest;

	Report getReport(int i) throws InvalidRequest;

	/**
	 * False both for zero elements and for a read failure.
	 */
	boolean existsReport();

	/**
	 * Read-side holder; the result interface has a separate class of the same name.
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

		public int getReportCount() throws InvalidRequest {
			// Offset 0 is the single Report definition appended by this class.
			return readFinalStructureForRead(nInitialComplexDefinition + 0).readInstanceCount();
		}

		public Report getReport(int i) throws InvalidRequest {
			return (Report) readFinalStructureForRead(nInitialComplexDefinition + 0).readInstance(i);
		}

		public boolean existsReport() {
			try {
				return getReportCount() > 0;
			} catch(InvalidRequest ignore) {
			}
			return false;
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
			// Multiple is true, so several report elements may appear, each read by index.
			this("report", true, false);
			writeArranger(new StructureArrangerNudeImpl2(this));
		}

	}

}
