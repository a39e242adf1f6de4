package isf.domain.gcss;

/**
 * Almacena un nombre formateado para distribuido.
 * <br>Los nombres válidos para este servicio son de la manera:
 * <br><tt>"server.example.sesion.auth-0"</tt></br>
 * <br>En el caso de ser una instancia, este formato incluirá un sufijo
 * con un guión y un número de instancia, una vez completado este guión
 * <br> <i>Un servicio de acceso puede resolverlo con:</i>
 * <br><tt>"rmi://server.example:1099/server.example.sesion.auth-0"</tt></br>
 * <br>Si tenemos un segundo servicio en el mismo servidor:</br>
 * <br><tt>"server.example.sesion.auth-1"</tt></br>
 */
public class StorableRemoteInfo {

/**
 * Path separator.
 */
public static final char FIELD_SEPARATOR = '.';
/**
 * Instance separator.
 */
public static final char INSTANCE_SEPARATOR = '-';
/**
 * URL separator.
 */
public static final char URL_SEPARATOR = '/';

/**
 * Host name.
 */
private String strHost = null;
/**
 * Subsystem.
 */
private String strSubsystem = null;
/**
 * Suffix.
 */
private String strSuffix = null;
/**
 * Instance.
 */
private String strInstance = null;
/**
 * Service name generated.
 */
private final String serviceName;

/**
 * Argument constructor.
 * @param strRMIName Service name
 */
public StorableRemoteInfo(String strRMIName) {
	// Parses from the right. Example: "server.example.sesion.auth-0" gives suffix "auth", instance
	// "0", subsystem "sesion" and host "server.example".
	int nDotPos;
	int nLastDotPos;
	boolean boolFinished;

	// Parse of string

	// Busqueda inversa del primer punto empezando por la derecha
	nLastDotPos  = -1;
	boolFinished = false;
	for (nDotPos = strRMIName.length() - 1; (nDotPos >= 0) && (!boolFinished); nDotPos--) {		// Encontrado punto
		if (strRMIName.charAt(nDotPos) == FIELD_SEPARATOR) {
			if (strSuffix == null) {	// first dot starting from the right -> suffix
			// Algoritmo inverso para la instancia
			int nInstanceDashPos;
				String strInstanceSuffix = strRMIName.substring(nDotPos + 1);
				// The last dash is used, so "a-b-2" gives suffix "a-b" and instance "2".
				nInstanceDashPos = strInstanceSuffix.lastIndexOf(INSTANCE_SEPARATOR);
				if (nInstanceDashPos < 0) {
					strSuffix = strInstanceSuffix.substring(0);
					// If there is no dash, instance "0" is assumed, so "h.s.auth" is stored as
					// service "h.s.auth-0".
					strInstance = "0";
				} else {
					strSuffix = strInstanceSuffix.substring(0, nInstanceDashPos);
					strInstance = strInstanceSuffix.substring(nInstanceDashPos + 1);
				}
			} else if (strSubsystem == null)	{
				// The text between this dot and the one to its right is the subsystem.
				strSubsystem = strRMIName.substring(nDotPos + 1, nLastDotPos);		// second dot
			} else {
				// Everything left of the subsystem dot is the host, including any further dots.
				strHost = strRMIName.substring(0, nLastDotPos);			// Rest is hostname
				boolFinished = true;
			}
			nLastDotPos = nDotPos;
		}
	}
	// Resolving, main host not complaint
	if (!boolFinished && nLastDotPos >= 0) {
		strHost = strRMIName.substring(0, nLastDotPos);
	}
	// Fewer than two dots, or an empty string, leaves a part null and the name is rejected.
	if ((strHost == null) || (strSuffix == null) || (strInstance == null) || (strSubsystem == null)) {
		throw new IllegalArgumentException("Not a valid format for a storable remote service name: " + strRMIName);
	}
	// The stored name is rebuilt from its parts, so it always carries an instance.
	serviceName = createServiceName(strHost, strSubsystem, strSuffix, strInstance);
}

/**
 * Returns the host of the service.
 * @return Host
 */
public String getHost() {
	return strHost;
}

/**
 * Returns the subsystem of the service - first part of the name.
 * @return Subsystem
 */
public String getSubsystem() {
	return strSubsystem;
}

/**
 * Returns the service suffix - last part of the name. Intended for component occupation purposes.
 * @return Suffix
 */
public String getSuffix() {
	return strSuffix;
}

/**
 * Returns the instance. 
 * @return Instance or 0 if not defined.
 */
public String getInstance() {
	return strInstance;
}

/**
 * Comparable hashCode.
 */
public int hashCode() {
	// Uses only the host; objects equal by full name always share a host, so this agrees with
	// equals.
	return strHost.hashCode();
}

/**
 * Comparable for-equals.
 * @param other Otro objeto con el que comparar
 */
public boolean equals(Object other) {
	boolean boolResult = false;
	if (other instanceof StorableRemoteInfo) {
		StorableRemoteInfo o = (StorableRemoteInfo)other;
		boolResult = toString().equals(o.toString());
	}
	return boolResult;
}

/**
 * Service name generator.
 * @return Nombre de servicio
 */
public static String createServiceName(String strHost, String strSubsystem, String strSuffix, String strInstance) {
	// Each null part is skipped together with its separator.
	String strName = strHost;
	if (strSubsystem != null) {
		strName += FIELD_SEPARATOR + strSubsystem;
	}
	if (strSuffix != null) {
		strName += FIELD_SEPARATOR + strSuffix;
	}
	if (strInstance != null) {
		strName += INSTANCE_SEPARATOR + strInstance;
	}
	return strName;
}

/**
 * Service name getter.
 * @return Nombre del service
 */
public String getService() {
	return serviceName;
}


/**
 * Returns a complete RMI name, with a default port (1099).
 * @return rmi protocol
 */
public String getFullRMIName() {
	return "rmi://" + strHost + URL_SEPARATOR + getService();
}

/**
 * Returns the full RMI name, with a defined port.
 * @param nRMIPort 
 * @return Nombre RMI con puerto indicado
 */
public String getFullRMIName(int nRMIPort) {
	// The host appears both in the URL authority and as the first part of the service name.
	return "rmi://" + strHost + ":" + nRMIPort + URL_SEPARATOR + getService();
}

/**
 * Return de nombre del servicio.
 * @return Nombre de servicio
 */
public String toString() {
	return getService();
}


/**
 * Debug method.
 */
public static void main(String args[]) throws Throwable {
	if (args.length < 1) {
		System.out.println("Invocacion: nombre.sesion.auth-inst");
	} else {
			StorableRemoteInfo info = new StorableRemoteInfo(args[0]);
			System.out.println("info.getHost()=" + info.getHost());
			System.out.println("info.getSubsystem()=" + info.getSubsystem());
			System.out.println("info.getSuffix()=" + info.getSuffix());
			System.out.println("info.getInstance()=" + info.getInstance());
			System.out.println("info.getService()=" + info.getService());
			System.out.println("info.getFullRMIName()=" + info.getFullRMIName());
			System.out.println("info=" + info);

	}
}
}
