package isf.domain.gcsm;

import isf.servlets.Session;

import java.sql.Connection;
import java.util.Map;
import java.util.Properties;

/**
 * Implementacion de la interfase IContextResolver
 * para hacer pruebas unitarias.
 *
 * Siempre devuelve lEntityID = 99999.
 *
 */

public class UTOKContextDelimiter implements IContextResolver
{

    /**
     * Implementación de prueba.
     *
     *
     */
    public long resolve(Connection oConn, Session oSessionData, long lEntityTypeId, Map mParams, Properties configuration)
    {
        System.out.println("Ejecutando "+this.getClass().getName());
        // Returns 99999 for every input and ignores all arguments. This is the value the driver's
        // resolve tests print as the target.
        return(99999L);
    }
}
