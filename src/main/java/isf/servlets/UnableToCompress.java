/*
 * Checked exception signalling a failed compression, with optional message.
 */
package isf.servlets;

public class UnableToCompress extends Exception {
  public UnableToCompress() {
    super();
  }

  public UnableToCompress(String message) {
    super(message);
  }
}
