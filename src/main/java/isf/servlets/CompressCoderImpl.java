package isf.servlets;

import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Properties;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/** This subclass of coder compress and decompress messages
 */
public class CompressCoderImpl
    implements Coder {



    private static final PropertyInfo[] PROPERTIES_INFO = {
        new PropertyInfo_String("encoding",
                                "ISO-8859-1")
    };



    private static final Object[] values = loadProperties();

    public static final String ENCODING = (String) values[0];



    private static Object[] loadProperties() {
        Properties props = null;
        URL url = PropertiesHelper.getTypicalPropertiesURL(CompressCoderImpl.
            class);
        try {
            props = PropertiesLoader.getInstance().getProperties(url);
        }
        catch (ResourceFileNotFound ex) {
            Log.getInstance().error("Can't read properties file for URL '" +
                                    url + "'; using default values when set");
        }
        return PropertiesHelper.getAllValues(props, PROPERTIES_INFO);
    }



    /** Take the input string; compress it; and write it into OutputStream
     * @param os  Output Stream for write into it
     * @param text  Text to compress
     * @throws UnableToCodeException can't compress the string
     */
    public void encode(OutputStream os,
                       String text) throws UnableToCodeException {
        DeflaterOutputStream dos = null;

        dos = new DeflaterOutputStream(new BufferedOutputStream(os));

        try {
            byte[] bText = text.getBytes(ENCODING);

            dos.write(bText, 0, bText.length);
            dos.flush();
            dos.finish();
            dos.close();
        }
        catch (IOException e) {
            Log.getInstance().error(e.toString());
            throw new UnableToCodeException(e.toString());
        }
    }



    /** Take the InputStream; uncompress it and write the result into a String.
     * @param is Input Stream
     * @throws UnableToDecodeException can't decompress the string
     * @return String
     */
    public String decode(InputStream is) throws UnableToDecodeException {

        /* data in is are compress data. To decompress, it needs
            choose a decompression algorithm.
         */
        InflaterInputStream iis = null;
        byte[] pcDecompressedText = new byte[0]; // init the array

        try {
            iis = new InflaterInputStream(new BufferedInputStream(is));

            byte[] bufTemp = null;
            byte[] pcTemp = null;
            int iPos = 0;
            int iTempReadedBytes = 0;

            int iBufferSize = 2048;

            do {
                bufTemp = new byte[iBufferSize];
                iTempReadedBytes = iis.read(bufTemp);

                if (iTempReadedBytes > 0) {

                    /* add bytes to acumulate it. */

                    //1- copy old array
                    pcTemp = pcDecompressedText;
                    pcDecompressedText = new byte[ (iPos + iTempReadedBytes)];
                    System.arraycopy(pcTemp, 0, pcDecompressedText, 0, iPos);

                    //2- adding new data
                    System.arraycopy(bufTemp, 0, pcDecompressedText, iPos,
                                     iTempReadedBytes);

                    iPos += iTempReadedBytes;
                }

            }
            while (iTempReadedBytes > 0);

            return new String(pcDecompressedText, ENCODING);
        }
        catch (IOException e) {
            Log.getInstance().error(e.toString());
            throw new UnableToDecodeException(e.toString());
        }
    }



    /** Reads the given amount of compressed bytes from the stream and
     *  decompresses them.
     *
     * @param is InputStream with compress data
     * @param numberOfBytes the function finish to read this amount of bytes.
     * @return String result
     * @throws UnableToDecodeException can't decompress the string
     */
    public String decode(InputStream is,
                         int numberOfBytes) throws UnableToDecodeException {
        /* data in is are compress data. To decompress, it needs
            choose a decompression algorithm.
         */
        InflaterInputStream iis = null;
        byte[] pcDecompressedText = new byte[0]; // init the array

        try {
            /* read the bytes */
            byte[] bText = getBytes(is, numberOfBytes);

            iis = new InflaterInputStream(new BufferedInputStream(new
                ByteArrayInputStream(bText)));
            byte[] bufTemp = null;
            byte[] pcTemp = null;
            int iPos = 0;
            int iTempReadedBytes = 0;

            int iBufferSize = 2048;

            do {
                bufTemp = new byte[iBufferSize];
                iTempReadedBytes = iis.read(bufTemp);

                if (iTempReadedBytes > 0) {

                    /* add bytes to acumulate it. */

                    //1- copy old array
                    pcTemp = pcDecompressedText;
                    pcDecompressedText = new byte[ (iPos + iTempReadedBytes)];
                    System.arraycopy(pcTemp, 0, pcDecompressedText, 0, iPos);

                    //2- adding new data
                    System.arraycopy(bufTemp, 0, pcDecompressedText, iPos,
                                     iTempReadedBytes);

                    iPos += iTempReadedBytes;
                }
            }
            while (iTempReadedBytes > 0);

            return new String(pcDecompressedText, 0, iPos, ENCODING);
        }
        catch (IOException e) {
            Log.getInstance().error(e.toString());
            throw new UnableToDecodeException(e.toString());
        }
        finally {
            if (iis != null) {
                try {
                    iis.close();
                }
                catch (IOException e) {
                    Log.getInstance().error(e.toString());
                }
            }
        }

    }



    /** Reads up to contentLength bytes from the stream into an array.
     */
    private byte[] getBytes(InputStream is,
                            int contentLength) throws IOException {
        byte[] bText = new byte[contentLength];
        int iRead = 0;
        while (iRead < contentLength) {
            /* acumulates all content */
            int iCount = is.read(bText, iRead, contentLength - iRead);
            if (iCount < 0) {
                throw new EOFException("Stream ended after " + iRead +
                                       " of " + contentLength + " bytes");
            }
            iRead += iCount;
        }
        return bText;
    }
}
