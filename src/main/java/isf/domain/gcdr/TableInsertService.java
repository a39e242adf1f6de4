/*
 * Inserts into the repository each table named in a request, together with its columns, and
 * returns the new table ids. For each TableStructure, TableHelper.addTable reads the table from
 * the other system's connection and writes it through the archive connection. All tables share one
 * ConnectionHeleper, so they are committed together or rolled back on a ReportException or
 * SQLException. The connections are freed in the finally block whenever they were obtained.
 */
package isf.domain.gcdr;

import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcdr.ITableDetailListRequest;
import isf.servlets.gcdr.ITableMasterListResult;
import isf.servlets.gcdr.TableMasterListResultDOMImpl;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class TableInsertService implements Service{
  
  public Result execute(Request request) throws BusinessRuleException, InvalidRequest, InvalidResult, SQLException {
    try {
      ITableDetailListRequest req = (ITableDetailListRequest) request;
      // Validation runs before any connection is opened; its format and mandatory-field exceptions
      // are turned into InvalidRequest by the outer handlers.
      req.validateMandatoryFields();
      ITableMasterListResult result = new TableMasterListResultDOMImpl();
      ConnectionHeleper oCH = null;
      long globalTableId;
      
      try{
        oCH = new ConnectionHeleper(getClass().getName());
        
        for(int i = 0; i < req.getTableCount(); i++){
          TableStructure tableStr = req.getTable(i);
          // Only the table name of each structure is used; the columns come from the other
          // system's metadata, not from the request.
          globalTableId = TableHelper.addTable(
            oCH.getDrConnection(),
            oCH.getArqConnection(),
            req.getUser().getName(),
            tableStr.getName()
          );
          
          ITableMasterListResult.Table table = new ITableMasterListResult.Table();
          table.setId(globalTableId);
          result.addTable(table);
        }
        
        // A single commit follows the loop: if the third table is not found, the first two inserts
        // are rolled back as well.
        oCH.commit();
        return (TableMasterListResultDOMImpl) result;
      }catch(ReportException e){
        oCH.rollback();
        // The message key is the exception's bundle code (for example "01" for
        // TableNotFoundException), looked up for the request's language and country, and the
        // exception message is passed as the first format argument.
        ResourceBundle msgBundle = ResourceBundle.getBundle( "isf.domain.gcdr.ReportBundle", new Locale(req.getLanguage().getLanguageCode(), req.getCountry().getCountryCode()));
        String sBundleMsg = msgBundle.getString(e.getBundleCode());
        Object[] msgArg = new Object[]{e.getMessage()};
        MessageFormat.format(sBundleMsg, msgArg);
        throw new BusinessRuleException( -20, MessageFormat.format(sBundleMsg, msgArg), e.toString() );
      }catch(SQLException e){
        if(oCH != null) oCH.rollback();
        throw e;
      }finally{
        if(oCH != null) oCH.free();
      }
    }catch(InvalidValueFormatException e){
      throw new InvalidRequest(e.toString());
    }catch(MissingMandatoryFieldException e){
      throw new InvalidRequest(e.toString());
    }
  }
}
