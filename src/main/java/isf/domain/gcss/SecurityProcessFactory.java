/*
 * Lazily created, process-wide factory for the security update and processing components.
 * getInstance creates the single instance on first use and is synchronized, so concurrent first
 * calls still share one factory. Each getter returns a new object on every call, so callers never
 * share a processor through this factory.
 */
package isf.domain.gcss;

public class SecurityProcessFactory
{

	private static SecurityProcessFactory _instance = null;

	public synchronized static SecurityProcessFactory getInstance()
	{
		if (null == _instance)
		{
			_instance = new SecurityProcessFactory();
		}

		return _instance;
	}

	public ISecurityConfigUpdater getSecurityConfigUpdater()
	{
		return new SecurityConfigUpdater();
	}

	public IUIConfigProcessor getUIConfigProcessor()
	{
		return new IUConfigProcessor();
	}

	public IExpiredAssigmentsProcessor getExpiredAssigmentsProcessor()
	{
		return new ExpiredAssigmentsProcessor();
	}

	public ICustomizationUpdater getCustomizationUpdater()
	{
		return new CustomizationUpdater();
	}

	public IUserUpdater getUserUpdater()
	{
		return new UserUpdater();
	}

	public IFunctionalGroupUpdater getFunctionalGroupUpdater()
	{
		return new FunctionalGroupUpdater();
	}

	public IAccessConfigurationUpdater getAccessConfigurationUpdater()
	{
		return new AccessConfigurationUpdater();
	}

	public IAncestorsUpdater getAncestorsUpdater()
	{
		return new AncestorsUpdaterImpl();
	}

	public IExpiredUserProcessor getExpiredUserProcessor()
	{
		return new ExpiredUserProcessor();
	}

}
