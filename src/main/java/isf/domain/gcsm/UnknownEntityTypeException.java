package isf.domain.gcsm;

/**
 * Error getEntityType
 * 
 * 
 *
 */

public class UnknownEntityTypeException extends RuntimeException
{
}
