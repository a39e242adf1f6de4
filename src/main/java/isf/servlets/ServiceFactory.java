/*
 * Turns one servlet method into the objects that serve it. The constructor looks the method up
 * once in the ServiceIndexManager catalog for the servlet class, and getService, getRequest and
 * getResult then instantiate the catalogued classes by reflection. Lookup and reflection failures
 * come back as the nested not-found exceptions, while errors thrown by a request or result
 * constructor become InvalidRequest or InvalidResult.
 */
package isf.servlets;

import isf.xml.DOMHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;

import org.w3c.dom.Document;

/**
 * Builds the service, request and result of a method from the servlet's .services catalog
 * (method;service;request[;result]).
 */
public class ServiceFactory
{
    private final ServiceIndexManager.ServiceInfo _info;

    public ServiceFactory(String strServletClassName, String strMethod) throws ServiceNotFoundException
    {
        try {
            _info = ServiceIndexManager.getInstance().getServlet(Class.forName(strServletClassName)).getService(strMethod);
        } catch (ClassNotFoundException e) {
            throw new ServiceNotFoundException(e.toString());
        }
        if (_info == null)
            throw new ServiceNotFoundException("Method '" + strMethod + "' not found for " + strServletClassName);
    }

    public Service getService() throws ServiceNotFoundException
    {
        try {
            // A new service object is made on each call, and any failure, including a failed cast,
            // is reported with the catalogued class name.
            return (Service)_info.getServiceClass().newInstance();
        } catch (Exception e) {
            throw new ServiceNotFoundException(_info.serviceClass + ": " + e);
        }
    }

    /**
     * Uses the request's (Session, InputStream) constructor, else its (Document) one.
     */
    public Request getRequest(Session session, InputStream in) throws RequestNotFoundException, InvalidRequest
    {
        try {
            Class cls = _info.getRequestClass();
            try {
                return (Request)cls.getConstructor(new Class[] {Session.class, InputStream.class}).newInstance(new Object[] {session, in});
            } catch (NoSuchMethodException e) {
                // Requests built from a DOM get the body parsed here, and the client IP is copied
                // from the session because this constructor receives no session.
                Request request = (Request)cls.getConstructor(new Class[] {Document.class}).newInstance(new Object[] {DOMHelper.inputStreamToDOM(rootBody(in))});
                request.setIPAddress(session.getIPAddress());
                return request;
            }
        } catch (InvocationTargetException e) {
            // An exception thrown inside the request constructor is unwrapped, so an
            // InvalidRequest reaches the caller unchanged.
            if (e.getTargetException() instanceof InvalidRequest)
                throw (InvalidRequest)e.getTargetException();
            throw new InvalidRequest(e.getTargetException().toString());
        } catch (ReflectiveOperationException e) {
            // Also reached when neither constructor exists, since the second getConstructor's
            // NoSuchMethodException lands here.
            throw new RequestNotFoundException(_info.requestClass);
        }
    }

    /**
     * The request XML: the stream itself, or the first body of the MIME message that
     * MIMEBaseServlet makes of a multipart request.
     */
    private static InputStream rootBody(InputStream in) throws InvalidRequest
    {
        try {
            in = new java.io.BufferedInputStream(in);
            // Marking before peeking lets reset rewind the 13 header bytes, so the XML parser or
            // MimeMessage sees the stream from its first byte.
            in.mark(16);
            // ISO-8859-1 maps each byte to one char, and a stream shorter than 13 bytes gives a
            // shorter string, so it is treated as plain XML.
            boolean bMime = new String(in.readNBytes(13), "ISO-8859-1").equals("MIME-Version:");
            in.reset();
            return bMime ? ((javax.mail.Multipart)new javax.mail.internet.MimeMessage(null, in).getContent()).getBodyPart(0).getInputStream() : in;
        } catch (Exception e) {
            throw new InvalidRequest(e.toString());
        }
    }

    /**
     * Null when the catalog names no result class.
     */
    public Result getResult(Session session, OutputStream out) throws ResultNotFoundException, InvalidResult
    {
        if (_info.resultClass == null)
            return null;
        try {
            return (Result)_info.getResultClass().getConstructor(new Class[] {Session.class, OutputStream.class}).newInstance(new Object[] {session, out});
        } catch (InvocationTargetException e) {
            throw new InvalidResult(e.getTargetException().toString());
        } catch (ReflectiveOperationException e) {
            throw new ResultNotFoundException(_info.resultClass);
        }
    }

    public static class ServiceNotFoundException extends Exception
    {
        public ServiceNotFoundException(String message) {
            super(message);
        }
    }

    public static class RequestNotFoundException extends Exception
    {
        public RequestNotFoundException(String strClassName) {
            super(strClassName);
        }

        public String getClassName() {
            return getMessage();
        }
    }

    public static class ResultNotFoundException extends Exception
    {
        public ResultNotFoundException(String strClassName) {
            super(strClassName);
        }
    }
}
