/*
 * Reports a missing table by name or by numeric id, under bundle code "01" in the report messages.
 */
package isf.domain.gcdr;

public class TableNotFoundException
        extends ReportException
{
    public TableNotFoundException(String tableName)
    {
        super(tableName);
    }
    
    public TableNotFoundException(long idTable)
    {
        super(Long.toString(idTable));
    }
    
    public TableNotFoundException()
    {}

    protected String getBundleCode(){
      return "01";
    }
}
