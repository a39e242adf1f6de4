/*
 * Lets ITransactionListener instances be registered with an implementer and removed again.
 */
package isf.db;

public interface IListenableConnection {
    void addTransactionListener(ITransactionListener listener);
    void removeTransactionListener(ITransactionListener listener);
}
