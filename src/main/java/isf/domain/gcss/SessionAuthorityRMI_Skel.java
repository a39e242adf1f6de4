/*
 * Serves as the server-side RMI skeleton for SessionAuthorityRMI. The RMI runtime passes each
 * incoming call to dispatch, which turns the call's method hash or operation number into an index
 * from 0 to 12. It then reads that operation's arguments from the call's input stream, releases
 * the stream, invokes the matching method on the target object and writes the result, or only a
 * normal-return header, to the result stream. The index, the order of the operations array and the
 * switch cases must stay in step, because getOperations exposes the same table. Stream failures
 * are wrapped in UnmarshalException or MarshalException, while exceptions thrown by the target
 * method pass out of dispatch unchanged.
 */
package isf.domain.gcss;

import isf.servlets.User;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * Holds no per-call state: dispatch works only on its parameters and locals, and the two fields
 * are static constants.
 */
public final class SessionAuthorityRMI_Skel implements Skeleton
{
    /**
     * Operation descriptors indexed by operation number, where entry i names the method that case
     * i of dispatch runs. For example, index 3 is the two-argument createNewSession and index 4 is
     * its three-argument overload. Adding or reordering a method means changing this array, the
     * hash mapping and the switch together.
     */
    private static final Operation[] operations = new Operation[] { new Operation("void cancelSession(java.lang.String)"), new Operation("boolean checkIfExcludedIP(java.lang.String)"), new Operation("boolean checkSession(java.lang.String, isf.servlets.User, java.lang.String)"), new Operation("isf.domain.gcss.GrantedSession createNewSession(isf.servlets.User, java.lang.String)"), new Operation("isf.domain.gcss.GrantedSession createNewSession(isf.servlets.User, java.lang.String, boolean)"), new Operation("java.lang.String getActiveSessions()[]"), new Operation("java.lang.String getFullServiceName()"), new Operation("java.lang.String getSiblings()[]"), new Operation("boolean isUserAuthorizedForMethod(long, java.lang.String)"), new Operation("boolean isUserAuthorizedForQueryMethod(long, java.lang.String)"), new Operation("void removeInactiveSessions(int)"), new Operation("void shutDown()"), new Operation("void updateSession(java.lang.String)") };
    
    /**
     * Hash of the whole remote interface, checked only on the operation-number path, so a stub
     * built against a different interface definition gets SkeletonMismatchException.
     */
    private static final long interfaceHash = -4500718412275673443L;
    
    /**
     * When n is negative, value is the method hash; otherwise n is the operation index and value
     * is the interface hash. Unknown hashes and numbers are rejected before any argument is read
     * or the target is called.
     */
    public void dispatch(final Remote remote, final RemoteCall remoteCall, int n, final long value) throws Exception {
        // A negative operation number means the method is identified by its hash
        if (n < 0) {
            // Each known method hash maps to its position in operations; the hash tested here, for
            // example, selects case 0, cancelSession.
            if (value == 3665566372338517252L) {
                n = 0;
            }
            else if (value == -6987962227256758954L) {
                n = 1;
            }
            else if (value == -7014034215226883586L) {
                n = 2;
            }
            else if (value == 6357680119236139438L) {
                n = 3;
            }
            else if (value == -2034004492795883718L) {
                n = 4;
            }
            else if (value == 8922652750748184973L) {
                n = 5;
            }
            else if (value == -1573760899672719558L) {
                n = 6;
            }
            else if (value == -2876898386286328021L) {
                n = 7;
            }
            else if (value == -4353005776018011477L) {
                n = 8;
            }
            else if (value == -5946826225136187643L) {
                n = 9;
            }
            else if (value == 537537232169217291L) {
                n = 10;
            }
            else if (value == 8641904352811051448L) {
                n = 11;
            }
            else if (value == 1187574522996089359L) {
                n = 12;
            }
            else {
                // An unrecognised hash is rejected before the input stream is touched.
                throw new UnmarshalException("invalid method hash");
            }
        }
        else {
            // On the index path the long carries the interface hash, so the index is used only
            // when the interface matches; the index's range is checked later by the switch
            // default.
            if (value != -4500718412275673443L) {
                throw new SkeletonMismatchException("interface hash mismatch");
            }
        }
        // A target of another class fails here with ClassCastException, before any argument is
        // read.
        final SessionAuthorityRMI sessionAuthorityRMI = (SessionAuthorityRMI)remote;
        switch (n) {
            case 0: {
                String sessionId;
                try {
                    // Arguments must be read in the order and with the types the client stub wrote
                    // them; a mismatched type surfaces as ClassCastException, not
                    // UnmarshalException.
                    sessionId = (String) remoteCall.getInputStream().readObject();
                }
                catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                }
                catch (ClassNotFoundException ex2) {
                    throw new UnmarshalException("error unmarshalling arguments", ex2);
                }
                finally {
                    // The release runs whether reading succeeded or failed, and it must come
                    // before the target method runs and before getResultStream is requested.
                    remoteCall.releaseInputStream();
                }
                // If the target throws, the exception leaves dispatch before getResultStream, so
                // no normal-return header is written.
                sessionAuthorityRMI.cancelSession(sessionId);
                try {
                    // A void method still needs getResultStream(true) to tell the client the call
                    // returned normally, though nothing else is written.
                    remoteCall.getResultStream(true);
                    return;
                }
                catch (IOException ex3) {
                    throw new MarshalException("error marshalling return", ex3);
                }
            }
            case 1: {
                String sessionName2;
                try {
                    sessionName2 = (String) remoteCall.getInputStream().readObject();
                }
                catch (IOException ex4) {
                    throw new UnmarshalException("error unmarshalling arguments", ex4);
                }
                catch (ClassNotFoundException ex5) {
                    throw new UnmarshalException("error unmarshalling arguments", ex5);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                final boolean checkIfExcludedIP = sessionAuthorityRMI.checkIfExcludedIP(sessionName2);
                try {
                    // Primitive results go out with writeBoolean to match the stub's primitive
                    // read, whereas objects such as GrantedSession use writeObject.
                    remoteCall.getResultStream(true).writeBoolean(checkIfExcludedIP);
                    return;
                }
                catch (IOException ex6) {
                    throw new MarshalException("error marshalling return", ex6);
                }
            }
            case 2: {
                String sessionName3;
                User session;
                String username;
                try {
                    final ObjectInput inputStream = remoteCall.getInputStream();
                    // Three arguments arrive in stub order: a String, a User, then another String.
                    sessionName3 = (String)inputStream.readObject();
                    session = (User)inputStream.readObject();
                    username = (String)inputStream.readObject();
                }
                catch (IOException ex7) {
                    throw new UnmarshalException("error unmarshalling arguments", ex7);
                }
                catch (ClassNotFoundException ex8) {
                    throw new UnmarshalException("error unmarshalling arguments", ex8);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                final boolean session2 = sessionAuthorityRMI.checkSession(sessionName3, session, username);
                try {
                    remoteCall.getResultStream(true).writeBoolean(session2);
                    return;
                }
                catch (IOException ex9) {
                    throw new MarshalException("error marshalling return", ex9);
                }
            }
            case 3: {
                User session;
                String service;
                try {
                    final ObjectInput inputStream = remoteCall.getInputStream();
                    session = (User)inputStream.readObject();
                    service = (String)inputStream.readObject();
                }
                catch (IOException ex10) {
                    throw new UnmarshalException("error unmarshalling arguments", ex10);
                }
                catch (ClassNotFoundException ex11) {
                    throw new UnmarshalException("error unmarshalling arguments", ex11);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                final GrantedSession session2 = sessionAuthorityRMI.createNewSession(session, service);
                try {
                    remoteCall.getResultStream(true).writeObject(session2);
                    return;
                }
                catch (IOException ex12) {
                    throw new MarshalException("error marshalling return", ex12);
                }
            }
            case 4: {
                User session;
                String service2;
                boolean write;
                try {
                    final ObjectInput inputStream = remoteCall.getInputStream();
                    session = (User)inputStream.readObject();
                    service2 = (String)inputStream.readObject();
                    // The flag is a primitive read with readBoolean after the two objects;
                    // changing this order would desynchronise the stream from what the stub wrote.
                    write = inputStream.readBoolean();
                }
                catch (IOException ex13) {
                    throw new UnmarshalException("error unmarshalling arguments", ex13);
                }
                catch (ClassNotFoundException ex14) {
                    throw new UnmarshalException("error unmarshalling arguments", ex14);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                final GrantedSession session2 = sessionAuthorityRMI.createNewSession(session, service2, write);
                try {
                    remoteCall.getResultStream(true).writeObject(session2);
                    return;
                }
                catch (IOException ex15) {
                    throw new MarshalException("error marshalling return", ex15);
                }
            }
            case 5: {
                // There are no arguments, so the input stream is released at once, before the
                // target runs and the result stream is opened.
                remoteCall.releaseInputStream();
                final String[] activeSessions = sessionAuthorityRMI.getActiveSessions();
                try {
                    // The array is sent whole with writeObject, so a null result is serialised as
                    // null.
                    remoteCall.getResultStream(true).writeObject(activeSessions);
                    return;
                }
                catch (IOException ex16) {
                    throw new MarshalException("error marshalling return", ex16);
                }
            }
            case 6: {
                remoteCall.releaseInputStream();
                final String fullServiceName = sessionAuthorityRMI.getFullServiceName();
                try {
                    remoteCall.getResultStream(true).writeObject(fullServiceName);
                    return;
                }
                catch (IOException ex17) {
                    throw new MarshalException("error marshalling return", ex17);
                }
            }
            case 7: {
                remoteCall.releaseInputStream();
                final String[] siblings = sessionAuthorityRMI.getSiblings();
                try {
                    remoteCall.getResultStream(true).writeObject(siblings);
                    return;
                }
                catch (IOException ex18) {
                    throw new MarshalException("error marshalling return", ex18);
                }
            }
            case 8: {
                long userID;
                String methodName;
                try {
                    final ObjectInput inputStream = remoteCall.getInputStream();
                    // The long user id precedes the method name on the wire, read as a primitive
                    // and then as an object.
                    userID = inputStream.readLong();
                    methodName = (String)inputStream.readObject();
                }
                catch (IOException ex19) {
                    throw new UnmarshalException("error unmarshalling arguments", ex19);
                }
                catch (ClassNotFoundException ex20) {
                    throw new UnmarshalException("error unmarshalling arguments", ex20);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                final boolean userAuthorizedForMethod = sessionAuthorityRMI.isUserAuthorizedForMethod(userID, methodName);
                try {
                    remoteCall.getResultStream(true).writeBoolean(userAuthorizedForMethod);
                    return;
                }
                catch (IOException ex21) {
                    throw new MarshalException("error marshalling return", ex21);
                }
            }
            case 9: {
                long userID2;
                String methodName2;
                try {
                    final ObjectInput inputStream = remoteCall.getInputStream();
                    userID2 = inputStream.readLong();
                    methodName2 = (String)inputStream.readObject();
                }
                catch (IOException ex22) {
                    throw new UnmarshalException("error unmarshalling arguments", ex22);
                }
                catch (ClassNotFoundException ex23) {
                    throw new UnmarshalException("error unmarshalling arguments", ex23);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                final boolean userAuthorizedForQueryMethod = sessionAuthorityRMI.isUserAuthorizedForQueryMethod(userID2, methodName2);
                try {
                    remoteCall.getResultStream(true).writeBoolean(userAuthorizedForQueryMethod);
                    return;
                }
                catch (IOException ex24) {
                    throw new MarshalException("error marshalling return", ex24);
                }
            }
            case 10: {
                int t;
                try {
                    // Only readInt is used, which cannot raise ClassNotFoundException, so only
                    // IOException is caught here.
                    t = remoteCall.getInputStream().readInt();
                }
                catch (IOException ex25) {
                    throw new UnmarshalException("error unmarshalling arguments", ex25);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                sessionAuthorityRMI.removeInactiveSessions(t);
                try {
                    remoteCall.getResultStream(true);
                    return;
                }
                catch (IOException ex26) {
                    throw new MarshalException("error marshalling return", ex26);
                }
            }
            case 11: {
                remoteCall.releaseInputStream();
                // shutDown runs before the normal-return header is sent, so the client's reply
                // waits for it to return.
                sessionAuthorityRMI.shutDown();
                try {
                    remoteCall.getResultStream(true);
                    return;
                }
                catch (IOException ex27) {
                    throw new MarshalException("error marshalling return", ex27);
                }
            }
            case 12: {
                String sessionName4;
                try {
                    sessionName4 = (String) remoteCall.getInputStream().readObject();
                }
                catch (IOException ex28) {
                    throw new UnmarshalException("error unmarshalling arguments", ex28);
                }
                catch (ClassNotFoundException ex29) {
                    throw new UnmarshalException("error unmarshalling arguments", ex29);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                sessionAuthorityRMI.updateSession(sessionName4);
                try {
                    remoteCall.getResultStream(true);
                    return;
                }
                catch (IOException ex30) {
                    throw new MarshalException("error marshalling return", ex30);
                }
            }
            default: {
                // Reached only from the index path, since the hash path always yields 0 to 12 or
                // throws; for example, n of 13 with a matching interface hash ends here.
                throw new UnmarshalException("invalid method number");
            }
        }
    }
    
    /**
     * Returns a fresh copy of the array, so callers cannot reorder the table that lines up with
     * the switch; the Operation objects inside are shared.
     */
    public Operation[] getOperations() {
        try {
            return SessionAuthorityRMI_Skel.operations.clone();
        }
        catch (Throwable t) {
            // Any throwable is passed on unchanged through rethrow rather than wrapped.
            throw rethrow(t);
        }
    }
    
    /**
     * T is inferred as an unchecked type at the call site, so the cast lets any throwable, even a
     * checked one, escape without a throws clause. The RuntimeException return type exists only so
     * callers can write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T)t;
    }
}
