package isf.servlets.gcdr;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.StructureArrangerNudeImpl2;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Wraps a single repeating child, "table", which is defined inline below with only id and name.
 */
public class TableMasterListStructure
	extends ExchangeStructure3
{
	/**
	 * Index returned by appendComplexDefinitions. The Table list is at offset 0.
	 */
	private int nInitialComplexDefinition;

	// methods accessible from subclasses
	protected TableMasterListStructure(String sName, boolean bShowStructName, boolean bFilterDefaultValues)
	{
		super(sName, bShowStructName, bFilterDefaultValues);
		// elements
		nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[] {new Table()});
	}
	
	public TableMasterListStructure()
	{
		this("table_master_list", false, false);
		//
		writeArranger(new StructureArrangerNudeImpl2(TableMasterListStructure.this));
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
		extends ExchangeStructure3
	{
		/**
		 * Index of the first field appended below. id is at offset 0 and name at offset 1,
		 * matching the order of the appendFields array. Reordering that array breaks every
		 * accessor.
		 */
		private int nInitialField;

		// methods accessible from subclasses
		protected Table(String sName, boolean bShowStructName, boolean bFilterDefaultValues)
		{
			super(sName, bShowStructName, bFilterDefaultValues);
			// fields
			nInitialField = appendFields(new ExchangeVariable[] {
				new ExchangeVariable_Long("id", "Identifier", true),
				new ExchangeVariable_String("name", "Name")});
		}

		public Table()
		{
			this("table", true, false);
			//
			writeArranger(new StructureArrangerNudeImpl2(Table.this));
		}

		// ---- id ----
	
		// get value
		public long getId()
			throws InvalidRequest
		{
			// The value is unboxed to a primitive long, so the caller gets no null from this
			// getter.
			return ((Long)readFieldValue(fields[nInitialField + 0], true)).longValue();
		}
	
		// check whether a value can be read
		public boolean existsId()
		{
			try
			{
				// existsId is true only when getId completes without InvalidRequest.
				getId();
				return true;
			}
			catch(InvalidRequest e)
			{
				return false;
			}
		}
		
		// set value for simple element (typesimple)
		public void setId(long nVal)
			throws InvalidResult
		{
			// The parameter is a primitive long, so this setter can never store a null id.
			writeFieldValueObj(fields[nInitialField + 0], new Long(nVal));
			updateField(fields[nInitialField + 0]);
		}
			
	
		// ---- name ----
	
		// get value
		public String getName()
			throws InvalidRequest
		{
			return (String)readFieldValue(fields[nInitialField + 1], false);
		}
	
		// check whether a value is present
		public boolean existsName()
		{
			try
			{
				// Unlike existsId, existsName also requires a non-null value.
				return getName() != null;
			}
			catch(InvalidRequest e)
			{
				return false;
			}
		}
		
		// set value for simple element (typesimple)
		public void setName(String strName)
			throws InvalidResult
		{
			// A null name is passed straight through to writeFieldValueObj.
			writeFieldValueObj(fields[nInitialField + 1], strName);
			updateField(fields[nInitialField + 1]);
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
		return new TableIterator(TableMasterListStructure.this);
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
		private TableMasterListStructure oContainer;

		protected TableIterator(TableMasterListStructure oContainer)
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
