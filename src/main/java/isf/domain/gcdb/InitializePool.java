/*
 * Command-line tool that asks every server listed in a properties file to initialize its
 * connection pool. Each property value is used as a URL; the same fixed "initializePool" XML
 * packet is written to it, the reply is read up to the closing content tag, parsed into a DOM and
 * its "time" value printed in seconds. A failure for one URL is printed and the loop moves on to
 * the next, so the remaining servers are still contacted.
 */
package isf.domain.gcdb;

import isf.util.PropertiesHelper;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;
import isf.xml.DOMHelper;
import isf.xml.XMLHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class InitializePool {

	/**
	 * Joins trimmed lines with no separator until the text ends with "</content>", so the closing
	 * tag must end a line. If the stream ends first, an IOException is thrown.
	 */
	private static String getXMLFromInputStream(BufferedReader reader) throws IOException{
	
		String str_xml = null;
		
		String line = reader.readLine();
		if(line == null) throw new IOException("Respuesta incompleta: falta </content>");
		str_xml = line.trim();
		
		// For example, the lines "<content>" and "  <time>3</time></content>" are joined into
		// "<content><time>3</time></content>", which ends the loop.
		while(!str_xml.endsWith("</content>")){
			line = reader.readLine();
			if(line == null) throw new IOException("Respuesta incompleta: falta </content>");
			str_xml = str_xml + line.trim();
		}
		return str_xml;
	}
	
	public static void main(String args[]){
		
		Properties properties = null; 
		
		URL url = PropertiesHelper.getTypicalPropertiesURL(InitializePool.class);
		
		try{
			properties = isf.util.PropertiesLoader.getInstance().getProperties(url);
		}catch(ResourceFileNotFound ex){
			Log.getInstance().trace("No se puede leer el fichero de propiedades '" + url +"'");
			// Exiting here, with status 0, keeps the code below from using the properties when the
			// file could not be read.
			System.exit(0);			
		}
		
		
		Enumeration enume = properties.propertyNames();

		String packet_xml = XMLHelper.getHeader();
		
		// The request is built once and reused unchanged for every URL.
		packet_xml = packet_xml +  "<content method=\"initializePool\" user=\"1\" userName=\"DEMO\"  profileId=\"1\" language=\"es\" country=\"ES\" sessionId=\"InitializePool\" authorityId=\"InitializePool\">";
		packet_xml = packet_xml + "</content>";
		
		 
		String spec = null;
		URLConnection urlconn = null;
		
		while(enume.hasMoreElements()){
			
			
			// Only the property values are used; the keys just drive the loop, in whatever order
			// the Properties enumeration gives.
			spec = properties.getProperty((String) enume.nextElement());
			
			System.out.println("Inicializando Pool de conexiones en  : " + spec);
			
			try{
					
				 URL url_init = new URL(spec);
				 urlconn = url_init.openConnection();
				 urlconn.setRequestProperty("Compression", "false");
				 urlconn.setRequestProperty("Content-Type", "text/xml");
				 // Output must be enabled before getOutputStream is called; for an HTTP URL this
				 // also turns the request into a POST.
				 urlconn.setDoOutput(true);
						 
				 PrintWriter out = new PrintWriter(urlconn.getOutputStream());
				 out.println(packet_xml);
				 // Closing the writer sends the whole packet before the response is requested.
				 out.close();
				
				 InputStream is_init = urlconn.getInputStream();
				 
				 String response;
				 try{
					 response = getXMLFromInputStream(new BufferedReader(new InputStreamReader(is_init)));
				 }finally{
					 // The stream is closed even when the reply ends before its closing tag and an
					 // IOException is thrown.
					 is_init.close();
				 }
			
				   try {
					
					   Document doc = DOMHelper.stringToDOM(response);
					   
					   // These null checks only print a message; the next call still runs and any
					   // exception it raises is caught and printed below.
					   if(doc == null)
					   	System.out.println("document nulo");
					   
					   Node node = DOMHelper.getNodeByKey(doc,"time");
		
					   if(node == null)
					   	System.out.println("node nulo");

					   String str_time = DOMHelper.getNodeValue(node);
					   
					   if(str_time == null)
					   	System.out.println("str_time nulo");
					   
					   System.out.println("Tiempo invertido : " + str_time + " segundos");
				   
				   }catch(Exception ex){
					   			   
					   ex.printStackTrace();
				   
				   }
			
			}catch(MalformedURLException ex){
				
				// Both catches print the error and let the loop continue with the next URL.
				ex.printStackTrace();
			
			}catch(IOException ex){
				
				ex.printStackTrace();
			
			}
		}
	}
}
