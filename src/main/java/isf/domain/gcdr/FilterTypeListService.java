/*
 * Answers a filter-type list request by validating its mandatory fields and then looking up the
 * details of every filter type it names over a single database connection. Each looked-up filter
 * type is added to a new result, and the connection is committed once after all of them succeed. A
 * request, filter-type or SQL error inside the loop rolls the connection back. Once created, the
 * connection is freed whatever happens. Format and missing-field errors become InvalidRequest, and
 * a FilterTypeException becomes BusinessRuleException with code -20.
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
import isf.servlets.gcdr.FilterTypeListResultDOMImpl;
import isf.servlets.gcdr.IFilterTypeListRequest;
import isf.servlets.gcdr.IFilterTypeListResult;

import java.sql.SQLException;

/**
 * A Service for the retrieval of a set of Filter Types.
 * 
 * @see IFilterTypeListRequest
 * @see IFilterTypeListResult
 */
public class FilterTypeListService implements Service {
    public Result execute(Request request) throws BusinessRuleException, InvalidRequest, InvalidResult, SQLException {
        try {
            IFilterTypeListRequest filterTypeRequest = (IFilterTypeListRequest) request;
            filterTypeRequest.validateMandatoryFields();
            
            IFilterTypeListResult result = new FilterTypeListResultDOMImpl();
        	
            ConnectionHeleper conHelp = null;
            try {
                conHelp = new ConnectionHeleper(getClass().getName());
        		
                // The count is read from the request on every pass. Only each entry's id drives
                // the lookup, and results are appended in request order, so result position i
                // matches request position i.
                for (int i = 0; i < filterTypeRequest.getFilterTypeCount(); i++) {
                    FilterTypeStructure filterTypHier = filterTypeRequest.getFilterType(i);
                    IFilterTypeListResult.FilterType filterType = new IFilterTypeListResult.FilterType();
                    FilterHelper.fillFilterType(conHelp.getArqConnection(), filterTypHier.getId(), filterType);
                    result.addFilterType(filterType);
                }
                // The commit happens only after every filter type has been filled, so a failure
                // part way through leaves no partial work committed.
                conHelp.commit();
                return (FilterTypeListResultDOMImpl) result;
            } catch (InvalidRequest ex) {
                conHelp.rollback();
                throw ex;
            } catch (FilterTypeException ex) {
                conHelp.rollback();
                // The filter-type failure is reported as a business rule error that carries the
                // exception's text and the fixed code -20.
                throw new BusinessRuleException(ex.toString(), -20L);
            } catch (SQLException ex) {
                if (conHelp != null) conHelp.rollback();
                throw ex;
            } finally {
                // The free call sits in finally so the connection is released on success, on
                // rethrow, and on exceptions not caught here, such as a format error raised inside
                // the loop.
                if (conHelp != null) conHelp.free();
            }
        } catch (InvalidValueFormatException ex) {
            // Format and missing-field errors, whether from validateMandatoryFields or the loop,
            // reach the caller as InvalidRequest with the original exception's text.
            throw new InvalidRequest(ex.toString());
        } catch (MissingMandatoryFieldException ex) {
            throw new InvalidRequest(ex.toString());
        }
    }
}
