package isf.servlets.gcdb;

import isf.servlets.InvalidRequest;
import isf.servlets.Request;

/**
 * Petición para borrar conexiones
 */
public interface RequestDeleteConnection extends Request {
    
    /**
     * Obtiene el id de la conexión a borrar
     * 
     */
    public int getIdConnection() throws InvalidRequest;

    /**
     * Obtiene el nombre del perfil al que pertenece la conexión
     * 
     */
    public String getProfileName() throws InvalidRequest;

    /**
     * Obtiene el estado en el que debe de quedar la conexión
     * true quiere decir que se quedará libre otro caso false
     * 
     */
    public boolean getIsFree() throws InvalidRequest;
    
}
