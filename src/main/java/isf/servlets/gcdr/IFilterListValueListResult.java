package isf.servlets.gcdr;

import isf.domain.gcdr.FilterValueListStructure;
import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;
import isf.servlets.StructureArrangerNudeImpl2;

/**
 * FilterListValueListResult
 */
public interface IFilterListValueListResult extends Result, IValidable
{

	/**
	 * Each add refreshes the complex structure afterwards; see the holder below.
	 */
	void addFilterValueList(FilterValueList o) throws InvalidResult;

	void removeFilterValueList(int i) throws InvalidResult;

	/**
	 * Write-side holder for the result; a separate type from the request interface's class of the
	 * same name.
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

		public void addFilterValueList(FilterValueList el) throws InvalidResult {
			ExchangeStructure struct;
			struct = readFinalStructureForWrite(nInitialComplexDefinition + 0);
			struct.addInstance(el);
			// updateComplexStructure must run after every add or remove, on the same definition
			// slot.
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
		}

		public void removeFilterValueList(int i) throws InvalidResult {
			ExchangeStructure struct;
			struct = readFinalStructureForWrite(nInitialComplexDefinition + 0);
			struct.removeInstance(i);
			// Same refresh as after an add, so removals reach the complex structure too.
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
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
			// Multiple is true, so the list may hold several instances.
			this("filter_value_list", true, false);
			writeArranger(new StructureArrangerNudeImpl2(this));
		}

	}

}
