/*
 * Reads a request carrying a list of report type elements built on ReportTypeStructure.
 * __ReportTypeDetailList__ appends one complex definition for ReportType and exposes its instance
 * count and its instances by index. existsReportType reports whether at least one instance could
 * be read.
 */
package isf.servlets.gcdr;

import isf.domain.gcdr.ReportTypeStructure;
import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl2;

public interface IReportTypeDetailListRequest extends Request,IValidable {
	public int getReportTypeCount() throws InvalidRequest;

	public ReportType getReportType(int index) throws InvalidRequest;
	public boolean existsReportType();


	public static class __ReportTypeDetailList__ extends ExchangeStructure3 {
		/**
		 * Base index returned by appendComplexDefinitions. Offset 0 from it is the single
		 * ReportType definition.
		 */
		private int nInitialComplexDefinition;
		protected __ReportTypeDetailList__(String sName, boolean bOptional, boolean bInherited) {
			super(sName, bOptional, bInherited);

			nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[] {
				new ReportType()
			});
		}

		public __ReportTypeDetailList__() {
			this("report_type_detail_list", false, false);

			writeArranger(new StructureArrangerNudeImpl2(this));
		}


		public int getReportTypeCount() throws InvalidRequest {
			return readFinalStructureForRead(nInitialComplexDefinition + 0).readInstanceCount();
		}

		public ReportType getReportType(int index) throws InvalidRequest {
			// Casts the stored instance to this file's ReportType, the type the definition was
			// built from in the constructor.
			return (ReportType) readFinalStructureForRead(nInitialComplexDefinition + 0).readInstance(index);
		}

		public boolean existsReportType() {
			try {
				// Returns false for an empty list. It also returns false when the count cannot be
				// read, because the InvalidRequest is caught below.
				return (getReportTypeCount() > 0);
			}
			catch (InvalidRequest e) {
				return false;
			}
		}



	}

	public static class ReportType extends ReportTypeStructure {
		protected ReportType(String sName, boolean bOptional, boolean bInherited) {
			super(sName, bOptional, bInherited);
		}


		public ReportType() {
			this("report_type", true, false);

			writeArranger(new StructureArrangerNudeImpl2(this));
		}
	}
}
