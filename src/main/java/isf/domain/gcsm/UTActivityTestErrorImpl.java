/*
 * Test activity whose execute prints a line and then dereferences null, so it always fails with a
 * NullPointerException; the BasicActivityException after that point is never reached.
 */
package isf.domain.gcsm;

import isf.servlets.Session;

import java.sql.Connection;
import java.util.Map;
import java.util.Properties;

/**
 * Actividad UT
 *
 *
 */

class UTActivityTestErrorImpl implements IActivity
{

    public long execute(Connection oConn, Session oSessionData, long lEntityId, long lActId, long lEventId,  Map mContext, Properties configuration) throws BasicActivityException
    {
        System.out.println(" Generación de un puntero a nulo.");
        Object xx = null;
        xx.toString();
        throw new BasicActivityException(" Error de prueba ",(-10L));
    }
}
