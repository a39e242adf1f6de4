/*
 * Adds name and description columns to GcsmRecord for the tables that carry them, leaving the
 * table name and key columns to each subclass constructor. Every setter only stores a value or
 * null under a fixed column name, so the numbered variants differ solely in the column they
 * target. There are no getters, so these columns are written but never read back through this
 * class.
 */
package isf.persistence.gcsm;

/**
 * Base of the GCSM records with a name and a description in several languages: plain is English,
 * 1 Romansh, 2 and 3 extra languages, 4 Italian, 5 German, 6 French.
 */
public abstract class GcsmNamedRecord extends GcsmRecord
{
	/**
	 * Only subclasses can call this; the table and key columns are forwarded unchanged.
	 */
	protected GcsmNamedRecord( String strTable, String[] keyColumns )
	{
		super( strTable, keyColumns );
	}

	/**
	 * Each pair sets its column or clears it with null; NAME and NAME1 to NAME6 are separate
	 * columns, so filling one leaves the others as they were.
	 */
	public void setName( String s ) { set( "NAME", s ); }
	public void setNullName() { set( "NAME", null ); }
	public void setName1( String s ) { set( "NAME1", s ); }
	public void setNullName1() { set( "NAME1", null ); }
	public void setName2( String s ) { set( "NAME2", s ); }
	public void setNullName2() { set( "NAME2", null ); }
	public void setName3( String s ) { set( "NAME3", s ); }
	public void setNullName3() { set( "NAME3", null ); }
	public void setName4( String s ) { set( "NAME4", s ); }
	public void setNullName4() { set( "NAME4", null ); }
	public void setName5( String s ) { set( "NAME5", s ); }
	public void setNullName5() { set( "NAME5", null ); }
	public void setName6( String s ) { set( "NAME6", s ); }
	public void setNullName6() { set( "NAME6", null ); }
	/**
	 * DESCRIPTION and DESCRIPTION1 to DESCRIPTION6 follow the same pattern as the names.
	 */
	public void setDescription( String s ) { set( "DESCRIPTION", s ); }
	public void setNullDescription() { set( "DESCRIPTION", null ); }
	public void setDescription1( String s ) { set( "DESCRIPTION1", s ); }
	public void setNullDescription1() { set( "DESCRIPTION1", null ); }
	public void setDescription2( String s ) { set( "DESCRIPTION2", s ); }
	public void setNullDescription2() { set( "DESCRIPTION2", null ); }
	public void setDescription3( String s ) { set( "DESCRIPTION3", s ); }
	public void setNullDescription3() { set( "DESCRIPTION3", null ); }
	public void setDescription4( String s ) { set( "DESCRIPTION4", s ); }
	public void setNullDescription4() { set( "DESCRIPTION4", null ); }
	public void setDescription5( String s ) { set( "DESCRIPTION5", s ); }
	public void setNullDescription5() { set( "DESCRIPTION5", null ); }
	public void setDescription6( String s ) { set( "DESCRIPTION6", s ); }
	public void setNullDescription6() { set( "DESCRIPTION6", null ); }
}
