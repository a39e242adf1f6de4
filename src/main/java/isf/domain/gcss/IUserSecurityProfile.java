package isf.domain.gcss;

import isf.servlets.User;

/**
 * Contiene los métodos necesarios para resolver la autorización de un usuario.
 *
 */
public interface IUserSecurityProfile {

    /**
     * Devuelve verdadero o falso dependiendo de que el usuario esté autorizado o no para acceder a un método de la clase ProcessManager.
     * Cuando se implementa una clase que contenga un perfil de usuario se deberá devolver false como predeterminado y mantener un vector
     * con los user cases que tenga autorizados el usuario.
     * @param i_strMethod String que contiene el nombre del método
     * @return boolean verdadero o falso según la autorización
     */
    public boolean isAuthorizedForMethod(final String i_strMethod) throws UserSecurityProfileException;
    
    /**
     * Devuelve verdadero o falso dependiendo de que el usuario tenga autorizados o no para acceder a un query de la clase ProcessManager.
     * Cuando se implementa una clase que contenga un perfil de usuario se deberá devolver false como predeterminado y mantener un vector
     * con los métodos de la clase ProcessManager que tenga autorizados el usuario.
     * @param i_strQueryName String que contiene el nombre del query
     * @return boolean verdadero o falso según la autorización
     */
    public boolean isAuthorizedForQuery(final String i_strQueryName) throws UserSecurityProfileException;

    /**
     * Ejecuta las peticiones necesarias para tener la sesión operativa, es el equivalente al open de los ProcessManagers.
     * Cuando se implementa una clase que contenga un perfil de usuario se deberá mantener un vector en el cual se incluirán
     * todos los objetos de la UI de los user cases autorizados. Este método lo creará en caso de no existir o le añadirá un
     * nuevo objeto.
     */
    public void openSession() throws UserSecurityProfileException;

    /**
     * Ejecuta las peticiones necesarias para cerrar la sesión, es el equivalente al close de los ProcessManagers.
     * Cuando se implementa una clase que contenga un perfil de usuario se deberá mantener un vector en el cual se incluirán
     * todos los objetos de la UI de los user cases autorizados. En caso de no ser el último usuario se quitarán de dicho vector
     * los objetos de la UI cargados.
     */
    public void closeSession() throws UserSecurityProfileException;

    /**
     * Devuelve el número de sesiones establecidas por el usuario.
     * @return int número de sesiones.
     */
    public int countSessions() throws UserSecurityProfileException;
    
    /**
     * Obtiene el usuario
     * @return User con el user de las clase
     */
    public User getUser() throws UserSecurityProfileException;

    /**
     * Carries the user whose profile operation failed, so a handler can tell which user the error
     * belongs to. Nested in an interface, it is implicitly public and static, and every method
     * above declares it.
     */
    public static class UserSecurityProfileException extends Exception {
        /**
         * Set once at construction and never changed. The constructor stores whatever it is given,
         * including null.
         */
        private final User user;
        public UserSecurityProfileException(final String i_message, final User i_user) {
            super(i_message);
            this.user = i_user;
        }
        public User getUser() {
            return this.user;
        }
    }

  
}
