package isf.persistence.gcdr;

/**
 * A row of GCDR_REPORT_FILTER: a condition of a report on a column, with its value.
 */
public class GcdrReportFilter extends GcdrReportItem
{
	public GcdrReportFilter()
	{
		super( "GCDR_REPORT_FILTER" );
	}

	public String getOperatorLog() { return getString( "OPERATOR_LOG" ); }
	public void setOperatorLog( String s ) { set( "OPERATOR_LOG", s ); }
	public String getOperatorRel() { return getString( "OPERATOR_REL" ); }
	public void setOperatorRel( String s ) { set( "OPERATOR_REL", s ); }
	public String getDataValue() { return getString( "DATA_VALUE" ); }
	public void setDataValue( String s ) { set( "DATA_VALUE", s ); }
	public String getVisibleValue() { return getString( "VISIBLE_VALUE" ); }
	public void setVisibleValue( String s ) { set( "VISIBLE_VALUE", s ); }
}
