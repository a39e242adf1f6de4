package isf.util;

import isf.util.log.Log;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

/**
 * Utilidad para la obtención de valores de un objeto Properties.
 */
public class PropertiesHelper {
  private static Properties getProperties(String path) {
    return PropertiesLoader.getInstance().getProperties(path);
  }

  /**
   * Obtiene el objeto Properties asociado con la URL especificada.
   */
  public static Properties getProperties(URL url) {
    return PropertiesLoader.getInstance().getProperties(url);
  }

  /** Obtiene la lista de objetos Properties asociados con la URL especificada
   * y con la propiedad externa especificada.
   */
  public static Properties[] getPropertiesList(URL url, String strExternProperty, String strInterProperty) {
    return PropertiesLoader.getInstance().getPropertiesList(url, strExternProperty, strInterProperty);
  }

  /**
   * Obtiene un array con los valores asociados con un array de nombre de propiedades.
   */
  public static Object[] getAllValues(String path, PropertyInfo[] infos) {
    Properties resource = null;
    try {
      // A null path or a missing resource is not an error here. The resource stays null and each
      // PropertyInfo is asked for its value against null.
      resource = (path == null ? null : getProperties(path));
    }
    catch (ResourceFileNotFound e) { }
    return getAllValues(resource, infos);
  }

  /**
   * Obtiene un array con los valores asociados con un array de nombre de propiedades.
   */
  public static Object[] getAllValues(URL url, PropertyInfo[] infos) {
    Properties resource = null;
    try {
      resource = (url == null ? null : getProperties(url));
    }
    catch (ResourceFileNotFound e) { }
    return getAllValues(resource, infos);
  }

  /**
   * Obtiene un array con los valores asociados con un array de nombre de propiedades.
   */
  public static Object[] getAllValues(Properties props, PropertyInfo[] infos) {
    // infos must not be null, and an empty array yields an empty result. Each result slot lines up
    // with infos by index.
    int count = infos.length;
    Object[] values = new Object[count];

    for (int i=0; i<count; i++) {
      Object value = infos[i].getValue(props);
      // A missing or unparsable value falls back to the default and logs a warning. The default
      // may itself be null, and then the slot holds null.
      if (value == null) {
        value = infos[i].getDefaultValue();

        String msg = "Missing value or unrecognized format for property \"$(0)\"; Using default value $(1)";
        msg = StringHelper.replaceString(msg, "$(0)", infos[i].getName());
        String strDefaultValue = String.valueOf(value);
        // Only non-null defaults are quoted, so the log reads either Using default value "8080" or
        // Using default value null.
        if (value != null) {
          strDefaultValue = '"' + strDefaultValue + '"';
        }

        msg = StringHelper.replaceString(msg, "$(1)", strDefaultValue);
        Log.getInstance().warning(msg);
      }

      values[i] = value;
    }
    return values;
  }

  public static final String SUFFIX_PROPERTIES = ".properties";

  /**
   * Obtiene el path "típico" relativo al nombre de la clase especificada
   * asumiendo que existe un fichero de propiedades con el nombre de la clase
   * y extensión ".properties" en el mismo directorio que ésta.
   */
  public static String getTypicalPropertiesPath(Class clazz) {
    String strPath = null;
    // A relative name resolves against the class's package directory, so class a.b.C looks for
    // a/b/a.b.C.properties.
    URL url = clazz.getResource(clazz.getName() + SUFFIX_PROPERTIES);
    if (url != null) {
      strPath = new File(url.getFile()).getAbsolutePath();
    }
    if (strPath == null) {
      // Without the file, the bare class name is returned. PropertiesLoader.getProperties(String)
      // would take a.b.C as the identifier.
      strPath = clazz.getName();
    }

    return strPath;
  }

  /**
   * Obtiene la url "típica" relativa al nombre de la clase especificada
   * asumiendo que existe un fichero de propiedades con el nombre de la clase
   * y extensión ".properties" en el mismo directorio que ésta.
   */
  public static URL getTypicalPropertiesURL(Class clazz) {
    return getTypicalPropertiesURL(clazz, null);
  }

  /**
   * Obtiene la url "típica" relativa al nombre de la clase especificada y al sub-nombre de las propiedades
   * asumiendo que existe un fichero de propiedades con el nombre de la clase
   * y extensión ".properties" en el mismo directorio que ésta y referencia dentro fichero un bloque
   * de propiedades con el nombre de la clase concatenado con la extensión y el nombre de propiedad.
   * Si no puede construirse, devuelve la URL del fichero de la clase.
   */
  public static URL getTypicalPropertiesURL(Class clazz, String strSubPropertyName) {
    // Only the directory of this resource URL is used. If the resource is not found, null is
    // returned.
    URL url = clazz.getResource(ResourceHelper.getClassFileBaseName(clazz));
    if (url != null) {
      String strPath = url.toString();
      int nSlash = strPath.lastIndexOf('/');
      if (nSlash >= 0) {
        String strPathProfile = strPath.substring(0, nSlash+1) + clazz.getName() + PropertiesHelper.SUFFIX_PROPERTIES;

        String strName = clazz.getName();
        if (strSubPropertyName != null) {
          strName += '.' + strSubPropertyName;
        }

        // Example: with the resource under .../a/b/ and sub-name "sub", the first URL is
        // .../a/b/a.b.C.properties#a.b.C.sub. The one returned is .../a/b/a.b.C.sub.properties,
        // with no fragment, and PropertiesLoader takes a.b.C.sub from its file name. If the first
        // constructor throws, the resource URL is returned. If only the second throws, the
        // fragment form is returned.
        try {
          String strURL = strPathProfile + '#' + strName;
          url = new URL(strURL); // Direction relative to its container
          String strRef = url.getRef();
          int nURLSlash = strURL.lastIndexOf('/');
          strPathProfile = strURL.substring(0, nURLSlash+1) + strName + PropertiesHelper.SUFFIX_PROPERTIES;
          url = new URL(strPathProfile);
        }
        catch (MalformedURLException e) { }
      }
    }
    return url;
  }

  /**
   * Obtiene la URL del profile típico de la clase, o de una de sus propiedades
   * como subprofiles.
   */
  public static URL getTypicalSubPropertiesURL(Class clazz, String strSubProperty) {
    // Both the file name and the fragment carry the sub-name. a.b.C with "sub" gives
    // .../a/b/a.b.C.sub.properties#a.b.C.sub, and with null it gives
    // .../a/b/a.b.C.properties#a.b.C.
    URL url = clazz.getResource(ResourceHelper.getClassFileBaseName(clazz));
    if (url != null) {
      String strPath = url.toString();
      int nSlash = strPath.lastIndexOf('/');
      if (nSlash >= 0) {
        String strPathProfile = strPath.substring(0, nSlash+1) + clazz.getName();
        if (strSubProperty != null) {
          strPathProfile += '.' + strSubProperty;
        }
        strPathProfile += PropertiesHelper.SUFFIX_PROPERTIES;

        String strPropertyName = clazz.getName();
        if (strSubProperty != null) {
          strPropertyName += '.' + strSubProperty;
        }

        try {
          url = new URL(strPathProfile + '#' + strPropertyName);
        }
        catch (MalformedURLException e) { }
      }
    }
    return url;
  }

  /**
   * Obtiene la URL para un sub-objeto contenido en un fichero concreto.
   */
  public static URL getPropertiesURL(Class clazz, String strSubPropertiesName) {
    // The file is named after the package, not the class. a.b.C with "x" gives
    // .../a/b/a.b.x.properties#a.b.x. In the default package the joining dot is omitted, giving
    // x.properties#x.
    URL url = clazz.getResource(ResourceHelper.getClassFileBaseName(clazz));
    if (url != null) {
      String strPath = url.toString();
      int nSlash = strPath.lastIndexOf('/');
      if (nSlash >= 0) {
        String strClassName = clazz.getName();
        int nLastDot = strClassName.lastIndexOf('.');
        String strPackageName = (nLastDot >= 0 ? strClassName.substring(0, nLastDot) : "");
        if (strSubPropertiesName != null) {
          if (strPackageName.length() > 0) {
            strPackageName += '.';
          }
          strPackageName += strSubPropertiesName;
        }

        String strPathProfile = strPath.substring(0, nSlash+1) + strPackageName + PropertiesHelper.SUFFIX_PROPERTIES;
        String strPropertyName = strPathProfile + '#' + strPackageName;

        try {
          url = new URL(strPropertyName);
        }
        catch (MalformedURLException e) { }
      }
    }
    return url;
  }
}
