package isf.servlets.gcdr;

import isf.domain.gcdr.ReportTypeMasterStructure;
import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.StructureArrangerNudeImpl2;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Wraps a single repeating child, "report_type". Its instances live in the complex definition at
 * nInitialComplexDefinition.
 */
public class ReportTypeMasterListStructure
	extends ExchangeStructure3
{
	/**
	 * Index returned by appendComplexDefinitions. The ReportType list is at offset 0, and every
	 * accessor below adds 0 to reach it.
	 */
	private int nInitialComplexDefinition;

	// methods accessible from subclasses
	protected ReportTypeMasterListStructure(String sName, boolean bShowStructName, boolean bFilterDefaultValues)
	{
		super(sName, bShowStructName, bFilterDefaultValues);
		// elements
		nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[] {new ReportType()});
	}
	
	public ReportTypeMasterListStructure()
	{
		this("report_type_master_list", false, false);
		//
		writeArranger(new StructureArrangerNudeImpl2(ReportTypeMasterListStructure.this));
	}

	public int getReportTypeCount()
		throws InvalidRequest
	{
		return readFinalStructureForRead(nInitialComplexDefinition + 0).readInstanceCount();
	}

	public ReportType getReportType(int nPos)
		throws InvalidRequest
	{
		return (ReportType)readFinalStructureForRead(nInitialComplexDefinition + 0).readInstance(nPos);
	}

	public boolean existsReportType()
	{
		try
		{
			// An InvalidRequest while counting is reported as false, so an unreadable list looks
			// the same as an empty one.
			return getReportTypeCount() > 0;
		}
		catch(InvalidRequest e)
		{
			return false;
		}
	}

	public void addReportType(ReportType elem)
		throws InvalidResult
	{
		readFinalStructureForWrite(nInitialComplexDefinition + 0).addInstance(elem);
		// Each write is followed by updateComplexStructure on the same definition. Keep the two
		// calls paired in any new writer.
		updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
	}

	public void removeReportType(int nPos)
		throws InvalidResult
	{
		readFinalStructureForWrite(nInitialComplexDefinition + 0).removeInstance(nPos);
		updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
	}

	public void reset()
	{
		super.reset();
	}

	public static class ReportType
		extends ReportTypeMasterStructure
	{
		protected ReportType(String sName, boolean bShowStructName, boolean bFilterDefaultValues)
		{
			super(sName, bShowStructName, bFilterDefaultValues);
		}

		public ReportType()
		{
			this("report_type", true, false);
			//
			writeArranger(new StructureArrangerNudeImpl2(ReportType.this));
		}

		public void reset()
		{
			super.reset();
		}
	}

//---------ADDITIONAL general CODE-----------------------------

	// access to subelement iterator by using structure name
	public Iterator getReport_typeIterator()
	{
		// Alias named after the XML element "report_type". It returns the same iterator as
		// getReportTypeIterator.
		return getReportTypeIterator();
	}

	// container iterator method
	public Iterator getReportTypeIterator()
	{
		return new ReportTypeIterator(ReportTypeMasterListStructure.this);
	}

	// full iterator implementation
	public class ReportTypeIterator
		implements Iterator
	{
		// iterator position
		private int nActualPos = 0;

		// flag that checks if last visited element has been removed (in case, a second remove isn't allowed)
		private boolean bRemoved = false;

		// external used elements
		private ReportTypeMasterListStructure oContainer;

		protected ReportTypeIterator(ReportTypeMasterListStructure oContainer)
		{
			this.oContainer = oContainer;
		}

		// Returns true if the iteration has more elements
		public boolean hasNext()
		{
			try
			{
				// The position is checked against the live count on every call. Additions or
				// removals made directly on the container show up here instead of failing fast.
				return (nActualPos < oContainer.getReportTypeCount()) && (nActualPos >= 0);
			}
			catch(InvalidRequest e)
			{
				throw new IllegalStateException(e.getMessage());
			}
		}

		// Returns the next ReportType in the iteration.
		public Object next()
		{
			try
			{
				if((nActualPos < oContainer.getReportTypeCount()) && (nActualPos >= 0))
				{
					// mark that last element is not removed
					bRemoved = false;

					// return it and increment position
					return oContainer.getReportType(nActualPos++);
				}
				// exception
				throw new NoSuchElementException();
			}
			catch(InvalidRequest e)
			{
				// Read failures from the container surface as NoSuchElementException, keeping the
				// Iterator contract.
				throw new NoSuchElementException(e.getMessage());
			}
		}

		// Removes from the underlying collection the last ReportType
		public void remove()
		{
			try
			{
				// Calling remove before any next() gives NoSuchElementException rather than
				// IllegalStateException.
				if(nActualPos <= 0)
				{
					throw new NoSuchElementException();
				}

				// The position is decremented before removing, so the cursor lands on the element
				// that moves into the freed slot. For example, after two next() calls the position
				// is 2; remove deletes index 1 and sets the position to 1, so the following next()
				// returns the former index 2.
				if(bRemoved)
				{
					throw new IllegalStateException("Current element already removed");
				}

				// mark that last element has been removed
				bRemoved = true;

				// remove it and decrement position
				oContainer.removeReportType(--nActualPos);
			}
			catch(InvalidResult e)
			{
				throw new IllegalStateException(e.getMessage());
			}
		}
	}
	

}
