/*
 * Unchecked exception signalling a suspected endless cycle, with optional message.
 */
package isf.domain.gcsm;

public class DetectedPosibleInfinityCicleException extends RuntimeException
{

	public DetectedPosibleInfinityCicleException()
	{
	}

	public DetectedPosibleInfinityCicleException(String aString)
	{
		super(aString);
	}
}
