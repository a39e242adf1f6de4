/*
 * Holds a list of report types as one complex definition of an ExchangeStructure3 and offers
 * count, indexed read, add, remove, an existence check and an iterator over it. The slot comes
 * from appendComplexDefinitions in the constructor, every accessor addresses
 * nInitialComplexDefinition+0, and both write methods call updateComplexStructure after each
 * change. ReportTypeIterator walks the list by index, asking the container for the count on every
 * step.
 */
package isf.servlets.gcdr;

import isf.domain.gcdr.ReportTypeStructure;
import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructure3;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.StructureArrangerNudeImpl2;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ReportTypeDetailListStructure
		extends ExchangeStructure3 {

	/**
	 * Index returned by appendComplexDefinitions for the single ReportType definition appended in
	 * the constructor; adding 0 selects it.
	 */
	private int nInitialComplexDefinition;


	protected ReportTypeDetailListStructure(String name,
			boolean assignId, boolean callActions){
		super(name, assignId, callActions);
		nInitialComplexDefinition = super.appendComplexDefinitions(
			new ExchangeStructure[]{
				new ReportType()
			});
	}////constructor


	public ReportTypeDetailListStructure()
	{
		this("report_type_detail_list", false, false);
		writeArranger(new StructureArrangerNudeImpl2(this));
	}////constructor



	public int getReportTypeCount()
	  throws InvalidRequest
	{
    return readFinalStructureForRead(nInitialComplexDefinition+0).readInstanceCount();
  }
  
	
	
	public ReportType getReportType(int pos)
		throws InvalidRequest {
			return (ReportType)(
				readFinalStructureForRead(nInitialComplexDefinition+0).readInstance(pos));
	}////getReportType;
	



public boolean
      existsReportType()
  {
  	try{
      return getReportTypeCount() > 0;
  	}catch (InvalidRequest iR){
  		return false;
  	}
  }	
	



public void
      addReportType(ReportType reportType)
  throws InvalidResult
  {
    readFinalStructureForWrite(nInitialComplexDefinition+0).addInstance(reportType);
    updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
  }
  	
	



public void
      removeReportType(int pos)
  throws InvalidResult
  {
  	readFinalStructureForWrite(nInitialComplexDefinition+0).removeInstance(pos);
    updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
  }


  public void reset()
  {
    super.reset();
  }



public  static class ReportType
	 extends ReportTypeStructure

{


  protected ReportType(String name,
			boolean assignId, boolean callActions){
			super(name, assignId, callActions);
			}////constructor



		
	///Constructor Report_type///
	public ReportType()
	{
		// Each report type is created with the name report_type and assignId true, unlike the list
		// itself, which passes false.
		this("report_type", true, false);
		writeArranger(new StructureArrangerNudeImpl2(this));
	}////constructor
	
	public void reset(){
		super.reset();
	}
	
	




	
}////class ReportType

public Iterator
    getReport_typeIterator()
{
  return getReportTypeIterator();
}


public Iterator
      getReportTypeIterator()
  {
  	return new ReportTypeIterator(this);
  }

  public class ReportTypeIterator
   implements Iterator
  {
  	/**
  	 * Index of the element next will return, one past the element it last returned.
  	 */
  	private int nActualPos;
	  private ReportTypeDetailListStructure oContainer;
	  private  boolean bRemoved;



    protected ReportTypeIterator(ReportTypeDetailListStructure oContainer)
    {
      nActualPos = 0;
      bRemoved   = false;
      this.oContainer = oContainer;
    }

    public boolean hasNext()
    {
      try{
        return (nActualPos < oContainer.getReportTypeCount() &&
                nActualPos >= 0);
      }catch(InvalidRequest iR){
        throw new IllegalStateException(iR.getMessage());
      }
    }

    public Object  next()
    {
      try{
        if (nActualPos < oContainer.getReportTypeCount() &&
            nActualPos >= 0){
          // Returning an element re-enables remove, and the post-increment moves the cursor past
          // it: from 0, next returns element 0 and leaves nActualPos at 1.
          bRemoved = false;
          return oContainer.getReportType(nActualPos++);
        }else{
          throw new NoSuchElementException();
        }
      }catch(InvalidRequest iR){
        throw new NoSuchElementException(iR.getMessage());
      }
    }

    public void remove()
    {
     try{
      if (nActualPos > 0){
        if (! bRemoved){
          bRemoved = true;
          // Removes the element last returned and steps the cursor back onto its index: with
          // nActualPos 1, element 0 is removed and nActualPos becomes 0, so the following next
          // reads index 0 again.
          oContainer.removeReportType(--nActualPos);
        }else{
          throw new IllegalStateException("Current element already removed");
        }
      }else{
        // Reached whenever the cursor is at 0, both before the first next and after removing
        // element 0, so a second remove there throws this rather than the IllegalStateException
        // above.
        throw new NoSuchElementException();
      }
     }catch(InvalidResult iR){
      throw new IllegalStateException(iR.getMessage());
     }
    }
  }


}////class
