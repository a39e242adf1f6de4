package isf.servlets.gcdr;

import isf.domain.gcdr.FilterTypeStructure;
import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;
import isf.servlets.StructureArrangerNudeImpl2;

/**
 * FilterTypeListResult
 */
public interface IFilterTypeListResult extends Result, IValidable
{

	/**
	 * Each add refreshes the complex structure afterwards; see the holder below.
	 */
	void addFilterType(FilterType o) throws InvalidResult;

	void removeFilterType(int i) throws InvalidResult;

	/**
	 * Write-side holder; a separate type from the request interface's class of the same name.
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

		public void addFilterType(FilterType el) throws InvalidResult {
			ExchangeStructure struct;
			struct = readFinalStructureForWrite(nInitialComplexDefinition + 0);
			struct.addInstance(el);
			// updateComplexStructure must follow every add or remove, on the same definition slot.
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
		}

		public void removeFilterType(int i) throws InvalidResult {
			ExchangeStructure struct;
			struct = readFinalStructureForWrite(nInitialComplexDefinition + 0);
			struct.removeInstance(i);
			// Same refresh as after an add, so removals reach the complex structure too.
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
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
			// Multiple is true, so several instances may be added.
			this("filter_type", true, false);
			writeArranger(new StructureArrangerNudeImpl2(this));
		}

	}

}
