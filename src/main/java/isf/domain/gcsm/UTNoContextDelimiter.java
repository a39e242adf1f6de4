package isf.domain.gcsm;

import isf.servlets.Session;

import java.sql.Connection;
import java.util.Map;
import java.util.Properties;

/**
 * Implementacion de la interfase IContextResolver
 * para hacer pruebas unitarias.
 *
 * Siempre devuelve lEntityID = -1.
 *
 */

public class UTNoContextDelimiter implements IContextResolver
{

    /**
     * Implementación de prueba.
     *
     *
     */
    public long resolve(Connection oConn, Session oSessionData, long lEntityTypeId, Map mParams, Properties configuration)
    {
        System.out.println("Ejecutando "+this.getClass().getName());
        // Returns -1 for every input. All arguments are ignored, and nothing is done with the
        // connection or the configuration.
        return(IContextResolver.UNKNOWN_CONTEXT);
    }
}
