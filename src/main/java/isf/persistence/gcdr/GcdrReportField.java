package isf.persistence.gcdr;

/**
 * A row of GCDR_REPORT_FIELD: a column a report selects.
 */
public class GcdrReportField extends GcdrReportItem
{
	public GcdrReportField()
	{
		super( "GCDR_REPORT_FIELD" );
	}
}
