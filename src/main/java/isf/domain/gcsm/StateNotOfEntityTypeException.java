package isf.domain.gcsm;

/**
 * This exception is thrown internally when a initial state type does not correspond to
 * the entity type.
 */
public class StateNotOfEntityTypeException extends RuntimeException
{
}
