package isf.domain.gcss;

/**
 * Expone como constantes los parámetros de configuración para el servicio de Administración.
 */
interface IAdministrationConstants{
    /** Profile tag. */
    final static String DB_PROFILE = GcssProperties.getDBProfile();
    /**
     * Fixed here. ISecurityConstants reads its update user from GcssProperties instead.
     */
    final static String DB_USER = "SEC_USER";


    /** Tiempo por defecto entre las operaciones de grabado de datos del servidor */
    final static int DEFAULT_DB_SAVE_LAPSE = 5;
    /** Tiempo por defecto entre las operaciones de carga general de datos del servidor */
    final static int DEFAULT_DB_LOAD_LAPSE = 10;
	/**
	 * Column name read for a variable's value. The defaults below use id 99998, one less than the
	 * security service's 99999, so the two default users and profiles stay distinct.
	 */
	final public static String VARIABLES_COLUMN_VALUE_NAME = "VALUE";


    /** Identificador de usuario interno por defecto. */
    final static public long DEFAULT_USER_ID = 99998;
    /** Nombre de usuario por defecto. */
    final static public String DEFAULT_USER_NAME = "Def. Administration User";
    /** Identificador de perfil por defecto. */
    final static long DEFAULT_PROFILE_ID = 99998;


    /** Código de idioma i8n por defecto para el locale. */
    final public static String DEFAULT_LANGUAGE = "es";
    /** Código de país i8n por defecto para el locale. */
    final public static String DEFAULT_COUNTRY = "es";

	/**  Error en el proceso */
    final public static int GENERAL_BUSSINESS_ERROR = -2;
    /** Error de conflicto de escritura. */
	final public static int CONFLICT_IN_WRITING_ERROR = -9999;

}
