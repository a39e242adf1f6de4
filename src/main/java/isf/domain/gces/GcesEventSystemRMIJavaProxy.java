package isf.domain.gces;

import isf.servlets.BusinessRuleException;

/**
 * Cliente RMI del sistema de eventos para aplicaciones Java (EventFactory): el mismo proxy que usan
 * los servlets.
 */
public class GcesEventSystemRMIJavaProxy extends GcesEventSystemServletJavaProxy implements IGcesEventSystem
{
  public GcesEventSystemRMIJavaProxy(String languageCode, String countryCode)
    throws java.rmi.RemoteException, BusinessRuleException
  {
    super(languageCode, countryCode);
  }
}
