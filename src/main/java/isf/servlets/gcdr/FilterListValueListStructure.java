/*
 * Typed list of FilterValueList entries built on ExchangeStructure3, used as the target of
 * FilterListValueListMarshaller. The constructor registers one complex definition, and every
 * accessor reads or writes it through the index stored at registration. Additions and removals go
 * through the write side and then refresh the complex structure. The inner iterator walks the list
 * by index against the live count and can remove the element it last returned.
 */
package isf.servlets.gcdr;

import isf.domain.gcdr.FilterValueListStructure;
import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.StructureArrangerNudeImpl2;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class FilterListValueListStructure extends ExchangeStructure3 {

	/**
	 * Index of the first complex definition appended by this class; the single FilterValueList
	 * definition sits at this index, hence the "+0" offsets below.
	 */
	private int nInitialComplexDefinition;

	protected FilterListValueListStructure(String strElementName, boolean bTrueForRead, boolean bTrueForNude) {
		super(strElementName, bTrueForRead, bTrueForNude);
		
		nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[]
			{
				new FilterValueList()
			}
		);
	}

	public FilterListValueListStructure()
	{
		// Element name "filter_list_value_list" with both flags false, followed by a
		// StructureArrangerNudeImpl2 arranger.
		this("filter_list_value_list", false, false);
		writeArranger(new StructureArrangerNudeImpl2(this));
	}

	public int getFilterValueListCount() throws InvalidRequest {
		return readFinalStructureForRead(nInitialComplexDefinition+0).readInstanceCount();
	}
	public FilterValueList getFilterValueList(int nIndex) throws InvalidRequest {
		return (FilterValueList)readFinalStructureForRead(nInitialComplexDefinition+0).readInstance(nIndex);
	}
	public boolean existsFilterValueList() {
		try {
			// An InvalidRequest while counting is reported as false rather than propagated.
			return getFilterValueListCount()>0;
		} catch (InvalidRequest e) {
			return false;
		}
	}


	public void addFilterValueList(FilterValueList filterValueListSubStruct) throws InvalidResult {
		readFinalStructureForWrite(nInitialComplexDefinition+0).addInstance(filterValueListSubStruct);
		// After each change the stored complex definition is refreshed through
		// updateComplexStructure; removeFilterValueList repeats this step.
		updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
	}
	public void removeFilterValueList(int nIndex) throws InvalidResult {
		readFinalStructureForWrite(nInitialComplexDefinition+0).removeInstance(nIndex);
		updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
	}


	public static class FilterValueList extends FilterValueListStructure
	{
		protected FilterValueList(String strElementName, boolean bTrueForRead, boolean bTrueForNude) {
			super(strElementName, bTrueForRead, bTrueForNude);
		}

		public FilterValueList()
		{
			// Unlike the container, each entry is built with the read flag true, under element
			// name "filter_value_list".
			this("filter_value_list", true, false);
			writeArranger(new StructureArrangerNudeImpl2(this));
		}

		public void reset() {
			super.reset();
		}
	}

	public void reset() {
		super.reset();
	}
	
	public Iterator getFilter_value_listIterator() {
	    return getFilterValueListIterator();
	}
	
	public Iterator getFilterValueListIterator() { return new FilterValueListIterator(this); }
	public class FilterValueListIterator implements Iterator {
	    /**
	     * Index of the entry the next call to next() returns; after remove() it steps back by one.
	     */
	    private int nActualPos = 0;
	    private boolean bRemoved = false; 
	    private FilterListValueListStructure oContainer;
	    protected FilterValueListIterator(FilterListValueListStructure oParam)
	    {
	        oContainer = oParam;
	    }
	    public boolean hasNext() {
	        try 
	        {
	            // The bound is checked against the current count on every call, so entries added
	            // or removed through the container are seen immediately.
	            if (nActualPos >= oContainer.getFilterValueListCount() ||
	                    nActualPos < 0)
	                return false;
	        } 
	        catch (InvalidRequest exc_no_data)
	        {
	            throw new IllegalStateException(exc_no_data.getMessage());
	        }
	        return true;
	    }
	    public Object next() {
	        try
	        {
	        	if (nActualPos >= oContainer.getFilterValueListCount() ||
	        			nActualPos < 0)
	        		throw new NoSuchElementException();
	            bRemoved = false;
	            return oContainer.getFilterValueList(nActualPos++);
	        }
	        catch (InvalidRequest exc_no_data)
	        {
	            throw new NoSuchElementException(exc_no_data.getMessage());
	        }
	    }
	    public void remove() {
	        try {
	        	// With nActualPos at 0, nothing has been returned yet, so there is no element to
	        	// remove.
	        	if (nActualPos <= 0)
	            {
	        		throw new NoSuchElementException();
	            }
	            if (bRemoved)
	            {
	                throw new IllegalStateException("Current element already removed");
	            }
	            bRemoved = true;
	            // Deletes the entry last returned. For example, after next() returned index 2,
	            // nActualPos is 3; remove() deletes index 2 and sets nActualPos back to 2, so the
	            // following next() reads index 2 again.
	            oContainer.removeFilterValueList(--nActualPos);
	        } 
	        catch (InvalidResult exc_no_data_res)
	        {
	            throw new IllegalStateException(exc_no_data_res.getMessage());
	        }
	    }
	}
	
	
}
