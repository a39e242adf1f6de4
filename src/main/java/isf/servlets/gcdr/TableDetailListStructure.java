package isf.servlets.gcdr;

import isf.domain.gcdr.TableStructure;
import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.StructureArrangerNudeImpl2;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Wraps a single repeating child, "table". Its instances live in the complex definition at
 * nInitialComplexDefinition.
 */
public class TableDetailListStructure
	extends ExchangeStructure3
{
	/**
	 * Index returned by appendComplexDefinitions. The Table list is at offset 0.
	 */
	private int nInitialComplexDefinition;

	// methods accessible from subclasses
	protected TableDetailListStructure(String sName, boolean bShowStructName, boolean bFilterDefaultValues)
	{
		super(sName, bShowStructName, bFilterDefaultValues);
		// elements
		nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[] {new Table()});
	}
	
	public TableDetailListStructure()
	{
		this("table_detail_list", false, false);
		//
		writeArranger(new StructureArrangerNudeImpl2(TableDetailListStructure.this));
	}

	public int getTableCount()
		throws InvalidRequest
	{
		return readFinalStructureForRead(nInitialComplexDefinition + 0).readInstanceCount();
	}

	public Table getTable(int nPos)
		throws InvalidRequest
	{
		return (Table)readFinalStructureForRead(nInitialComplexDefinition + 0).readInstance(nPos);
	}

	public boolean existsTable()
	{
		try
		{
			// An InvalidRequest while counting is reported as false, so an unreadable list looks
			// the same as an empty one.
			return getTableCount() > 0;
		}
		catch(InvalidRequest e)
		{
			return false;
		}
	}

	public void addTable(Table elem)
		throws InvalidResult
	{
		readFinalStructureForWrite(nInitialComplexDefinition + 0).addInstance(elem);
		// Each write is followed by updateComplexStructure on the same definition. Keep the two
		// calls paired in any new writer.
		updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
	}

	public void removeTable(int nPos)
		throws InvalidResult
	{
		readFinalStructureForWrite(nInitialComplexDefinition + 0).removeInstance(nPos);
		updateComplexStructure(complexDefinitions[nInitialComplexDefinition + 0]);
	}

	public void reset()
	{
		super.reset();
	}

	public static class Table
		extends TableStructure
	{
		protected Table(String sName, boolean bShowStructName, boolean bFilterDefaultValues)
		{
			super(sName, bShowStructName, bFilterDefaultValues);
		}

		public Table()
		{
			this("table", true, false);
			//
			writeArranger(new StructureArrangerNudeImpl2(Table.this));
		}

		public void reset()
		{
			super.reset();
		}
	}

//---------ADDITIONAL general CODE-----------------------------

	// container iterator method
	public Iterator getTableIterator()
	{
		return new TableIterator(TableDetailListStructure.this);
	}

	// full iterator implementation
	public class TableIterator
		implements Iterator
	{
		// iterator position
		private int nActualPos = 0;

		// flag that checks if last visited element has been removed (in case, a second remove isn't allowed)
		private boolean bRemoved = false;

		// external used elements
		private TableDetailListStructure oContainer;

		protected TableIterator(TableDetailListStructure oContainer)
		{
			this.oContainer = oContainer;
		}

		// Returns true if the iteration has more elements
		public boolean hasNext()
		{
			try
			{
				// The position is checked against the live count on every call, so changes made
				// directly on the container show up here.
				return (nActualPos < oContainer.getTableCount()) && (nActualPos >= 0);
			}
			catch(InvalidRequest e)
			{
				throw new IllegalStateException(e.getMessage());
			}
		}

		// Returns the next Table in the iteration.
		public Object next()
		{
			try
			{
				if((nActualPos < oContainer.getTableCount()) && (nActualPos >= 0))
				{
					// mark that last element is not removed
					bRemoved = false;

					// return it and increment position
					return oContainer.getTable(nActualPos++);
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

		// Removes from the underlying collection the last Table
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

				// The position is decremented before removing, so the next call to next() returns
				// the element that moved into the freed slot. For example, at position 2, remove
				// deletes index 1 and sets the position to 1.
				if(bRemoved)
				{
					throw new IllegalStateException("Current element already removed");
				}

				// mark that last element has been removed
				bRemoved = true;

				// remove it and decrement position
				oContainer.removeTable(--nActualPos);
			}
			catch(InvalidResult e)
			{
				throw new IllegalStateException(e.getMessage());
			}
		}
	}
	

}
