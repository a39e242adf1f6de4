package isf.domain.gces;

import isf.servlets.BusinessRuleException;

import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

/**
Clase para realizar el interfaz con el acceso a un fichero de propiedades
Se utiliza como Singleton y se obtiene la instancia con PropertiesLoader.getInstance()
*/

public class PropertiesLoader{

    protected static final String _claseBundle = "isf.domain.gces.PropertiesLoaderBundle";
    protected static final long RESOURCE_FILE_NOT_FOUND = -2;
    private static volatile PropertiesLoader _instance = null;

    ResourceBundle errorBundle_ = null;


    private PropertiesLoader(){}

    private static Object _objCreationCriticalRegion=new Object();

    /**
     * The lock is taken only while no instance exists, and the second check stops two threads that
     * both saw null from creating two instances.
     */
    public static PropertiesLoader getInstance(){
        if(null==_instance){
            synchronized(_objCreationCriticalRegion) {
                if(null==_instance) _instance = new PropertiesLoader();
            }
        }
        return _instance;
    }


    /**
    Obtiene el fichero de propiedades indicado, usando los mensajes de error
    del idioma y pais indicados.
    */
    public synchronized Properties getProperties(String strLanguage,String strCountry,String resourceName)
      throws BusinessRuleException
    {
      // Every failure, including a missing resource, is reported as RESOURCE_FILE_NOT_FOUND with a
      // message in the given locale.
      Properties props = new Properties ();
      //creación del bundle para el lenguaje
      String strKey = null;
      // The bundle is kept in a shared field. The method is synchronized so concurrent callers
      // with different locales do not swap messages.
      errorBundle_ = ResourceBundle.getBundle(_claseBundle, new Locale(strLanguage, strCountry));
      try {
          //cargar el fichero apropiado
          InputStream is = getInputStream(resourceName);
          // A null stream means the resource was not found. The exception thrown here is caught
          // below and replaced by one with the same message and code.
          if (null==is) {
              throw new BusinessRuleException(errorBundle_.getString(new Long(RESOURCE_FILE_NOT_FOUND).toString()),
                    RESOURCE_FILE_NOT_FOUND);
          } else {
              try {
                  props.load(is);
              } finally {
                  is.close();
              }
          }
      } catch(Exception e) {
            //Sino manda excepcion
            throw new BusinessRuleException(errorBundle_.getString(new Long(RESOURCE_FILE_NOT_FOUND).toString()),
              RESOURCE_FILE_NOT_FOUND);
      }
      return props;
    }

    private synchronized InputStream getInputStream(String resourceName){
        // A name without a leading "/" resolves relative to this class's package.
        return getClass().getResourceAsStream(resourceName);
    }
}
