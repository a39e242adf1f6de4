// Stand-in written for ISF for the outside library com.soluzionasf.ocsf
// (only the members the ISF tree calls).
package com.soluzionasf.ocsf.xml;

/**
 * Failure while writing an object as XML.
 */
public class MarshalException extends Exception
{
	public MarshalException(String message)
	{
		super(message);
	}
}
