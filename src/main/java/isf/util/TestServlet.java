package isf.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Answers what it was sent: the body of a POST, with its Content-Type and Content-Encoding, goes
 * back unchanged. HTTPConnection.main posts to it.
 */
public class TestServlet extends HttpServlet
	{
		public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException
			{
				response.setContentType(request.getContentType()) ;
				
				if(null != request.getHeader("Content-Encoding"))
					{
						response.setHeader("Content-Encoding", request.getHeader("Content-Encoding")) ;
					}
				
				InputStream in = request.getInputStream() ;
				OutputStream out = response.getOutputStream() ;
				
				byte[] buffer = new byte[4096] ;
				
				for(int n; (n = in.read(buffer)) > 0;)
					{
						out.write(buffer, 0, n) ;
					}
			}
	}
