/*
 * Holds one report master record as eight typed exchange variables, each with a get, an exists and
 * a set method. The variables are appended to the inherited field table while the instance is
 * built, and every accessor reaches its variable through the offset returned by that append plus a
 * fixed index. The public constructor names the structure report_master, marks it neither optional
 * nor an array, and installs a StructureArrangerNudeImpl2 bound to it. Setters store a value and
 * then call updateField on the same variable.
 */
package isf.domain.gcdr;

import isf.servlets.ExchangeStructure3;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.StructureArrangerNudeImpl2;

public class ReportMasterStructure extends ExchangeStructure3{

	/**
	 * Runs after the superclass constructor returns and before the constructor bodies here. The
	 * indexes 0 to 7 used by the accessors follow this array's order, so inserting or reordering
	 * entries shifts every accessor. Only the first two variables are built with an extra true
	 * argument.
	 */
	private int nInitialField = this.appendFields(new ExchangeVariable[] {
  new ExchangeVariable_Long("id_report_type",
		"Report type identifier", true),
 new ExchangeVariable_Long("id",
		"Identifier", true),
 new ExchangeVariable_String("name",
		"Name"),
 new ExchangeVariable_String("description",
		"Description"),
 new ExchangeVariable_Long("time_av",
		"Average execution time"),
 new ExchangeVariable_Long("criticity",
		"Criticity order"),
 new ExchangeVariable_Long("concurrency",
		"Concurrency value"),
 new ExchangeVariable_Long("availability",
		"Availability value")
	} );




	/**
	 * Lets subclasses choose the name and flags; it does not install the arranger, which only the
	 * public constructor does.
	 */
	protected ReportMasterStructure (String p_Name, boolean p_IsOptional, boolean p_IsArray){

		super (p_Name, p_IsOptional, p_IsArray);

	}

	public ReportMasterStructure (){

		this ("report_master", false, false);

		//
		// Start of user code
		//
		this.writeArranger ( new StructureArrangerNudeImpl2 (this) );
		//
		// End of user code
		//

	}


	public long getIdReportType ()
		throws InvalidRequest {

		// Passes true to readFieldValue and unboxes the result as a Long; an InvalidRequest from
		// the read propagates to the caller.
		return (((Long)this.readFieldValue (
			fields[nInitialField + 0],
			true)).longValue() );

	}

	/**
	 * Presence is tested by attempting the read: true when getIdReportType returns normally, false
	 * when it throws InvalidRequest.
	 */
	public boolean existsIdReportType ()
		{

		boolean result = true;

		try{

			this.getIdReportType ();

		}catch(InvalidRequest e){

			result = false;

		}

	return result;

	}

	public void setIdReportType (long dnsIdReportType)
			throws InvalidResult {

		// The long is boxed because the variable stores a Long object.
		this.writeFieldValueObj(fields[nInitialField + 0], 
									(new Long(dnsIdReportType)));

		this.updateField(	fields [nInitialField + 0]);

	}


	public long getId ()
		throws InvalidRequest {

		return (((Long)this.readFieldValue (
			fields[nInitialField + 1],
			true)).longValue() );

	}

	public boolean existsId ()
		{

		boolean result = true;

		try{

			this.getId ();

		}catch(InvalidRequest e){

			result = false;

		}

	return result;

	}

	public void setId (long dnsId)
			throws InvalidResult {

		this.writeFieldValueObj(fields[nInitialField + 1], 
									(new Long(dnsId)));

		this.updateField(	fields [nInitialField + 1]);

	}


	public String getName ()
		throws InvalidRequest {

		// Passes false to readFieldValue and returns the String as stored, which can be null.
		return ((String)this.readFieldValue (
			fields[nInitialField + 2],
			false));

	}

	public boolean existsName ()
		{

		boolean result = true;

		try{

			// Unlike the numeric checks, a null value also counts as absent, so a name that reads
			// without error but is null gives false.
			result = this.getName () != null;

		}catch(InvalidRequest e){

			result = false;

		}

	return result;

	}

	public void setName (String dnsName)
			throws InvalidResult {

		this.writeFieldValueObj(fields[nInitialField + 2], 
									(dnsName));

		this.updateField(	fields [nInitialField + 2]);

	}


	public String getDescription ()
		throws InvalidRequest {

		return ((String)this.readFieldValue (
			fields[nInitialField + 3],
			false));

	}

	public boolean existsDescription ()
		{

		boolean result = true;

		try{

			result = this.getDescription () != null;

		}catch(InvalidRequest e){

			result = false;

		}

	return result;

	}

	public void setDescription (String dnsDescription)
			throws InvalidResult {

		this.writeFieldValueObj(fields[nInitialField + 3], 
									(dnsDescription));

		this.updateField(	fields [nInitialField + 3]);

	}


	public long getTimeAv ()
		throws InvalidRequest {

		return (((Long)this.readFieldValue (
			fields[nInitialField + 4],
			true)).longValue() );

	}

	public boolean existsTimeAv ()
		{

		boolean result = true;

		try{

			this.getTimeAv ();

		}catch(InvalidRequest e){

			result = false;

		}

	return result;

	}

	public void setTimeAv (long dnsTimeAv)
			throws InvalidResult {

		this.writeFieldValueObj(fields[nInitialField + 4], 
									(new Long(dnsTimeAv)));

		this.updateField(	fields [nInitialField + 4]);

	}


	public long getCriticity ()
		throws InvalidRequest {

		return (((Long)this.readFieldValue (
			fields[nInitialField + 5],
			true)).longValue() );

	}

	public boolean existsCriticity ()
		{

		boolean result = true;

		try{

			this.getCriticity ();

		}catch(InvalidRequest e){

			result = false;

		}

	return result;

	}

	public void setCriticity (long dnsCriticity)
			throws InvalidResult {

		this.writeFieldValueObj(fields[nInitialField + 5], 
									(new Long(dnsCriticity)));

		this.updateField(	fields [nInitialField + 5]);

	}


	public long getConcurrency ()
		throws InvalidRequest {

		return (((Long)this.readFieldValue (
			fields[nInitialField + 6],
			true)).longValue() );

	}

	public boolean existsConcurrency ()
		{

		boolean result = true;

		try{

			this.getConcurrency ();

		}catch(InvalidRequest e){

			result = false;

		}

	return result;

	}

	public void setConcurrency (long dnsConcurrency)
			throws InvalidResult {

		this.writeFieldValueObj(fields[nInitialField + 6], 
									(new Long(dnsConcurrency)));

		this.updateField(	fields [nInitialField + 6]);

	}


	public long getAvailability ()
		throws InvalidRequest {

		return (((Long)this.readFieldValue (
			fields[nInitialField + 7],
			true)).longValue() );

	}

	public boolean existsAvailability ()
		{

		boolean result = true;

		try{

			this.getAvailability ();

		}catch(InvalidRequest e){

			result = false;

		}

	return result;

	}

	public void setAvailability (long dnsAvailability)
			throws InvalidResult {

		this.writeFieldValueObj(fields[nInitialField + 7], 
									(new Long(dnsAvailability)));

		this.updateField(	fields [nInitialField + 7]);

	}

	public void reset (){

		super.reset ();

	}

}
