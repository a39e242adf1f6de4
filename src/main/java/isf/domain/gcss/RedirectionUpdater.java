/*
 * Rewrites server names stored in database records: the redirection info of user redirections and
 * the configuration URL of access configurations. main takes a pool profile, an old server, a new
 * server and an operation, and opens a pooled connection with autocommit off. It then runs one of
 * four operations and commits, or rolls back on any exception, and returns the connection to the
 * pool. Each operation reads one record or searches for all of them, replaces the old server text
 * in memory, and writes each record back with update, all inside one transaction.
 */
package isf.domain.gcss;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcss.GcssAccessConfiguration;
import isf.persistence.gcss.GcssUserRedirection;

public class RedirectionUpdater
{
	/**
	 * String.replace swaps every literal, non-regex occurrence, so "srv1:80,srv10:80" with old
	 * "srv1" and new "srv2" becomes "srv2:80,srv20:80"; the result is also printed to standard
	 * output.
	 */
	private void replaceServer(GcssUserRedirection gcssuserredirection, String strOldServer, String strNewServer)
		throws java.sql.SQLException, GcgcCorruptedRegisterException
		{
		String strNewRedirectionInfo = gcssuserredirection.getRedirectionInfo().replace(strOldServer,strNewServer);
		System.out.println("redirectionInfo=" + strNewRedirectionInfo);
		gcssuserredirection.setRedirectionInfo(strNewRedirectionInfo);
		}

	/**
	 * The record is changed only in memory until update is called; without that call the new
	 * redirection info is never written.
	 */
	public void replaceServerInUserRedirection(java.sql.Connection connection, String strOldServer, String strNewServer, long lUserId)
		throws java.sql.SQLException, GcgcCorruptedRegisterException
		{
		GcssUserRedirection gcssuserredirection = GcssUserRedirection.read(connection, lUserId);

		replaceServer(gcssuserredirection, strOldServer, strNewServer);

		gcssuserredirection.update(connection);
		}

	public void replaceServerInAllUserRedirections(java.sql.Connection connection, String strOldServer, String strNewServer)
		throws java.sql.SQLException, GcgcCorruptedRegisterException
		{
		// Every record returned by search with two null arguments is rewritten and updated on the
		// same connection, so under main's transaction a failure partway through lets the rollback
		// undo the earlier updates as well.
		java.util.Vector vGssSearchResults = GcssUserRedirection.search (connection, null, null);
		java.util.Enumeration enumFid = vGssSearchResults.elements();
	    while (enumFid.hasMoreElements())
	        {
			GcssUserRedirection gcssuserredirection = (GcssUserRedirection) enumFid.nextElement();

			replaceServer(gcssuserredirection, strOldServer, strNewServer);

			// Actualizar el registro
			gcssuserredirection.update(connection);
	        }
		}

	/**
	 * Applies the same literal substring replacement to the configuration URL, without printing
	 * the result.
	 */
	private void replaceServer(GcssAccessConfiguration gcssaccessconfiguration, String strOldServer, String strNewServer)
		throws java.sql.SQLException, GcgcCorruptedRegisterException
		{
		String strNewConfigurationUrl = gcssaccessconfiguration.getConfigurationUrl().replace(strOldServer,strNewServer);
		gcssaccessconfiguration.setConfigurationUrl(strNewConfigurationUrl);
		}

	public void replaceServerInAccessConfiguration(java.sql.Connection connection, String strOldServer, String strNewServer, long lConfigurationId)
		throws java.sql.SQLException, GcgcCorruptedRegisterException
		{
		// Reads one configuration by id, rewrites its URL and persists it with update, in the same
		// way as the single-user variant.
		GcssAccessConfiguration gcssaccessconfiguration = GcssAccessConfiguration.read(connection, lConfigurationId);

		replaceServer(gcssaccessconfiguration, strOldServer, strNewServer);

		// Actualizar el registro
		gcssaccessconfiguration.update(connection);
		}

	public void replaceServerInAllAccessConfigurations(java.sql.Connection connection, String strOldServer, String strNewServer)
		throws java.sql.SQLException, GcgcCorruptedRegisterException
		{
		// Works like the loop over user redirections, but over access configurations.
		java.util.Vector vGssSearchResults = GcssAccessConfiguration.search (connection, null, null);
		java.util.Enumeration enumFid = vGssSearchResults.elements();
	    while (enumFid.hasMoreElements())
	        {
			GcssAccessConfiguration gcssaccessconfiguration = (GcssAccessConfiguration) enumFid.nextElement();

			replaceServer(gcssaccessconfiguration, strOldServer, strNewServer);

			// Actualizar el registro
			gcssaccessconfiguration.update(connection);
	        }
		}

	/**
	 * Prints each pool profile id with its user and url properties, separated by tabs, so the
	 * caller can choose the db.profile argument.
	 */
	private static void listProfiles()
		{
		System.out.println("Available profiles:");

		Pool pool = Pool.getInstance();
		java.util.Enumeration enumleProfileId = pool.enumProfileIds();
		while ( enumleProfileId.hasMoreElements() )
			{
			String strProfileId = (String) enumleProfileId.nextElement();
			java.util.Properties properties = pool.getProfile(strProfileId);
			System.out.println(strProfileId + "\t" + properties.getProperty("user") + "\t" + properties.getProperty("url"));
			}
		}

	public static void main(String[] args) throws Throwable
	{
		// With fewer than four arguments, only usage and the available profiles are printed, and
		// no connection is opened.
		if (args.length < 4)
			{
			System.out.println("Usage: <db.profile> <old server> <new server> <operation>");
			System.out.println("\tupdate-users");
			System.out.println("\tupdate-user <user id>");
			System.out.println("\tupdate-configurations");
			System.out.println("\tupdate-configuration <access configuration id>");

			listProfiles();
			}
		else
			{
			int iArgIndex = 0;
			String strProfile = args[iArgIndex++];
			String strOldServer = args[iArgIndex++];
			String strNewServer = args[iArgIndex++];
			String strOperation = args[iArgIndex++];

			Pool pool = Pool.getInstance();
			// The class name is the owner label for getConnection and freeConnection; the Class is
			// cached lazily in a static field the first time it is needed.
			java.sql.Connection connection = pool.getConnection(strProfile, (redirectionUpdaterClass == null ?
				redirectionUpdaterClass = classForName("isf.domain.gcss.RedirectionUpdater") :
				redirectionUpdaterClass).getName());

			RedirectionUpdater redirectionUpdater = new RedirectionUpdater();

			try
				{
				// Autocommit is off so every update of one run is committed together at the end or
				// rolled back together.
				connection.setAutoCommit(false);

				if ("update-users".equalsIgnoreCase(strOperation))
					{
					redirectionUpdater.replaceServerInAllUserRedirections(connection, strOldServer, strNewServer);
					}
				else if ("update-user".equalsIgnoreCase(strOperation))
					{
					// A missing id only prints usage, and the commit still runs with nothing
					// written; a non-numeric id makes Long.parseLong throw NumberFormatException,
					// which is caught below.
					if (iArgIndex < args.length)
						{
						String strUserId = args[iArgIndex++];

						redirectionUpdater.replaceServerInUserRedirection(connection, strOldServer, strNewServer, Long.parseLong(strUserId));
						}
					else
						{
						System.out.println("Usage: <db.profile> <old server> <new server> update-user <user id>");
						}
					}
				else if ("update-configurations".equalsIgnoreCase(strOperation))
					{
					redirectionUpdater.replaceServerInAllAccessConfigurations(connection, strOldServer, strNewServer);
					}
				else if ("update-configuration".equalsIgnoreCase(strOperation))
					{
					if (iArgIndex < args.length)
						{
						String strUserId = args[iArgIndex++];

						redirectionUpdater.replaceServerInAccessConfiguration(connection, strOldServer, strNewServer, Long.parseLong(strUserId));
						}
					else
						{
						System.out.println("Usage: <db.profile> <old server> <new server> update-configuration <user id>");
						}
					}
				else
					{
					System.out.println("Invalid operation");
					}

				// The commit also runs after an invalid operation or a missing id, when nothing
				// has been changed.
				connection.commit();
				}
			catch (Exception e)
				{
				// Any Exception, including a bad numeric id, undoes every update of this run; if
				// rollback itself throws, the SQLException leaves main once the finally block has
				// run.
				connection.rollback();
				e.printStackTrace(System.out);
				System.out.println("EXCEPTION " + e.getClass().getName() + "(" + e.getMessage() + ")");
				}
			finally
				{
				// Returns the connection under the same profile and owner name used to obtain it,
				// whether the run committed or rolled back.
				pool.freeConnection(strProfile, (redirectionUpdaterClass == null ? redirectionUpdaterClass = classForName("isf.domain.gcss.RedirectionUpdater") : redirectionUpdaterClass).getName(), connection);
				}
			}
	}


/** Auxiliary method for calling Class.forName. */
    static Class classForName(String name) {
        // The checked ClassNotFoundException becomes an unchecked NoClassDefFoundError, so this
        // can be called inside the conditional expressions without a try block.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
           throw new java.lang.NoClassDefFoundError(ex.getMessage());
       }
    }
    /** Cache to hold Class object corresponding to RedirectionUpdater. */
    static Class redirectionUpdaterClass;
}
