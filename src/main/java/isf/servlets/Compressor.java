package isf.servlets;

import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;

/** Interface to codify and decodify text message.
 */
public interface Compressor {


    /**
     * compress the text
     */
    public void compress(OutputStream os, String text)
        throws UnableToCompress;


    public String uncompress(InputStream is) throws UnableToUncompress;

    /**
     * Si el request no indica Content-Encoding, o su codificacion no es
     * compress ni gzip, devuelve false.
     *
     * Si la codificacion es compress o x-compress devuelve true.
     * Si la codificacion es gzip o x-gzip lanza la excepcion
     * RequestProtocolError.
     * @param request
     */
    public boolean needsCompression(HttpServletRequest request) throws
        RequestProtocolError;
}
