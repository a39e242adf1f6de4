/*
 * Pool listener that writes one line per event to a PrintStream. Each line names the event, then
 * the profile, and the user name where the event has one. It identifies the connection by its
 * hashCode, gives the denial comment for denials, and ends with the current thread. Calls from
 * several threads can therefore be told apart.
 */
package isf.db;

import java.io.PrintStream;
import java.sql.Connection;

class StandardErrPoolListener implements IPoolListener
{
	/**
	 * Set once at construction; every event line goes to this stream.
	 */
	private final PrintStream oOut;

	public StandardErrPoolListener(PrintStream aOut)
	{
		oOut = aOut;
	}

	/**
	 * Writes to System.err.
	 */
	public StandardErrPoolListener()
	{
		this(System.err);
	}

	/**
	 * Exposes the stream to subclasses so they can write to the same output.
	 */
	protected PrintStream getOut()
	{
		return oOut;
	}

	public void created(String strProfileId, String strUserName, Connection conAssigned)
	{
		oOut.println(
			new StringBuffer()
				.append("CREATED: strProfileId=").append(strProfileId)
				.append(", strUserName=").append(strUserName)
				.append(", conAssigned=").append(conAssigned.hashCode())
				.append(", thread=").append(Thread.currentThread())
				.toString());
	}

	/**
	 * Destroy events carry no user name, so that field is left out.
	 */
	public void destroyed(String strProfileId, Connection conAssigned)
	{
		oOut.println(
			new StringBuffer()
				.append("DESTROYED: strProfileId=").append(strProfileId)
				.append(", conAssigned=").append(conAssigned.hashCode())
				.append(", thread=").append(Thread.currentThread())
				.toString());
	}

	public void assigned(String strProfileId, String strUserName, Connection conAssigned)
	{
		oOut.println(
			new StringBuffer()
				.append("ASSIGNED: strProfileId=").append(strProfileId)
				.append(", strUserName=").append(strUserName)
				.append(", conAssigned=").append(conAssigned.hashCode())
				.append(", thread=").append(Thread.currentThread())
				.toString());
	}

	/**
	 * A denial has no connection, so the pool's comment takes its place in the line.
	 */
	public void denied(String strProfileId, String strUserName, String strComment)
	{
		oOut.println(
			new StringBuffer()
				.append("DENIED: strProfileId=").append(strProfileId)
				.append(", strUserName=").append(strUserName)
				.append(", strComment=").append(strComment)
				.append(", thread=").append(Thread.currentThread())
				.toString());
	}

	public void released(String strProfileId, String strUserName, Connection conAssigned)
	{
		oOut.println(
			new StringBuffer()
				.append("RELEASED: strProfileId=").append(strProfileId)
				.append(", strUserName=").append(strUserName)
				.append(", conAssigned=").append(conAssigned.hashCode())
				.append(", thread=").append(Thread.currentThread())
				.toString());
	}

	public void abruptReleased(String strProfileId, String strUserName, Connection conAssigned)
	{
		oOut.println(
			new StringBuffer()
				.append("ABRUPT RELEASED: strProfileId=").append(strProfileId)
				.append(", strUserName=").append(strUserName)
				.append(", conAssigned=").append(conAssigned.hashCode())
				.append(", thread=").append(Thread.currentThread())
				.toString());
	}

}
