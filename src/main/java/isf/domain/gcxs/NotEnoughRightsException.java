/*
 * Subtype of the gcss NotEnoughRightsException that passes its optional message straight to the
 * parent.
 */
package isf.domain.gcxs;

public class NotEnoughRightsException extends
  isf.domain.gcss.NotEnoughRightsException
{
  public NotEnoughRightsException() { super(); }

  public NotEnoughRightsException(final String strMessage) { super(strMessage); }

}
