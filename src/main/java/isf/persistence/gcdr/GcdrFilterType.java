package isf.persistence.gcdr;

import isf.persistence.TableRecord;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A row of GCDR_FILTER_TYPE: a kind of filter (LIST, TEXT, BOOLEAN, DATE, NUMBER) and its operators.
 */
public class GcdrFilterType extends TableRecord
{
	public GcdrFilterType()
	{
		super( "GCDR_FILTER_TYPE", new String[] { "ID_TYPE" } );
	}

	public static GcdrFilterType read( Connection conn, String strId ) throws SQLException
	{
		return (GcdrFilterType) readRow( GcdrFilterType.class, conn, new Object[] { strId } );
	}

	public String getIdType() { return getString( "ID_TYPE" ); }
	public String getName() { return getString( "NAME" ); }
	public String getMask() { return getString( "MASK" ); }
	public String getOperatorIdList() { return getString( "OPERATOR_ID_LIST" ); }
}
