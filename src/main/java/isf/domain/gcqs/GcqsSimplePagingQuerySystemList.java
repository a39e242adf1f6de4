/*
 * Builds a filtered list of the paging executions held in the GcqsPagingQuerySystem registry. It
 * walks the registry's enumeration, keeps each entry whose user and method pass evaluateCondition,
 * and copies its detail fields into a result entry with nested query and user parts. An
 * SQLException during the walk becomes a BusinessRuleException.
 */
package isf.domain.gcqs;

import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcqs.IPagingExecutionsListRequest;
import isf.servlets.gcqs.IPagingExecutionsListResult;
import isf.servlets.gcqs.PagingExecutionsListResultDOMImpl;

import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;

/**
 * Lists al currently running paging executes in the server with optional filtering by user and method. 
 */
 
public class GcqsSimplePagingQuerySystemList implements Service {

	public Result execute(Request inRequestIsf)
			throws InvalidRequest, InvalidResult, BusinessRuleException {
		IPagingExecutionsListRequest request = (IPagingExecutionsListRequest) inRequestIsf;

		IPagingExecutionsListResult list = new PagingExecutionsListResultDOMImpl();  
		try {
			// Filtra las ejecuciones de GcqsPagingQuerySystem
			Enumeration execs = GcqsPagingQuerySystem.getInstance().enumerateExecutions();
			// Nothing is added when the registry is empty or no entry matches, so the caller gets
			// an empty list, not an error.
			while (execs.hasMoreElements()) {
				GcqsPagingQuerySystem.PagingExecutionDetail detail = (GcqsPagingQuerySystem.PagingExecutionDetail) execs.nextElement();
				if (evaluateCondition(detail, request.getUserName(), request.getMethodName())) {
					IPagingExecutionsListResult.Execution exec = new IPagingExecutionsListResult.Execution();
					exec.setExecutionId(detail.strExecutionId);
					exec.setMethod(detail.strMethodName);
					// Start and expiration times are stored as epoch-millisecond longs and are
					// wrapped in Date only for the result.
					exec.setStartTime(new Date(detail.lStartTime));
					exec.setExpired( detail.bExpired );
					exec.setExpirationTime(new Date(detail.lExpirationTime));
					
					IPagingExecutionsListResult.Execution.CurrentQuery query = new IPagingExecutionsListResult.Execution.CurrentQuery();
					query.setMaxNumReturnedRows(detail.nMaxRows);
					query.setNumReturnedRows(detail.nNumRows);
					// Page number, page size and cache type go on the execution itself, while row
					// counts, first row and query name go on the nested query object.
					exec.setCurrentPage(detail.nCurrentPage);
					exec.setPageSize(detail.nPageSize);
					exec.setCacheType(detail.nCacheType);
					query.setFirstRowInPage(detail.nFirstRowInPage);
					query.setName(detail.strQueryName);		
					exec.setCurrentQuery(query);				
					IPagingExecutionsListResult.Execution.User user = new IPagingExecutionsListResult.Execution.User();
					user.setName(detail.strUserName);
					user.setAddress(detail.strUserAddress);
					exec.setUser(user);
					
					list.addExecution(exec);
				}
			}
		} 
		catch(SQLException e) {
			// Code -2 marks an SQL failure; the entries gathered so far are dropped.
			throw new BusinessRuleException(e.toString(), -2L);
		}
		
		return list;
	}

	
	/**
	 * A null filter matches every entry, and a detail with a null user name passes any user
	 * filter. The method filter calls equals on the detail's method name, so that name must be
	 * non-null whenever a method filter is given. Example: filter user "X" with a detail user of
	 * null keeps the entry.
	 */
	private boolean evaluateCondition(GcqsPagingQuerySystem.PagingExecutionDetail detail, String strUser, String strMethodName) {
		boolean bRet = true;
		if (bRet)
			bRet = bRet && ((strUser == null || detail.strUserName == null || detail.strUserName.equals(strUser) ) );
		if (bRet)
			bRet = bRet && (strMethodName == null || detail.strMethodName.equals(strMethodName));
		return bRet;
	}
	
}
