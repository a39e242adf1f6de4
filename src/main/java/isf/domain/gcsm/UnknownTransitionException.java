package isf.domain.gcsm;

/**
 * Error step
 * 
 * 
 */

public class UnknownTransitionException extends RuntimeException
{
}
