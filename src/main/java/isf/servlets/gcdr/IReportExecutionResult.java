/*
 * Declares a validable result that gathers records, each passed in as one object array.
 */
package isf.servlets.gcdr;

import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;

/**
 * ReportExecutionResult
 */
public interface IReportExecutionResult extends Result, IValidable
{

	void addRecord(Object[] o) throws InvalidResult;

}
