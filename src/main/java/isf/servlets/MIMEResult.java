/*
 * A result that reports its content type and writes itself to an output stream in a given
 * encoding.
 */
package isf.servlets;

import java.io.IOException;
import java.io.OutputStream;

public interface MIMEResult {
    
    public String getContentType();
    
    public void serialize(OutputStream os, String encoding) throws IOException; 

} //End of public interface MIMEResult
