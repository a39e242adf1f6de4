package isf.domain.gcsm;

/**
 *  Class thrown when no initial transition exsists for
 *  a rootGcsm
 */
public class NoInitialTransitionException extends RuntimeException
{
}
