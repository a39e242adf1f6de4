// Stand-in written for ISF for the outside library com.soluzionasf.ocsf
// (only the members the ISF tree calls).
package com.soluzionasf.ocsf.xml;

/**
 * Failure while filling an object from XML.
 */
public class UnmarshalException extends Exception
{
	public UnmarshalException(String message)
	{
		super(message);
	}
}
