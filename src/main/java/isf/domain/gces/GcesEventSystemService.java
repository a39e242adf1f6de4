/*
 * Serves event-system requests by building a proxy for the request's language, country and user,
 * then choosing the proxy call from the request's method name. execute walks the cause chain of a
 * RemoteException and rethrows the first BusinessRuleException it finds. Callers therefore see
 * business errors rather than transport errors; any other RemoteException is rethrown unchanged.
 */
package isf.domain.gces;

import isf.servlets.BusinessRuleException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gces.RequestBaseSystemEvent;
import isf.servlets.gces.RequestLiberateSystemEvent;
import isf.servlets.gces.RequestRegisterSystemEvent;
import isf.servlets.gces.RequestRegisterSystemEventForConsumer;
import isf.servlets.gces.ResultGetEventDOMImp;
import isf.servlets.gces.ResultRegisterEventDOMImp;
import isf.servlets.gces.ResultRegisterEventForConsumerDOMImp;

/**
* Servicio de GcgcEventSystemServlet: registra, obtiene y libera eventos en el servidor
* del sistema de eventos, según el método de la petición.
*/
public class GcesEventSystemService implements Service
{
  public Result execute(Request req) throws BusinessRuleException, Exception
  {
    try {
      return executeOnServer(req);
    } catch (java.rmi.RemoteException e) {
      // El servidor envía sus errores de negocio dentro de la RemoteException (que RMI anida en una
      // ServerException): se devuelven como tales.
      for (Throwable t = e; t != null; t = t.getCause())
        if (t instanceof BusinessRuleException) throw (BusinessRuleException) t;
      throw e;
    }
  }

  private Result executeOnServer(Request req) throws BusinessRuleException, Exception
  {
    // Every request must be a RequestBaseSystemEvent; the specific subclass is cast only in the
    // branch that needs its extra data.
    RequestBaseSystemEvent dataRequest = (RequestBaseSystemEvent) req;
    String strMethod = req.getMethod().getMethodName();

    GcesEventSystemServletJavaProxy proxy = new GcesEventSystemServletJavaProxy(req.getLanguage().getLanguageCode(), req.getCountry().getCountryCode());
    proxy.setUserId(String.valueOf(req.getUser().getId()));

    long lEventId = dataRequest.getEventId().longValue();
    if (strMethod.equals("registerEvent")) {
      ResultRegisterEventDOMImp res = new ResultRegisterEventDOMImp();
      res.setResultIndicator(proxy.registerEvent(lEventId, ((RequestRegisterSystemEvent) req).getItemData()));
      return res;
    }

    // Read only after the registerEvent branch, because registerEvent takes no consumer id.
    long lConsumerId = dataRequest.getConsumerId().longValue();
    if (strMethod.equals("registerEventForConsumer")) {
      ResultRegisterEventForConsumerDOMImp res = new ResultRegisterEventForConsumerDOMImp();
      res.setResultIndicator(proxy.registerEventForConsumer(lEventId, lConsumerId, ((RequestRegisterSystemEventForConsumer) req).getItemData()));
      return res;
    }
    if (strMethod.equals("getEvent")) {
      // The returned work item id is the one a later freeEvent call takes as its work item id.
      EventWorkItem item = proxy.getEvent(lEventId, lConsumerId);
      ResultGetEventDOMImp res = new ResultGetEventDOMImp();
      res.setEventWorkItemId(item.getEventWorkItemId());
      res.setEventItemData(item.getDataItem());
      return res;
    }
    // Any method name other than the three above falls through to freeEvent, so the request must
    // then be a RequestLiberateSystemEvent. The register result type is reused to carry the
    // boolean.
    ResultRegisterEventDOMImp res = new ResultRegisterEventDOMImp();
    res.setResultIndicator(proxy.freeEvent(lEventId, lConsumerId, ((RequestLiberateSystemEvent) req).getWorkItemId().longValue()));
    return res;
  }
}
