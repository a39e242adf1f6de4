/*
 * Unchecked exception carrying no message, cause or other data.
 */
package isf.domain.gcsm;

public class EntityTypeWithoutContexException extends RuntimeException
{

	public EntityTypeWithoutContexException()
	{
	}
}
