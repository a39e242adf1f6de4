package isf.servlets.gcdb;

import isf.servlets.InvalidResult;
import isf.servlets.Result;

import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Estado del Pool de Conexiones  
 */
public interface ResultGetStatusDBPool extends Result {

    /** 
     * Crea un nuevo result que posteriormente ser&aacute; utilizado
     * para almacenar los datos de configuraci&oacute;n de los diferentes
     * perfiles en funcionamiento en el servidor.
     */
    public void setNewStatusDbPoolNode() throws InvalidResult;
    
    /**
     * Almacena toda la informaci&oacute;n relativa al perfil seleccionado.
     * 
     * @param profileName Nombre del perfil al cual se le pide la informaci&oacute;n
     * @param profile Propiedades del perfil seleccionado
     * @param aCon Colecci&oacute;n de conexiones asignadas al perfil
     * @param fCon Colecci&oacute;n de conexiones libres para el perfil
     *
     */    
    public void setProfileInfo(String profileName, 
                               Properties profile, 
                               Set aCon, 
                               Set fCon, 
                               Map info) throws InvalidResult;
}
