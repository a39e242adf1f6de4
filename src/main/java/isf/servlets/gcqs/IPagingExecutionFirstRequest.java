/*
 * Adds integer page size and cache type to the RequestQuerySystem contract.
 */
package isf.servlets.gcqs;

import isf.servlets.InvalidRequest;

public interface IPagingExecutionFirstRequest extends RequestQuerySystem
  {
  int getPageSize() throws InvalidRequest;
  int getCacheType() throws InvalidRequest;

  }
