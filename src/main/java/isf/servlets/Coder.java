package isf.servlets;

import java.io.InputStream;
import java.io.OutputStream;

/** El método encode cifra el texto y lo escribe en el OutputStream
 * El método decode obtiene el texto descifrado
 *
 */
public interface Coder
{
  /** Cifra el texto que hay en el segundo parámetro y lo escribe en el primero.
   */
  void encode(OutputStream os, String source) throws UnableToCodeException;

  /** Decodifica el texto que hay en el inputstream y lo devuelve
   */
  String decode(InputStream is) throws UnableToDecodeException;

  /** Decodifica el texto que hay en el inputstream y lo devuelve
   * @param iDecodeBytes número de bytes que se intentan decodificar
   */
  String decode(InputStream is, int iDecodeBytes) throws UnableToDecodeException;

  /**
   * Checked exception for decode failures, nested so callers name it
   * Coder.UnableToDecodeException.
   */
  public static class UnableToDecodeException extends Exception
  {
    public UnableToDecodeException()
    {
      super();
    }

    public UnableToDecodeException(String message)
    {
      super(message);
    }

  }

  /**
   * Checked exception for encode failures, thrown by encode before or while writing to the stream.
   */
  public static class UnableToCodeException extends Exception
  {
    public UnableToCodeException()
    {
      super();
    }

    public UnableToCodeException(String message)
    {
      super(message);
    }

  }

}
