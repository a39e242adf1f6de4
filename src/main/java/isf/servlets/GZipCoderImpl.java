package isf.servlets;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Properties;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * This class is a implementation of a coder/decoder which handles the coding in GZip format.
 * To compress and decompress the input data is used java.util.zip.GZIPInputStream and java.util.zip.GZIPOutputStream. 
 *
 */
public class GZipCoderImpl implements Coder {
	/**
	 * Default properties for this class. It contais the encoding to use with GZip.
	 * The values should be read from InternationalizationManager
	 */
	private static final PropertyInfo[] PROPERTIES_INFO = new PropertyInfo[] {new PropertyInfo_String("encoding", InternationalizationManager.getInstance().getCharacterEncoding())};
	
	/**
	 * Must come after PROPERTIES_INFO, which loadProperties reads during static initialisation.
	 * ENCODING is then taken from values[0].
	 */
	private static final Object[] values = loadProperties();

	/**
	 * Caracter code to use when reading or writting to the GZip streams.
	 * It can be changed using the properties file.
	 * Default is the InternationalizationManager definded one.
	 */
	public static final String ENCODING = (String) values[0];

	/**
	 * Loads the properties for the coder.
	 * If can not be loaded, the default values are returned.
	 * @return The property values, loaded or default ones.
	 */
	private static Object[] loadProperties(){
		Properties properties = null;
		URL propertyURL = PropertiesHelper.getTypicalPropertiesURL(GZipCoderImpl.class);
		try{
			// When the file is not found, properties stays null and is passed as null to
			// getAllValues.
			properties = PropertiesLoader.getInstance().getProperties(propertyURL);
		}catch (ResourceFileNotFound e){
			Log.getInstance().error("Can't read properties file for URL '" + propertyURL + "'; using default values when set");
		}
		return PropertiesHelper.getAllValues(properties, PROPERTIES_INFO);
	}

	/**
	 * Encodes the given XML-String to GZip.
	 * 
	 * @see isf.servlets.Coder#encode(java.io.OutputStream, java.lang.String)
	 */
	public void encode(OutputStream os, String xml) throws UnableToCodeException {

		GZIPOutputStream gzos = null;

		try{
			// finish writes the GZIP trailer. close also closes os, so the caller cannot write to
			// it afterwards.
			gzos = new GZIPOutputStream(os);
            // Uses the configured ENCODING. decode(InputStream, int) reads the text back with the
            // same encoding.
            byte[] input = xml.getBytes(ENCODING);
            gzos.write(input, 0, input.length);
            gzos.flush();
            gzos.finish();
            gzos.close();
		}catch (IOException e){
			throw new UnableToCodeException(e.toString());
		}
	}
	
	/**
	 * Decodes the given GZip coded inputstream into an string.
	 * 
	 * @see isf.servlets.Coder#decode(java.io.InputStream)
	 */
	public String decode(InputStream is) throws UnableToDecodeException{
		GZIPInputStream gzis = null;
		BufferedInputStream bis = null;
		StringBuffer xml = new StringBuffer();

		try{			
			gzis = new GZIPInputStream(is);
			bis = new BufferedInputStream(gzis);

			int byteRead = 0;
            // The decompressed bytes are collected first and then decoded with ENCODING, so a
            // multi-byte character comes out as one char.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            while (-1 != (byteRead = bis.read()))
            {
                bytes.write(byteRead);
            }
            xml.append(new String(bytes.toByteArray(), ENCODING));
        }catch (IOException e){
			throw new UnableToDecodeException(e.toString());
		}
		return xml.toString();
	}

	/**
	 * Decodes the specified amount of data of the given gzip inputstream and returns the decoded string.
	 * 
	 * @see isf.servlets.Coder#decode(java.io.InputStream, int)
	 */
	public String decode(InputStream is, int size) throws Coder.UnableToDecodeException{
		byte[] byteArray = new byte[0];

		GZIPInputStream gzIn = null;
		ByteArrayInputStream bais = null;
		BufferedInputStream bis = null;
		try{

			// Reads exactly size compressed bytes up front. If the stream ends early, the rest of
			// the array stays zero and is still handed to the decompressor.
			byte[] compressedByteArray = getBytes(is, size);
			bais = new ByteArrayInputStream(compressedByteArray);
			bis = new BufferedInputStream(bais);
			gzIn = new GZIPInputStream(bis);

			int bSize = 2048;
			int bytesRead;
			byte[] bytes = new byte[bSize];
			
			// Appends each chunk of up to 2048 decompressed bytes to byteArray. The loop ends when
			// read returns -1 at the end of the GZIP data.
			do{
				bytesRead = gzIn.read(bytes);
				if (bytesRead > 0){
					byte[] tmp = byteArray;
					byteArray = new byte[tmp.length + bytesRead];
					System.arraycopy(tmp, 0, byteArray, 0, tmp.length);
					System.arraycopy(bytes, 0, byteArray, tmp.length, bytesRead );
				}
			}while (bytesRead > 0);

			return new String(byteArray, ENCODING);

		}catch (IOException e){
			Log.getInstance().error(e.toString());
			throw new Coder.UnableToDecodeException(e.toString());
		}finally{
			if (gzIn != null){
				try{
					gzIn.close();
				}catch (IOException e){
					Log.getInstance().error(e.toString());
				}
			}
		}
	}

	/**
	 * Helper method wich reads the given number of bytes from a stream.
	 * @param is The stream from where the data comes.
	 * @param bytesToRead Number of bytes, which should be readed. This number will be used for creating the output buffer.
	 * @return A array of bytes, with the legth of bytesToRead size and the readed data.
	 */
	private byte[] getBytes(InputStream is, int bytesToRead) throws IOException{
		
		// The buffer always has length bytesToRead, however many bytes actually arrive.
		byte[] bytes = new byte[bytesToRead];
		int bytesRead = 0;
		int offset = 0;
		
		//reading number of bytes to the byte-array
		InputStream bis = is;
		bytesRead = bis.read(bytes,offset,bytesToRead);

		// bytesRead is the running total, so offset always marks the next free slot. Example: with
		// size 10, reads of 4 then 6 fill slots 0-3 and then 4-9.
		while (bytesRead >= 0 && bytesToRead > bytesRead){

			offset = bytesRead;
			int chunk = bis.read(bytes, offset, bytesToRead - offset);
			if (chunk < 0){
				// end of stream before all the bytes arrived
				break;
			}
			bytesRead += chunk;
		}
		
		return bytes;
	}
}
