/*
 * Turns a path string or a URL into Properties objects. Each lookup first derives an identifier
 * from the file name or the URL fragment and asks the PropertiesManager singleton for the matching
 * node of its registered XML documents. Only when the manager throws PathNotFoundException does it
 * read a plain properties file or stream instead. Failures surface as ResourceFileNotFound, whose
 * message is the localized text under a bundle key followed by the path or URL. The three lookup
 * methods are synchronized on the single loader instance.
 */
package isf.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Clase cargadora de contenedores vía paths
 */
public class PropertiesLoader {
  public static final String SUFFIX_PROPERTIES = ".properties";

  /**
   * Base name of the ResourceBundle whose keys, such as RESOURCE_FILE_NOT_FOUND below, supply the
   * localized prefix of error messages; the bundle is fetched for the default locale each time an
   * error is thrown.
   */
  protected static final String _claseBundle = "isf.util.PropertiesLoaderBundle";
  // Valores del fichero Bundle
  protected static final String RESOURCE_FILE_NOT_FOUND      = "-2";
  protected static final String STREAM_NOT_AVAILABLE         = "-3";


  /**
   * Volatile so that the double-checked test in getInstance sees either null or a fully
   * constructed loader.
   */
  protected static volatile PropertiesLoader _instance =  null;
  private static Object _objCreationCriticalRegion = new Object();

  private PropertiesLoader() {
  }

  public static PropertiesLoader getInstance() {
    if (null == _instance) {
      synchronized (_objCreationCriticalRegion) {
        if (null == _instance) {
          _instance =  new PropertiesLoader();
        }
      }
    }
    return _instance;
  }

  /**
   * Derives the identifier from the last path element only, so "/etc/app/isf.util.Foo.properties"
   * becomes "isf.util.Foo", which the manager turns into isf/util/Foo; the directories in strPath
   * play no part in the registry lookup. If the registry has no match, an existing file at strPath
   * is read instead.
   */
  public synchronized Properties getProperties(String strPath) throws ResourceFileNotFound {
    Properties properties = null;
    File file = new File(strPath);

    try {
      String strID = file.getName();
      if (strID.endsWith(".properties")) {
        strID = strID.substring(0, strID.length() - ".properties".length());
      }
      properties = PropertiesManager.getInstance().getProperties(strID);
    }
    catch (PathNotFoundException exNoRegistered) {

      // Try the path as a file
      if (file.exists()) {
        try {
          FileInputStream stream = new FileInputStream(file);
          try {
            properties = new Properties();
            properties.load(stream);
          }
          finally {
            stream.close();
          }
        }
        catch (IOException exIO) {
          // A read error discards any partial result, so the check below reports the path as not
          // found.
          properties = null;
        }
      }

      if (properties == null) {
        ResourceBundle bundle = ResourceBundle.getBundle(_claseBundle, Locale.getDefault());
        throw new ResourceFileNotFound(bundle.getString(RESOURCE_FILE_NOT_FOUND) + strPath);
      }
    }

    return properties;
  }

  /**
   * Takes the identifier from the URL fragment when there is one, e.g.
   * "...Foo.properties#isf.util.Foo.sub" gives "isf.util.Foo.sub". Otherwise it takes the text
   * after the last slash up to the first ".properties", so "a.properties.bak" gives "a".
   */
  public synchronized Properties getProperties(URL url) throws ResourceFileNotFound {
    Properties properties = null;

    try {
      String strID = url.getRef();
      if (strID == null) {
        // Try to extract from the file name, if possible
        String strURL = url.toString();
        int nSlash = strURL.lastIndexOf('/');
        if (nSlash >= 0) {
          String strFileName = strURL.substring(nSlash+1);
          int nSuffix = strFileName.indexOf(".properties");
          if (nSuffix >= 0) {
            strID = strFileName.substring(0, nSuffix);
          }
        }

        if (strID == null) {
          // Thrown inside the try so that it reaches the catch below, where the URL is opened
          // directly as a properties stream; this is the same path taken when the registry has no
          // match.
          throw new PathNotFoundException("Not found a right path from '" + url + "'");
        }
      }

      properties = PropertiesManager.getInstance().getProperties(strID);
    }
    catch (PathNotFoundException exNoRegistered) {
      try {
        InputStream stream = url.openStream();
        // this can return null
        if (stream != null) {
          try {
            properties = new Properties();
            properties.load(stream);
          }
          finally {
            stream.close();
          }
        }
      }
      catch (IOException exIO) {
        properties = null;
      }

      if (properties == null) {
        ResourceBundle bundle = ResourceBundle.getBundle(_claseBundle, Locale.getDefault());
        throw new ResourceFileNotFound(bundle.getString(RESOURCE_FILE_NOT_FOUND) + url);
      }
    }

    return properties;
  }

  /**
   * Unlike the single lookups, this one has no stream fallback: any registry miss becomes
   * ResourceFileNotFound, while a found node with no matching children yields an empty array.
   */
  public synchronized Properties[] getPropertiesList(URL url, String strExternProperty, String strInterProperty) throws ResourceFileNotFound {
    Properties[] propertiessResult = null;
    try {
      String strID = url.getRef();
      if (strID == null) {
        // Try to extract from the file name, if possible
        String strURL = url.toString();
        int nSlash = strURL.lastIndexOf('/');
        if (nSlash >= 0) {
          String strFileName = strURL.substring(nSlash+1);
          int nSuffix = strFileName.indexOf(".properties");
          if (nSuffix >= 0) {
            strID = strFileName.substring(0, nSuffix);
          }
        }

        if (strID == null) {
          throw new PathNotFoundException("Not found a right path from '" + url + "'");
        }
      }

      propertiessResult = PropertiesManager.getInstance().getPropertiesList(strID, strExternProperty, strInterProperty);
    }
    catch (PathNotFoundException exNoRegistered) {
      ResourceBundle bundle = ResourceBundle.getBundle(_claseBundle, Locale.getDefault());
      throw new ResourceFileNotFound(bundle.getString(RESOURCE_FILE_NOT_FOUND) + url);
    }

    return propertiessResult;
  }

  /**
   * Obtiene el navegador asociado con la propiedad del path especificado.
   * @param strPath El path de propiedades a aplicar en la búsqueda.
   */
  public IDirectoryBrowser getBrowserForURL(String strPath) throws NotAvailableURLBrowser, MalformedURLException {
    File file = new File(strPath);
    String strID = file.getName();
    if (strID.endsWith(".properties")) {
      strID = strID.substring(0, strID.length() - ".properties".length());
    }
    return PropertiesManager.getInstance().getBrowserForURL(strID);
  }
}
