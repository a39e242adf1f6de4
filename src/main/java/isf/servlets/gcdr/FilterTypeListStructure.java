package isf.servlets.gcdr;

import isf.domain.gcdr.FilterTypeStructure;
import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.StructureArrangerNudeImpl2;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * FilterTypeList
 */
public class FilterTypeListStructure extends ExchangeStructure3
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
	protected FilterTypeListStructure(String sName,
			boolean bMultiple, boolean bMandatory) {
		// Field initializers run right after this super call, so the FilterType definition is
		// appended before any arranger is written.
		super(sName, bMultiple, bMandatory);
	}

	/**
	 * Default Constructor
	 */
	public FilterTypeListStructure() {
		// The list itself is single and optional; only its FilterType children repeat.
		this("filter_type_list", false, false);
		writeArranger(new StructureArrangerNudeImpl2(this));
	}

	public int getFilterTypeCount() throws InvalidRequest {
		// Offset 0 is the one definition this class appended. If the superclass already held, say,
		// 2 definitions, FilterType sits at index 2.
		return readFinalStructureForRead(nInitialComplexDefinition + 0).readInstanceCount();
	}

	public FilterType getFilterType(int i) throws InvalidRequest {
		return (FilterType) readFinalStructureForRead(nInitialComplexDefinition + 0).readInstance(i);
	}

	/**
	 * Returns false both for an empty list and for a read failure; callers cannot tell the two
	 * apart.
	 */
	public boolean existsFilterType() {
		try {
			return getFilterTypeCount() > 0;
		} catch(InvalidRequest ignore) {
		}
		return false;
	}

	public void addFilterType(FilterType el) throws InvalidResult {
		ExchangeStructure struct;
		struct = readFinalStructureForWrite(nInitialComplexDefinition + 0);
		struct.addInstance(el);
		// Every write is followed by updateComplexStructure on the same slot; keep the two
		// together in any new mutator.
		updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
	}

	public void removeFilterType(int i) throws InvalidResult {
		ExchangeStructure struct;
		struct = readFinalStructureForWrite(nInitialComplexDefinition + 0);
		struct.removeInstance(i);
		updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
	}

	public void reset() {
		super.reset();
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
			// Multiple is true, which is what lets the list hold several FilterType instances
			// addressed by index.
			this("filter_type", true, false);
			writeArranger(new StructureArrangerNudeImpl2(this));
		}

		public void reset() {
			super.reset();
		}

	}

	/**
	 * Alias named after the element tag; returns the same iterator as getFilterTypeIterator.
	 */
	public Iterator getFilter_typeIterator() {
		return getFilterTypeIterator();
	}

	/**
	 * Returns an Iterator over the elements of this container.
	 * @return  an Iterator over the elements of this container
	 */
	public Iterator getFilterTypeIterator() {
		return new FilterTypeIterator(this);
	}

	/**
	 * Iterator for this container
	 */
	public class FilterTypeIterator implements Iterator {

		/// Actual Element
		private int nActualPos = 0;

		/// Whether the last returned element was already removed
		private boolean bRemoved = false;

		/// The container being iterated
		private FilterTypeListStructure oContainer = null;

		/**
		 * Constructor
		 * @param   oColl   Container for which this Iterator is intended to
		 */
		protected FilterTypeIterator(FilterTypeListStructure oColl) {
			oContainer = oColl;
		}

		/**
		 * Returns true if the iteration has more elements.
		 * @return  true if the iteration has more elements
		 */
		public boolean hasNext() {
			try {
				// The count is read on every call, so adds and removes made through the container
				// are seen.
				return (nActualPos < oContainer.getFilterTypeCount() && nActualPos >= 0);
			} catch(InvalidRequest ir) {
				// Iterator methods cannot declare InvalidRequest, so it is rethrown unchecked.
				throw new IllegalStateException(ir.getMessage());
			}
		}

		/**
		 * Returns the next element in the iteration.
		 * @return  the next element in the iteration
		 */
		public Object next() {
			try {
				if (nActualPos < oContainer.getFilterTypeCount() && nActualPos >= 0) {
					bRemoved = false;
					// Post-increment leaves nActualPos on the next index: after returning element
					// 0 it is 1. Clearing bRemoved allows one remove per returned element.
					return oContainer.getFilterType(nActualPos ++);
				} else {
					throw new NoSuchElementException();
				}
			} catch(InvalidRequest ir) {
				throw new NoSuchElementException(ir.getMessage());
			}
		}

		/**
		 * Removes from the underlying collection the last element returned by
		 * the iterator (optional operation).
		 */
		public void remove() {
			try {
				// nActualPos stays 0 until next has returned something, so an early remove throws
				// NoSuchElementException.
				if (nActualPos > 0) {
					if (!bRemoved) {
						bRemoved = true;
						// Pre-decrement targets the element just returned and moves the cursor
						// back onto its slot: at 3, element 2 is removed and the cursor becomes 2.
						oContainer.removeFilterType(-- nActualPos);
					} else {
						throw new IllegalStateException("Current element already removed");
					}
				} else {
					throw new NoSuchElementException();
				}
			} catch(InvalidResult ir) {
				throw new IllegalStateException(ir.getMessage());
			}
		}
	}

}
