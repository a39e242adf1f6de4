package isf.domain.gcoms;

/**
 * Tells whether a key found by a search belongs to the result.
 */
interface KeyEvaluator{
	boolean evalue(Key key) throws OMSException;
}
