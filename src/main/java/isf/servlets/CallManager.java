package isf.servlets;

import isf.util.ReadOnlyMap;

import java.security.SecureRandom;
import java.util.Hashtable;
import java.util.Map;

/**
 * Se encarga de almacenar la información del usuario que hace una llamada,
 * indexada por el hilo que la ejecuta.
 */
class CallManager
{
  /**
   * A lazy singleton created under _instanceLock with a second null check, so only one instance is
   * built.
   */
  private static volatile CallManager _instance;
  private static Object _instanceLock = new Object();
  private static final SecureRandom _random = new SecureRandom();

  /**
   * Entries are keyed by Thread. An entry stays until unsetCurrentCall is given the matching key,
   * so every set needs an unset on the same thread. Hashtable synchronizes each call.
   */
  private Map _callProperties = new Hashtable(100);

  static public CallManager getInstance()
  {
    if(_instance == null)
    {
      synchronized (_instanceLock)
      {
        if(_instance == null)
        {
          _instance = new CallManager();
        }// end if
      }// end synchronized
    }// end if
    return _instance;
  }// end method

  private CallManager()
  {}

  /** Obtiene la informacion de usuario para esta llamada
   * Devuelve null si aun no se ha establecido
   */
  public Map getCurrentCall()
  {
    PrivateCall pCall = (PrivateCall)_callProperties.get(Thread.currentThread());
    return pCall == null ? null : pCall._properties;
  }// end method

  /** Establece la información de la llamada del hilo actual y devuelve su clave secreta
   */
  public String setCurrentCall(Map properties)
  {
    // Only one call is allowed per thread. A second set before unset throws.
    Thread current = Thread.currentThread();
    PrivateCall call = (PrivateCall)_callProperties.get(current);
    if(call == null)
    {
      call = new PrivateCall(properties);
      _callProperties.put(current, call);
      return call._strSecretKey;
    }
    else
      throw new CallManagerException("Current call already set");
  }// end method

  /** Borra la información de usuario para el hilo actual
   */
  public void unsetCurrentCall(String strSecretKey)
  {
    // With no current call this does nothing. A wrong key throws and keeps the entry.
    Thread current = Thread.currentThread();
    PrivateCall call = (PrivateCall)_callProperties.get(current);
    if(call != null)
    {
      if(call._strSecretKey.equals(strSecretKey))
        _callProperties.remove(current);
      else
        throw new CallManagerException("Secret key invalid!");
    }// end if
  }// end method

  /** Devuelve el número de llamadas activas.
   */
  public int size()
  {
    return _callProperties.size();
  }// end method

  private class PrivateCall
  {
    final String _strSecretKey;
    final Map _properties;
    public PrivateCall(Map properties)
    {
      _properties = new ReadOnlyMap(properties);
      _strSecretKey = createSecretKey();
    }// end constructor

    /**
     * Crea una secret key para esta llamada.
     * Se compone de 32 caracteres imprimibles
     */
    private String createSecretKey()
    {
      // '@' to 'z' spans 122 - 64 + 1 = 59 symbols, all printable, and 32 of them are drawn.
      int iLength = 32;
      StringBuffer strSecretKey = new StringBuffer(iLength);
      int iNumAbc = 'z'-'@'+1;
      for (int i=0; i<iLength; i++)
      {
        // nextInt(59) gives 0 to 58, which is added to '@'.
        strSecretKey.append((char)((int)'@'+ (char)_random.nextInt(iNumAbc)));
      }// end for
      return strSecretKey.toString();
    }// end method
  }// end inner class

  public static class CallManagerException extends RuntimeException
  {
    public CallManagerException()
    {
      super();
    }//end constructor

    public CallManagerException(String strMessage)
    {
      super(strMessage);
    }//end constructor
  }//end inner class
}// end class
