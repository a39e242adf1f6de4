/*
 * Command-line tool that looks up the remote service named by its first argument and asks it to
 * shut down, or else unregisters it.
 */
package isf.domain.gcss;

import isf.util.RMIObjectHelper;

import java.rmi.Remote;

public class RMIServiceDropper
{

	public static void main(String[] args) throws Throwable
	{
		int iArgIndex = 0;
		if (args.length < 1)
		{
			System.out.println("Invocacion: service.name");
		}
		else
		{
			String strServiceName = args[iArgIndex++];
			Remote checkedObject = RMIObjectHelper.getService(strServiceName);
			// Security-context and session-authority objects shut themselves down; any other
			// object is only unregistered by name.
			if (checkedObject instanceof ISecurityContext)
			{
				((ISecurityContext)checkedObject).shutDown();
			}
			else if (checkedObject instanceof ISessionAuthority)
			{
				((ISessionAuthority)checkedObject).shutDown();
			}
			else
			{
				RMIObjectHelper.unregisterService(strServiceName);
			}
		}
	}
}
