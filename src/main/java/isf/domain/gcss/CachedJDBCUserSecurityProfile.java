/*
 * Loads a user's permissions once, when the object is built, and answers every later check from
 * memory. The constructor reads the database profile name from the properties file, defaulting to
 * "dbarq". It then runs two queries that fill a set of remote method ids and a set of query names.
 * isAuthorizedForMethod and isAuthorizedForQuery are plain set lookups, so grants changed in the
 * database are not seen by an existing instance. A separate synchronized counter tracks how many
 * sessions are open for the user.
 */
package isf.domain.gcss;

import isf.db.Pool;
import isf.persistence.gcss.GcssUserFunctionalGroupHelper;
import isf.servlets.User;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;

import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

public class CachedJDBCUserSecurityProfile
    implements IUserSecurityProfile
{
    /**
     * Fixed for the life of the object; its id is mapped to the group's main user each time a set
     * is loaded.
     */
    private final User user;
    private int sessions;
    /**
     * Filled only by the constructor; lookups match whole strings exactly, so a name that differs
     * in case or spacing is not authorized.
     */
    private Set methods, queries;

    private final String dbProfile;

    CachedJDBCUserSecurityProfile(final User user)
        throws UserSecurityProfileException
    {
        this.user = user;

        final URL propertiesURL = PropertiesHelper.getTypicalPropertiesURL(SessionAuthorityManager.class);

        final Properties properties = PropertiesLoader.getInstance().getProperties(propertiesURL);

        final PropertyInfo[] propertiesInfo = new PropertyInfo[]
            {
                new PropertyInfo_String("security_profile", "dbarq")
            };

        final Object[] propertiesValues = PropertiesHelper.getAllValues(properties, propertiesInfo);

        int valuePointer = 0;
        // This must be assigned before loadMethods and loadQueries run, because both get their
        // pooled connection with this profile name.
        dbProfile = (String) propertiesValues[valuePointer++];

        methods = loadMethods();
        queries = loadQueries();
    }

    private Set loadMethods()
        throws UserSecurityProfileException
    {
        final Set methods = new HashSet(1024);

        String sourceComponent = "CachedJDBCUserSecurityProfile.loadMethods";
        // The connection is taken outside the try, so the finally block returns it to the pool
        // whether the query succeeds or throws.
        Connection con = Pool.getInstance().getConnection(dbProfile, sourceComponent);
        try
        {
            con.setAutoCommit(false);

            final String query = "SELECT REMOTE_METHOD_ID FROM GCSS_USER_REMOTE_METHOD WHERE USER_ID=?";
            final PreparedStatement preparedStatement = con.prepareStatement(query);

            try
            {
                int parameter = 1;

                // the grants are held by the main user of the group (see SecurityConfigUpdater)
                preparedStatement.setLong(parameter++, GcssUserFunctionalGroupHelper.getMainUserInGroupOrHimself(con, user.getId()));

                // make the query
                final ResultSet resultSet = preparedStatement.executeQuery();

                while (resultSet.next())
                {
                    // Duplicate rows collapse into one set element, so repeated grants are
                    // harmless.
                    methods.add(resultSet.getString(1));
                }
            }
            finally
            {
                preparedStatement.close();
            }
        }
        catch (final SQLException e)
        {
            e.printStackTrace(System.err);
            // Any SQLException aborts the constructor, so a caller never gets a profile with
            // half-loaded sets.
            throw new UserSecurityProfileException(e.toString(), user);
        }
        finally
        {
            Pool.getInstance().freeConnection(dbProfile, sourceComponent, con);
        }

        return methods;
    }

    private Set loadQueries()
        throws UserSecurityProfileException
    {
        final Set queries = new HashSet(1024);

        String sourceComponent = "CachedJDBCUserSecurityProfile.loadQueries";
        Connection con = Pool.getInstance().getConnection(dbProfile, sourceComponent);
        try
        {
            con.setAutoCommit(false);

            // Joins the user-to-query grants with the query table so that the set holds query
            // names rather than numeric ids.
            final String query = "SELECT Q.QUERY_NAME FROM GCSS_USER_QUERY UQ, GCSS_QUERY Q WHERE UQ.QUERY_ID=Q.QUERY_ID AND USER_ID=?";
            final PreparedStatement preparedStatement = con.prepareStatement(query);

            try
            {
                int parameter = 1;

                // the grants are held by the main user of the group (see SecurityConfigUpdater)
                preparedStatement.setLong(parameter++, GcssUserFunctionalGroupHelper.getMainUserInGroupOrHimself(con, user.getId()));

                // make the query
                final ResultSet resultSet = preparedStatement.executeQuery();

                while (resultSet.next())
                {
                    queries.add(resultSet.getString(1));
                }
            }
            finally
            {
                preparedStatement.close();
            }
        }
        catch (final SQLException e)
        {
            e.printStackTrace(System.err);
            throw new UserSecurityProfileException(e.toString(), user);
        }
        finally
        {
            Pool.getInstance().freeConnection(dbProfile, sourceComponent, con);
        }

        return queries;
    }

    public boolean isAuthorizedForMethod(final String method)
        throws UserSecurityProfileException
    {
        return methods.contains(method);
    }

    public boolean isAuthorizedForQuery(final String query)
        throws UserSecurityProfileException
    {
        return queries.contains(query);
    }

    public synchronized void openSession()
        throws UserSecurityProfileException
    {
        sessions++;
    }

    public synchronized void closeSession()
        throws UserSecurityProfileException
    {
        // There is no lower bound, so a close without a matching open leaves the count below zero.
        sessions--;
    }

    public synchronized int countSessions()
        throws UserSecurityProfileException
    {
        return sessions;
    }

    public User getUser()
        throws UserSecurityProfileException
    {
        return user;
    }
}
