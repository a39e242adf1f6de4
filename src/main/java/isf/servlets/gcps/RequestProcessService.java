/*
 * Read-only view of a processing request made of numbered blocks. Each block names a connection
 * and holds an ordered list of sentence strings, and every accessor may throw InvalidRequest.
 */
package isf.servlets.gcps;

import isf.servlets.InvalidRequest;
import isf.servlets.Request;

import java.util.Vector;

public interface RequestProcessService extends Request
{
    String getSentence(int block, int number) throws InvalidRequest;
    int getSentencesNumber(int block) throws InvalidRequest;
    int getBlockNumber() throws InvalidRequest;          
    String getConnectionNameForBlock(int block) throws InvalidRequest;
    Vector getDistinctConnectionName() throws InvalidRequest;
}
