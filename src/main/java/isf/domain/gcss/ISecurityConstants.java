package isf.domain.gcss;

/**
 * Contiene los valores de los parámetros de configuración para el servicio de Seguridad
 * como constantes.
 */
public interface ISecurityConstants {
    /** Profile tag. */
    public final static String DB_SECURITY_PROFILE = GcssProperties.getDBProfile();
    /**
     * Read from GcssProperties once, when the interface is initialised. Property changes after
     * that are not seen.
     */
    public static final String DB_SECURITY_USER = GcssProperties.getUpdateUser();

    /** Tiempo por defecto entre las operaciones de grabado de datos del servidor */
    public static final int DEFAULT_DB_SAVE_LAPSE = 5;
    /** Tiempo por defecto entre las operaciones de carga general de datos del servidor */
    public static final int DEFAULT_DB_LOAD_LAPSE = 10;
	/**
	 * Default ids here are 99999, one above the administration service's 99998, so the default
	 * users and profiles stay apart.
	 */
	public final static String VARIABLES_COLUMN_VALUE_NAME = "VALUE";


    /** Identificador de usuario interno por defecto. */
    final static public long DEFAULT_USER_ID = 99999;
    /** Nombre de usuario por defecto. */
    final static public String DEFAULT_USER_NAME = "Def. Security User";
    /** Identificador de perfil por defecto. */
    final static long DEFAULT_PROFILE_ID = 99999;


    /** Código de idioma i8n por defecto para el locale. */
    final static String DEFAULT_LANGUAGE = "es";
    /** Código de país i8n por defecto para el locale. */
    final static String DEFAULT_COUNTRY = "es";


}
