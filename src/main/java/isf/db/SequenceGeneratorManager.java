package isf.db;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * <p>
 * Utility class to obtain sequence values.
 * </p>
 * <p>
 * Uses the {@link isf.db.IExtendedSequenceGenerator} instance pointed out by
 * the "default_generator" property if the callers doesn't specify an specific
 * generator, so you can change the default sequence generation behavior of the
 * application without changing the calling code. If the property is not set,
 * {@link isf.db.SequenceGeneratorTableBased} is used as the default sequence
 * generator. Requesting a generator key that is not mapped throws an
 * {@link IllegalArgumentException}.
 * </p>
 * <p>
 * Usage example:
 * <pre>
 *   String sequenceName = "MY_PRIMARY_KEY";
 *   Connection con = ...;
 *
 *   // Fetch the default generator (from the properties file):
 *   IExtendedSequenceGenerator gen1 = SequenceGeneratorManager.getInstance().getDefaultGenerator();
 *   long mySeq = gen1.getSequence(sequenceName, con);
 *
 *   // Or more directly...
 *   long mySeq =
 *     SequenceGeneratorManager
 *       .getInstance()
 *       .getDefaultGenerator()
 *       .getSequence(sequenceName, con);
 *
 *   // If you need a specific sequence generator, you can obtain it from his class name...
 *   long mySeq =
 *     SequenceGeneratorManager
 *       .getInstance()
 *        // for example SequenceGeneratorTableBased:
 *       .getGenerator("isf.db.SequenceGeneratorTableBased")
 *       .getSequence(sequenceName, con);
 * </pre>
 * </p>
 */

public class SequenceGeneratorManager
{
   /**
    * Defaults for this class's own settings; "default_generator" holds the generators map key used
    * by getDefaultGenerator.
    */
   private static final PropertyInfo[] PROPERTY_INFOS = new PropertyInfo[]
   {
      new PropertyInfo_String(
         "default_generator",
         "isf.db.SequenceGeneratorTableBased")
   };

   private static volatile SequenceGeneratorManager instance = null;
   private static Object lock = new Object();

   /** Initialiced in constructor */
   private final Map generators;
   private String defaultGeneratorKey;

   /**
    * If createGeneratorsMap throws, construction aborts and getInstance leaves instance null, so
    * no half-built manager is published.
    */
   private SequenceGeneratorManager()
   {
      generators = createGeneratorsMap();

      loadClassProperties();
   }

   /**
    * Built-in generators are keyed by their fully qualified class name. Then every key in this
    * class's properties file is mapped to a new instance of the class its value names. The file
    * can therefore add aliases, or replace a built-in entry by reusing its class name as a key.
    * This includes "default_generator", whose value must therefore also be an instantiable class
    * name.
    */
   private Map createGeneratorsMap()
      throws MissingResourceException
   {
      Map map = new HashMap();
      IExtendedSequenceGenerator generator;

      generator = new SequenceGeneratorTableBased();

      map.put(
         generator.getClass().getName(),
         generator);

      generator = new SequenceGeneratorOracleBased();

      map.put(
         generator.getClass().getName(),
         generator);

      Properties properties =
         PropertiesLoader
            .getInstance()
            .getProperties(
               PropertiesHelper
                  .getTypicalPropertiesPath(
                     this.getClass()));

      Iterator iter = properties.keySet().iterator();

      while (iter.hasNext())
      {
         String key = (String) iter.next();

         String strValue = properties.getProperty(key);

         try
         {
            // Stored as a plain Object; a class that does not implement IExtendedSequenceGenerator
            // is only noticed when getGenerator casts it, with a ClassCastException.
            map.put(key, Class.forName(strValue).newInstance());
         }
         catch (IllegalAccessException eam)
         {
            // Each reflection failure is rethrown as MissingResourceException carrying the
            // offending key and class name.
            throw new MissingResourceException(
               new StringBuffer()
                  .append("Class '")
                  .append(strValue)
                  .append("' not accessible")
                  .toString(),
               key,
               strValue);
         }
         catch (ClassNotFoundException eam)
         {
            throw new MissingResourceException(
               new StringBuffer()
                  .append("Class '")
                  .append(strValue)
                  .append("' not found")
                  .toString(),
               key,
               strValue);
         }
         catch (InstantiationException eam)
         {
            throw new MissingResourceException(
               new StringBuffer()
                  .append("Class '")
                  .append(strValue)
                  .append("' not instantiable")
                  .toString(),
               key,
               strValue);
         }
      }

      return map;
   }

   /**
    * A missing or unreadable resource is only logged as a warning; properties then stays null and
    * is passed on to getAllValues as it is.
    */
   private void loadClassProperties()
   {
      URL url = PropertiesHelper.getTypicalPropertiesURL(getClass());

      Properties properties = null;

      if (url == null)
         Log.getInstance()
            .warning(
               new StringBuffer()
                  .append("Properties resource for class ")
                  .append(this.getClass().getName())
                  .append(" not found. Using default values.")
                  .toString());
      else
         try
         {
            properties =
               PropertiesLoader
                  .getInstance()
                  .getProperties(url);
         }
         catch (ResourceFileNotFound e)
         {
            Log.getInstance()
               .warning(
                  new StringBuffer()
                     .append("Unable to read properties URL ")
                     .append(url.toString())
                     .append(" (")
                     .append(e.toString())
                     .append("). Using default values.")
                     .toString());
         }

      Object[] values = PropertiesHelper.getAllValues(properties, PROPERTY_INFOS);

      // values follows the order of PROPERTY_INFOS, so index 0 is "default_generator".
      defaultGeneratorKey = (String) values[0];
   }

   /**
    * Created lazily on first use. The second null check inside the lock stops two threads that
    * both saw null from each building a manager.
    */
   public static SequenceGeneratorManager getInstance()
   {
      if (instance == null)
         synchronized (lock)
         {
            if (instance == null)
               instance = new SequenceGeneratorManager();
         }

      return instance;
   }

   /**
    * Throws IllegalArgumentException when the configured default key has no entry in the
    * generators map.
    */
   public IExtendedSequenceGenerator getDefaultGenerator()
   {
      return getGenerator(defaultGeneratorKey);
   }

   /**
    * The lookup is exact and case-sensitive; a null or unknown key throws IllegalArgumentException
    * instead of returning null.
    */
   public IExtendedSequenceGenerator getGenerator(String key)
      throws IllegalArgumentException
   {
      IExtendedSequenceGenerator generator =
         (IExtendedSequenceGenerator) generators.get(key);

      if (generator == null)
         throw new IllegalArgumentException(
            new StringBuffer()
               .append("No sequence generator mapped for key '")
               .append(key)
               .append("'")
               .toString());

      return generator;
   }

   /**
    * Looks up the first argument as a generator key and prints the class it maps to; an unmapped
    * key ends in IllegalArgumentException.
    */
   public static void main(String[] args)
      throws Throwable
   {
      if (args.length < 1)
      {
         System.err.println("Usage: <sequence name>");
      }
      else
      {
         int i = 0;

         String strSequence = args[i++];

         IExtendedSequenceGenerator generator =
            SequenceGeneratorManager
               .getInstance()
               .getGenerator(strSequence);

         System.out.println(
            new StringBuffer()
               .append("default generator=")
               .append(generator.getClass().getName())
               .toString());
      }
   }

}
