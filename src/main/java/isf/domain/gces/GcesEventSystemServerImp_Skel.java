/*
 * Receives incoming RMI calls for GcesEventSystemServerImp and routes each one to one of five
 * server methods. dispatch first turns a method hash into an operation index, or checks the
 * interface hash when an index is given. It then reads the arguments from the call's input stream
 * in a fixed order, releases that stream, invokes the server method and writes the result to the
 * result stream. Arguments are read through getArgumentStream, whose filter lets only String
 * objects through, which matches the long and String parameters of all five operations. Read
 * failures become UnmarshalException and write failures become MarshalException.
 */
package isf.domain.gces;

public final class GcesEventSystemServerImp_Skel
    implements java.rmi.server.Skeleton
{
    /**
     * The position of each descriptor is the operation number that dispatch switches on: freeEvent
     * is 0, getEvent 1, isAlive 2, registerEvent 3 and registerEventForConsumer 4. Reordering this
     * table would put it out of step with the switch.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("boolean freeEvent(long, long, long, java.lang.String, java.lang.String)"),
	new java.rmi.server.Operation("isf.domain.gces.EventWorkItem getEvent(long, long, java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
	new java.rmi.server.Operation("void isAlive()"),
	new java.rmi.server.Operation("boolean registerEvent(long, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
	new java.rmi.server.Operation("boolean registerEventForConsumer(long, long, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)")
    };
    
    /**
     * Compared with the hash passed in when a caller supplies a non-negative operation number; any
     * other value ends the call with SkeletonMismatchException.
     */
    private static final long interfaceHash = 6963035768024575796L;
    
    
    public java.rmi.server.Operation[] getOperations() {
	// Returns a clone, so callers cannot replace entries of the shared static table.
	return (java.rmi.server.Operation[]) operations.clone();
    }
    
    private static java.io.ObjectInput getArgumentStream(java.rmi.server.RemoteCall call)
	throws java.io.IOException
    {
	java.io.ObjectInput in = call.getInputStream();
	// The filter applies only when the stream is an ObjectInputStream. It answers UNDECIDED for
	// String or when no class is being checked (serialClass null) and REJECTED for every other
	// class, so a non-String object among the arguments fails the read with an IOException that
	// becomes UnmarshalException.
	if (in instanceof java.io.ObjectInputStream) {
	    ((java.io.ObjectInputStream) in).setObjectInputFilter(info ->
		(info.serialClass() == null || info.serialClass() == String.class)
		    ? java.io.ObjectInputFilter.Status.UNDECIDED
		    : java.io.ObjectInputFilter.Status.REJECTED);
	}
	return in;
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash)
	throws java.lang.Exception
    {
	// A negative opnum means the caller identified the method by its hash. Each known hash maps to
	// its index in operations, and an unknown hash is rejected before any argument is read.
	if (opnum < 0) {
	    if (hash == -2062246507542852165L) {
		opnum = 0;
	    } else if (hash == 3099406051701559665L) {
		opnum = 1;
	    } else if (hash == 7363159874232279141L) {
		opnum = 2;
	    } else if (hash == -1643271582335534102L) {
		opnum = 3;
	    } else if (hash == 8555414480639010210L) {
		opnum = 4;
	    } else {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}
	
	
	// Throws ClassCastException if the exported object is not a GcesEventSystemServerImp.
	GcesEventSystemServerImp server = (GcesEventSystemServerImp) obj;
	switch (opnum) {
	    case 0:
		{
		    long	$param_long_1;		// eventID;
		    long	$param_long_2;		// consumerID;
		    long	$param_long_3;		// eventWorkItemID;
		    String	$param_String_4;	// languageCode;
		    String	$param_String_5;	// countryCode;
		    try {
			// Values must be read in exactly the order and types the caller wrote them: three
			// longs, then two Strings, for freeEvent.
			java.io.ObjectInput in = getArgumentStream(theCall);
			$param_long_1 = in.readLong();
			$param_long_2 = in.readLong();
			$param_long_3 = in.readLong();
			$param_String_4 = (String) in.readObject();
			$param_String_5 = (String) in.readObject();
		    } catch (java.io.IOException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		    } finally {
			// Releasing in finally frees the input stream even when reading fails. It is done
			// before the server method runs and before the result stream is requested.
			theCall.releaseInputStream();
		    }
		    
		    boolean $result = server.freeEvent($param_long_1, $param_long_2, $param_long_3, $param_String_4, $param_String_5);
		    try {
			// Passing true marks a normal return, so the caller reads the boolean rather than an
			// exception.
			java.io.ObjectOutput out = theCall.getResultStream(true);
			out.writeBoolean($result);
		    } catch (java.io.IOException e) {
			throw 
			    new java.rmi.MarshalException("error marshalling return", e);
		    }
		}
		break;
	    case 1:
		{
		    long	$param_long_1;		// eventID;
		    long	$param_long_2;		// consumerID;
		    String	$param_String_3;	// user;
		    String	$param_String_4;	// program;
		    String	$param_String_5;	// languageCode;
		    String	$param_String_6;	// countryCode;
		    try {
			java.io.ObjectInput in = getArgumentStream(theCall);
			$param_long_1 = in.readLong();
			$param_long_2 = in.readLong();
			$param_String_3 = (String) in.readObject();
			$param_String_4 = (String) in.readObject();
			$param_String_5 = (String) in.readObject();
			$param_String_6 = (String) in.readObject();
		    } catch (java.io.IOException e) {
			throw 
			    new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw 
			    new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		    } finally {
			theCall.releaseInputStream();
		    }
		    
		    EventWorkItem $result =
			server.getEvent($param_long_1, $param_long_2, $param_String_3, $param_String_4, $param_String_5, $param_String_6);
		    try {
			java.io.ObjectOutput out = theCall.getResultStream(true);
			// The EventWorkItem is serialized with writeObject; a null result is written as null.
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw 
			    new java.rmi.MarshalException("error marshalling return", e);
		    }
		}
		break;
	    case 2:
		{
		    // isAlive has no arguments, so the input stream is released without reading anything.
		    theCall.releaseInputStream();
		    server.isAlive();
		    try {
			// Requesting the result stream as a success and writing nothing is how the void return
			// reaches the caller. An exception from isAlive skips this step and propagates out of
			// dispatch.
			java.io.ObjectOutput out = theCall.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw 
			    new java.rmi.MarshalException("error marshalling return", e);
		    }
		}
		break;
	    case 3:
		{
		    long	$param_long_1;		// eventID;
		    String	$param_String_2;	// eventDescription;
		    String	$param_String_3;	// user;
		    String	$param_String_4;	// program;
		    String	$param_String_5;	// languageCode;
		    String	$param_String_6;	// countryCode;
		    try {
			// registerEvent reads one long (the event ID) followed by five Strings.
			java.io.ObjectInput in = getArgumentStream(theCall);
			$param_long_1 = in.readLong();
			$param_String_2 = (String) in.readObject();
			$param_String_3 = (String) in.readObject();
			$param_String_4 = (String) in.readObject();
			$param_String_5 = (String) in.readObject();
			$param_String_6 = (String) in.readObject();
		    } catch (java.io.IOException e) {
			throw 
			    new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw 
			    new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		    } finally {
			theCall.releaseInputStream();
		    }
		    
		    boolean $result =
			server.registerEvent($param_long_1, $param_String_2, $param_String_3, $param_String_4, $param_String_5, $param_String_6);
		    try {
			java.io.ObjectOutput out = theCall.getResultStream(true);
			out.writeBoolean($result);
		    } catch (java.io.IOException e) {
			throw 
			    new java.rmi.MarshalException("error marshalling return", e);
		    }
		}
		break;
	    case 4:
		{
		    long	$param_long_1;		// eventID;
		    long	$param_long_2;		// consumerID;
		    String	$param_String_3;	// eventDescription;
		    String	$param_String_4;	// userId;
		    String	$param_String_5;	// updateProgram;
		    String	$param_String_6;	// languageCode;
		    String	$param_String_7;	// countryCode;
		    try {
			// registerEventForConsumer carries two longs and then five Strings, seven arguments in
			// all.
			java.io.ObjectInput in = getArgumentStream(theCall);
			$param_long_1 = in.readLong();
			$param_long_2 = in.readLong();
			$param_String_3 = (String) in.readObject();
			$param_String_4 = (String) in.readObject();
			$param_String_5 = (String) in.readObject();
			$param_String_6 = (String) in.readObject();
			$param_String_7 = (String) in.readObject();
		    } catch (java.io.IOException e) {
			throw 
			    new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw 
			    new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		    } finally {
			theCall.releaseInputStream();
		    }
		    
		    boolean $result =
			server.registerEventForConsumer($param_long_1, $param_long_2, $param_String_3, $param_String_4, 
			    $param_String_5, $param_String_6, $param_String_7);
		    try {
			java.io.ObjectOutput out = theCall.getResultStream(true);
			out.writeBoolean($result);
		    } catch (java.io.IOException e) {
			throw 
			    new java.rmi.MarshalException("error marshalling return", e);
		    }
		}
		break;
	    // Reached only with a non-negative opnum outside 0 to 4 whose interface hash matched.
	    default:
		throw 
		    new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
