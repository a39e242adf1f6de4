/*
 * Gives request-side access to a list of report type elements, plus an iterator that walks and
 * prunes the list. __ReportTypeDetailList__ appends one ReportType definition and reads or edits
 * its instances by index. ReportTypeIterator stores only a position and a removed flag, and it
 * asks the container for the count, an element or a removal on every call, so it sees edits made
 * while iterating. Here the protected constructors take bInherited before bOptional and swap them
 * when passing to super.
 */
package isf.servlets.gcdr;

import isf.domain.gcdr.ReportTypeStructure;
import isf.servlets.ExchangeStructure;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.StructureArrangerNudeImpl;

import java.util.Iterator;
import java.util.NoSuchElementException;

public interface IReportTypeDetailListExtendedRequest extends Request,IValidable {
	public int getReportTypeCount() throws InvalidRequest;

	public ReportType getReportType(int index) throws InvalidRequest;

	public void addReportType(ReportType instance) throws InvalidResult;
	public void removeReportType(int index) throws InvalidResult;

	public Result toResult() throws InvalidResult;


	public Iterator getReport_typeIterator();
	public Iterator getReportTypeIterator();

	public static class __ReportTypeDetailList__ extends ExchangeStructure {
		private int nInitialComplexDefinition;
		protected __ReportTypeDetailList__(String sName, boolean bInherited, boolean bOptional) {
			super(sName, bOptional, bInherited);

			nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[] {
				new ReportType()
			});
		}

		public __ReportTypeDetailList__() {
			this("report_type_detail_list", false, false);

			writeArranger(new StructureArrangerNudeImpl(this));
		}


		public int getReportTypeCount() throws InvalidRequest {
			return readFinalStructureForRead(nInitialComplexDefinition + 0).readInstanceCount();
		}

		public ReportType getReportType(int index) throws InvalidRequest {
			return (ReportType) readFinalStructureForRead(nInitialComplexDefinition + 0).readInstance(index);
		}

		public void addReportType(ReportType instance) throws InvalidResult {
			readFinalStructureForWrite(nInitialComplexDefinition + 0).addInstance(instance);
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
		}

		public void removeReportType(int index) throws InvalidResult {
			readFinalStructureForWrite(nInitialComplexDefinition + 0).removeInstance(index);
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
		}



	}

	public static class ReportType extends ReportTypeStructure {
		protected ReportType(String sName, boolean bInherited, boolean bOptional) {
			super(sName, bOptional, bInherited);
		}


		public ReportType() {
			// With this parameter order, the call passes bInherited=false and bOptional=true.
			// super therefore receives ("report_type", true, false), the same values as the other
			// ReportType elements.
			this("report_type", false, true);

			writeArranger(new StructureArrangerNudeImpl(this));
		}
	}
	/* Iterators */


	public static class ReportTypeIterator implements Iterator {
		/**
		 * Index that the next call to next() returns. Just after next(), it is one past the
		 * element that was returned.
		 */
		private int nActualPos = 0;
		/**
		 * Set by remove() and cleared by next(), so remove() can run at most once per returned
		 * element.
		 */
		private boolean bRemoved = false;
		private IReportTypeDetailListExtendedRequest oContainer;

		protected ReportTypeIterator(IReportTypeDetailListExtendedRequest oContainer) {
			this.oContainer = oContainer;
		}


		public boolean hasNext() {

			try {
				return (nActualPos < this.oContainer.getReportTypeCount() && nActualPos >= 0);
			}
			catch (InvalidRequest oEx) {
				throw new IllegalStateException(oEx.getMessage());
			}
		}

		public Object next() {
			try {
				// Checks the live count on every call. An InvalidRequest here becomes a
				// NoSuchElementException, whereas hasNext wraps it as an IllegalStateException.
				if (nActualPos >= this.oContainer.getReportTypeCount() || nActualPos < 0) {
					throw new NoSuchElementException();
				}
				bRemoved = false;
				return this.oContainer.getReportType(nActualPos++);
			}
			catch (InvalidRequest oEx) {
				throw new NoSuchElementException(oEx.getMessage());
			}
		}

		public void remove() {
			try {
				if (nActualPos <= 0) {
					throw new NoSuchElementException();
				}
				if (bRemoved) {
					throw new IllegalStateException("Current element already removed");
				}
				bRemoved = true;
				// Example: after two calls to next(), nActualPos is 2. This line removes index 1,
				// the element last returned, and leaves nActualPos at 1, so the following next()
				// returns the element that shifted into that slot. Calling remove() before any
				// next() fails the position check.
				this.oContainer.removeReportType(--nActualPos);
			}
			catch (InvalidResult oEx) {
				throw new IllegalStateException(oEx.getMessage());
			}
		}
	}
}
