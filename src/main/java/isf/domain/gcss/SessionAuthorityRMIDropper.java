/*
 * Command-line tool that asks a session authority registered on this host to shut down. From the
 * port, subsystem and instance number it builds the service name and the RMI URL, looks the name
 * up and calls shutDown. With fewer than three arguments it prints the usage, and an unbound name
 * prints "Not found".
 */
package isf.domain.gcss;

import isf.util.RMIObjectHelper;

import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.NotBoundException;

/**
 * Mata a un SessionAuthorityRMI existente.
 */
public class SessionAuthorityRMIDropper {
	
	public SessionAuthorityRMIDropper() {
	}
	
	public static void main (String[] args) throws Throwable {
		if (args.length < 3) {
			System.out.println ("Invocacion: <rmi.port> <subsystem> <num.instance>");
		} else {
			int argIndex = 0;
			int nRMIPort = Integer.parseInt (args[argIndex++]);
			String subsystem = args[argIndex++];
			String instanceNumber = args[argIndex++];
			
			// The URL always uses the local host name, so it only reaches a registry on this
			// machine at the given port.
			String serverHostname = InetAddress.getLocalHost ().getHostName ();
			String host = serverHostname + ":" + nRMIPort;
			String serviceName = SessionAuthorityRMI.createServiceName (nRMIPort, subsystem, instanceNumber);
			String rmiName = RMIObjectHelper.buildURL (host, serviceName);
			System.out.println ("Dropping local session authority "+serviceName);
			try {
				// Exceptions other than NotBoundException, such as an unreachable registry,
				// propagate out of main.
				ISessionAuthority sessionAuthority = (ISessionAuthority)Naming.lookup (rmiName);
				sessionAuthority.shutDown ();
				System.out.println ("OK");				
			} catch (NotBoundException nfe) {
				System.out.println ("Not found");				
			}
		}
	}

}
