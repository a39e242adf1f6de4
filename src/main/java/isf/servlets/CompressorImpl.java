package isf.servlets;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.servlet.http.HttpServletRequest;

/** This subclass of coder compress and decompress messages
 */
public class CompressorImpl
    implements Compressor {

    private static final String DEFAULT_ENCODING =
        InternationalizationManager.getInstance().getCharacterEncoding();

    private static final int SLICE_MAX_SIZE = 2024;

    private static String strEncoding = null;

    public CompressorImpl() {
        strEncoding = InternationalizationManager.getInstance().
            getCharacterEncoding();
        if (strEncoding == null) {
            strEncoding = DEFAULT_ENCODING;
        }
    }

    public boolean needsCompression(HttpServletRequest request) throws
        RequestProtocolError {
        int i = 0;

        boolean fNecesitaCompresion = false;

        String header = request.getHeader("Content-Encoding");
        if (null == header) {
            fNecesitaCompresion = false;
        }
        else {
            if (header.indexOf("compress") != -1 ||
                header.indexOf("x-compress") != -1) {
                /* peticion comprimida */
                fNecesitaCompresion = true;
            }
            else {
                if (header.indexOf("gzip") != -1 ||
                    header.indexOf("x-gzip") != -1) {
                    throw new RequestProtocolError("Unsupported content coding.");
                }
            }
        }
        return fNecesitaCompresion;
    }

    /** Take the input string; compress it; and write into OutputStream.
     *
     * @param os OutputStream
     * @throws UnableToCompress WHEN CAN'T COMPRESS THE STRING
     */
    public void compress(OutputStream os, String text) throws UnableToCompress {
        if (os == null) {
            throw new IllegalArgumentException(
                "Argument 'os' in CompressorImpl.compress is NULL!");
        }
        if (text == null) {
            throw new IllegalArgumentException(
                "Argument 'text' in CompressorImpl.compress is NULL!");
        }

        DeflaterOutputStream dos = null;

        dos = new DeflaterOutputStream(new BufferedOutputStream(os));

        try {
            byte[] bText = text.getBytes(strEncoding);

            dos.write(bText, 0, bText.length);
            dos.flush();
            dos.finish();
            dos.close();
        }
        catch (IOException e) {
            throw new UnableToCompress();
        }
    }

    /** Take the InputStream; uncompress it and write the result into a String.
     * @param is Input Stream
     * @throws UnableToUncompress WHEN CAN'T UNCOMPRESS THE STRING
     * @return String
     */
    public String uncompress(InputStream is) throws UnableToUncompress {
        if (is == null) {
            throw new IllegalArgumentException(
                "Argument 'is' in CompressorImpl.uncompress is invalid!");
        }

        /* data in is are compress data. To decompress, it needs
            choose a decompression algorithm.
         */
        InflaterInputStream iis = null;

        iis = new InflaterInputStream(new BufferedInputStream(is));

        //use a LinkedList to save temporal results
        List listTemporalResult = new LinkedList();
        ArrayHolder holder = null;

        byte[] pbSlice = null;

        int iTempReaded = 0;
        int iTotalReaded = 0;

        try {
            do {
                pbSlice = new byte[SLICE_MAX_SIZE];

                //reams a slice for decompress
                iTempReaded = iis.read(pbSlice, 0, pbSlice.length);

                if (iTempReaded > 0) {
                    if (iTempReaded < SLICE_MAX_SIZE) {
                        //eh! uncompress doesn't deliver what I asked -_-
                        // i have to trim the array
                        byte[] pbTemp = new byte[iTempReaded];
                        System.arraycopy(pbSlice, 0, pbTemp, 0, iTempReaded);
                        pbSlice = pbTemp;
                        pbTemp = null;
                    }
                    holder = new ArrayHolder();
                    holder.baTemporalResult = pbSlice;
                    listTemporalResult.add(holder);
                    holder = null;
                    pbSlice = null;
                    iTotalReaded += iTempReaded;
                }
            }
            while (iTempReaded > 0);
            return temporalLinkedListToString(listTemporalResult, iTotalReaded,
                                              strEncoding);
        }
        catch (IOException e) {
            throw new UnableToUncompress(e.getMessage());
        }
    }

    /** A optimal and complicated way to do different parts slices of byte[]
     * to a byte array.
     *
     * @param listTemporalResult a temporal LinkedList with arrays
     * @param iTotalReaded array size.
     * @return a String
     */
    private String temporalLinkedListToString(List listTemporalResult,
                                              int iTotalReaded,
                                              String strEncoding) throws
        UnsupportedEncodingException {

        //1 - copy from list to a array
        byte[] bFinalText = new byte[iTotalReaded];

        ArrayHolder holder = null;
        ListIterator iterator = listTemporalResult.listIterator();
        int iPos = 0;
        while (iterator.hasNext()) {
            holder = (ArrayHolder) iterator.next();
            System.arraycopy(holder.baTemporalResult, 0, bFinalText, iPos,
                             holder.baTemporalResult.length);
            iPos += holder.baTemporalResult.length;
            holder = null;
        }

        return new String(bFinalText, 0, iTotalReaded, strEncoding);
    }

    static private class ArrayHolder {
        public byte[] baTemporalResult = null;
    }
}
