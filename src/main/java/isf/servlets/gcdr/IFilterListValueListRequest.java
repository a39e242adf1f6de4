package isf.servlets.gcdr;

import isf.domain.gcdr.FilterValueListStructure;
import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl2;

/**
 * FilterListValueListRequest
 */
public interface IFilterListValueListRequest extends Request, IValidable
{

	/**
	 * Number of filter_value_list elements; a read failure throws instead of returning 0.
	 */
	int getFilterValueListCount() throws InvalidRequest;

	FilterValueList getFilterValueList(int i) throws InvalidRequest;

	/**
	 * False both for zero elements and for a read failure.
	 */
	boolean existsFilterValueList();

	/**
	 * Read-side holder for the request; the result interface declares its own class of the same
	 * name, and the two are separate types.
	 */
	public static class __FilterListValueList__ extends ExchangeStructure3
	{
		/// The initial ComplexDefinition position
		private int nInitialComplexDefinition = appendComplexDefinitions(
				new ExchangeStructure[]{ new FilterValueList() });

		/**
		 * Constructor
		 * @param   sName       The name of this Structure
		 * @param   bMultiple   Whether this is a multiple-instance structure
		 * @param   bMandatory  Whether this structure is mandatory
		 */
		protected __FilterListValueList__(String sName,
				boolean bMultiple, boolean bMandatory) {
			super(sName, bMultiple, bMandatory);
		}

		/**
		 * Default Constructor
		 */
		public __FilterListValueList__() {
			this("filter_list_value_list", false, false);
			writeArranger(new StructureArrangerNudeImpl2(this));
		}

		public int getFilterValueListCount() throws InvalidRequest {
			// Offset 0 is the single FilterValueList definition appended by this class.
			return readFinalStructureForRead(nInitialComplexDefinition + 0).readInstanceCount();
		}

		public FilterValueList getFilterValueList(int i) throws InvalidRequest {
			return (FilterValueList) readFinalStructureForRead(nInitialComplexDefinition + 0).readInstance(i);
		}

		public boolean existsFilterValueList() {
			try {
				return getFilterValueListCount() > 0;
			} catch(InvalidRequest ignore) {
			}
			return false;
		}

	}

	public static class FilterValueList extends FilterValueListStructure
	{
		/**
		 * Constructor
		 * @param   sName       The name of this Structure
		 * @param   bMultiple   Whether this is a multiple-instance structure
		 * @param   bMandatory  Whether this structure is mandatory
		 */
		protected FilterValueList(String sName,
				boolean bMultiple, boolean bMandatory) {
			super(sName, bMultiple, bMandatory);
		}

		/**
		 * Default Constructor
		 */
		public FilterValueList() {
			// Multiple is true, so the list may carry several of these, read by index.
			this("filter_value_list", true, false);
			writeArranger(new StructureArrangerNudeImpl2(this));
		}

	}

}
