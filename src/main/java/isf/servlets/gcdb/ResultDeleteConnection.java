package isf.servlets.gcdb;

import isf.servlets.Result;

/**
 * Interfaz pública de acceso a un resultado del borrado de una 
 * conexión en el pool.
 */
public interface ResultDeleteConnection extends Result {

    /**
     * Establece el mensaje de resultado
     * @param result mensaje de resultado a almacenar
     */
    public void setResult(String result);    
}
