/*
 * Adds nothing; first-page results share the next-page result contract.
 */
package isf.servlets.gcqs;

public interface IPagingExecutionFirstResult extends IPagingExecutionNextResult
  {
  }
