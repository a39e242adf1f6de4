/*
 * Checked exception signalling a failed decompression, with optional message.
 */
package isf.servlets;

public class UnableToUncompress extends Exception {
  public UnableToUncompress() {
    super();
  }

  public UnableToUncompress(String message) {
    super(message);
  }
}
