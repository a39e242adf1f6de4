package isf.servlets.gcdb;

import isf.servlets.Result;

/**
 * Interfaz p&uacute;blica de acceso a los resultados de una 
 * petici&oacute;n de inicializaci&oacute;n de Pool de conexiones.
 */
public interface ResultInitializePool extends Result {

    /**
     * Establece el tiempo que ha tardado la operaciòn de inicialización
     * @param time tiempo empleado en milisegundos.
     */
    public void setTime(long time);
}
