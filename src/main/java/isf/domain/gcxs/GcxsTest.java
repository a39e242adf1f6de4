/*
 * Checks that an inactive session gets removed. It counts active session rows, creates one session
 * through the available session authority, starts the remover servlet, waits, then counts again.
 * The session must exist before the servlet is initialized so the removal can find it, and any
 * checked exception becomes a test failure.
 */
package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.gcxs.GcxsActiveSessions;
import isf.servlets.gcxs.InactiveSessionsRemoverServlet;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.ServletException;

import junit.framework.Assert;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class GcxsTest extends TestCase
{
    public GcxsTest(String name)
    {
        super(name);
    }

    protected void setUp() throws Exception
    {
        super.setUp();
    }

    protected void tearDown() throws Exception
    {
        super.tearDown();
    }

    public void test01()
    {
        // One pooled connection serves both counts, so the before and after numbers come from the
        // same source.
        Connection cTheConnection = Pool.getInstance().getConnection("db", "test");
        long lSessionsBefore = 0;
        long lSessionsAfter = 0;

        try
        {
            // An empty criteria string is passed, so every active session row is counted.
            lSessionsBefore = GcxsActiveSessions.countByCriteria(cTheConnection, "");
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            Assert.fail("SQLException al contar las sesiones activas.");
        }

        try
        {
            // This adds one session row, so the later count equals the earlier one only if a
            // session is removed during the wait.
            SessionAuthorityManager.getInstance().getAvailableAuthority()
                .createNewSession(2, 66, InetAddress.getLocalHost().getHostAddress());
        }
        catch (SessionAuthorityException e)
        {
            e.printStackTrace();
            Assert.fail("No se pudo crear la sesi\u00f3n de autoridad local.");
        }
        catch (UnknownHostException e)
        {
            e.printStackTrace();
            Assert.fail("UnknownHostException");
        }
        catch (SessionAuthorityNotFoundException e)
        {
            e.printStackTrace();
            Assert.fail("SessionAuthorityNotFoundException");
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
            Assert.fail("RemoteException");
        }

        InactiveSessionsRemoverServlet irServlet = new InactiveSessionsRemoverServlet();
        try
        {
            // The servlet is initialized directly, without a container, and the test relies on it
            // removing inactive sessions while this thread sleeps.
            irServlet.init();
        }
        catch (ServletException e)
        {
            e.printStackTrace();
            Assert.fail("ServletException");
        }

        //  Esperar a que el servlet elimine las sesiones inactivas.
        try
        {
            // This is a fixed wait of 15000 ms; if removal takes longer, the after-count is one
            // higher and the assertion fails.
            Thread.sleep(15000);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
            Assert.fail("InterruptedException");
        }

        try
        {
            lSessionsAfter = GcxsActiveSessions.countByCriteria(cTheConnection, "");
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            Assert.fail("SQLException al contar las sesiones activas tras la espera.");
        }

        Assert.assertEquals("No se ha eliminado la sesi\u00f3n.", lSessionsBefore, lSessionsAfter);
    }

    public static TestSuite suite()
    {
        TestSuite suite = new TestSuite();
        // Only test01 is added, so the suite runs this single scenario.
        suite.addTest(new GcxsTest("test01"));
        return suite;
    }
}
