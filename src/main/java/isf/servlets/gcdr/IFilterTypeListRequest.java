package isf.servlets.gcdr;

import isf.domain.gcdr.FilterTypeStructure;
import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl2;

/**
 * FilterTypeListRequest
 */
public interface IFilterTypeListRequest extends Request, IValidable
{

	/**
	 * Number of filter_type elements; a read failure throws instead of returning 0.
	 */
	int getFilterTypeCount() throws InvalidRequest;

	FilterType getFilterType(int i) throws InvalidRequest;

	/**
	 * False both for zero elements and for a read failure.
	 */
	boolean existsFilterType();

	/**
	 * Read-side holder; the result interface has a separate class of the same name.
	 */
	public static class __FilterTypeList__ extends ExchangeStructure3
	{
		/// The initial ComplexDefinition position
		private int nInitialComplexDefinition = appendComplexDefinitions(
				new ExchangeStructure[]{ new FilterType() });

		/**
		 * Constructor
		 * @param   sName       The name of this Structure
		 * @param   bMultiple   Whether this is a multiple-instance structure
		 * @param   bMandatory  Whether this structure is mandatory
		 */
		protected __FilterTypeList__(String sName,
				boolean bMultiple, boolean bMandatory) {
			super(sName, bMultiple, bMandatory);
		}

		/**
		 * Default Constructor
		 */
		public __FilterTypeList__() {
			this("filter_type_list", false, false);
			writeArranger(new StructureArrangerNudeImpl2(this));
		}

		public int getFilterTypeCount() throws InvalidRequest {
			// Offset 0 is the single FilterType definition appended by this class.
			return readFinalStructureForRead(nInitialComplexDefinition + 0).readInstanceCount();
		}

		public FilterType getFilterType(int i) throws InvalidRequest {
			return (FilterType) readFinalStructureForRead(nInitialComplexDefinition + 0).readInstance(i);
		}

		public boolean existsFilterType() {
			try {
				return getFilterTypeCount() > 0;
			} catch(InvalidRequest ignore) {
			}
			return false;
		}

	}

	public static class FilterType extends FilterTypeStructure
	{
		/**
		 * Constructor
		 * @param   sName       The name of this Structure
		 * @param   bMultiple   Whether this is a multiple-instance structure
		 * @param   bMandatory  Whether this structure is mandatory
		 */
		protected FilterType(String sName,
				boolean bMultiple, boolean bMandatory) {
			super(sName, bMultiple, bMandatory);
		}

		/**
		 * Default Constructor
		 */
		public FilterType() {
			// Multiple is true, so several filter_type elements may appear, each read by index.
			this("filter_type", true, false);
			writeArranger(new StructureArrangerNudeImpl2(this));
		}

	}

}
