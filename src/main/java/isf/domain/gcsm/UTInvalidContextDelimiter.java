package isf.domain.gcsm;

import isf.servlets.Session;

import java.sql.Connection;
import java.util.Map;
import java.util.Properties;

/**
 * Implementacion de la interfase IContextResolver
 * para hacer pruebas unitarias.
 *
 * Provoca un error de ejecución.
 *
 */

public class UTInvalidContextDelimiter implements IContextResolver
{

    /**
     * Implementación de prueba.
     *
     *
     */
    public long resolve(Connection oConn, Session oSessionData, long lEntityTypeId, Map mParams, Properties configuration)
    {
        System.out.println("Ejecutando "+this.getClass().getName());
        // Provocar un error de ejecución
        Object xx= null;
        // Dereferencing null throws NullPointerException here, so the -1 return is never reached
        // and callers only see a runtime exception.
        xx.toString();
        return(-1L);
    }
}
