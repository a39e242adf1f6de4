/*
 * Holds the exchange fields of a report type master record: a Long id, a name and a description.
 * The three variables are appended to the inherited field table, and each accessor reaches its
 * variable at nInitialField plus a fixed offset, so the offsets 0, 1 and 2 must stay in step with
 * the array order. Setters write the value and then call updateField, and the exists methods
 * report absence by catching InvalidRequest.
 */
package isf.domain.gcdr;

import isf.servlets.ExchangeStructure3;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.StructureArrangerNudeImpl2;

public class ReportTypeMasterStructure extends ExchangeStructure3
{
	// {{{ fields
	private int nInitialField = appendFields(new ExchangeVariable[]{
		new ExchangeVariable_Long("id","Identifier",true),
		new ExchangeVariable_String("name", "Name"),
		new ExchangeVariable_String("description", "Description")	
	});
	// }}}

	// {{{ constructor
	protected ReportTypeMasterStructure (String title, boolean bDontBreakOnInvalid,
		boolean bDontRequestOnZero)
	{
		super(title,bDontBreakOnInvalid,bDontRequestOnZero);
	}
	
	/**
	 * Uses the title report_type_master with bDontBreakOnInvalid true and bDontRequestOnZero
	 * false, then installs a StructureArrangerNudeImpl2 over this structure.
	 */
	public ReportTypeMasterStructure () 
	{
		this("report_type_master",true,false);
		writeArranger(new StructureArrangerNudeImpl2(this));
	}
	// }}}
	
	// {{{ id
	public long getId() throws InvalidRequest
	{
		return (Long)readFieldValue(fields[nInitialField + 0], true);
	}

	/**
	 * Presence here rests only on whether getId throws InvalidRequest, whereas existsName and
	 * existsDescription also count a null value as absent.
	 */
	public boolean existsId()
	{
		try
		{
			getId();
			return true;
		}
		catch (InvalidRequest e)
		{
			return false;
		}
	}

	public void setId(long value) throws InvalidResult
	{
		writeFieldValueObj(fields[nInitialField + 0], new Long(value));
		updateField(fields[nInitialField + 0]);
	}
	// }}}
	
	// {{{ name
	public String getName() throws InvalidRequest
	{
		return (String)readFieldValue(fields[nInitialField + 1], false);
	}

	public boolean existsName()
	{
		try
		{
			return (getName()!=null);
		}
		catch (InvalidRequest e)
		{
			return false;
		}
	}

	public void setName(String value) throws InvalidResult
	{
		writeFieldValueObj(fields[nInitialField + 1], value);
		updateField(fields[nInitialField + 1]);
	}
	// }}}
	
	// {{{ description
	public String getDescription() throws InvalidRequest
	{
		return (String)readFieldValue(fields[nInitialField + 2], false);
	}

	public boolean existsDescription()
	{
		try
		{
			return (getDescription()!=null);
		}
		catch (InvalidRequest e)
		{
			return false;
		}
	}

	public void setDescription(String value) throws InvalidResult
	{
		writeFieldValueObj(fields[nInitialField + 2], value);
		updateField(fields[nInitialField + 2]);
	}
	// }}}
	
	public void reset()
	{
		super.reset();
	}
}
