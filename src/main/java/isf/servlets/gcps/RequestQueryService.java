/*
 * Read-only view of a query request made of numbered blocks. Each block has a connection name,
 * ordered sentence strings and a decimal separator character, and every accessor may throw
 * InvalidRequest.
 */
package isf.servlets.gcps;

import isf.servlets.InvalidRequest;
import isf.servlets.Request;

import java.util.Vector;

public interface RequestQueryService extends Request
{
    String getSentence(int block, int number) throws InvalidRequest;
    int getSentencesNumber(int block) throws InvalidRequest;
    int getBlockNumber() throws InvalidRequest;          
    String getConnectionNameForBlock(int block) throws InvalidRequest;
    Vector getDistinctConnectionName() throws InvalidRequest;
    char getDecimalSeparatorForBlock(int block) throws InvalidRequest;
}
