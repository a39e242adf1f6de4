package isf.domain.gcss;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This is the base mantainer class for all mantainer classes within GcgcSecurityCore
 * package. No transactional logic is implemented within it, but it can perform
 * verifications on readyness for the responsible agent.
 */

class BaseMantainer extends SecurityCoreProcess
{

	/**
	 * Access to the only one instance of the security engine
	 */
	protected SecurityAgent _securityAgent;

	/**
	 * Name of resource bundles for this class.
	 */
	protected static final String BUNDLE_CLASS_NAME = "isf.domain.gcss.BaseMantainerBundle";
	
	/**
	 * An instance of the bundle class for this layer
	 */
	private ResourceBundle resourceBundle_Base = null;

	/*
	 * Public Interface
	 */
	
	/**
	 * Base constructor. It just gets instance of security agent.
	 */
	protected BaseMantainer() {
		// Every maintainer holds the agent returned by SecurityAgent.getInstance, taken once at
		// construction.
		_securityAgent = SecurityAgent.getInstance();
	}
	
	/**
	 * Method to load the current locale's bundle on demand
	 */
	private void createBundle_Base(Locale locale)
	{
		// The bundle is loaded only on first use; later calls keep the first locale even when
		// another is passed.
		if (resourceBundle_Base == null)
			resourceBundle_Base = ResourceBundle.getBundle(BUNDLE_CLASS_NAME, locale);
	}
	
	/**
	 * Checks if the current access mode allow access to the requested
	 * method. No restriction for this class.
	 * @param locale Locale (for exceptions)
	 */
	protected void checkAccessMode(Locale locale)
		throws UnableToPerformInNormalModeException, SecurityManagementException {
		// Subclasses override this to refuse calls in the wrong mode; here every mode is allowed.
		return;
	} //Empty if not needed

}
