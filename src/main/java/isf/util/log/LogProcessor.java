/*
 * Dispatches each log activity to every log provider held by a lazily created singleton container.
 * The container reads class names from the "providers" properties resource, creates each one by
 * reflection and keeps those that succeed in a static list. log() builds an ExecutionInfo from the
 * activity's stack text and thread id, then calls, in list order, the provider method that matches
 * the numeric level.
 */
package isf.util.log;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;

import java.net.URL;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Enumeration;

public class LogProcessor {
	/** Container singleton de los servicios de logging disponibles. Los proveedores se instancian al crear el container. */
	public static class LogServicesContainer {
		/**
		 * Declared volatile so a thread that passes the unlocked null test in getInstance sees a
		 * fully constructed container.
		 */
		private static volatile LogServicesContainer _instance = null;
		private static String PROVIDERS = "providers";
	
		private static AbstractList abslAvailableLogServices = null;
		private static Object _objCreationCriticalRegion = new Object();
		
		public static LogServicesContainer getInstance() {
			if (null == _instance) {
				// The second null test inside the lock stops two racing threads from each building
				// a container and loading the providers twice.
				synchronized(_objCreationCriticalRegion) {
					if (null == _instance)
						_instance = new LogServicesContainer();
				}
			}
			return _instance;
		}
		
		private LogServicesContainer() {
			super();
			loadAvailableLogServices();
		}
	
		protected void loadAvailableLogServices() {
			abslAvailableLogServices = new ArrayList();
			ILog log;
			String className;
			
			// Get the FQN of the providers from the providers list
			URL url = PropertiesHelper.getPropertiesURL(this.getClass(), PROVIDERS);
			// With no providers resource the list stays empty, so log() reaches no provider.
			if (null == url)
				return;
			
			// Each property value, not its key, is taken as a fully qualified class name; that
			// class needs a no-argument constructor and must implement ILog.
			Enumeration names = PropertiesLoader.getInstance().getProperties(url).elements();
			
			for (Enumeration e = names ; e.hasMoreElements() ;) {
				className = (String)e.nextElement();
				log = null;
				try {
					Class clas = Class.forName(className.trim());
					log = (ILog)clas.newInstance();
					abslAvailableLogServices.add(log);
				}
				catch (Exception e2) {
					// A provider that fails to load or to cast is reported and skipped, and the
					// rest still load.
					System.err.println("Error instantiating Log provider class '" + className + "': " + e2.toString());
				}
			}
		}
	
		public AbstractList getLogServicesList() {
			return abslAvailableLogServices;
		}
	}

	private static String PROVIDERS = "providers";
	private static String CONFIG = "config";
	private static String MAX_TRACE_LEVEL_PROP_TAG = "max_trace_level";
	public static final String REPORTABLE_LEVEL_CODES_PROP_TAG = "reportable_level_codes";
	public static final char REPORTABLE_LEVEL_CODES_PROP_SEPARATOR = ',';

	/** Dispatches the logged activity to every available log provider */
	protected static void log(LogActivity logActivity){
		// Let's make an ExecutionInfo record...
		ExecutionInfo execInfo = LogHelper.getExecutionInfo(logActivity.getStack());
		execInfo.setThreadId(logActivity.getThreadId());
		
		// Send to Log providers
		AbstractList listLogProviderObjects = LogServicesContainer.getInstance().getLogServicesList();
		ILog log = null;
		int providersCount = listLogProviderObjects.size();
		int level = logActivity.getLevel();
		String message = logActivity.getMessage();
		
		for (int loggerNum = 0; loggerNum < providersCount; loggerNum++) {
			log = (ILog)listLogProviderObjects.get(loggerNum);
			// Level values other than 1 to 6, including 0, reach no provider at all.
			switch (level) {
				case 1: // info
					log.info(execInfo, message);
					break;
				case 2: // critical error
					log.criticalError(execInfo, message);
					break;
				case 3: // error
					log.error(execInfo, message);
					break;
				case 4: // warning
					log.warning(execInfo, message);
					break;
				case 5: // detail
					log.detail(execInfo, message);
					break;
				case 6: // trace
					log.trace(execInfo, message);
					break;
			}
			log = null;
		}
	}
}
