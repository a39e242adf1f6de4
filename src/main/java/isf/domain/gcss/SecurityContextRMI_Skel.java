/*
 * Server-side dispatcher that turns an incoming remote call into a call on a SecurityContextRMI
 * object and sends the result back. dispatch receives the target, the open call, and either an
 * operation index or a negative index plus a method hash. It resolves the index, reads any
 * arguments from the call's input stream and releases that stream. It then invokes the matching
 * method and writes any return value to the result stream. The operation order and hashes here
 * match those in SecurityContextRMI_Stub, so the two must change together.
 */
package isf.domain.gcss;

import isf.servlets.User;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class SecurityContextRMI_Skel implements Skeleton
{

	/**
	 * The array position of each entry is the method number that dispatch switches on. For
	 * example, position 4 is getSiblings and position 9 is shutDown. Reordering the entries
	 * renumbers the operations for every caller that sends numbers.
	 */
	private static final Operation[] operations = {
		new Operation("boolean checkIfExcludedIP(java.lang.String)"),
		new Operation("boolean checkRestrictedAccessAuthorization(isf.servlets.User)"),
		new Operation("int getAccessMode()"),
		new Operation("java.lang.String getFullServiceName()"),
		new Operation("java.lang.String getSiblings()[]"),
		new Operation("void setLocalAccessMode(int)"),
		new Operation("void setNormalAccessMode()"),
		new Operation("void setRestrictedAccessMode(int)"),
		new Operation("void setTransitionAccessMode(int)"),
		new Operation("void shutDown()") };

	/**
	 * Same value that dispatch requires as methodHash whenever the caller sends a non-negative
	 * method number.
	 */
	private static final long interfaceHash = 1778363769576177156L;

	/**
	 * Exceptions thrown by the target method are not caught here, so they leave dispatch
	 * unchanged. Only stream failures are wrapped, as UnmarshalException for arguments or
	 * MarshalException for the return.
	 */
	public void dispatch(Remote remote, RemoteCall remotecall, int methodNumber, long methodHash) throws Exception
	{
		// A negative method number means the caller identifies the operation by its method hash
		if (methodNumber < 0)
		{
			// Each known hash selects the index of the matching operations entry. For example,
			// -5633213200102569231 becomes 2 and runs getAccessMode. Any unlisted hash is rejected
			// here, before the target object is touched.
			if (methodHash == -6987962227256758954L)
			{
				methodNumber = 0;
			}
			else if (methodHash == -5689866063156477502L)
			{
				methodNumber = 1;
			}
			else if (methodHash == -5633213200102569231L)
			{
				methodNumber = 2;
			}
			else if (methodHash == -1573760899672719558L)
			{
				methodNumber = 3;
			}
			else if (methodHash == -2876898386286328021L)
			{
				methodNumber = 4;
			}
			else if (methodHash == -6366420331025034904L)
			{
				methodNumber = 5;
			}
			else if (methodHash == 8494006413285249642L)
			{
				methodNumber = 6;
			}
			else if (methodHash == -8138596580188218964L)
			{
				methodNumber = 7;
			}
			else if (methodHash == -4506666859655554241L)
			{
				methodNumber = 8;
			}
			else if (methodHash == 8641904352811051448L)
			{
				methodNumber = 9;
			}
			else
			{
				throw new UnmarshalException("invalid method hash");
			}
		}
		else
		{
			// With an explicit method number, the hash must be the interface hash, which shows the
			// caller uses the same operation table. Any other value fails before arguments are
			// read.
			if (methodHash != 1778363769576177156L)
			{
				throw new SkeletonMismatchException("interface hash mismatch");
			}
		}

		// A target that is not a SecurityContextRMI fails this cast with ClassCastException before
		// any argument is read.
		SecurityContextRMI securitycontextrmi = (SecurityContextRMI) remote;
		switch (methodNumber)
		{
		case 0:
			String ip;
			try
			{
				ObjectInput objectinput = remotecall.getInputStream();
				ip = (String) objectinput.readObject();
			}
			catch (IOException ioexception)
			{
				throw new UnmarshalException("error unmarshalling arguments", ioexception);
			}
			catch (ClassNotFoundException classnotfoundexception)
			{
				throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
			}
			finally
			{
				// Releasing in finally frees the argument stream even when reading fails. It also
				// happens before getResultStream is requested for the reply.
				remotecall.releaseInputStream();
			}
			// Runs only after the argument stream is released. If this call throws, nothing has
			// been written to the result stream.
			boolean excluded = securitycontextrmi.checkIfExcludedIP(ip);
			try
			{
				// Passing true opens the result stream as a normal, non-exceptional return. The
				// boolean is then written after it.
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				objectoutput.writeBoolean(excluded);
			}
			catch (IOException ioexception)
			{
				throw new MarshalException("error marshalling return", ioexception);
			}
			break;

		case 1:
			User user;
			try
			{
				ObjectInput objectinput = remotecall.getInputStream();
				user = (User) objectinput.readObject();
			}
			catch (IOException ioexception)
			{
				throw new UnmarshalException("error unmarshalling arguments", ioexception);
			}
			catch (ClassNotFoundException classnotfoundexception)
			{
				throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
			}
			finally
			{
				remotecall.releaseInputStream();
			}
			boolean authorized = securitycontextrmi.checkRestrictedAccessAuthorization(user);
			try
			{
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				objectoutput.writeBoolean(authorized);
			}
			catch (IOException ioexception)
			{
				throw new MarshalException("error marshalling return", ioexception);
			}
			break;

		case 2:
			// getAccessMode takes no arguments, so the input stream is released at once without
			// reading.
			remotecall.releaseInputStream();
			int accessMode = securitycontextrmi.getAccessMode();
			try
			{
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				objectoutput.writeInt(accessMode);
			}
			catch (IOException ioexception)
			{
				throw new MarshalException("error marshalling return", ioexception);
			}
			break;

		case 3:
			remotecall.releaseInputStream();
			String fullServiceName = securitycontextrmi.getFullServiceName();
			try
			{
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				// Written with writeObject, so a null name reaches the caller as null.
				objectoutput.writeObject(fullServiceName);
			}
			catch (IOException ioexception)
			{
				throw new MarshalException("error marshalling return", ioexception);
			}
			break;

		case 4:
			remotecall.releaseInputStream();
			String siblings[] = securitycontextrmi.getSiblings();
			try
			{
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				objectoutput.writeObject(siblings);
			}
			catch (IOException ioexception)
			{
				throw new MarshalException("error marshalling return", ioexception);
			}
			break;

		case 5:
			int localMode;
			try
			{
				ObjectInput objectinput = remotecall.getInputStream();
				// An int parameter is read with readInt, matching the stub's writeInt, rather than
				// as an object.
				localMode = objectinput.readInt();
			}
			catch (IOException ioexception)
			{
				throw new UnmarshalException("error unmarshalling arguments", ioexception);
			}
			finally
			{
				remotecall.releaseInputStream();
			}
			securitycontextrmi.setLocalAccessMode(localMode);
			try
			{
				// A void method still opens the result stream so the caller receives a normal
				// return carrying no value.
				remotecall.getResultStream(true);
			}
			catch (IOException ioexception)
			{
				throw new MarshalException("error marshalling return", ioexception);
			}
			break;

		case 6:
			remotecall.releaseInputStream();
			securitycontextrmi.setNormalAccessMode();
			try
			{
				remotecall.getResultStream(true);
			}
			catch (IOException ioexception)
			{
				throw new MarshalException("error marshalling return", ioexception);
			}
			break;

		case 7:
			int restrictedMode;
			try
			{
				ObjectInput objectinput = remotecall.getInputStream();
				restrictedMode = objectinput.readInt();
			}
			catch (IOException ioexception)
			{
				throw new UnmarshalException("error unmarshalling arguments", ioexception);
			}
			finally
			{
				remotecall.releaseInputStream();
			}
			securitycontextrmi.setRestrictedAccessMode(restrictedMode);
			try
			{
				remotecall.getResultStream(true);
			}
			catch (IOException ioexception)
			{
				throw new MarshalException("error marshalling return", ioexception);
			}
			break;

		case 8:
			int transitionMode;
			try
			{
				ObjectInput objectinput = remotecall.getInputStream();
				transitionMode = objectinput.readInt();
			}
			catch (IOException ioexception)
			{
				throw new UnmarshalException("error unmarshalling arguments", ioexception);
			}
			finally
			{
				remotecall.releaseInputStream();
			}
			securitycontextrmi.setTransitionAccessMode(transitionMode);
			try
			{
				remotecall.getResultStream(true);
			}
			catch (IOException ioexception)
			{
				throw new MarshalException("error marshalling return", ioexception);
			}
			break;

		case 9:
			remotecall.releaseInputStream();
			securitycontextrmi.shutDown();
			try
			{
				remotecall.getResultStream(true);
			}
			catch (IOException ioexception)
			{
				throw new MarshalException("error marshalling return", ioexception);
			}
			break;

		// Reached only for explicit method numbers outside 0 to 9, because every hash that is
		// accepted maps into that range.
		default:
			throw new UnmarshalException("invalid method number");
		}
	}

	public Operation[] getOperations()
	{
		// Returns a copy of the array, so a caller that replaces entries leaves the shared static
		// table unchanged. The Operation objects themselves are shared with the copy.
		return operations.clone();
	}
}
