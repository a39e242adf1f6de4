/*
 * Client-side proxy that forwards each ISecurityContextSibling call to a remote SecurityContextRMI
 * object through the inherited ref. The static initializer fixes a single path for all methods.
 * When useNewInvoke is true, each method passes a reflective Method, the boxed arguments and a
 * per-method hash to ref.invoke. Otherwise it opens a call by operation index and interface hash,
 * writes the arguments, invokes, reads the result and calls done. The indices and hashes match the
 * dispatch table in SecurityContextRMI_Skel. Runtime, remote and declared checked exceptions pass
 * through, and any other exception becomes UnexpectedException.
 */
package isf.domain.gcss;

import isf.servlets.User;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class SecurityContextRMI_Stub extends RemoteStub implements ISecurityContextSibling, Remote
{

	/**
	 * The array index is the operation number passed to newCall on the stream path. For example, 2
	 * is getAccessMode and 8 is setTransitionAccessMode. The order must stay identical to the
	 * skeleton's table, or calls reach the wrong method.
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
	 * Sent with every newCall on the stream path. The skeleton rejects calls whose value differs
	 * from its own.
	 */
	private static final long interfaceHash = 1778363769576177156L;

	/**
	 * RemoteStub instances are serializable, so this fixes the stream version of the stub class.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Decided once while the class initializes and read by every method to choose between the
	 * reflective and stream paths.
	 */
	private static boolean useNewInvoke;

	/**
	 * The Method fields are used only on the reflective path and are filled in by the static
	 * initializer.
	 */
	private static java.lang.reflect.Method checkIfExcludedIPMethod;

	private static java.lang.reflect.Method checkRestrictedAccessAuthorizationMethod;

	private static java.lang.reflect.Method getAccessModeMethod;

	private static java.lang.reflect.Method getFullServiceNameMethod;

	private static java.lang.reflect.Method getSiblingsMethod;

	private static java.lang.reflect.Method setLocalAccessModeMethod;

	private static java.lang.reflect.Method setNormalAccessModeMethod;

	private static java.lang.reflect.Method setRestrictedAccessModeMethod;

	private static java.lang.reflect.Method setTransitionAccessModeMethod;

	private static java.lang.reflect.Method shutDownMethod;

	/**
	 * Lazily filled Class caches. Each lookup in the static initializer checks its field for null,
	 * loads the class only then, and stores it, so each class is loaded at most once.
	 */
	static Class remoteRefClass;

	static Class remoteClass;

	static Class methodClass;

	static Class objectArrayClass;

	static Class securityContextClass;

	static Class stringClass;

	static Class userClass;

	static Class securityContextSiblingClass;
	static {
		// Use the reflective RemoteRef.invoke when available, otherwise fall back to the stream-based call
		try
		{
			// Resolves the four parameter types of the reflective RemoteRef.invoke, caching each
			// one in its static field.
			Class remoteRefClass = SecurityContextRMI_Stub.remoteRefClass != null ? SecurityContextRMI_Stub.remoteRefClass
					: (SecurityContextRMI_Stub.remoteRefClass = loadClass("java.rmi.server.RemoteRef"));
			Class remoteClass = SecurityContextRMI_Stub.remoteClass != null ? SecurityContextRMI_Stub.remoteClass
					: (SecurityContextRMI_Stub.remoteClass = loadClass("java.rmi.Remote"));
			Class methodClass = SecurityContextRMI_Stub.methodClass != null ? SecurityContextRMI_Stub.methodClass
					: (SecurityContextRMI_Stub.methodClass = loadClass("java.lang.reflect.Method"));
			Class objectArrayClass = SecurityContextRMI_Stub.objectArrayClass != null ? SecurityContextRMI_Stub.objectArrayClass
					: (SecurityContextRMI_Stub.objectArrayClass = loadClass("[Ljava.lang.Object;"));
			// Probes for invoke(Remote, Method, Object[], long). If RemoteRef lacks it,
			// NoSuchMethodException jumps to the catch and the Method fields below stay null.
			remoteRefClass.getMethod("invoke", new Class[] { remoteClass, methodClass, objectArrayClass, long.class });
			useNewInvoke = true;

			// Most methods are looked up on ISecurityContext. The lookup needs the exact parameter
			// type, here String.
			SecurityContextRMI_Stub.checkIfExcludedIPMethod = (securityContextClass != null ? securityContextClass
					: (securityContextClass = loadClass("isf.domain.gcss.ISecurityContext")))
					.getMethod("checkIfExcludedIP", new Class[] { (stringClass != null ? stringClass
							: (stringClass = loadClass("java.lang.String"))) });
			SecurityContextRMI_Stub.checkRestrictedAccessAuthorizationMethod = (securityContextClass != null ? securityContextClass
					: (securityContextClass = loadClass("isf.domain.gcss.ISecurityContext")))
					.getMethod("checkRestrictedAccessAuthorization", new Class[] { (userClass != null ? userClass
							: (userClass = loadClass("isf.servlets.User"))) });
			SecurityContextRMI_Stub.getAccessModeMethod = (securityContextClass != null ? securityContextClass
					: (securityContextClass = loadClass("isf.domain.gcss.ISecurityContext"))).getMethod(
					"getAccessMode", new Class[0]);
			SecurityContextRMI_Stub.getFullServiceNameMethod = (securityContextClass != null ? securityContextClass
					: (securityContextClass = loadClass("isf.domain.gcss.ISecurityContext"))).getMethod(
					"getFullServiceName", new Class[0]);
			SecurityContextRMI_Stub.getSiblingsMethod = (securityContextClass != null ? securityContextClass
					: (securityContextClass = loadClass("isf.domain.gcss.ISecurityContext"))).getMethod("getSiblings",
					new Class[0]);
			// setLocalAccessMode and setTransitionAccessMode are looked up on
			// ISecurityContextSibling instead of ISecurityContext. Integer.TYPE matches the
			// primitive int parameter.
			SecurityContextRMI_Stub.setLocalAccessModeMethod = (securityContextSiblingClass != null ? securityContextSiblingClass
					: (securityContextSiblingClass = loadClass("isf.domain.gcss.ISecurityContextSibling")))
					.getMethod("setLocalAccessMode", new Class[] { Integer.TYPE });
			SecurityContextRMI_Stub.setNormalAccessModeMethod = (securityContextClass != null ? securityContextClass
					: (securityContextClass = loadClass("isf.domain.gcss.ISecurityContext")))
					.getMethod("setNormalAccessMode", new Class[0]);
			SecurityContextRMI_Stub.setRestrictedAccessModeMethod = (securityContextClass != null ? securityContextClass
					: (securityContextClass = loadClass("isf.domain.gcss.ISecurityContext")))
					.getMethod("setRestrictedAccessMode", new Class[] { Integer.TYPE });
			SecurityContextRMI_Stub.setTransitionAccessModeMethod = (securityContextSiblingClass != null ? securityContextSiblingClass
					: (securityContextSiblingClass = loadClass("isf.domain.gcss.ISecurityContextSibling")))
					.getMethod("setTransitionAccessMode", new Class[] { Integer.TYPE });
			SecurityContextRMI_Stub.shutDownMethod = (securityContextClass != null ? securityContextClass
					: (securityContextClass = loadClass("isf.domain.gcss.ISecurityContext"))).getMethod("shutDown",
					new Class[0]);
		}
		catch (NoSuchMethodException e)
		{
			useNewInvoke = false;
		}
	}

	/**
	 * Leaves the remote reference unset. Every method calls through ref, so calls need an instance
	 * built from a RemoteRef.
	 */
	public SecurityContextRMI_Stub()
	{
	}

	/**
	 * The given reference is the ref that all calls below go through.
	 */
	public SecurityContextRMI_Stub(RemoteRef remoteref)
	{
		super(remoteref);
	}

	public boolean checkIfExcludedIP(String ip) throws RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				// The hash names this method to the server. It equals the hash the skeleton maps
				// to case 0. The result arrives boxed as a Boolean and is unboxed.
				Object result = ref.invoke(this, checkIfExcludedIPMethod, new Object[] { ip }, -6987962227256758954L);
				return ((Boolean) result).booleanValue();
			}
			// Stream path: operation 0 with the interface hash. The argument is written before
			// ref.invoke sends the call.
			RemoteCall remotecall = ref.newCall(this, operations, 0, 1778363769576177156L);
			try
			{
				ObjectOutput objectoutput = remotecall.getOutputStream();
				objectoutput.writeObject(ip);
			}
			catch (IOException ioexception)
			{
				throw new MarshalException("error marshalling arguments", ioexception);
			}
			// Sends the call and waits. A server-side exception surfaces from here, before the
			// return stream is read.
			ref.invoke(remotecall);
			try
			{
				ObjectInput objectinput = remotecall.getInputStream();
				boolean excluded = objectinput.readBoolean();
				return excluded;
			}
			catch (IOException ioexception)
			{
				throw new UnmarshalException("error unmarshalling return", ioexception);
			}
			finally
			{
				// Calling done in finally frees the call even when reading the result fails.
				ref.done(remotecall);
			}
		}
		catch (RuntimeException runtimeexception)
		{
			throw runtimeexception;
		}
		catch (RemoteException remoteexception)
		{
			throw remoteexception;
		}
		catch (Exception exception)
		{
			// Any checked exception the method does not declare, such as a Throwable wrapped by
			// the reflective invoke, reaches the caller as UnexpectedException.
			throw new UnexpectedException("undeclared checked exception", exception);
		}
	}

	public boolean checkRestrictedAccessAuthorization(User user) throws RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				// The User argument travels in the argument array and must be serializable for
				// either path.
				Object result = ref.invoke(this, checkRestrictedAccessAuthorizationMethod, new Object[] { user },
						-5689866063156477502L);
				return ((Boolean) result).booleanValue();
			}
			RemoteCall remotecall = ref.newCall(this, operations, 1, 1778363769576177156L);
			try
			{
				ObjectOutput objectoutput = remotecall.getOutputStream();
				objectoutput.writeObject(user);
			}
			catch (IOException ioexception)
			{
				throw new MarshalException("error marshalling arguments", ioexception);
			}
			ref.invoke(remotecall);
			try
			{
				ObjectInput objectinput = remotecall.getInputStream();
				boolean authorized = objectinput.readBoolean();
				return authorized;
			}
			catch (IOException ioexception)
			{
				throw new UnmarshalException("error unmarshalling return", ioexception);
			}
			finally
			{
				ref.done(remotecall);
			}
		}
		catch (RuntimeException runtimeexception)
		{
			throw runtimeexception;
		}
		catch (RemoteException remoteexception)
		{
			throw remoteexception;
		}
		catch (Exception exception)
		{
			throw new UnexpectedException("undeclared checked exception", exception);
		}
	}

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError. That unchecked error can leave the
	 * static initializer, which cannot throw checked exceptions.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException classnotfoundexception)
		{
			NoClassDefFoundError noclassdeffounderror = new NoClassDefFoundError(classnotfoundexception.getMessage());
			throw noclassdeffounderror;
		}
	}

	public int getAccessMode() throws RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				// A null argument array is passed for methods without parameters.
				Object result = ref.invoke(this, getAccessModeMethod, null, -5633213200102569231L);
				// The int result comes back boxed as an Integer and is unboxed here.
				return ((Integer) result).intValue();
			}
			RemoteCall remotecall = ref.newCall(this, operations, 2, 1778363769576177156L);
			ref.invoke(remotecall);
			try
			{
				ObjectInput objectinput = remotecall.getInputStream();
				int accessMode = objectinput.readInt();
				return accessMode;
			}
			catch (IOException ioexception)
			{
				throw new UnmarshalException("error unmarshalling return", ioexception);
			}
			finally
			{
				ref.done(remotecall);
			}
		}
		catch (RuntimeException runtimeexception)
		{
			throw runtimeexception;
		}
		catch (RemoteException remoteexception)
		{
			throw remoteexception;
		}
		catch (Exception exception)
		{
			throw new UnexpectedException("undeclared checked exception", exception);
		}
	}

	public String getFullServiceName() throws RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				Object result = ref.invoke(this, getFullServiceNameMethod, null, -1573760899672719558L);
				return (String) result;
			}
			RemoteCall remotecall = ref.newCall(this, operations, 3, 1778363769576177156L);
			ref.invoke(remotecall);
			try
			{
				ObjectInput objectinput = remotecall.getInputStream();
				// A null name sent by the server is returned as null.
				String fullServiceName = (String) objectinput.readObject();
				return fullServiceName;
			}
			catch (IOException ioexception)
			{
				throw new UnmarshalException("error unmarshalling return", ioexception);
			}
			catch (ClassNotFoundException classnotfoundexception)
			{
				throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
			}
			finally
			{
				ref.done(remotecall);
			}
		}
		catch (RuntimeException runtimeexception)
		{
			throw runtimeexception;
		}
		catch (RemoteException remoteexception)
		{
			throw remoteexception;
		}
		catch (Exception exception)
		{
			throw new UnexpectedException("undeclared checked exception", exception);
		}
	}

	public String[] getSiblings() throws RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				Object result = ref.invoke(this, getSiblingsMethod, null, -2876898386286328021L);
				// The array is returned as received, and null stays null.
				return (String[]) result;
			}
			RemoteCall remotecall = ref.newCall(this, operations, 4, 1778363769576177156L);
			ref.invoke(remotecall);
			try
			{
				ObjectInput objectinput = remotecall.getInputStream();
				String siblings[] = (String[]) objectinput.readObject();
				return siblings;
			}
			catch (IOException ioexception)
			{
				throw new UnmarshalException("error unmarshalling return", ioexception);
			}
			catch (ClassNotFoundException classnotfoundexception)
			{
				throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
			}
			finally
			{
				ref.done(remotecall);
			}
		}
		catch (RuntimeException runtimeexception)
		{
			throw runtimeexception;
		}
		catch (RemoteException remoteexception)
		{
			throw remoteexception;
		}
		catch (Exception exception)
		{
			throw new UnexpectedException("undeclared checked exception", exception);
		}
	}

	public void setLocalAccessMode(int mode) throws RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				// The int is boxed into an Integer, because the reflective invoke takes only an
				// object array.
				ref.invoke(this, setLocalAccessModeMethod, new Object[] { new Integer(mode) }, -6366420331025034904L);
				return;
			}
			RemoteCall remotecall = ref.newCall(this, operations, 5, 1778363769576177156L);
			try
			{
				ObjectOutput objectoutput = remotecall.getOutputStream();
				objectoutput.writeInt(mode);
			}
			catch (IOException ioexception)
			{
				throw new MarshalException("error marshalling arguments", ioexception);
			}
			ref.invoke(remotecall);
			// No result is read, so done is called straight after invoke and is not placed in a
			// finally block.
			ref.done(remotecall);
			return;
		}
		catch (RuntimeException runtimeexception)
		{
			throw runtimeexception;
		}
		catch (RemoteException remoteexception)
		{
			throw remoteexception;
		}
		catch (Exception exception)
		{
			throw new UnexpectedException("undeclared checked exception", exception);
		}
	}

	/**
	 * Declares SecurityContextException, so that exception is rethrown as is rather than wrapped.
	 */
	public void setNormalAccessMode() throws SecurityContextException, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				ref.invoke(this, setNormalAccessModeMethod, null, 8494006413285249642L);
				return;
			}
			RemoteCall remotecall = ref.newCall(this, operations, 6, 1778363769576177156L);
			ref.invoke(remotecall);
			ref.done(remotecall);
			return;
		}
		catch (RuntimeException runtimeexception)
		{
			throw runtimeexception;
		}
		catch (RemoteException remoteexception)
		{
			throw remoteexception;
		}
		catch (SecurityContextException securitycontextexception)
		{
			// Comes after the RemoteException catch, so remote failures never reach this branch.
			throw securitycontextexception;
		}
		catch (Exception exception)
		{
			throw new UnexpectedException("undeclared checked exception", exception);
		}
	}

	public void setRestrictedAccessMode(int mode) throws SecurityContextException, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				// Boxes mode for the reflective path. Its hash equals the one the skeleton maps to
				// case 7.
				ref.invoke(this, setRestrictedAccessModeMethod, new Object[] { new Integer(mode) }, -8138596580188218964L);
				return;
			}
			RemoteCall remotecall = ref.newCall(this, operations, 7, 1778363769576177156L);
			try
			{
				ObjectOutput objectoutput = remotecall.getOutputStream();
				objectoutput.writeInt(mode);
			}
			catch (IOException ioexception)
			{
				throw new MarshalException("error marshalling arguments", ioexception);
			}
			ref.invoke(remotecall);
			ref.done(remotecall);
			return;
		}
		catch (RuntimeException runtimeexception)
		{
			throw runtimeexception;
		}
		catch (RemoteException remoteexception)
		{
			throw remoteexception;
		}
		catch (SecurityContextException securitycontextexception)
		{
			throw securitycontextexception;
		}
		catch (Exception exception)
		{
			throw new UnexpectedException("undeclared checked exception", exception);
		}
	}

	public void setTransitionAccessMode(int mode) throws RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				// Boxes mode for the reflective path. Its hash equals the one the skeleton maps to
				// case 8.
				ref.invoke(this, setTransitionAccessModeMethod, new Object[] { new Integer(mode) }, -4506666859655554241L);
				return;
			}
			RemoteCall remotecall = ref.newCall(this, operations, 8, 1778363769576177156L);
			try
			{
				ObjectOutput objectoutput = remotecall.getOutputStream();
				objectoutput.writeInt(mode);
			}
			catch (IOException ioexception)
			{
				throw new MarshalException("error marshalling arguments", ioexception);
			}
			ref.invoke(remotecall);
			ref.done(remotecall);
			return;
		}
		catch (RuntimeException runtimeexception)
		{
			throw runtimeexception;
		}
		catch (RemoteException remoteexception)
		{
			throw remoteexception;
		}
		catch (Exception exception)
		{
			throw new UnexpectedException("undeclared checked exception", exception);
		}
	}

	public void shutDown() throws SecurityContextException, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				// A void method with no arguments: the reflective call passes null arguments and
				// ignores the result.
				ref.invoke(this, shutDownMethod, null, 8641904352811051448L);
				return;
			}
			RemoteCall remotecall = ref.newCall(this, operations, 9, 1778363769576177156L);
			ref.invoke(remotecall);
			ref.done(remotecall);
			return;
		}
		catch (RuntimeException runtimeexception)
		{
			throw runtimeexception;
		}
		catch (RemoteException remoteexception)
		{
			throw remoteexception;
		}
		catch (SecurityContextException securitycontextexception)
		{
			throw securitycontextexception;
		}
		catch (Exception exception)
		{
			throw new UnexpectedException("undeclared checked exception", exception);
		}
	}
}
