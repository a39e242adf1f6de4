package isf.persistence.gcdr;

/**
 * A row of GCDR_REPORT_ORDER: a column a report sorts by.
 */
public class GcdrReportOrder extends GcdrReportItem
{
	public GcdrReportOrder()
	{
		super( "GCDR_REPORT_ORDER" );
	}

	public boolean getAscendent() { return getBoolean( "ASCENDENT" ); }
	public void setAscendent( boolean b ) { set( "ASCENDENT", Boolean.valueOf( b ) ); }
}
