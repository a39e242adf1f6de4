/*
 * Returns the possible filter values for each table/column pair in a request. Mandatory fields are
 * validated first; then one ConnectionHeleper supplies the ARQ connection, where FilterHelper
 * reads the column definition, and the GCDR connection, where it reads the values. All entries are
 * filled before a single commit; listed failures roll back and the connections are freed on every
 * path. Format and missing-field errors become InvalidRequest, and query-system and filter-type
 * errors become BusinessRuleException with code -20.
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
import isf.servlets.gcdr.FilterListValueListResultDOMImpl;
import isf.servlets.gcdr.IFilterListValueListRequest;
import isf.servlets.gcdr.IFilterListValueListResult;
import isf.util.GcqsQuerySystemException;

import java.sql.SQLException;

public class FilterListValueListService implements Service {

	public FilterListValueListService() {
	}

	public Result execute(Request request)throws BusinessRuleException, InvalidRequest, InvalidResult, SQLException{

		try {
			IFilterListValueListRequest fvlRequest = (IFilterListValueListRequest) request;
			// Validation runs before any connection is taken, so an invalid request never touches
			// the pool.
			fvlRequest.validateMandatoryFields();

			IFilterListValueListResult  fvlResult = new FilterListValueListResultDOMImpl(); 	

			ConnectionHeleper cHeleper = null;
			
			try{
				// The service's class name is the user under which both pool connections are
				// borrowed.
				cHeleper = new ConnectionHeleper(getClass().getName());

				for(int i=0; i < fvlRequest.getFilterValueListCount(); i++) {
					FilterValueListStructure flStruct = fvlRequest.getFilterValueList(i);
					IFilterListValueListResult.FilterValueList flResult = new IFilterListValueListResult.FilterValueList();

					FilterHelper.fillFilterListValues(cHeleper.getDrConnection(), cHeleper.getArqConnection(), flStruct.getIdTable(), flStruct.getIdColumn(), flResult);
					fvlResult.addFilterValueList(flResult);
				}
				
				// Committing only after the loop means a failure on any column rolls back the work
				// of every column.
				cHeleper.commit();
				
			} catch (InvalidRequest e) {
				if(cHeleper != null) cHeleper.rollback();
				throw e;
			} catch (GcqsQuerySystemException e) {
				if(cHeleper != null) cHeleper.rollback();
				// Both domain failures are reported as business-rule errors with the same code,
				// -20, carrying the original exception text.
				throw new BusinessRuleException(e.toString(), -20L);
			} catch (FilterTypeException e) {
				if(cHeleper != null) cHeleper.rollback();
				throw new BusinessRuleException(e.toString(), -20L);
			} catch (SQLException e) {
				if(cHeleper != null) cHeleper.rollback();
				throw e;
					
			} finally{
				// Free also runs when a runtime exception escapes the catches above, so
				// connections go back to the pool on every path.
				if (cHeleper != null) cHeleper.free();
			}

			return (FilterListValueListResultDOMImpl) fvlResult;

		} catch(InvalidValueFormatException e) {
			throw new InvalidRequest(e.toString());
		} catch(MissingMandatoryFieldException e) {
			throw new InvalidRequest(e.toString());
		}
	}
}
