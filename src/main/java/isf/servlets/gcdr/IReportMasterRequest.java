/*
 * Reads a report master request whose only field is a long "id". __ReportMaster__ appends that
 * field when it is constructed and later reads it by the base index that the append returned.
 */
package isf.servlets.gcdr;

import isf.servlets.ExchangeStructure3;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl2;

public interface IReportMasterRequest extends Request,IValidable {
	public long getId() throws InvalidRequest;
	public boolean existsId();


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


		public long getId() throws InvalidRequest {
			// Reads the id field at offset 0 and unboxes it from Long. An InvalidRequest thrown by
			// readFieldValue reaches the caller unchanged.
			return ((Long) readFieldValue(fields[nInitialField + 0], true)).longValue();
		}

		public boolean existsId() {
			// Presence is tested by attempting the read. A successful read returns true, and an
			// InvalidRequest returns false.
			try {
				getId();

				return true;
			}
			catch (InvalidRequest e) {
				return false;
			}
		}



	}
}
