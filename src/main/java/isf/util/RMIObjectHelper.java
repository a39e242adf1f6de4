package isf.util;

import java.net.InetAddress;
import java.rmi.Remote;

/**
 * Clase auxiliar para registro de servicios RMI
 */
public class RMIObjectHelper {

  /**
   * Separator between the host part and the service part of a full name.
   */
  private final static char CHAR_SEPARATOR = '.';

  /**
   * Divide el nombre completo del host y el servicio
   * @param fullName Nombre completo
   * @return Arreglo con el primer elemento el nombre del host
   * y como segundo elemento el nombre del servicio
   * @throw ArrayIndexOutOfBoundsException si nombre no es completo (por ausencia de '.')
  */
  public static String[] splitFullName(String fullName) {
    String[] asRet = new String[2];
    int nPos;
    // Splits at the first dot. "host.svc.x" gives ["host", "svc.x"], and "a.b.com.svc" gives ["a",
    // "b.com.svc"].
    if ((nPos = fullName.indexOf(CHAR_SEPARATOR)) >= 0) {
      asRet[0] = fullName.substring(0, nPos);
      asRet[1] = fullName.substring(nPos + 1);
    }
    else {
      throw new ArrayIndexOutOfBoundsException("Nombre '" + fullName + "' no es completo.");
    }
    return asRet;
  }

  /**
   * Determina el nombre completo para el servicio
   * @param hostName Nombre del host
   * @param serviceName Nombre del servicio
   * @return Nombre completo
   */
  public static String buildFullName(String hostName, String serviceName) {
    // Only reversible by splitFullName when hostName contains no dot.
    return hostName + CHAR_SEPARATOR + serviceName;
  }

  /**
   * Construye el URL de acceso al objeto segun el path indicado por el servicio
   */
  public static String buildURL(String hostName, String serviceName) {
    return "rmi://" + hostName + "/" + serviceName;
  }

  /**
   * Registra el servicio en el sistema RMI
   * @param service Nombre del servicio, sin incluir el host
   * @param stub Objeto servidor para registrar el servicio
   */
  public static void registerService(String service, java.rmi.Remote stub)
      throws java.rmi.AlreadyBoundException, java.net.MalformedURLException,
      java.rmi.UnknownHostException, java.net.UnknownHostException, java.rmi.RemoteException {
    // The name is built from the local host name, so registration, unregistration and lookup agree
    // only when run on the same host.
    java.rmi.Naming.bind(buildFullName(InetAddress.getLocalHost().getHostName(), service), stub);
  }

  /**
   * Elimina el servicio del sistema RMI
   * @param service Nombre del servicio, sin incluir el host
   */
  public static void unregisterService(String service)
      throws java.rmi.NotBoundException, java.net.MalformedURLException,
      java.rmi.UnknownHostException, java.net.UnknownHostException, java.rmi.RemoteException {
    java.rmi.Naming.unbind(buildFullName(InetAddress.getLocalHost().getHostName(), service));
  }

  /**
   * Obtiene la referencia al servicio ingresado
   * @param service Nombre del servicio, sin incluir el host
   */
  public static Remote getService(String service)
      throws java.rmi.NotBoundException, java.net.MalformedURLException,
      java.rmi.UnknownHostException, java.net.UnknownHostException, java.rmi.RemoteException {
    return java.rmi.Naming.lookup(buildFullName(InetAddress.getLocalHost().getHostName(), service));
  }

  ////////////////////////////////////////////////////////////////////////////////////
}
