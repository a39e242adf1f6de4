/*
 * Test activity whose execute prints a line and then always throws a BasicActivityException with
 * code -10, to exercise business-error handling.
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

class UTActivityTestBusinessErrorImpl implements IActivity
{

    public long execute(Connection oConn, Session oSessionData, long lEntityId, long lActId, long lEventId,  Map mContext, Properties configuration) throws BasicActivityException
    {
        System.out.println(" Generación de un error de negocio");

        throw new BasicActivityException(" Error de prueba ",(-10L));
    }
}
